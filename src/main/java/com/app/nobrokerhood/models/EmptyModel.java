package com.app.nobrokerhood.models;

/**
 * Model class without any fields.
 */
public final class EmptyModel {
}

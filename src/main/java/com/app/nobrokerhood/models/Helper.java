/*
 * Abstract Implementor subtype that adds no members and keeps every inherited default.
 */
package com.app.nobrokerhood.models;

public abstract class Helper extends Implementor {

}

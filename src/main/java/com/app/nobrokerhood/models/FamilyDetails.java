package com.app.nobrokerhood.models;

/**
 * Family details of a flat as the server sends them with the resident's apartments; nothing
 * in the app reads them yet.
 */
public class FamilyDetails {
}

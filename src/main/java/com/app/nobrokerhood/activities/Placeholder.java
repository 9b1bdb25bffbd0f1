/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.app.nobrokerhood.activities;

public final class Placeholder {}

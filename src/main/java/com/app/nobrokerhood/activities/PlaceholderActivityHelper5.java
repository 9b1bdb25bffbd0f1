/*
 * Declares an empty final class with no fields or methods.
 */
package com.app.nobrokerhood.activities;

public final class PlaceholderActivityHelper5 {
}

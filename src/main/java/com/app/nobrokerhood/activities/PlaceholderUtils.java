/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package com.app.nobrokerhood.activities;

public final class PlaceholderUtils {
    public static void doNothing() {
    }
}

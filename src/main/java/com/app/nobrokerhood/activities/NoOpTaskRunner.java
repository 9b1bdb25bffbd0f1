/*
 * Provides a static run method whose empty body does nothing when called.
 */
package com.app.nobrokerhood.activities;

public final class NoOpTaskRunner {
    public static void run() {
    }
}

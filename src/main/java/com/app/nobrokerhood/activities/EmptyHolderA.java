/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.app.nobrokerhood.activities;

public final class EmptyHolderA {
}

/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.app.nobrokerhood.activities;

public final class EmptyComponentStubA {
}

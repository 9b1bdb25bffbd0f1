/*
 * Declares an empty final class with no fields or methods.
 */
package com.app.nobrokerhood.features.visit_pass.presentation;

public final class DraneRenPlaceholder {
}

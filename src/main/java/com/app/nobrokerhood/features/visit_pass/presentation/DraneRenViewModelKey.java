package com.app.nobrokerhood.features.visit_pass.presentation;

/**
 * Map key for DraneRenViewModel. It must stay equal to that class's fully qualified name.
 */
public final class DraneRenViewModelKey {
  public static String provide() {
    return "com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel";
  }
}

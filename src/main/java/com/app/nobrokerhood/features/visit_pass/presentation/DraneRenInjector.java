package com.app.nobrokerhood.features.visit_pass.presentation;

/**
 * Component entry point that injects DraneRenActivity.
 */
public interface DraneRenInjector {
  void injectDraneRenActivity(DraneRenActivity arg0);
}

package com.app.nobrokerhood.fragments;

/** Generated entry point to inject the fragment QuavoNorDoneFragment. */
public interface QuavoNorDoneFragment_GeneratedInjector {
  /**
   * Lets the injection component fill QuavoNorDoneFragment's injected fields.
   */
  void injectQuavoNorDoneFragment(QuavoNorDoneFragment quavoNorDoneFragment);
}

package com.app.nobrokerhood.fragments;

/** Generated entry point to inject the fragment QuavoNorFragment. */
public interface QuavoNorFragment_GeneratedInjector {
  /**
   * Lets the injection component fill QuavoNorFragment's injected fields.
   */
  void injectQuavoNorFragment(QuavoNorFragment quavoNorFragment);
}

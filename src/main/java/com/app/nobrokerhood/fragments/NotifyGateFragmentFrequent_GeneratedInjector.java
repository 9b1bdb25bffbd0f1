/*
 * Declares one injection entry point taking a NotifyGateFragmentFrequent instance.
 */
package com.app.nobrokerhood.fragments;

public interface NotifyGateFragmentFrequent_GeneratedInjector {
  void injectNotifyGateFragmentFrequent(NotifyGateFragmentFrequent notifyGateFragmentFrequent);
}

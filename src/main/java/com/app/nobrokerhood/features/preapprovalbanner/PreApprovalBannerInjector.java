/*
 * Declares the component method that injects a PreApprovalBannerActivity.
 */
package com.app.nobrokerhood.features.preapprovalbanner;

public interface PreApprovalBannerInjector {
  void injectPreApprovalBannerActivity(PreApprovalBannerActivity arg0);
}

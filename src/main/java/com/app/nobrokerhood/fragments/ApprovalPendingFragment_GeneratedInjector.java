/*
 * Declares the single method that injects an ApprovalPendingFragment instance.
 */
package com.app.nobrokerhood.fragments;

public interface ApprovalPendingFragment_GeneratedInjector {
  void injectApprovalPendingFragment(ApprovalPendingFragment approvalPendingFragment);
}

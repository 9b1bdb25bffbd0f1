/*
 * Hilt entry point, installed in the fragment component, through which ReferSocietyFormFragment
 * receives its injected members.
 */
package com.app.nobrokerhood.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReferSocietyFormFragment_GeneratedInjector {
  void injectReferSocietyFormFragment(ReferSocietyFormFragment referSocietyFormFragment);
}

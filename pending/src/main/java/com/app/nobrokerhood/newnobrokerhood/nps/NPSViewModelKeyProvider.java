package com.app.nobrokerhood.newnobrokerhood.nps;

import javax.inject.Provider;

public final class NPSViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
        return Ei.b_2.d(NPSViewModelClassNames.viewModelClassName()
      );
      }
}

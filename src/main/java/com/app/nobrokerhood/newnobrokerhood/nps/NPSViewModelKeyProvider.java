/*
 * Supplies the NPSViewModel key string from NPSViewModelClassNames, both as an injectable Provider
 * and through a static method.
 */
package com.app.nobrokerhood.newnobrokerhood.nps;

import javax.inject.Provider;

public final class NPSViewModelKeyProvider implements Provider<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
        // checkNotNullFromProvides throws on null, so a null key can never leave this provider.
        return dagger.internal.Preconditions.checkNotNullFromProvides(NPSViewModelClassNames.viewModelClassName()
      );
      }
}

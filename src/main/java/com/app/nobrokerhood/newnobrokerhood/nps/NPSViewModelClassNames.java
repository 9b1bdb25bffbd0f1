/*
 * Returns NPSViewModel's fully qualified class name, which NPSViewModelKeyProvider uses as its
 * key.
 */
package com.app.nobrokerhood.newnobrokerhood.nps;

public final class NPSViewModelClassNames {
  public static String viewModelClassName() {
        return "com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel";
      }
}

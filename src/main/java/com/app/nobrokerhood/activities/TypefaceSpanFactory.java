/*
 * Wraps a Typeface in a new TypefaceSpan through a static factory method.
 */
package com.app.nobrokerhood.activities;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {

   public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
      return new TypefaceSpan(typeface);
   }
}

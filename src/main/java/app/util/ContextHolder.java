/*
 * Holds the Context given at construction. No member shown reads it.
 */
package app.util;

import android.content.Context;

public class ContextHolder {
  private Context context;
  private final String className = ContextHolder.class.getName();

  public ContextHolder(Context context) {
    this.context = context;
  }

}

/*
 * Wraps the platform ShortcutInfo.Builder constructor, pairing a context with the shortcut id.
 */
package com.app.nobrokerhood.activities;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutFactory {
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}

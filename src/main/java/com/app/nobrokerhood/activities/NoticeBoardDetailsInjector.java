/*
 * Declares one inject method taking a NoticeBoardDetailsActivity instance.
 */
package com.app.nobrokerhood.activities;

public interface NoticeBoardDetailsInjector {
    void inject(NoticeBoardDetailsActivity activity);
}

/*
 * Declares the method that the activity component implements to inject NoticeBoardActivity.
 */
package com.app.nobrokerhood.newnobrokerhood.noticeboard;

public abstract interface NoticeBoardInjector {
    public abstract void injectNoticeBoardActivity(com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity noticeBoardActivity);
}

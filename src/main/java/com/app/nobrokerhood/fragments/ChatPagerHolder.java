/*
 * Holds the ChatFragment pager adapter passed in so it can serve as a PagerCallback.
 */
package com.app.nobrokerhood.fragments;

import callbacks.PagerCallback;

public final class ChatPagerHolder implements PagerCallback {
    public final ChatFragment.ChatPagerAdapter adapter;

    public ChatPagerHolder(ChatFragment.ChatPagerAdapter adapter) {
        this.adapter = adapter;
    }

}

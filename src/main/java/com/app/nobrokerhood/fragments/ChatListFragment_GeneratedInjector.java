package com.app.nobrokerhood.fragments;

/** Generated entry point to inject the fragment ChatListFragment. */
public interface ChatListFragment_GeneratedInjector {
  /**
   * Lets the injection component fill ChatListFragment's injected fields.
   */
  void injectChatListFragment(ChatListFragment chatListFragment);
}

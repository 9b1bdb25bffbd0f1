/*
 * Injector interface that a component implements to supply a ForumNudgeBottomSheet's dependencies.
 */
package com.app.nobrokerhood.fragments;

public interface ForumNudgeBottomSheet_GeneratedInjector {
  void injectForumNudgeBottomSheet(ForumNudgeBottomSheet forumNudgeBottomSheet);
}

package com.app.nobrokerhood.admin.ui;

/**
 * The admin screen that NewAdminActivityBase injects and DaggerAppComponent names. The first commit
 * holds only its Hilt base; no file starts it, and nothing of its own content is known.
 */
public class NewAdminActivity extends NewAdminActivityBase {
}

/*
 * Declares the entry point that fills the dependencies of a NewAdminActivity.
 */
package com.app.nobrokerhood.admin.ui;

public interface NewAdminActivityComponent {
 void inject(NewAdminActivity adminActivity);
}

/*
 * Declares the component method that populates GetContactActivity's injected fields.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.ui;

public abstract interface GetContactInjector {
    public abstract void injectGetContactActivity(com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity getContactActivity);
}

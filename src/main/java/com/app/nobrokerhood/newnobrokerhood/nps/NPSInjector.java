/*
 * Declares the component method that injects NPSActivity's fields.
 */
package com.app.nobrokerhood.newnobrokerhood.nps;

public abstract interface NPSInjector {
    public abstract void injectNPSActivity(com.app.nobrokerhood.newnobrokerhood.nps.NPSActivity npsActivity);
}

/*
 * Injection method HomeActivityInjectionBase calls on the generated component.
 */
package com.app.nobrokerhood.activities;

public interface HomeActivityInjector {

    void injectHome(HomeActivity homeActivity);
}

/*
 * Injection method ResidentByBlockInjectionBase calls on the generated component.
 */
package com.app.nobrokerhood.activities;

public interface ResidentByBlockInjector {

    void injectResidentByBlock(ResidentByBlockActivity residentByBlockActivity);
}

/*
 * Injection method ResidentDirectorySearchInjectionBase calls on the generated component.
 */
package com.app.nobrokerhood.activities;

public interface ResidentDirectorySearchInjector {

    void injectResidentDirectorySearch(ResidentDirectorySearchActivity residentDirectorySearchActivity);
}

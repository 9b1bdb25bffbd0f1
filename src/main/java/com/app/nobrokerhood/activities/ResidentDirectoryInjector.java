/*
 * Injection method ResidentDirectoryInjectionBase calls on the generated component.
 */
package com.app.nobrokerhood.activities;

public interface ResidentDirectoryInjector {

    void injectResidentDirectory(ResidentDirectoryActivity residentDirectoryActivity);
}

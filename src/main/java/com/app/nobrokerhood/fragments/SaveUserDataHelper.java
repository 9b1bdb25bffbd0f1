/*
 * A callback with one method: implementers put the work to run in codeToExecute.
 */
package com.app.nobrokerhood.fragments;

public interface SaveUserDataHelper {
    public void codeToExecute();
}

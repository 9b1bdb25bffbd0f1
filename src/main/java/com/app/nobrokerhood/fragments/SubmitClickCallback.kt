/*
 * Declares one callback, onSubmitClick, which gives implementers a message string.
 */
package com.app.nobrokerhood.fragments

interface SubmitClickCallback {
    fun onSubmitClick(message : String)
}

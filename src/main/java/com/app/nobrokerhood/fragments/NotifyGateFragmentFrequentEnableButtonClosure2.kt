/*
 * A shared function object that returns each string it receives as a CharSequence.
 */
package com.app.nobrokerhood.fragments

internal object NotifyGateFragmentFrequentEnableButtonClosure2 : (String) -> CharSequence {

    override fun invoke(it: String): CharSequence {
        return it.toString()
    }
}

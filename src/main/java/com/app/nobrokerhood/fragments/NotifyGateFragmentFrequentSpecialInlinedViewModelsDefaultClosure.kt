/*
 * Returns the fragment it was given, which serves as the default owner producer for a view model
 * delegate.
 */
package com.app.nobrokerhood.fragments

import androidx.fragment.app.Fragment

class NotifyGateFragmentFrequentSpecialInlinedViewModelsDefaultClosure(
    internal val thisViewModels: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}

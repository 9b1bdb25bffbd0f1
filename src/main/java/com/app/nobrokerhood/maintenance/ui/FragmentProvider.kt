/*
 * Wraps a fragment as a no-argument function that always returns that same instance.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

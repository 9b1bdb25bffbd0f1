package com.app.nobrokerhood.maintenance.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Zero-arg function that always returns the fragment it was built with.
 */
class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override operator fun invoke() = fragment
}

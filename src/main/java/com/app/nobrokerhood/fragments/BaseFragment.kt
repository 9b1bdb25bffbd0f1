package com.app.nobrokerhood.fragments

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the app's Hilt-injected screen fragments (QuavoNorFragment, MySubscriptionsFragment,
 * ForumFragment): a [SuperFragment] that names itself through getFragmentName, and whose view
 * models come from the fragment component's Hilt factory.
 */
abstract class BaseFragment : SuperFragment(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}

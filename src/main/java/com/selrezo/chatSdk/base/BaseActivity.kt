package com.selrezo.chatSdk.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.session.ActivityC
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the chat screens' activities: shows the given layout and stacks the chat fragments over
 * it, each on the back stack. A Hilt activity: injected once its context is there, its view models
 * come from the app component's factory.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener { (generatedComponent() as ActivityC).injectBaseActivity(this) }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) onFragmentsCleared()
        }
    }

    /** Adds [fragment] over the current one, under [tag], as back-stack entry [backStackName]. */
    fun addFragment(fragment: Fragment, tag: String, backStackName: String?) {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, tag)
            .addToBackStack(backStackName)
            .commit()
    }

    /** Puts [fragment] in place of the current one; back returns to the one it replaced. */
    fun showFragment(fragment: Fragment, tag: String, backStackName: String?) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, tag)
            .addToBackStack(backStackName)
            .commit()
    }

    /** Called once the back stack is empty again. */
    abstract fun onFragmentsCleared()
}

/*
 * Base activity that wires Hilt by hand. It lazily creates a single activity component manager,
 * injects once when the context becomes available, and supplies Hilt's view model factory as the
 * default. Subclasses provide activityName, which is logged on every resume.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.session.ActivityC
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.UnsafeCasts
import util.AppLogger

/**
 * Base of the society documents screen: Hilt injection once the context is available (so its view
 * model comes from the app's factory), and the screen's name in the open/resume events.
 */
abstract class TrackedActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    abstract val activityName: String

    /**
     * The volatile field and the lock below give double-checked creation, so only one manager is
     * built even if several threads ask at once.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    private var injected = false

    init {
        // The listener runs when the context first becomes available, which happens inside the
        // super call of onCreate. Injected fields are therefore ready once super.onCreate returns.
        addOnContextAvailableListener { inject() }
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    protected open fun inject() {
        // The flag stops a repeated context event from injecting a second time.
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityC).injectSocietyDocumentsActivity(
                UnsafeCasts.unsafeCast<SocietyDocumentsActivity>(this)
            )
        }
    }

    /**
     * Wraps the default factory so that view models are created through Hilt's factory for this
     * activity.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onResume() {
        super.onResume()
        AppLogger.logEvent("Activity_OnResume", activityName)
    }
}

package com.selrezo.chatSdk.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.beldetro.pro.core.BeldeTro
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the chat screens' fragments: shows the given layout, keeps its root view, and hears the chat SDK's
 * connection (connected, disconnected, and the connection found up again when the view is made). Its view
 * models come from the fragment component's Hilt factory.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    lateinit var rootView: View
        private set

    private val listenerTag: String get() = javaClass.name + "@" + System.identityHashCode(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        initViews()
        BeldeTro.addConnectionListener(listenerTag, object : BeldeTro.ConnectionListener {
            override fun onConnected() = this@BaseFragment.onConnected()
            override fun onConnecting() {}
            override fun onDisconnected() = this@BaseFragment.onDisconnected()
            override fun onFeatureThrottled() {}
        })
        if (BeldeTro.getConnectionStatus().equals("connected", ignoreCase = true)) onResumeConnection()
    }

    override fun onDestroyView() {
        BeldeTro.removeConnectionListener(listenerTag)
        super.onDestroyView()
    }

    /** The chat room this screen shows, once known. */
    var roomId: String? = null
        private set

    fun updateRoomId(roomId: String) {
        this.roomId = roomId
    }

    /** Binds the views; called once the root view is there. */
    open fun initViews() {}

    open fun onConnected() {}

    open fun onDisconnected() {}

    /** The chat connection is up when the view is made (or made again). */
    open fun onResumeConnection() {}
}

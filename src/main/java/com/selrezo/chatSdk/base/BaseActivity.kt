package com.selrezo.chatSdk.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base of the chat screens' activities: shows the given layout and stacks the chat fragments over
 * it, each on the back stack.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {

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

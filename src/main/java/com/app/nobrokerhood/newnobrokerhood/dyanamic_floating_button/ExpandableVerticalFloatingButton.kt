/*
 * A FrameLayout that inflates the quick menu with data binding and shows or hides its secondary
 * container. expand sets isExpanded, counts the expansion and shows the container. It also swaps
 * in a fresh coroutine scope that calls collapse(true) after autoCollapseDelay. collapse hides the
 * container at once, but clears isExpanded only after a second delay, then cancels and drops the
 * scope. isExpanded, scope and expandCount are shared between these steps, and expandCount caps
 * how many times one instance can ever expand.
 */
package com.app.nobrokerhood.newnobrokerhood.dyanamic_floating_button

import android.content.Context
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData
import app.databinding.QuickMenuBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.home.menu.ActionEvent

class ExpandableVerticalFloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = ExpandableVerticalFloatingButton::class.java.name
        const val ELEVATION = 8
    }

    private val binding: QuickMenuBinding
    /**
     * Milliseconds used for both the auto-collapse wait and the post-collapse wait; init replaces
     * it with the bound data's value.
     */
    private var autoCollapseDelay = 1000L
    private var isExpanded = false
    /**
     * Replaced on each expand and set to null by the delayed part of collapse, so it is null
     * between a finished collapse and the next expand.
     */
    private var scope: CoroutineScope? =
        CoroutineScope(Dispatchers.Main)
    private var animationDuration = 100L
    private val transition: Transition
    /**
     * Never reset, so with the default limit of 3 the fourth call to expand does nothing for the
     * life of the view.
     */
    private var expandCount = 0
    private val maxExpandCount: Int

    init {
        // Attaching to this makes the inflated layout a child of the frame, so the binding's views
        // are already in place for the calls below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.quick_menu, this, true)
        transition =
            TransitionInflater.from(context).inflateTransition(R.transition.immediate_show)
        // Starts with the secondary container hidden, with no transition.
        setExpanded(isExpanded)
        val data = ActionEvent.getQuickData()
        setUiData(data)
        // Read only after setUiData; a null duration falls back to 1000 ms and a null count falls
        // back to 3 expansions.
        autoCollapseDelay = data.quickDuration ?: 1000L
        maxExpandCount = data.count ?: 3
    }

    /**
     * Binds the quick action data to the view, using defaults when none is given.
     */
    private fun setUiData(
        data: QuickData?
    ) {
        val list = listOf<String>(
            "https://cdn.example/static/Amenities.svg",
            "https://cdn.example/static/Frame%20219961.svg",
            "https://cdn.example/static/HelpDesk.svg"
        )
        // When data is null, a fixed QuickData is bound instead, built from literals and the three
        // icon URLs above.
        binding.quickData = data
            ?: QuickData(
                false,
                "Quick Action",
                3,
                "",
                "#fd3753",
                "#ffffff",
                1000L,
                list
            )

    }


    /**
     * This will collapse the card
     * @param isAnimate if we should collapse with/without animation
     */
    fun collapse(isAnimate: Boolean) {
        // Does nothing when already collapsed, so repeated collapse calls are harmless until the
        // next expand.
        if (!isExpanded)
            return
        // The container hides now, but isExpanded stays true until the delay below ends, so expand
        // calls made during that wait return early.
        updateLayout(isAnimate, secondaryCardVisibility = false)
        scope?.let {
            it.launch(Dispatchers.Main) {
                delay(autoCollapseDelay)
                isExpanded = false
                scope?.let {
                    it.cancel()
                }
                scope = null
            }
        }
    }


    /**
     * This will expand the card
     */
    fun expand(isAnimate: Boolean) {
        if (isExpanded)
            return
        // Caps expansions per instance, e.g. with maxExpandCount 3, expandCount reaches 3 after
        // three expands and later calls stop here.
        if (expandCount >= maxExpandCount)
            return
        isExpanded = true
        expandCount++
        updateLayout(isAnimate, secondaryCardVisibility = true)
        // Cancelling the old scope stops any pending auto-collapse or delayed reset from an
        // earlier cycle before this cycle's timer starts.
        scope?.let {
            it.cancel()//cancel previous scope
        }
        scope = CoroutineScope(Dispatchers.Main)
        scope?.let {
            // After autoCollapseDelay, for example 1000 ms, the card collapses again with
            // animation.
            it.launch {
                delay(autoCollapseDelay)
                collapse(true)
            }
        }
    }


    /**
     * This will update the layout/animations etc.
     */
    private fun updateLayout(
        isExpand: Boolean,
        durationReceived: Long? = null,
        secondaryCardVisibility: Boolean
    ) {
        // The first parameter carries the caller's animate flag: true gives a 100 ms transition,
        // false gives 0, so the change looks instant.
        transition.duration = if (isExpand) animationDuration else 0
        // A given duration overrides the one above and switches to an accelerating interpolator.
        durationReceived?.let {
            transition.duration = it
            transition.interpolator = AccelerateInterpolator()
        }
        binding.mainCard.elevation = ELEVATION.toFloat()
        // The first icon is visible only while the secondary container is hidden, so they swap
        // places.
        binding.firstIcon.visibility =
            if (secondaryCardVisibility) View.GONE else View.VISIBLE
        // Must run before the visibility change, so the transition records the start state and
        // animates the container's change.
        TransitionManager.beginDelayedTransition(binding.secondaryContainer, transition)
        binding.secondaryContainer.visibility =
            if (secondaryCardVisibility) View.VISIBLE else View.GONE
    }

    private fun setExpanded(expand: Boolean) {
        isExpanded = expand
        binding.secondaryContainer.visibility = if (expand) View.VISIBLE else View.GONE
    }
}

/*
 * Describes one multi-tab card row for an Epoxy list. A controller sets the carousel wrapper, the
 * home view model and optional listeners through the chained setters. Epoxy builds the card view
 * in code, then bind hands the wrapper and view model to it. Each setter calls onMutation before
 * storing its value, so Epoxy can report a change made after the model was added to a controller.
 * The pre- and post-bind hooks check for such a change around bind.
 */
package app.cards

import android.view.ViewGroup
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.app.nobrokerhood.newnobrokerhood.epoxy_views.MultiTabEpoxyCard
import com.app.nobrokerhood.viewmodels.HomeViewModel

/**
 * The Epoxy model of MultiTabEpoxyCard (the home carousel's multi-tab card), in the form Epoxy's
 * processor gives a view's model: its props, then the bound and visibility listeners.
 */
class MultiTabEpoxyCardModel_ : EpoxyModel<MultiTabEpoxyCard>(), GeneratedModel<MultiTabEpoxyCard> {
    /**
     * Called after each bind with this model, the view and the adapter position; while null,
     * nothing is called.
     */
    private var onModelBoundListener: OnModelBoundListener<MultiTabEpoxyCardModel_, MultiTabEpoxyCard>? = null
    private var visibilityStateListener: OnModelVisibilityStateChangedListener<MultiTabEpoxyCardModel_, MultiTabEpoxyCard>? = null
    /**
     * Passed to the view on every bind even when null, so a null wrapper still reaches setModel.
     */
    private var wrapper: CarouselItemDomainModelWrapper? = null
    /**
     * Passed to the view only when set; without one, bind never calls setViewModel, so the view
     * keeps whatever it held.
     */
    private var viewModel: HomeViewModel? = null

    /**
     * The view comes from buildView, so there is no layout resource to return, and any call
     * throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /**
     * Every instance of this model reports view type 0.
     */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): MultiTabEpoxyCard = MultiTabEpoxyCard(parent.context).apply {
        // Both axes wrap content; margin params let the parent apply margins to the card.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The items go first: the view model draws the selected item of them (MultiTabEpoxyCard.setModel). */
    override fun bind(view: MultiTabEpoxyCard) {
        super.bind(view)
        view.setModel(wrapper)
        viewModel?.let { view.setViewModel(it) }
    }

    /**
     * Runs before bind and fails if a setter ran after the model was added to the controller.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: MultiTabEpoxyCard, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: MultiTabEpoxyCard, position: Int) {
        // The listener runs before the check, so a listener that changes the model is caught as
        // well.
        onModelBoundListener?.onModelBound(this, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: MultiTabEpoxyCard) {
        // The listener hears the new state before the base class handles it.
        visibilityStateListener?.onVisibilityStateChanged(this, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Like the other three setters below, this calls onMutation first and only then stores the
     * value.
     */
    fun wrapper(wrapper: CarouselItemDomainModelWrapper?): MultiTabEpoxyCardModel_ = apply { onMutation(); this.wrapper = wrapper }

    fun viewModel(viewModel: HomeViewModel): MultiTabEpoxyCardModel_ = apply { onMutation(); this.viewModel = viewModel }

    fun onBind(listener: OnModelBoundListener<MultiTabEpoxyCardModel_, MultiTabEpoxyCard>?): MultiTabEpoxyCardModel_ =
        apply { onMutation(); onModelBoundListener = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<MultiTabEpoxyCardModel_, MultiTabEpoxyCard>?): MultiTabEpoxyCardModel_ =
        apply { onMutation(); visibilityStateListener = listener }

    /**
     * The id overloads only narrow the return type to this class, so a chain can continue with the
     * setters above.
     */
    override fun id(id: Long): MultiTabEpoxyCardModel_ = apply { super.id(id) }

    override fun id(vararg ids: Number?): MultiTabEpoxyCardModel_ = apply { super.id(*ids) }

    override fun id(key: CharSequence?): MultiTabEpoxyCardModel_ = apply { super.id(key) }
}

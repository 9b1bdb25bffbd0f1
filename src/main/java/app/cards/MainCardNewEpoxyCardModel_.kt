/*
 * Holds a tab card's props (position, home view model, listener) and pushes them into a
 * MainCardNewEpoxyCard, built in code, when Epoxy binds it. Setters call onMutation first, and the
 * bind hooks compare the model with its state when it was added. So the props are fixed before the
 * model joins a controller. The bound and visibility listeners relay Epoxy's events.
 */
package app.cards

import android.view.ViewGroup
import app.approval.composables.CarouselCardView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.app.nobrokerhood.newnobrokerhood.epoxy_views.MainCardNewEpoxyCard
import com.app.nobrokerhood.viewmodels.HomeViewModel

/**
 * The Epoxy model of MainCardNewEpoxyCard (the home carousel's tab card), in the form Epoxy's
 * processor gives a view's model: its props, then the bound and visibility listeners.
 */
class MainCardNewEpoxyCardModel_ : EpoxyModel<MainCardNewEpoxyCard>(), GeneratedModel<MainCardNewEpoxyCard> {
    private var onModelBoundListener: OnModelBoundListener<MainCardNewEpoxyCardModel_, MainCardNewEpoxyCard>? = null
    private var visibilityStateListener: OnModelVisibilityStateChangedListener<MainCardNewEpoxyCardModel_, MainCardNewEpoxyCard>? = null
    private var position: Int = 0
    private var viewModel: HomeViewModel? = null
    private var listener: CarouselCardView.CarouselListener? = null

    /**
     * The card comes from buildView, not a layout resource, so any layout request throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): MainCardNewEpoxyCard = MainCardNewEpoxyCard(parent.context).apply {
        // Wrap-content in both directions lets the card measure itself from its content.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The listener goes first: the view model's cached state draws at once and its cards take the listener. */
    override fun bind(view: MainCardNewEpoxyCard) {
        super.bind(view)
        // Listener and view model are applied only when set; if they are left null, a recycled
        // card keeps its previous ones.
        listener?.let { view.setListener(it) }
        // Position always goes through, and it defaults to 0 when the setter was never called.
        view.setPosition(position)
        viewModel?.let { view.setViewModel(it) }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: MainCardNewEpoxyCard, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: MainCardNewEpoxyCard, position: Int) {
        // The bound listener runs between the two checks, so if it changes a prop the post-bind
        // check throws.
        onModelBoundListener?.onModelBound(this, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: MainCardNewEpoxyCard) {
        // The listener is told first, then Epoxy's base implementation runs.
        visibilityStateListener?.onVisibilityStateChanged(this, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * onMutation precedes each write, so a change to a model already in a controller is refused;
     * apply returns this model.
     */
    fun position(position: Int): MainCardNewEpoxyCardModel_ = apply { onMutation(); this.position = position }

    fun viewModel(viewModel: HomeViewModel): MainCardNewEpoxyCardModel_ = apply { onMutation(); this.viewModel = viewModel }

    fun listener(listener: CarouselCardView.CarouselListener): MainCardNewEpoxyCardModel_ = apply { onMutation(); this.listener = listener }

    fun onBind(listener: OnModelBoundListener<MainCardNewEpoxyCardModel_, MainCardNewEpoxyCard>?): MainCardNewEpoxyCardModel_ =
        apply { onMutation(); onModelBoundListener = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<MainCardNewEpoxyCardModel_, MainCardNewEpoxyCard>?): MainCardNewEpoxyCardModel_ =
        apply { onMutation(); visibilityStateListener = listener }

    /**
     * Each id overload calls the base and returns this class, so setter chains continue.
     */
    override fun id(id: Long): MainCardNewEpoxyCardModel_ = apply { super.id(id) }

    override fun id(vararg ids: Number?): MainCardNewEpoxyCardModel_ = apply { super.id(*ids) }

    override fun id(key: CharSequence?): MainCardNewEpoxyCardModel_ = apply { super.id(key) }
}

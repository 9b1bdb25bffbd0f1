/*
 * Holds a carousel card's props (item, position, home view model, listener) until Epoxy binds them
 * into a CarouselCardView built in code. Setters call onMutation before writing, and the bind
 * hooks check the model against its state when it was added. So all props are set before the model
 * reaches a controller. The bound and visibility listeners follow Epoxy's events.
 */
package app.approval.composables

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.viewmodels.HomeViewModel

/**
 * The Epoxy model of CarouselCardView (the home carousel's list card), in the form Epoxy's
 * processor gives a view's model: its props, then the bound and visibility listeners.
 */
class CarouselCardViewModel_ : EpoxyModel<CarouselCardView>(), GeneratedModel<CarouselCardView> {
    private var onModelBoundListener: OnModelBoundListener<CarouselCardViewModel_, CarouselCardView>? = null
    private var visibilityStateListener: OnModelVisibilityStateChangedListener<CarouselCardViewModel_, CarouselCardView>? = null
    private var wrapper: CarouselItemDomainModelWrapper? = null
    private var position: Int = 0
    private var viewModel: HomeViewModel? = null
    private var listener: CarouselCardView.CarouselListener? = null

    /**
     * No layout resource backs the card; buildView makes it, so asking for a layout throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): CarouselCardView = CarouselCardView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The listener goes first: the view model's cached state draws at once and its cards take the listener. */
    override fun bind(view: CarouselCardView) {
        super.bind(view)
        // Null props are skipped, not cleared: a recycled card keeps the listener, item or view
        // model of its last bind.
        listener?.let { view.setListener(it) }
        wrapper?.let { view.setItem(it) }
        // Position is pushed on every bind, so a model whose position was never set binds 0 and
        // overwrites the recycled card's value.
        view.setPosition(position)
        viewModel?.let { view.setViewModel(it) }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: CarouselCardView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: CarouselCardView, position: Int) {
        // The bound listener runs before the post-bind check, so changing this model's props from
        // it makes the check throw.
        onModelBoundListener?.onModelBound(this, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: CarouselCardView) {
        // The caller hears the new visibility state before Epoxy's base handling runs.
        visibilityStateListener?.onVisibilityStateChanged(this, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Each setter calls onMutation before writing, so Epoxy can refuse a change to a model already
     * added; apply returns this model for chaining.
     */
    fun wrapper(wrapper: CarouselItemDomainModelWrapper?): CarouselCardViewModel_ = apply { onMutation(); this.wrapper = wrapper }

    fun position(position: Int): CarouselCardViewModel_ = apply { onMutation(); this.position = position }

    /**
     * The parameter is non-null, though the field stays null until this is called.
     */
    fun viewModel(viewModel: HomeViewModel): CarouselCardViewModel_ = apply { onMutation(); this.viewModel = viewModel }

    fun listener(listener: CarouselCardView.CarouselListener): CarouselCardViewModel_ = apply { onMutation(); this.listener = listener }

    fun onBind(listener: OnModelBoundListener<CarouselCardViewModel_, CarouselCardView>?): CarouselCardViewModel_ =
        apply { onMutation(); onModelBoundListener = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CarouselCardViewModel_, CarouselCardView>?): CarouselCardViewModel_ =
        apply { onMutation(); visibilityStateListener = listener }

    /**
     * The id overloads only return this class, so a chain of setters keeps compiling.
     */
    override fun id(id: Long): CarouselCardViewModel_ = apply { super.id(id) }

    override fun id(vararg ids: Number?): CarouselCardViewModel_ = apply { super.id(*ids) }

    override fun id(key: CharSequence?): CarouselCardViewModel_ = apply { super.id(key) }
}

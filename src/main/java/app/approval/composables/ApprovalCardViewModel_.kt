/*
 * Holds an approval card's props until Epoxy binds them into an ApprovalCardView that buildView
 * creates in code. Every setter calls onMutation before writing, and the pre- and post-bind hooks
 * check the model against its state when it was added. So the props must be set before the model
 * reaches a controller. The bound and visibility listeners are called back from those events.
 */
package app.approval.composables

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper

/**
 * The Epoxy model of ApprovalCardView (the home carousel's approval card), in the form Epoxy's
 * processor gives a view's model: its props, then the bound and visibility listeners.
 */
class ApprovalCardViewModel_ : EpoxyModel<ApprovalCardView>(), GeneratedModel<ApprovalCardView> {
    private var onModelBoundListener: OnModelBoundListener<ApprovalCardViewModel_, ApprovalCardView>? = null
    private var visibilityStateListener: OnModelVisibilityStateChangedListener<ApprovalCardViewModel_, ApprovalCardView>? = null
    private var wrapper: CarouselItemDomainModelWrapper? = null
    private var listener: CarouselCardView.CarouselListener? = null

    /**
     * The card has no layout resource; buildView makes it, so a request for a layout throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): ApprovalCardView = ApprovalCardView(parent.context).apply {
        // The card takes the size of its content in both directions.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The listener goes first: the card reads it when it composes the new model. */
    override fun bind(view: ApprovalCardView) {
        super.bind(view)
        // A null prop is skipped rather than cleared, so a recycled view keeps what the previous
        // bind gave it.
        listener?.let { view.setListener(it) }
        wrapper?.let { view.setModel(it) }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: ApprovalCardView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: ApprovalCardView, position: Int) {
        // The bound listener runs before the second check, so a listener that changes this model's
        // props makes that check throw.
        onModelBoundListener?.onModelBound(this, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: ApprovalCardView) {
        // The caller's listener hears the new state before Epoxy's own handling runs.
        visibilityStateListener?.onVisibilityStateChanged(this, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * onMutation comes before the write, so a change to a model already in a controller is
     * rejected; apply returns this model for chaining.
     */
    fun wrapper(wrapper: CarouselItemDomainModelWrapper?): ApprovalCardViewModel_ = apply { onMutation(); this.wrapper = wrapper }

    fun listener(listener: CarouselCardView.CarouselListener): ApprovalCardViewModel_ = apply { onMutation(); this.listener = listener }

    fun onBind(listener: OnModelBoundListener<ApprovalCardViewModel_, ApprovalCardView>?): ApprovalCardViewModel_ =
        apply { onMutation(); onModelBoundListener = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<ApprovalCardViewModel_, ApprovalCardView>?): ApprovalCardViewModel_ =
        apply { onMutation(); visibilityStateListener = listener }

    /**
     * The id overloads only narrow the return type to this class, so chains of setters keep it.
     */
    override fun id(id: Long): ApprovalCardViewModel_ = apply { super.id(id) }

    override fun id(vararg ids: Number?): ApprovalCardViewModel_ = apply { super.id(*ids) }

    override fun id(key: CharSequence?): ApprovalCardViewModel_ = apply { super.id(key) }
}

/*
 * Holds a web banner's size, url and fragment manager, and applies them to a DynamicWebContainer
 * built in code when Epoxy binds it. Setters call onMutation first, and the bind hooks check the
 * model against its state when it was added. So the props are set before the model joins a
 * controller. Only a bound listener is offered.
 */
package app.approval.composables

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener

/**
 * The Epoxy model of DynamicWebContainer (the home grid's web view banner), in the form Epoxy's
 * processor gives a view's model: its props, then the bound listener. Once the props are set the
 * container attaches its DynamicWebFragment for the url.
 */
class WebViewBannerViewModel_ : EpoxyModel<DynamicWebContainer>(), GeneratedModel<DynamicWebContainer> {
    private var onModelBoundListener: OnModelBoundListener<WebViewBannerViewModel_, DynamicWebContainer>? = null
    /**
     * Width and height stay 0.0 unless their setters are called.
     */
    private var width: Double = 0.0
    private var height: Double = 0.0
    private var url: String? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * The container comes from buildView, so asking for a layout resource throws.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): DynamicWebContainer = DynamicWebContainer(parent.context).apply {
        // The container takes the full parent width, and its height comes from its content.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The sizes go first, since attachFragment lays the container out with them. */
    override fun bind(view: DynamicWebContainer) {
        super.bind(view)
        view.setWidth(width)
        view.setHeight(height)
        // A null fragment manager or url is skipped, not cleared, so a recycled container keeps
        // its earlier one.
        fragmentManager?.let { view.setFragmentManager(it) }
        url?.let { view.setUrl(it) }
        // The fragment is attached only when both are set, and on every such bind, including
        // rebinds of a recycled container.
        if (url != null && fragmentManager != null) {
            view.attachFragment()
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: DynamicWebContainer, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(view: DynamicWebContainer, position: Int) {
        // The listener runs before the post-bind check, so changing a prop from it makes that
        // check throw.
        onModelBoundListener?.onModelBound(this, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * onMutation precedes the write, so a model already in a controller refuses changes; apply
     * returns this model.
     */
    fun width(width: Double): WebViewBannerViewModel_ = apply { onMutation(); this.width = width }

    fun height(height: Double): WebViewBannerViewModel_ = apply { onMutation(); this.height = height }

    fun url(url: String): WebViewBannerViewModel_ = apply { onMutation(); this.url = url }

    fun fragmentManager(fragmentManager: FragmentManager): WebViewBannerViewModel_ =
        apply { onMutation(); this.fragmentManager = fragmentManager }

    fun onBind(listener: OnModelBoundListener<WebViewBannerViewModel_, DynamicWebContainer>?): WebViewBannerViewModel_ =
        apply { onMutation(); onModelBoundListener = listener }

    /**
     * The id overloads return this class so setter chains continue.
     */
    override fun id(id: Long): WebViewBannerViewModel_ = apply { super.id(id) }

    override fun id(vararg ids: Number?): WebViewBannerViewModel_ = apply { super.id(*ids) }

    override fun id(key: CharSequence?): WebViewBannerViewModel_ = apply { super.id(key) }
}

/*
 * Hosts a Compose view inside a CardView and draws ApprovalCard from a wrapper model kept in
 * Compose state. setModel stores the model, which makes the composition draw the card, and then
 * restyles the card from the first item's cardUiData. The listener is a plain field, so setting it
 * alone does not recompose; the composition reads it the next time it runs.
 */
package app.approval.composables

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import app.R
import app.databinding.ComposeViewBinding
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import app.util.DoorUtilities

class ApprovalCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView (context, attrs, defStyleAttr) {

    private val binding: ComposeViewBinding?
    private var model = mutableStateOf<CarouselItemDomainModelWrapper?>(null)
    private var listener: CarouselCardView.CarouselListener?=null

    init {
        // Runs before any model is set, so model.value is null here and the radius and elevation
        // fall back to 14dp and 10dp until setModel is called.
        applyCardStyle()
        binding = ComposeViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.composeView?.setContent {
            // Nothing is drawn while no model has been set.
            model.value?.let { safeCardModel ->
                ApprovalCard(model = safeCardModel, listener =listener,context=context , modifier = Modifier, composer = currentComposer, changed = 0)
            }
        }
    }

    private fun applyCardStyle() {
        val cardUiData = model.value?.firstItem?.cardUiData
        radius = DoorUtilities.dpToPx(cardUiData?.cardRadius ?: 14).toFloat()
        cardElevation = DoorUtilities.dpToPx(cardUiData?.cardElevation ?: 10).toFloat()
        // mutate() gives this card its own copy of the border, so changing its corner radius does
        // not affect other views that use the same drawable.
        val border = ContextCompat.getDrawable(context, R.drawable.grey_border)?.mutate() as GradientDrawable
        // The border's corners use the same radius as the card, so the outline follows the rounded
        // card edge.
        border.cornerRadius = DoorUtilities.dpToPx(cardUiData?.cardRadius ?: 14).toFloat()
        foreground = border
    }

    fun setListener(listener: CarouselCardView.CarouselListener) {
        this.listener = listener
    }

    fun setModel(model: CarouselItemDomainModelWrapper) {
        this.model.value = model
        // Runs after the model is stored because applyCardStyle reads the radius and elevation
        // from model.value.
        applyCardStyle()
    }
}

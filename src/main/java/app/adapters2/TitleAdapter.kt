/*
 * Shows a row of selectable title chips. Each chip is a text view formatted from its TitleData,
 * and one position counts as selected. bind sets the text, applies the TitleData formatting in
 * bindTitle, then calls styleItem to choose the selected or unselected look by comparing the
 * position with selectedPosition. That look depends on darkTheme and on hex colours set per title.
 * A tap on a different row moves the selection, redraws all rows and tells the
 * TitleSelectListener. setSelected changes the position without a redraw.
 */
package app.adapters2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleTextBinding
import views.TextViewUtils
import app.util.AppUtils
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData

class TitleAdapter(
    private val context: Context,
    private val darkTheme: Boolean = false,
    private val titles: List<TitleData>,
    private val listener: TitleSelectListener
) : RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

    /**
     * Starts at 0, so the first title shows as selected until something changes it.
     */
    private var selectedPosition = 0

    /**
     * A null entry hides the view.
     */
    private fun bindTitle(view: AppCompatTextView, titleData: TitleData?) {
        if (titleData != null) {
            // When isHtml is true the value is parsed into a spannable; when it is null or false
            // the value is used as plain text.
            view.text = if(titleData.isHtml == true) AppUtils.htmlToSpannable(titleData.value) else titleData.value
            if(AppUtils.isHexColor(titleData.textColor))
                view.setTextColor(Color.parseColor("#000000"))
            // a font type of -1 keeps the view's current font
            titleData?.fontType?.toInt()?.let {
                if(it != -1) {
                    it.toInt().let { it2 -> TextViewUtils.setFontStyle(view, it2 ) }
                }
            }
            // The fontSize string becomes a dp size when it is non-empty and passes
            // isNonEmptyText, so "16" gives 16dp. Otherwise the size falls back to 12dp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleData.fontSize?.let { if(it.isNotEmpty() && AppUtils.isNonEmptyText(it)) it else null }?.toFloat() ?: 12f)
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * A selected row gets the rounded background, dark or light, and its text uses the title's hex
     * textColor or else the theme colour. An unselected row gets bg_unchected and the inactive
     * colour.
     */
    private fun styleItem(item: AppCompatTextView, position: Int) {
        val isSelected = position == selectedPosition
        val normalDrawable = ContextCompat.getDrawable(context, R.drawable.bg_unchected)
        val textColor = ContextCompat.getColor(context, if(darkTheme) R.color.colorPrimary else R.color.white)
        val textColorChecked = ContextCompat.getColor(context, if(darkTheme) R.color.grey_400 else R.color.app_inactive_text_color)
        val selectedDrawable = ContextCompat.getDrawable(context, if(darkTheme)R.drawable.bg_rounded_corner_dark else R.drawable.bg_rounded_corner)
        // Tinting applies only in the light theme, and only when the title's backgroundColor is a
        // valid hex colour.
        if(!darkTheme && AppUtils.isHexColor(titles[position].backgroundColor) && selectedDrawable != null) {
            TextViewUtils.tintDrawable(
                drawable = selectedDrawable,
                color = Color.parseColor(titles[position].backgroundColor)
            )
        }
        val textColorSelected = if(AppUtils.isHexColor(titles[position].textColor)) Color.parseColor(titles[position].textColor) else textColor
        item.background = if(isSelected) selectedDrawable else normalDrawable
        item.setTextColor(if(isSelected) textColorSelected else textColorChecked)
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        // bindTitle overwrites this text, applying HTML handling again.
        holder.bind(titles[position].value.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params.
        val binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    /**
     * There is no range check and no notify, so the new selection shows only after a later rebind.
     */
    fun setSelected(position: Int) {
        selectedPosition = position
    }

    inner class TitleViewHolder(private val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root) {

         fun bind(item: String) {
             binding.textView.text = item
             bindTitle(binding.textView, titles[bindingAdapterPosition])
             styleItem(binding.textView, bindingAdapterPosition)
             binding.textView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(it: View?) {
            // Taps on the row already selected, or on a row no longer in the adapter, are ignored.
            // For example, with 0 selected, tapping row 2 sets selectedPosition to 2, rebinds
            // every row and sends 2 to the listener.
            bindingAdapterPosition.takeIf { it != selectedPosition && it != RecyclerView.NO_POSITION }?.let { position ->
                selectedPosition = position
                styleItem(binding.textView, selectedPosition)
                // The full rebind is what restyles the previously selected row as unselected.
                notifyDataSetChanged()
                listener.onItemSelected(selectedPosition)
            }
        }
    }
}

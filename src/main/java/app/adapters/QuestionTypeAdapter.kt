/*
 * Shows the question types as spinner rows. getView reuses a row it is offered, or else inflates a
 * new one, then sets that row's title and icon.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.QuestionType
import com.bumptech.glide.Glide

/** The question types of a new poll, for its spinner: each row shows the type's icon and title. */
class QuestionTypeAdapter(
    private val context: Context,
    private val types: List<QuestionType>
) : BaseAdapter() {

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): QuestionType = types[position]

    /**
     * Positions stand in for ids, so ids are stable only while the list does not change.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A convertView is reused, so every field must be set again below.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_question_type, parent, false)
        val type = types[position]
        view.findViewById<TextView>(R.id.question_type_title)!!.text = type.title
        val icon = view.findViewById<ImageView>(R.id.question_type_icon)!!
        if (type.iconUrl.isNotEmpty()) {
            Glide.with(context).load(type.iconUrl).into(icon)
        } else {
            // Clears the icon and cancels any pending load, so a reused row does not keep another
            // type's icon.
            Glide.with(context).clear(icon)
            icon.setImageDrawable(null)
        }
        return view
    }
}

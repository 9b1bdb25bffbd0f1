package com.syvilix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R

/**
 * The classes of the scanned amenity (the amenity itself comes last): each row shows the class
 * name and an "allow me" action; a row the user may not enter also shows subText (the reason).
 */
class ClassesListAdapter(
    private val items: List<PinlessClassListItem>,
    private val listener: BeaconListItemLister,
    private val subText: String
) : RecyclerView.Adapter<ClassesListAdapter.ClassViewHolder>() {

    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_pinless_class_name)!!
        val subtitle: TextView = view.findViewById(R.id.tv_pinless_class_subtext)!!
        val allowMe: TextView = view.findViewById(R.id.tv_pinless_class_allow_me)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pinless_class, parent, false))

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        val model = items[position]
        holder.name.text = model.jsonMemberClass?.name ?: ""
        holder.subtitle.text = subText
        holder.subtitle.visibility = if (model.isAllowed || subText.isEmpty()) View.GONE else View.VISIBLE
        holder.allowMe.setOnClickListener { listener.onItemClassClickListener(model) }
    }

    override fun getItemCount(): Int = items.size
}

package com.app.nobrokerhood.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide
import com.app.nobrokerhood.models.HomeExploreResponse

/**
 * The explore cards of the home screen, one page each: icon, title, description and a "see all"
 * link that goes to [_seeAllTextClickListener] with the card's url; the cross goes to [_listener].
 * The pages are plain views, so the host's fragment manager is only kept for the host's sake.
 */
class ViewPagerAdapter(
    val fragmentManager: FragmentManager,
    private val _listener: OnCrossClickedListener,
    private val _seeAllTextClickListener: SeeAllTextClickedListener
) : PagerAdapter() {

    interface OnCrossClickedListener {
        fun onCrossClicked()
    }

    interface SeeAllTextClickedListener {
        fun onSeeAllClicked(data: String)
    }

    val list = ArrayList<HomeExploreResponse.Data>()

    fun updateList(items: List<HomeExploreResponse.Data>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = list[position]
        val page = LayoutInflater.from(container.context).inflate(R.layout.item_hood_explore, container, false)
        page.findViewById<TextView>(R.id.tv_explore_title)!!.text = item.title
        page.findViewById<TextView>(R.id.tv_explore_description)!!.text = item.description
        val seeAll = page.findViewById<TextView>(R.id.tv_explore_see_all)!!
        if (!item.buttonText.isNullOrEmpty()) seeAll.text = item.buttonText
        seeAll.setOnClickListener { _seeAllTextClickListener.onSeeAllClicked(item.url) }
        page.findViewById<ImageView>(R.id.iv_explore_cross)!!.setOnClickListener { _listener.onCrossClicked() }
        val icon = page.findViewById<ImageView>(R.id.iv_explore_icon)!!
        if (item.icon.isNotEmpty()) Glide.with(container.context).load(item.icon).into(icon)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

/*
 * Serves a fixed list of fragments to a view pager, with titles matched by index.
 */
package com.app.nobrokerhood.maintenance.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabsPagerAdapter constructor(private val fragments: List<Fragment>, private val titles: List<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return this.fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles must be at least as long as fragments, or a position past its end throws.
        return titles[position]
    }

}

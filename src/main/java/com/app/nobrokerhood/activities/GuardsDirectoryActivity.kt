/*
 * Builds a tabbed screen in which an inner pager adapter supplies both the pages and their labels,
 * and the tab strip is linked to the pager so taps and swipes stay in step.
 */
package com.app.nobrokerhood.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.nobrokerhood.fragments.InsideGuardsDirectoryFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.OutsideGuardDirectoryFragment
import com.google.android.material.tabs.TabLayout

/**
 * The guards directory that the society directory opens: two tabs, the guards inside the society
 * and those posted outside. The title comes from the "screen_title" extra.
 */
class GuardsDirectoryActivity : BaseMediaActivity() {

    override fun getActivityName(): String = "GuardsDirectoryActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guards_directory)
        // Any view missing from the layout makes its !! throw when the screen is created.
        findViewById<TextView>(R.id.tv_guards_directory_title)!!.text =
            intent.getStringExtra("screen_title") ?: getString(R.string.guards_directory)
        findViewById<ImageView>(R.id.iv_guards_directory_back)!!.setOnClickListener { finish() }
        val pager = findViewById<ViewPager>(R.id.vp_guards_directory)!!
        // The adapter is set before the tab strip is linked, so the tabs are built from its count
        // and titles.
        pager.adapter = GuardsPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tabs_guards_directory)!!.setupWithViewPager(pager)
    }

    private inner class GuardsPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 2

        /**
         * Position 0 gives the inside list and every other position gives the outside list;
         * getPageTitle uses the same split, so each label matches its page.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) InsideGuardsDirectoryFragment() else OutsideGuardDirectoryFragment()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.guards_inside else R.string.guards_outside)
    }
}

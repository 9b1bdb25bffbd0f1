package app.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The tabs of a pre-approval screen (once, frequent). Each page gets a copy of the screen's
 * arguments with its "screen" (CAB or DELIVERY), which picks the company list the page shows.
 */
class NotifyGatePagerAdapter(manager: FragmentManager?) :
    FragmentPagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, screen: String, arguments: Bundle?, title: String) {
        val pageArguments = if (arguments != null) Bundle(arguments) else Bundle()
        pageArguments.putString("screen", screen)
        fragment.arguments = pageArguments
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

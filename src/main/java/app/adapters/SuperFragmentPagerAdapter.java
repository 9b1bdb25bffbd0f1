/*
 * Pages through a fixed list of SuperFragments. The page count is the number given to the
 * constructor, not the list size, so it must not exceed the list's length or getItem will fail.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.nobrokerhood.fragments.SuperFragment;

import java.util.List;

public class SuperFragmentPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;
    private List<SuperFragment> fragments;

    public SuperFragmentPagerAdapter(FragmentManager fm, int pageCount, List<SuperFragment> fragments) {
        // With this behavior, only the current page's fragment reaches the resumed state; the
        // other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }


}

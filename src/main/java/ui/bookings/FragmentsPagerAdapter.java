/*
 * Serves a fixed list of fragments to a ViewPager, in the list's order and count. The list is kept
 * by reference, not copied, and no page titles are provided.
 */
package ui.bookings;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.app.nobrokerhood.fragments.SuperFragment;

import java.util.List;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    private List<SuperFragment> pages;

    public FragmentsPagerAdapter(List<SuperFragment> pages, FragmentManager fm) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}

/*
 * Serves a fixed list of fragments to a ViewPager in list order. The first page is titled with the
 * constructor's title, the second "Classes" and any later page gets an empty title. The list is
 * kept by reference and must be non-null, since getCount reads its size.
 */
package ui.bookings;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.app.nobrokerhood.fragments.SuperFragment;

import java.util.List;

public class ClassesPagerAdapter extends FragmentPagerAdapter {

    private List<SuperFragment> pages;
    private String title;

    public ClassesPagerAdapter(List<SuperFragment> pages, FragmentManager fm, String title) {
        super(fm);
        this.pages = pages;
        this.title = title;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return title;
                case 1:
                return "Classes";
            default:
                return "";
        }
    }
}

// Stands in for the fragment pager adapter under its minified name (androidx.fragment.app.FragmentPagerAdapter).
package androidx.fragment.app;

public abstract class M_2 extends FragmentPagerAdapter {

    public M_2(FragmentManager fm) {
        super(fm);
    }
}

/*
 * Pager adapter backed by a fragment list that it keeps by reference, not as a copy. The page
 * count is the list size, and each requested position must fall within it or the list throws.
 */
package app.alterel.cleaner.supercleaner.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final int getCount() {
        return this.fragments.size();
    }
}

/*
 * Serves a fixed array of fragments and a matching array of tab titles to a ViewPager, one page
 * per fragment.
 */
package app.live.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LivePagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] titles;

    public LivePagerAdapter(@NonNull FragmentManager fm, Fragment[] fragments, String[] titles) {
        // Both arrays are kept as given; the page count comes from fragments alone.
        super(fm, 1);
        this.fragments = fragments;
        this.titles = titles;
    }

    // Title of the page at the given position
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this index throws for the
        // last pages.
        return titles[position];
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.length;
    }

    // Fragment shown at the given position
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}

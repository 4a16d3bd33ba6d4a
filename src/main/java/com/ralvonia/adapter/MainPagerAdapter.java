/*
 * Serves the six pages of the main screen's view pager. It tracks which page fragments are live
 * and reports when the shown page changes. instantiateItem and destroyItem keep a
 * position-to-fragment map for getFragment. setPrimaryItem tells the listener only when the shown
 * position differs from the last one reported.
 */
package com.ralvonia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ralvonia.fragment.AccountFragment;
import com.ralvonia.fragment.AskFragmentNew1;
import com.ralvonia.fragment.GuideFragment;
import com.ralvonia.fragment.MallLogTag;
import com.ralvonia.fragment.NewsFragment;
import com.ralvonia.fragment.TreatFragment;

/**
 * The six pages of the legacy main screen, in its tab order: ask a doctor, health news, my
 * account, mall, self-diagnosis and the usage guide.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /** Told which page the pager shows whenever that changes. */
    public interface OnChangeListener {
        /**
         * Called with the new page's position, once for each change.
         */
        void onChanged(int position);
    }

    /**
     * Holds only the fragments the pager has created and not yet destroyed, keyed by position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private OnChangeListener onChangeListener;
    /**
     * Starts at -1, a position that never occurs, so the first page shown is always reported.
     */
    private int primaryPosition = -1;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 5 and any higher one fall to the default and give the guide page.
        switch (position) {
            case 0:
                return new AskFragmentNew1();
            case 1:
                return new NewsFragment();
            case 2:
                return new AccountFragment();
            case 3:
                return new MallLogTag();
            case 4:
                return new TreatFragment();
            default:
                return new GuideFragment();
        }
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded from the super call rather than from getItem.
        // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, and
        // that one is what is on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the pager detaches the fragment, so getFragment returns null
        // for that page from then on.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem again and again for the same page. This check turns those
        // repeated calls into one report per real change.
        if (position != primaryPosition) {
            primaryPosition = position;
            if (onChangeListener != null) {
                onChangeListener.onChanged(position);
            }
        }
    }

    /** The page's fragment once the pager has created it, else null. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}

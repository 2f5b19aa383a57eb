/*
 * Supplies the pager with three tab fragments for positions 0 to 2 and takes page titles and the
 * page count from the titles array. Each fragment the pager instantiates is kept in a sparse array
 * keyed by position until the pager destroys it, so getFragment returns the live page and getItem
 * reuses it instead of building a new one.
 */
package com.qualarel.game.pixel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.qualarel.game.pixel.fragments.MyWorkFragment;
import com.qualarel.game.pixel.fragments.PixelsFragment;
import com.qualarel.game.pixel.fragments.UsersFragment;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Holds only the fragments currently attached by the pager; entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public HomeFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment wins; a new one is created only when the cache has none for this
        // position, and positions other than 0 to 2 return whatever the cache holds.
        Fragment fragment = getFragment(position);
        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = PixelsFragment.newInstance();
                }
                break;
            case 1:
                if (fragment == null) {
                    fragment = UsersFragment.newInstance();
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = MyWorkFragment.newInstance();
                }
                break;
        }
        return fragment;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back an existing fragment rather than calling getItem, so
        // caching here records the instance actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing before the superclass detaches the page means getFragment returns null for it
        // afterwards.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, while getItem creates fragments only for
        // positions 0 to 2.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public Fragment getFragment(int position){
        return fragmentCache.get(position);
    }
}

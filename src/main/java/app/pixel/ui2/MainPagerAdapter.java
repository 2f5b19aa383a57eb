/*
 * Supplies three fixed pages to a ViewPager: a PixelListFragment with page_type 3, a
 * TopicListFragment flagged as mine, and a PixelListFragment with page_type 4, at indexes 0, 1 and
 * 2. A page listener records the selected index, which refreshCurrentPage uses. The other public
 * methods reach the list pages directly by index 0 or 2 and cast them.
 */
package app.pixel.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.fragment.BaseRecyclerFragment;
import app.gallery.fragment.PixelListFragment;
import app.gallery.fragment.TopicListFragment;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private List<Fragment> fragments;
    private int currentPosition;

    public MainPagerAdapter(final Context context, ViewPager viewPager, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.context = context;

        this.fragments = new ArrayList<>();

        PixelListFragment recentFragment = new PixelListFragment();
        Bundle recentBundle = new Bundle();
        recentBundle.putInt("page_type", 3);
        recentFragment.setArguments(recentBundle);

        Fragment topicFragment = new TopicListFragment();
        Bundle topicBundle = new Bundle();
        topicBundle.putBoolean("extra_is_mine", true);
        topicFragment.setArguments(topicBundle);

        PixelListFragment myWorkFragment = new PixelListFragment();
        Bundle myWorkBundle = new Bundle();
        myWorkBundle.putInt("page_type", 4);

        myWorkFragment.setArguments(myWorkBundle);

        this.fragments.add(recentFragment);
        this.fragments.add(topicFragment);
        this.fragments.add(myWorkFragment);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    public void setFragmentsEnabled(boolean isEnabled) {
        // Both casts rely on indexes 0 and 2 still holding PixelListFragment instances, as set in
        // the constructor.
        BaseRecyclerFragment recentFragment = (PixelListFragment) fragments.get(0) ;
        BaseRecyclerFragment myWorkFragment = (PixelListFragment) fragments.get(2) ;

        recentFragment.setSpanSizeEnabled(isEnabled);
        myWorkFragment.setSpanSizeEnabled(isEnabled);
    }

    public void refreshMineFragment() {
        PixelListFragment myWorkFragment = (PixelListFragment) fragments.get(2);
        myWorkFragment.showRefreshing();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return a fragment the FragmentManager already holds instead of the
        // one built here. Storing it keeps the list pointing at the attached instance that the
        // other methods act on.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    public void refreshCurrentPage() {
        // Page 0 passes false and every other page passes true to scrollToTopAndRefresh.
        if (currentPosition == 0) {
            ((BaseRecyclerFragment)fragments.get(currentPosition)).scrollToTopAndRefresh(false);
        } else {
            ((BaseRecyclerFragment)fragments.get(currentPosition)).scrollToTopAndRefresh(true);
        }
    }

    public void refreshWorks(int uId, boolean keepSelected) {
        PixelListFragment pixelListFragment;
        // For the logged-in user's own works, only a VIP login proceeds, acting on the page at
        // index 2. Works of any other user are removed through the page at index 0.
        if (AppPrefs.getLoginBundle(context).getInt("uid") == uId) {
            if (!AppPrefs.isVipLogin(context)) {
                return ;
            }

            pixelListFragment = (PixelListFragment) fragments.get(2) ;
        } else {
            pixelListFragment = (PixelListFragment) fragments.get(0) ;
        }

        pixelListFragment.removeSelectedPixel(keepSelected);
    }

    /**
     * Leaves fragments null, so any later call that reads the list, getCount included, throws;
     * this has to be the adapter's last use.
     */
    public void clearFragments() {
        fragments.clear();
        fragments = null ;
    }
}

/*
 * Builds one post-list page per PostType, passing the type to a new PostItemFragment as a
 * serializable argument. setPostTypes swaps the list, advances baseId and asks the pager to
 * rebuild. Because getItemPosition always returns POSITION_NONE, every page is recreated on each
 * change. setPrimaryItem records the visible page so refreshCurrent can target it.
 */
package com.qualarel.game.pixel.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.fragment.BaseFragment;
import com.qualarel.game.pixel.fragment.PostItemFragment;
import com.qualarel.game.pixel.fragment.TemplateItemFragment;

import java.util.List;

public class PostFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<PostType> postTypes;
    private BaseFragment currentFragment;
    /**
     * Offset added to every position in getItemId; it only grows, by the previous page count, on
     * each setPostTypes.
     */
    private long baseId;

    public PostFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;

    }

    public void setPostTypes(List<PostType> postTypes) {
        // FragmentPagerAdapter tags cached fragments by item id, so shifting ids stops old
        // fragments from being reused for new types; e.g. 3 old pages had ids 0 to 2, baseId
        // becomes 3 and the new pages get ids 3 and up.
        baseId += getCount();
        this.postTypes = postTypes;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Cast assumes every page is a BaseFragment; refreshCurrent acts on the fragment stored
        // here.
        currentFragment = (BaseFragment) object;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PostItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_post_type", postTypes.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getCount() {
        // Until setPostTypes is called the list is null and the pager shows zero pages.
        return postTypes == null ? 0 : postTypes.size();
    }

    public void refreshCurrent() {
        if (currentFragment != null)
            currentFragment.refreshFromTop(true);
    }

    public void refreshAll() {
        List<Fragment> fragments = fragmentManager.getFragments();

        for (Fragment fragment : fragments) {
            ((TemplateItemFragment)fragment).onRefresh();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}

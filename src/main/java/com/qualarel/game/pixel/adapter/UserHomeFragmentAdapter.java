/*
 * Pages a user's home between two fragments built once in the constructor: page 0 lists the user's
 * uploads and page 1 the posts for the given PostType. The two switch methods forward scroll and
 * refresh settings to those same instances, so the list order fixes which page is which.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.fragment.BaseFragment;
import com.qualarel.game.pixel.fragment.PostItemFragment;
import com.qualarel.game.pixel.fragment.UploadItemFragment;

import java.util.ArrayList;
import java.util.List;

public class UserHomeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private final Context context;

    public UserHomeFragmentAdapter(Context context,PostType postType, FragmentManager fm) {
        super(fm);
        this.context = context;

        fragments = new ArrayList<>();
        Fragment uploadFragment = new UploadItemFragment();
        Bundle bundle = new Bundle();
        // The uploads page is keyed by the user id from postType and flagged as another user's
        // uploads.
        bundle.putInt("extra_category_or_user_id", postType.getUserId());
        bundle.putBoolean("extra_is_other_upload",true);
        uploadFragment.setArguments(bundle);

        Fragment postsFragment = new PostItemFragment();
        Bundle submodulesBundle = new Bundle();
        // The posts page receives the whole PostType, which putSerializable requires to be
        // Serializable.
        submodulesBundle.putSerializable("extra_post_type", postType);
        postsFragment.setArguments(submodulesBundle);

        fragments.add(uploadFragment);
        fragments.add(postsFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return "";
    }
    public void setUploadScrollEnabled(boolean b) {
        // Relies on page 0 being the UploadItemFragment created in the constructor.
        UploadItemFragment fragment0= (UploadItemFragment) fragments.get(0);
        fragment0.setLayoutScrollEnabled(b);
    }
    /**
     * Both pages are cast to BaseFragment, so each fragment in the list must extend it.
     */
    public void setAllRefreshEnabled(boolean b){
        ((BaseFragment)fragments.get(0)).setRefreshEnabled(b);
        ((BaseFragment)fragments.get(1)).setRefreshEnabled(b);
    }
}

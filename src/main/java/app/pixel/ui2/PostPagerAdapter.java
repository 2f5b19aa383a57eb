/*
 * Backs a pager with exactly one page, a WorkListFragment created in the constructor whose
 * arguments carry the post type's user id and an other-upload flag set to true. getCount and
 * getItem read the same list, and the two setters forward a refresh toggle and a span-size toggle
 * to the fragment at index 0.
 */
package app.pixel.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualarel.game.pixel.bean.PostType;

import java.util.ArrayList;
import java.util.List;

import app.gallery.fragment.BaseRecyclerFragment;
import app.gallery.fragment.WorkListFragment;

public class PostPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private List<Fragment> fragments;

    public PostPagerAdapter(Context context, PostType postType, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        Fragment fragment = new WorkListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_category_or_user_id", postType.getUserId());
        args.putBoolean("extra_is_other_upload", true);
        fragment.setArguments(args);
        fragments.add(fragment);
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
        // The manager may hand back an existing or restored fragment instead of the one built in
        // the constructor; storing it at the same position lets both setters reach the instance
        // actually attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    public void setFirstFragmentEnabled(boolean enabled) {
        ((BaseRecyclerFragment) fragments.get(0)).enableRefresh(enabled);
    }

    public void setSecondFragmentEnabled(boolean enabled) {
        ((WorkListFragment) fragments.get(0)).setSpanSizeEnabled(enabled);
    }
}

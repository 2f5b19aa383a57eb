/*
 * Builds one page per category in the UploadBean, creating a TemplateItemFragment or an
 * UploadItemFragment depending on the mode fixed at construction. The category id goes into the
 * page arguments, and the category with id 0 also receives the whole bean. setPrimaryItem records
 * the visible page, and the refresh, loading and scrolling helpers forward to it. POSITION_NONE
 * makes setUploadBean rebuild every page.
 */
package com.qualarel.game.pixel.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.fragment.BaseFragment;
import com.qualarel.game.pixel.fragment.TemplateItemFragment;
import com.qualarel.game.pixel.fragment.UploadItemFragment;

import java.util.List;

public class TemplateFragmentAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private UploadBean uploadBean;
    private BaseFragment currentFragment;
    private boolean isTemplateMode;

    public TemplateFragmentAdapter(FragmentManager fm, boolean isTemplateMode) {
        super(fm);
        this.fragmentManager = fm;
        this.isTemplateMode = isTemplateMode;

    }

    public void setUploadBean(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (BaseFragment) object;
    }

    @Override
    public Fragment getItem(int position) {

        // Elements of the category list are expected to be CategoryBean; the cast throws
        // otherwise.
        CategoryBean categoryBean = (CategoryBean) uploadBean.getCategoryList().get(position);
        int categoryid = categoryBean.getId();
        Fragment fragment;
        Bundle bundle = new Bundle();
        if (isTemplateMode) {
            fragment = new TemplateItemFragment();
            // The two fragment kinds read the id under different argument keys.
            bundle.putInt("extra_category_id", categoryid);
        } else {
            fragment = new UploadItemFragment();
            bundle.putInt("extra_category_or_user_id", categoryid);
        }
        // Only the page for category id 0 receives the full UploadBean.
        if (categoryid == 0) {
            bundle.putSerializable("extra_data_bean", uploadBean);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return uploadBean == null ? 0 : uploadBean.getCategoryList().size();
    }

    public void setCurrentLoading(boolean isLoading) {
        if (currentFragment != null)
            currentFragment.setRefreshEnabled(isLoading);
    }

    public void refreshCurrent() {
        if (currentFragment != null)
            currentFragment.refreshFromTop(true);
    }

    public void setCurrentRefreshing(boolean isScrolling) {
        if (currentFragment != null)
            currentFragment.setLayoutScrollEnabled(isScrolling);
    }

    public void refreshFirstFragment() {

        List<Fragment> fragments = fragmentManager.getFragments();
        // Takes the first fragment the manager holds, which must exist and be a
        // TemplateItemFragment, or the get or the cast throws.
        TemplateItemFragment fragment = (TemplateItemFragment) fragments.get(0);
        fragment.completeRefresh();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}

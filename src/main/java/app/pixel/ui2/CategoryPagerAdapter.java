/*
 * Supplies one ViewPager page per category in an UploadBean. In userMode each page is a
 * TemplateListFragment, otherwise a WorkListFragment. setUploadBean swaps the data, and because
 * getItemPosition always answers POSITION_NONE, every page is rebuilt. The page the pager last
 * made primary is kept in currentFragment. The refresh, scroll and span-size calls act only on
 * that page and do nothing before one exists.
 */
package app.pixel.ui2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.UploadBean;

import app.gallery.fragment.BaseRecyclerFragment;
import app.gallery.fragment.TemplateListFragment;
import app.gallery.fragment.WorkListFragment;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
	private UploadBean uploadBean;
	private boolean userMode;
	private FragmentManager fragmentManager;
	private BaseRecyclerFragment currentFragment;

	public CategoryPagerAdapter(FragmentManager fm, boolean userMode) {
		super(fm);
		fragmentManager = fm;
		this.userMode = userMode;
	}

	@Override
	public int getCount() {
		// There are no pages until setUploadBean supplies data.
		return uploadBean == null ? 0 : uploadBean.getCategoryList().size();
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.setPrimaryItem(container, position, object);
		// The cast assumes every page built by getItem is a BaseRecyclerFragment.
		currentFragment = (BaseRecyclerFragment) object;
	}

	@Override
	public Fragment getItem(int position) {
		int categoryID = ((CategoryBean) uploadBean.getCategoryList().get(position)).getId();
		Fragment providerFragment;
		Bundle bundle = new Bundle();
		// Each fragment type reads the category id under its own argument key.
		if(userMode){
			providerFragment = new TemplateListFragment();
			bundle.putInt("extra_category_id", categoryID);
		}else{
			providerFragment = new WorkListFragment();
			bundle.putInt("extra_category_or_user_id", categoryID);
		}
		// Only the category with id 0 also receives the whole UploadBean as a serialized argument.
		if(categoryID == 0){
			bundle.putSerializable("extra_data_bean", uploadBean);
		}
		providerFragment.setArguments(bundle);
		return providerFragment;
	}

	/** 设置刷新开关 */
	public void setRefreshEnabled(boolean enabled){
		if(currentFragment != null){
			currentFragment.enableRefresh(enabled);
		}
	}

	public void refreshCurrent(){
		if(currentFragment != null){
			currentFragment.scrollToTopAndRefresh(true);
		}
	}

	/**
	 * Takes the first fragment held by the manager, which must be a TemplateListFragment; if the
	 * manager holds no fragments, get(0) throws.
	 */
	public void reloadFirst() {
		((TemplateListFragment) fragmentManager.getFragments().get(0)).finishRefresh();
	}

	/** 设置recyclerView spanSize功能开关 */
	public void setSpanSizeEnabled(boolean enabled){
		if(currentFragment != null){
			currentFragment.setSpanSizeEnabled(enabled);
		}
	}

	/**
	 * Turns scrolling of the page on screen on or off (off while an image preview is shown).
	 */
	public void setLoadingVisible(boolean enabled) {
		// Forwards to setSpanSizeEnabled on the current page.
		setSpanSizeEnabled(enabled);
	}

	public void setUploadBean(UploadBean uploadBean) {
		this.uploadBean = uploadBean;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Reporting every fragment as gone makes notifyDataSetChanged recreate all pages, so a new
		// UploadBean is never shown through fragments built for the old one.
		return POSITION_NONE;
	}
}

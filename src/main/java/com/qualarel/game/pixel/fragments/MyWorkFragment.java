/*
 * Hosts two tabs of saved work, each a MyWorkPixelsFragment, and swaps them in a child fragment
 * manager when a tab label is clicked. Index 0 is the pixels tab, sent work_type 3, and index 1
 * the upload tab, sent work_type 4; every forwarding method depends on this order. The public
 * methods route saved pixels, text edits, deletions, scroll locks and login changes to the
 * matching child. Each of them returns early while the list is still null, before the view has
 * been created.
 */
package com.qualarel.game.pixel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.prefs.PrefsUtils;
import com.qualarel.game.pixel.utils.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

public class MyWorkFragment extends Fragment {

    @Bind(R.id.tv_pixels)
    TextView mTvPixels;
    @Bind(R.id.tv_upload)
    TextView mTvUpload;

    private List<Fragment> fragments;
    private Context activity;

    public static Fragment newInstance() {
        return new MyWorkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work, null);
        ButterKnife.bind(this, view);
        // initTabs has already selected the first tab by the time the empty onTabsReady hook runs.
        initTabs();
        onTabsReady();
        return view;
    }

    protected void initTabs() {
        activity = getActivity();
        fragments = new ArrayList<>();
        // newInstance sets no arguments; the work_type that the child's initAdapter reads comes
        // only from the bundle passed to FragmentSwitcher.switchTo in OnClick.
        fragments.add(MyWorkPixelsFragment.newInstance());
        fragments.add(MyWorkPixelsFragment.newInstance());
        // Calling the click handler directly opens the pixels tab, because no tab is selected yet
        // and the guard passes.
        OnClick(mTvPixels);
    }

    protected void onTabsReady() {

    }

    @OnClick({R.id.tv_pixels, R.id.tv_upload})
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_pixels:
                // The selected-state guard makes tapping the tab already shown do nothing, so the
                // child is not switched again.
                if (!mTvPixels.isSelected()) {
                    mTvPixels.setSelected(true);
                    mTvUpload.setSelected(false);
                    bundle.putInt("work_type", 3);
                    FragmentSwitcher.switchTo(getChildFragmentManager(), fragments.get(0), "pixels", bundle);
                }
                break;
            case R.id.tv_upload:
                if (!mTvUpload.isSelected()) {
                    mTvPixels.setSelected(false);
                    mTvUpload.setSelected(true);
                    bundle.putInt("work_type", 4);
                    FragmentSwitcher.switchTo(getChildFragmentManager(), fragments.get(1), "upload", bundle);
                }
                break;
        }
    }

    /**
     * Work whose uid matches the stored "uid" goes to the upload tab, but only while logged in.
     * All other work goes to the pixels tab. For example, stored uid 7 with uid 7 while logged out
     * is dropped, while uid 5 goes to the pixels tab.
     */
    public void onPixelUpdated(int uid, int pixelId, int workType, String url) {
        if (fragments != null) {
            MyWorkPixelsFragment fragment;
            int userId = PrefsUtils.getPrefs(getActivity()).getInt("uid");
            if (userId == uid) {
                boolean isLoggedIn = PrefsUtils.isLoggedIn(getActivity());
                if (!isLoggedIn) {
                    return;
                }
                fragment = (MyWorkPixelsFragment) fragments.get(1);
            } else {
                fragment = (MyWorkPixelsFragment) fragments.get(0);
            }
            fragment.addSavedPixel(pixelId, workType, url);
        }
    }

    /**
     * isUpload picks the child directly, with no uid or login check.
     */
    public void onTextUpdated(boolean isUpload, String url) {
        if (fragments != null) {
            MyWorkPixelsFragment fragment;
            if (isUpload) {
                fragment = (MyWorkPixelsFragment) fragments.get(1);
            } else {
                fragment = (MyWorkPixelsFragment) fragments.get(0);
            }
            fragment.updateSelectedPixel(url);
        }
    }

    /**
     * Starts the upload list's refresh spinner, then switches to the upload tab; the switch does
     * nothing if that tab is already selected.
     */
    public void refreshUploadTab() {
        if (fragments != null) {
            MyWorkPixelsFragment fragment = (MyWorkPixelsFragment) fragments.get(1);
            fragment.refreshList();
            OnClick(mTvUpload);
        }
    }

    /**
     * Both children are updated, since either one may be the visible tab.
     */
    public void setAllScrollEnabled(boolean isEnabled) {
        if (fragments != null) {
            MyWorkPixelsFragment pixelsFragment = (MyWorkPixelsFragment) fragments.get(0);
            MyWorkPixelsFragment uploadFragment = (MyWorkPixelsFragment) fragments.get(1);
            pixelsFragment.setScrollEnabled(isEnabled);
            uploadFragment.setScrollEnabled(isEnabled);
        }
    }

    public void clearUploads() {
        if (fragments != null) {
            MyWorkPixelsFragment uploadFragment = (MyWorkPixelsFragment) fragments.get(1);
            uploadFragment.clearList();
        }
    }

    /**
     * Uses the same uid and login routing as onPixelUpdated before deleting the child's selected
     * row.
     */
    public void onDeleteItem(int uid, boolean clearColor) {
        if (fragments != null) {
            MyWorkPixelsFragment fragment;
            int userId = PrefsUtils.getPrefs(getActivity()).getInt("uid");
            if (userId == uid) {
                boolean isLoggedIn = PrefsUtils.isLoggedIn(getActivity());
                if (!isLoggedIn) {
                    return;
                }
                fragment = (MyWorkPixelsFragment) fragments.get(1);
            } else {
                fragment = (MyWorkPixelsFragment) fragments.get(0);
            }
            fragment.deleteSelected(clearColor);
        }
    }

    /**
     * Asks the upload tab to hide its login prompt and load again.
     */
    public void reloadUploads() {
        if (fragments != null) {
            MyWorkPixelsFragment set = (MyWorkPixelsFragment) fragments.get(1);
            set.reloadNoLogin();
        }
    }
}

/*
 * Shows the posts screen: a three-page ViewPager of post lists with a matching tab indicator, a
 * title bar with the diamond count, and two animated red dots. It registers with EventBus in
 * onCreate and unregisters in onDestroy, and in between PageEvent messages refresh the pages, the
 * count and the dots. onCreateView binds the views and wires the pager, indicator and tabs, so the
 * adapters exist only after it has run.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.TaskActivity;
import com.qualarel.game.pixel.adapter.PostFragmentAdapter;
import com.qualarel.game.pixel.adapter.PostTabAdapter;
import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.util.FavoriteUtils;
import com.qualarel.game.pixel.views.FontTextView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostFragment extends SupportFragment {

    @Bind(R.id.mag_fragment_list)
    ViewPager mVpFragment;
    @Bind(R.id.mi_indicator2)
    MagicIndicator mMiIndicator;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.tv_diamond)
    FontTextView mTitleDiamond;
    @Bind(R.id.iv_red_dot1)
    ImageView ivRedDot;
    @Bind(R.id.iv_red_dot2)
    ImageView ivRedDotDiamond;
    private Animation redDotAnimation;
    private PostFragmentAdapter pagerAdapter;
    private PostTabAdapter tabAdapter;

    public static PostFragment newInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // After destroy, the fragment is handed to the application's ref watcher so it can be
        // checked for lingering references.
        MyApplication.getInstance().getRefWatcher().watch(this);
    }

    @OnClick({R.id.iv_back, R.id.layout_prize})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((HomeActivity) getActivity()).closePosts();
                break;
            case R.id.layout_prize:
                openTask();
                break;

        }
    }

    public void openTask() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            getActivity().startActivity(new Intent(getContext(), TaskActivity.class));
        } else {
            getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void refreshDiamondCount() {
        mTitleDiamond.setText(String.valueOf(AdManager.getDiamondCount()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_post, container, false);
        // Views must be bound before initPager reads them. initPager must run before initTabs,
        // because it creates pagerAdapter and, through initIndicator, tabAdapter.
        ButterKnife.bind(this, contentView);
        initPager();
        initTabs();
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event) {
        // Types 0 and 2 reload the diamond count, and types 1 and 2 refresh every page. Type 2
        // also shows the first dot, type 3 hides it and type 7 hides the second dot.
        switch (event.getType()) {
            case 0:
                refreshDiamondCount();
                break;
            case 1:
                pagerAdapter.refreshAll();
                break;
            case 2:
                pagerAdapter.refreshAll();
                setRedDotVisible(ivRedDot, true);
                refreshDiamondCount();
                break;
            case 3:
                setRedDotVisible(ivRedDot, false);
                break;
            case 7:
                setRedDotVisible(ivRedDotDiamond, false);
                break;
            default:
                break;
        }
    }

    private void setRedDotVisible(ImageView ivDot, boolean visible) {
        // The animation is loaded once and then shared by both dots; hiding a dot clears the
        // animation from it so it stops running.
        if (visible) {
            ivDot.setVisibility(View.VISIBLE);
            if (redDotAnimation == null) {
                redDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show_loop);
            }
            ivDot.startAnimation(redDotAnimation);
        } else {
            ivDot.setVisibility(View.GONE);
            ivDot.clearAnimation();
        }
    }

    private void initTabs() {
        // Titles and post types are matched by index: the first tab uses PostType(1, 0), the
        // second PostType(3, 0) and the third PostType(2, 0). Reordering one list without the
        // other mismatches tabs and pages.
        List<String> titles = new ArrayList<>();
        String titleAll = getString(R.string.title_all);
        String titleSoical = getString(R.string.title_soical);
        String titleNew = getString(R.string.title_new);
        titles.add(titleAll);
        titles.add(titleSoical);
        titles.add(titleNew);

        List<PostType> postTypes = new ArrayList<>();
        PostType postType1 = new PostType(1, 0);
        PostType postType2 = new PostType(3, 0);
        PostType postType3 = new PostType(2, 0);
        postTypes.add(postType1);
        postTypes.add(postType2);
        postTypes.add(postType3);

        tabAdapter.setTitles(titles);
        pagerAdapter.setPostTypes(postTypes);
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // destroy a page.
        mVpFragment.setOffscreenPageLimit(2);
    }

    private void initPager() {
        refreshDiamondCount();
        mTvTitle.setText(getString(R.string.tab_posts));
        pagerAdapter = new PostFragmentAdapter(getChildFragmentManager());
        mVpFragment.setAdapter(pagerAdapter);
        initIndicator();

        // The first dot is shown on every open. The second appears only when the host reports a
        // new task, and this cast again assumes HomeActivity.
        setRedDotVisible(ivRedDot, true);
        setRedDotVisible(ivRedDotDiamond, ((HomeActivity) getActivity()).hasNewTask());
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        tabAdapter = new PostTabAdapter(getContext(), mVpFragment, false);
        commonNavigator.setAdapter(tabAdapter);
        mMiIndicator.setNavigator(commonNavigator);
        // Links the pager's scrolling and page selection to the indicator so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(mMiIndicator, mVpFragment);
    }

    public void reloadPages() {
        // Refreshes only the current page, while event types 1 and 2 refresh all of them;
        // pagerAdapter exists only after onCreateView.
        pagerAdapter.refreshCurrent();
    }
}

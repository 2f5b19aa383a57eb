/*
 * Hosts the post screen: a ViewPager of category pages under a MagicIndicator tab strip, a title
 * bar with the diamond count, and two blinking red dots. Creating the view binds it with
 * ButterKnife, sets up the pager and tabs, then shows the HomeActivity loading view and asks a
 * CategoryPresenter for categories. When they arrive, a contribution category with id 0 goes
 * first, the titles become tabs, and the whole UploadBean goes to the pager adapter. PageEvents,
 * registered for in onCreate and dropped in onDestroy, update the diamond count and the red dots.
 * The host activity must be a HomeActivity, as several paths cast to it.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualarel.game.pixel.AdManager;
import com.qualarel.game.pixel.MyApplication;
import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.TaskActivity;
import com.qualarel.game.pixel.adapter.PostTabAdapter;
import com.qualarel.game.pixel.adapter.TemplateFragmentAdapter;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.presenter.ActionListener;
import com.qualarel.game.pixel.presenter.CategoryPresenter;
import com.qualarel.game.pixel.presenter.ListPresenter;
import com.qualarel.game.pixel.storage.FavoriteUtils;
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

public class UploadFragment extends SupportFragment implements ActionListener {

    /**
     * Takes no arguments and sets none on the new fragment.
     */
    public static UploadFragment newInstance() {
        UploadFragment uploadFragment = new UploadFragment();
        return uploadFragment;
    }

    @Bind(R.id.vp_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.mi_indicator)
    MagicIndicator mMiIndicator;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.rl_network_err)
    RelativeLayout mRlNetWorkErr;
    @Bind(R.id.title_diamond)
    FontTextView mTitleDiamond;
    @Bind(R.id.iv_red_dot)
    ImageView ivRedDot;
    @Bind(R.id.iv_red_dot_diamond)
    ImageView ivRedDotDiamond;
    /**
     * Created in loadData and reused by the retry tap on the error view.
     */
    ListPresenter mPresenter;
    private TemplateFragmentAdapter mPagerAdapter;
    /**
     * Loaded once on first use and shared by both red dots.
     */
    private Animation mBlinkAnimation;
    private PostTabAdapter mTabAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // After unregistering, the fragment is handed to the application's RefWatcher to be
        // watched once destroyed.
        MyApplication.getInstance().getRefWatcher().watch(UploadFragment.this);
    }

    @OnClick({R.id.iv_avatar, R.id.rl_diamond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                ((HomeActivity) getActivity()).onAvatarClick();
                break;
            case R.id.rl_diamond:
                openTaskPage();
                break;
        }
    }

    public void openTaskPage() {
        // A logged-out user is sent to LoginActivity instead of TaskActivity.
        if (FavoriteUtils.isLoggedIn(getContext())) {
            getActivity().startActivity(new Intent(getContext(), TaskActivity.class));
        } else {
            getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void updateDiamondCount() {
        // Reads the count from AdManager on every call, so each event shows the current value.
        mTitleDiamond.setText(String.valueOf(AdManager.getDiamondCount()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        // The views must be bound before initViews uses them, and initViews must run before
        // loadData, because the reply uses mTabAdapter and mPagerAdapter, which initViews creates.
        ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent pageEvent) {
        // Type 0 refreshes the count, type 3 hides the main red dot, type 7 hides the diamond red
        // dot, and any other type is ignored.
        switch (pageEvent.getType()) {
            case 0:
                updateDiamondCount();
                break;
            case 2:
                // showing the red dot also refreshes the diamond count
                setRedDotVisible(ivRedDot, true);
                updateDiamondCount();
                break;
            case 3:
                setRedDotVisible(ivRedDot, false);
                break;
            case 7:
                setRedDotVisible(ivRedDotDiamond, false);
                break;
        }
    }

    /**
     * Showing a dot starts the shared blink animation; hiding it also clears the animation so it
     * does not keep running on a hidden view.
     */
    private void setRedDotVisible(ImageView imageView, boolean b) {
        if (b) {
            imageView.setVisibility(View.VISIBLE);
            if (mBlinkAnimation == null) {
                mBlinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
            }
            imageView.startAnimation(mBlinkAnimation);
        } else {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }
    }

    private void loadData() {
        // Page one is requested with request code 0 while the activity shows its loading view.
        mPresenter = new CategoryPresenter(0, this, getContext(), 2);
        ((HomeActivity) getActivity()).showLoading();
        mPresenter.request(true, 0);
    }

    private void initViews() {
        updateDiamondCount();
        mTvTitle.setText(getString(R.string.post));
        mPagerAdapter = new TemplateFragmentAdapter(getChildFragmentManager(), false);
        mVpFragment.setAdapter(mPagerAdapter);
        initIndicator();
        // Tapping the error view repeats the same page-one request with the loading view shown.
        mRlNetWorkErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).showLoading();
                mPresenter.request(true, 0);
            }
        });
        // The main red dot is always shown at start; the diamond dot follows
        // HomeActivity.shouldShowDiamondRedDot().
        setRedDotVisible(ivRedDot, true);
        setRedDotVisible(ivRedDotDiamond, ((HomeActivity) getActivity()).shouldShowDiamondRedDot());
    }

    private void initIndicator() {
        CommonNavigator indicator = new CommonNavigator(getContext());
        mTabAdapter = new PostTabAdapter(getContext(), mVpFragment, true);
        indicator.setAdapter(mTabAdapter);
        mMiIndicator.setNavigator(indicator);
        // Links the tab strip to the pager so that swipes and tab taps stay in step.
        ViewPagerHelper.bind(mMiIndicator, mVpFragment);
    }

    public void reloadPages() {
        // Asks the pager adapter to refresh the page now on screen.
        mPagerAdapter.refreshCurrent();
    }

    @Override
    public void onDataLoaded(boolean isPageOne, Object result) {
        if (result instanceof UploadBean) {
            UploadBean uploadBean = (UploadBean) result;
            // The category list is changed in place, so the saved categories, the tabs and the
            // pager all get the added entry; for example, categories [A, B] become tabs
            // [contribution, A, B].
            uploadBean.getCategoryList().add(0, new CategoryBean(0, getContext().getString(R.string.contribution)));
            List<String> tags = new ArrayList<>();
            for (CategoryBean categoryBean : uploadBean.getCategoryList()) {
                tags.add(categoryBean.getTitle());
            }
            AdManager.saveCategories(getContext(), uploadBean.getCategoryList());
            mTabAdapter.setTitles(tags);
            mPagerAdapter.setUploadBean(uploadBean);
        }
    }

    @Override
    public void onLoadSuccess() {
        // The reply can come after the fragment has left its activity, and then it does nothing.
        if (getActivity() == null) {
            return;
        }
        ((HomeActivity) getActivity()).hideLoading();
        mRlNetWorkErr.setVisibility(View.GONE);
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void onLoadFailed() {
        if (getActivity() == null) {
            return;
        }
        ((HomeActivity) getActivity()).hideLoading();
        // The error view doubles as a retry button.
        mRlNetWorkErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTokenExpired() {
        ((BaseAppCompatActivity) getActivity()).reLogin();
    }

    public void setPagesEnabled(boolean enabled) {
        // The null check lets this be called before initViews has created the adapter.
        if (mPagerAdapter != null) {
            mPagerAdapter.setCurrentRefreshing(enabled);
        }
    }
}

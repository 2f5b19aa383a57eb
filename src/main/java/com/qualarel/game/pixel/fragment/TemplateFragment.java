/*
 * Shows the template home screen: a banner pager, a tabbed pager of template categories with a
 * title indicator, a diamond count and two pulsing red dots. onCreateView binds the views, sizes
 * the header, builds the adapters and then asks a CategoryPresenter for data. The presenter
 * reports back through onDataLoaded, which puts a favorite category first, fills the banners, tab
 * titles and pages, and may request one native ad to insert among the banners. When the presenter
 * calls showDefaultTemplates instead, a single favorite tab with one placeholder banner is shown.
 * PageEvents from EventBus, received between onCreate and onDestroy, refresh the diamond count,
 * toggle the dots or reload the data.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.qualarel.game.pixel.activity.TopicDetailsActivity;
import com.qualarel.game.pixel.adapter.BannerAdapter;
import com.qualarel.game.pixel.adapter.TemplateFragmentAdapter;
import com.qualarel.game.pixel.adapter.BannerClickListener;
import com.qualarel.game.pixel.adapter.PostTabAdapter;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.TemplateBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.presenter.ListPresenter;
import com.qualarel.game.pixel.presenter.ActionListener;
import com.qualarel.game.pixel.presenter.CategoryPresenter;
import com.qualarel.game.pixel.helper.FavoriteUtils;
import com.qualarel.game.pixel.transformer.BannerTransformer;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.views.FontTextView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.simmytech.stappsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives banner clicks through openTopicDetails and presenter callbacks through the
 * ActionListener methods. Several methods cast getActivity() to HomeActivity, so the fragment only
 * works when hosted there.
 */
public class TemplateFragment extends SupportFragment implements BannerClickListener, ActionListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null until then.
     */
    @Bind(R.id.vp_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.vp_banner)
    ViewPager mVpBanner;
    @Bind(R.id.mi_indicator)
    MagicIndicator mMiIndicator;
    @Bind(R.id.abl_bar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.ctHeader)
    CollapsingToolbarLayout ctHeader;
    @Bind(R.id.tv_title_diamond)
    FontTextView mTitleDiamond;
    @Bind(R.id.iv_red_dot)
    ImageView ivRedDot;
    @Bind(R.id.iv_red_dot_diamond)
    ImageView ivRedDotDiamond;
    /**
     * Supplies the tab titles shown by the indicator; created in setupIndicator.
     */
    private PostTabAdapter indicatorAdapter;
    TemplateFragmentAdapter templateAdapter;
    BannerAdapter bannerAdapter;
    /**
     * Created on the first loadTemplates call; until then it is null, which is how that method
     * knows to show the loading view just once.
     */
    private ListPresenter templatePresenter;
    /**
     * Created on the first loadNativeAd call, reused on later loads, and released in onDestroy.
     */
    MtgNativeHandler nativeHandler;
    /**
     * Set by the first showDefaultTemplates call so later calls only refresh the first page
     * instead of rebuilding the tabs and adding another placeholder banner.
     */
    private boolean defaultLoaded;
    /**
     * Loaded once and shared by both red dots.
     */
    private Animation redDotAnimation;

    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().getRefWatcher().watch(this);
    }

    @OnClick({R.id.back, R.id.iv_diamond})
    public void onClick(View v) {
        // Only the back and diamond ids are handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.back:
                ((HomeActivity) getActivity()).onBackButtonClick();
                break;
            case R.id.iv_diamond:
                startTaskActivity();
                break;
        }
    }

    /**
     * A user who is not logged in is sent to the login screen instead of the task screen.
     */
    public void startTaskActivity() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            getActivity().startActivity(new Intent(getContext(), TaskActivity.class));
        } else {
            getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void updateDiamondCount() {
        // The count comes from AdManager and is shown as plain decimal text.
        mTitleDiamond.setText(String.valueOf(AdManager.getDiamondCount()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that onDestroy can unregister it; events then arrive for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        // Binding must come before setupViews, which reads the bound fields, and setupViews must
        // come before loadTemplates, whose callbacks use the adapters built there.
        ButterKnife.bind(this, view);
        setupViews();
        loadTemplates();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event) {
        switch (event.getType()) {
            case 0:
                updateDiamondCount();
                break;
            case 5:
                // The presenter already exists by now, so a reload fetches data again without
                // showing the loading view.
                loadTemplates();
                break;
            case 2:
                // Shows the red dot and also refreshes the diamond count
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
     * The parameter hides the field of the same name, so the method works on whichever dot is
     * passed in. Hiding clears the animation as well, so a hidden dot stops animating.
     */
    private void setRedDotVisible(ImageView ivRedDot, boolean visible) {
        if (visible) {
            ivRedDot.setVisibility(View.VISIBLE);
            // The same Animation instance is started on both dots.
            if (redDotAnimation == null) {
                redDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_animation);
            }
            ivRedDot.startAnimation(redDotAnimation);
        } else {
            ivRedDot.setVisibility(View.GONE);
            ivRedDot.clearAnimation();
        }
    }

    /**
     * Every call loads with the arguments true and 0; only the call that creates the presenter
     * also shows the host's loading view.
     */
    private void loadTemplates() {
        if (templatePresenter == null) {
            templatePresenter = new CategoryPresenter(0, this, getContext(), 1);
            ((HomeActivity) getActivity()).showLoadingView();
        }
        templatePresenter.loadData(true, 0);
    }

    private void setupViews() {
        updateDiamondCount();
        mTvTitle.setText(getString(R.string.label_template));
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Header and banner sizes are scaled from a 360-wide design
        int horizontalPadding = (int) (23.0f * screenWidth / 360);
        int headerHeight = (int) (187.0f * screenWidth / 360);
        // The cast requires the header to sit inside an AppBarLayout. The params are changed in
        // place, which works because the view has not been laid out yet.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ctHeader.getLayoutParams();
        params.width = screenWidth;
        params.height = headerHeight;
        FrameLayout.LayoutParams vpParams = (FrameLayout.LayoutParams) mVpBanner.getLayoutParams();
        // The margins inset the banner pager by the padding on both sides.
        vpParams.setMargins(horizontalPadding, 0, horizontalPadding, 0);
        // Keeps up to four banner pages on each side of the current one alive while swiping.
        mVpBanner.setOffscreenPageLimit(4);
        mVpBanner.setPageTransformer(true, new BannerTransformer());
        bannerAdapter = new BannerAdapter(getContext(), mVpBanner);
        bannerAdapter.setOnBannerClickListener(this);
        // Uses the child fragment manager because the category pages are fragments nested inside
        // this one.
        templateAdapter = new TemplateFragmentAdapter(getChildFragmentManager(), true);
        mVpFragment.setAdapter(templateAdapter);
        // Runs after the pager has its adapter, since the indicator is bound to that pager.
        setupIndicator();
        // The listener changes the current page's loading flag as the app bar collapses or
        // expands.
        // The current page's loading flag is true only at offset 0, when the app bar is fully
        // expanded.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    templateAdapter.setCurrentLoading(true);
                } else {
                    templateAdapter.setCurrentLoading(false);
                }
            }
        });
        // The main dot is always shown at setup, while the diamond dot follows the flag kept by
        // HomeActivity.
        setRedDotVisible(ivRedDot, true);
        setRedDotVisible(ivRedDotDiamond, ((HomeActivity) getActivity()).isDiamondDotVisible());
    }

    private void loadNativeAd() {
        if (nativeHandler == null) {
            // Requests one ad with video support at 720 by 480.
            Map<String, Object> nativeProperties = MtgNativeHandler.getNativeProperties("YOUR_UNIT_ID");
            nativeProperties.put("native_video_width", 720);
            nativeProperties.put("native_video_height", 480);
            nativeProperties.put("videoSupport", true);
            nativeProperties.put("ad_num", 1);
            if (nativeHandler == null) {
                nativeHandler = new MtgNativeHandler(nativeProperties, getContext());
                // Only the first campaign of a successful load is used.
                nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                    // The first campaign is wrapped in a TopicDetailsBean and handed, with the
                    // handler, to the banner adapter along with the value 2.
                    @Override public void onAdLoaded(List<Campaign> list, int i) {
                        LogUtils.d("TemplateFragment", "onAdLoaded:" + (list != null ? list.size() : 0));
                        if (list != null && list.size() > 0) {
                            TopicDetailsBean topicDetailsBean = new TopicDetailsBean(list.get(0), 1);
                            bannerAdapter.insertAd(topicDetailsBean, nativeHandler, 2);
                        }
                    }

                    // Errors are only logged, and the banners stay as they were.
                    @Override public void onAdLoadError(String s) {
                        LogUtils.d("TemplateFragment", "onAdLoadError:" + s);
                    }

                    @Override public void onAdFramesLoaded(List<Frame> list) {

                    }

                    @Override public void onLoggingImpression(int i) {

                    }

                    @Override public void onAdClick(Campaign campaign) {
                        Log.e("", "onAdClick");
                    }
                });
            }
        }
        // A load is requested on every call, including when the handler already existed.
        nativeHandler.load();
    }

    /**
     * CommonNavigator draws one tab per title from PostTabAdapter, and ViewPagerHelper keeps the
     * indicator's position in step with the category pager as it scrolls.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        indicatorAdapter = new PostTabAdapter(getContext(), mVpFragment, true);
        commonNavigator.setAdapter(indicatorAdapter);
        mMiIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMiIndicator, mVpFragment);
    }

    public void refreshTemplates() {
        // Delegates to the adapter, which refreshes whichever category page is current.
        templateAdapter.refreshCurrent();
    }

    @Override
    public void onDataLoaded(boolean isRefresh, Object data) {
        if (data instanceof TemplateBean) {
            TemplateBean templateBean = (TemplateBean) data;
            // Changes the bean's own category list in place, adding the favorite category with id
            // 0.
            templateBean.getCategoryList().add(0, new CategoryBean(0, getContext().getString(R.string.title_favorite)));
            List<TopicDetailsBean> banners = templateBean.getTopList();
            bannerAdapter.setBanners(banners);

            // Six or more banners trigger an ad request; with five or fewer the banners are shown
            // as they are.
            if (banners.size() > 5) {
                loadNativeAd();
            }

            List<String> titles = new ArrayList<>();
            for (CategoryBean categoryBean : templateBean.getCategoryList()) {
                titles.add(categoryBean.getTitle());
            }
            indicatorAdapter.setTitles(titles);
            templateAdapter.setUploadBean(templateBean);
        }
    }

    @Override
    public void onBackClicked() {
        ((HomeActivity) getActivity()).hideLoadingView();
    }

    @Override
    public void showDefaultTemplates() {
        if (defaultLoaded) {
            templateAdapter.refreshFirstFragment();
        } else {
            ((HomeActivity) getActivity()).hideLoadingView();
            TemplateBean templateBean = new TemplateBean();
            List<CategoryBean> categoryBeanList = new ArrayList<>();
            String favoriteTitle = getContext().getString(R.string.title_favorite);
            categoryBeanList.add(new CategoryBean(0, favoriteTitle));
            templateBean.setCategoryList(categoryBeanList);
            List<String> titles = new ArrayList<>();
            titles.add(favoriteTitle);
            indicatorAdapter.setTitles(titles);
            bannerAdapter.addBanner(new TopicDetailsBean(2));
            templateAdapter.setUploadBean(templateBean);
            defaultLoaded = true;
        }
    }

    @Override
    public void dismissLoading() {
        ((BaseAppCompatActivity) getActivity()).dismissLoadingDialog();
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void openTopicDetails(TopicDetailsBean topicDetailsBean) {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
            intent.putExtra("extra_topic", topicDetailsBean);
            startActivity(intent);
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // The null check lets callers use this before onCreateView has built the adapter; such
        // calls do nothing.
        if (templateAdapter != null) {
            templateAdapter.setCurrentRefreshing(enabled);
        }
    }
}

/*
 * Builds a template browsing screen: a collapsing app bar with a banner pager sized from the
 * screen width, over a category tab strip bound to a second pager of topic pages. onCreateView
 * creates the adapters and then starts loading through a ListPresenter, whose PagingCallback
 * methods fill them. Loaded data gets a fixed first category prepended before it reaches the tabs
 * and pages, and showContent builds a one-category fallback if no data has been applied yet.
 * Banner taps open topic details for logged-in users or the login screen, and list-refresh events
 * of type 5 reload. Progress calls cast the host to HomeActivity.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.TopicDetailsActivity;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.TemplateBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.google.android.material.appbar.AppBarLayout;

import app.pixel.ui2.BannerPagerAdapter;
import app.pixel.ui2.CategoryPagerAdapter;
import app.pixel.ui2.TabTitleAdapter;
import app.common.Logger;
import app.binding.CollapsingPagerBinding;
import event.ListRefreshEvent;
import app.prefs.AppPrefs;
import paging.ListPresenter;
import paging.PagingCallback;
import paging.PagingLoader;
import transformer.BannerPageTransformer;
import utils.ScreenUtils;

import me.yokeyword.fragmentation.SupportFragment;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateFragment extends SupportFragment implements PagingCallback, BannerPagerAdapter.OnBannerClickListener {

    /**
     * Set by onDataLoaded or by the showContent fallback, and never cleared.
     */
    private boolean templateLoaded;
    /**
     * Created on the first loadTemplates call and reused after that.
     */
    private PagingLoader presenter;
    private TabTitleAdapter categoryAdapter;
    private CategoryPagerAdapter topicAdapter;
    private BannerPagerAdapter bannerAdapter;
    private CollapsingPagerBinding binding;

    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    /**
     * Taps on banners of data type 1 are ignored; other banners need a VIP login and otherwise
     * open the login screen.
     */
    @Override
    public void onBannerClick(TopicDetailsBean topicDetailsBean) {
        if (topicDetailsBean.getDataType() != 1) {
            if (AppPrefs.isVipLogin(getContext())) {
                Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                intent.putExtra("extra_topic", topicDetailsBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Skipped when the activity is gone or finishing.
     */
    @Override
    public void hideContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void onLoadEmpty() {
    }

    /**
     * Casts the host to BaseAppCompatActivity to show its request error.
     */
    @Override
    public void onLoadFailed() {
        if (getActivity() != null) {
            BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
            activity.showRequestError();
        }
    }

    /**
     * Only type 5 reloads; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        switch (event.getType()) {
            case 5:
                loadTemplates();
                break;
        }

    }

    private void loadTemplates() {
        // The progress dialog appears only when the presenter is first created, so later
        // event-driven reloads show none; each call then requests the first page as a refresh.
        if (presenter == null) {
            presenter = new ListPresenter(0, this, getContext(), 1);
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).showProgress();
            }
        }
        presenter.load(true, 0);
    }

    @Override
    public void showContent() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A failure before any load has succeeded builds a fallback: one category at index 0 and one placeholder banner,
        // so both pagers have content. After that, a failure only reloads the first topic page.
        if (templateLoaded) {
            // Once content exists, only the first topic page is reloaded and the current tabs stay
            // as they are.
            topicAdapter.reloadFirst();
        } else {
            ((HomeActivity) getActivity()).dismissProgress();
            // The title list and the template's category list each hold one entry, so the single
            // tab lines up with the single page.
            TemplateBean template = new TemplateBean();
            List<CategoryBean> categories = new ArrayList<>();
            String latestTitle = getContext().getString(2131886128);
            categories.add(new CategoryBean(0, latestTitle));
            template.setCategoryList(categories);
            List<String> titles = new ArrayList<>();
            titles.add(latestTitle);
            categoryAdapter.setTitles(titles);
            bannerAdapter.addItem(new TopicDetailsBean(2));
            topicAdapter.setUploadBean(template);
            templateLoaded = true;
        }
    }

    /**
     * Ignores data that is not a TemplateBean, or that arrives after the activity has gone.
     */
    @Override
    public void onDataLoaded(boolean isRefresh, Object pageData) {
        if (getActivity() != null && !getActivity().isFinishing() && pageData instanceof TemplateBean) {
            TemplateBean pageModel = (TemplateBean) pageData;
            List<CategoryBean> categories = pageModel.getCategoryList();
            // Inserts the fixed category at index 0 of the model's own list; with loaded
            // categories A and B the tabs read fixed, A, B, and the pager receives the same list.
            categories.add(0, new CategoryBean(0, getContext().getString(2131886128)));
            //banners
            List<TopicDetailsBean> bannerList = pageModel.getTopList();
            bannerAdapter.setData(bannerList);
            // More than 3 banners triggers the log line: 4 logs, 3 does not.
            if (bannerList.size() > 3) {
                logAdRequest();
            }
            //titles
            List<String> titles = new ArrayList<>();
            // Built after the insertion, so title positions match page positions.
            for (CategoryBean item : pageModel.getCategoryList()) {
                titles.add(item.getTitle());
            }
            categoryAdapter.setTitles(titles);
            topicAdapter.setUploadBean(pageModel);
            templateLoaded = true;
        }
    }

    private void setupCategoryTabs() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // This tab strip drives the second pager, the topic pages, not the banner pager.
        categoryAdapter = new TabTitleAdapter(getContext(), binding.secondPager, true);
        navigator.setAdapter(categoryAdapter);
        binding.indicator.setNavigator(navigator);
        ViewPagerHelper.bind(binding.indicator, binding.secondPager);
    }

    public void refreshTopics() {
        topicAdapter.refreshCurrent();
    }

    private void logAdRequest() {
        Logger.logInfo("PixDot", "loadNativeAd for banner-------------------start:");
    }

    private void setupBanner() {
        // Sizes scale from a 360-unit design width. On a 1080 px screen the side margin is 23 ×
        // 1080 / 360 = 69 px and the toolbar height is 187 × 1080 / 360 = 561 px.
        int designWidth = 360;
        int bannerWidth = 187;
        int displayWidth = ScreenUtils.getScreenWidth(getContext());
        int horizontalMargin = (int) (23f * displayWidth / designWidth);
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
        toolbarParams.width = displayWidth;
        toolbarParams.height = (int) ((float) bannerWidth * displayWidth / designWidth);
        FrameLayout.LayoutParams pagerParams = (FrameLayout.LayoutParams) binding.pager.getLayoutParams();
        pagerParams.setMargins(horizontalMargin, 0 , horizontalMargin, 0);
        // Keeps up to four banners on each side of the current one alive.
        binding.pager.setOffscreenPageLimit(4);
        // The custom transformer applies to each banner page, with pages drawn in reverse order.
        binding.pager.setPageTransformer(true, new BannerPageTransformer());
        bannerAdapter = new BannerPagerAdapter(getContext(), binding.pager);
        bannerAdapter.setOnBannerClickListener(this);
        // Created here, before the tab strip and the offset listener that use it.
        topicAdapter = new CategoryPagerAdapter(getChildFragmentManager(), true);
        binding.secondPager.setAdapter(topicAdapter);
        setupCategoryTabs();
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh in the topic pages is on only at offset 0, when the app bar is
                // fully expanded.
                if (i == 0) {
                    topicAdapter.setRefreshEnabled(true);
                } else {
                    topicAdapter.setRefreshEnabled(false);
                }
            }
        });
    }

    /**
     * The null check covers calls made before onCreateView has created the adapter.
     */
    public void setEnabledState(boolean enableScroll) {
        if (topicAdapter != null)
            topicAdapter.setLoadingVisible(enableScroll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CollapsingPagerBinding.inflate(inflater, container, false);
        // The adapters must exist before loadTemplates, because the load callbacks write into
        // them.
        setupBanner();
        loadTemplates();
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped while the fragment stays registered on EventBus until onDestroy.
        binding = null;
    }

}

/*
 * Hosts a three-page view pager with a tab indicator whose titles come from three string
 * resources, and a settings button that opens SettingActivity. Public methods forward refresh,
 * enable and tab-selection requests to the pager adapter. The fragment stays registered on
 * EventBus from onCreate to onDestroy, and list-refresh events of type 0 or 2 hide a badge layout
 * while a view exists.
 */
package app.gallery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.activity.SettingActivity;

import app.pixel.ui2.MainPagerAdapter;
import app.pixel.ui2.TabTitleAdapter;
import app.binding.ConstraintPagerBinding;
import event.ListRefreshEvent;

import me.yokeyword.fragmentation.SupportFragment;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabFragment extends SupportFragment implements View.OnClickListener {

    private MainPagerAdapter pagerAdapter;
    private TabTitleAdapter tabAdapter;
    private ConstraintPagerBinding binding;

    private void setupClickListener() {
        // The settings icon is the only view wired to onClick.
        binding.iconB.setOnClickListener(this);
    }

    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    private void hideBadge() {
        binding.firstLayout.setVisibility(View.GONE);
    }

    protected void initTabs() {
        setupClickListener();
        binding.subtitleText.setText(getString(2131886251));
        // The adapter gets the pager and the child fragment manager, so its pages are nested
        // fragments of this one.
        pagerAdapter = new MainPagerAdapter(getContext(), binding.pager, getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        // With three pages, a limit of three keeps every page alive, so switching tabs does not
        // recreate them.
        binding.pager.setOffscreenPageLimit(3);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the indicator width.
        navigator.setAdjustMode(true);
        tabAdapter = new TabTitleAdapter(getContext(), binding.pager, false);
        navigator.setAdapter(tabAdapter);
        // Titles are matched to tabs by position, so this list's order is the order the indicator
        // shows.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getContext().getString(2131886302));
        tabTitles.add(getContext().getString(2131886303));
        tabTitles.add(getContext().getString(2131886304));
        tabAdapter.setTitles(tabTitles);
        binding.indicator.setNavigator(navigator);
        // Keeps the indicator and the pager in step for swipes and tab taps.
        ViewPagerHelper.bind(binding.indicator, binding.pager);
        // The badge starts hidden on every view creation.
        hideBadge();
    }

    /**
     * These forwarders require initTabs to have created pagerAdapter.
     */
    public void refreshPages() {
        pagerAdapter.refreshCurrentPage();
    }

    public void updatePageState(final int targetPage, final boolean showLoading) {
        pagerAdapter.refreshWorks(targetPage, showLoading);
    }

    public void setEnabledState(boolean canLoadMore) {
        pagerAdapter.setFragmentsEnabled(canLoadMore);
    }

    /**
     * 跳转到默认tab，并刷新当前页面
     */
    public void selectDefaultTab() {
        // Index 2 is the last of the three tabs.
        binding.pager.setCurrentItem(2);
        pagerAdapter.refreshMineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment lifetime and outlives each view, so events can
        // arrive when binding is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConstraintPagerBinding.inflate(inflater, container, false);
        initTabs();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁所有fragment
        pagerAdapter.clearFragments();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped here while the EventBus subscription stays live until onDestroy.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_b) {
            getContext().startActivity(new Intent(getContext(), SettingActivity.class));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Runs on the main thread. Types 0 and 2 hide the badge, any other type is ignored, and the
     * null check covers events between onDestroyView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        switch (event.getType()) {
            case 0:
            case 2:
                if (binding != null) {
                    hideBadge();
                }
                break;
        }
    }

}

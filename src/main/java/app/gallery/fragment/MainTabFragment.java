package app.gallery.fragment;

import ac.m_2;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts a three-page pager with a title indicator and a settings icon.
 */
public class MainTabFragment extends za.i_2 implements View.OnClickListener {

    private MainPagerAdapter pagerAdapter;
    private TabTitleAdapter tabAdapter;
    private ConstraintPagerBinding binding;

    private void setupClickListener() {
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
        binding.subtitleText.setText(D0(2131886251));
        pagerAdapter = new MainPagerAdapter(d0(), binding.pager, c0());
        binding.pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        binding.pager.setOffscreenPageLimit(3);
        jb.a_2 navigator = new jb.a_2(d0());
        navigator.setAdjustMode(true);
        tabAdapter = new TabTitleAdapter(d0(), binding.pager, false);
        navigator.setAdapter(tabAdapter);
        // Title order follows page order. Index 2 here is the page selectDefaultTab jumps to.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(d0().getString(2131886302));
        tabTitles.add(d0().getString(2131886303));
        tabTitles.add(d0().getString(2131886304));
        tabAdapter.setTitles(tabTitles);
        binding.indicator.setNavigator(navigator);
        // Links the indicator and pager only after the navigator has its adapter and titles.
        gb.e_2.a(binding.indicator, binding.pager);
        hideBadge();
    }

    public void refreshPages() {
        pagerAdapter.refreshCurrentPage();
    }

    public void updatePageState(final int targetPage, final boolean showLoading) {
        pagerAdapter.refreshWorks(targetPage, showLoading);
    }

    public void setEmptyVisible(boolean canLoadMore) {
        pagerAdapter.setFragmentsEnabled(canLoadMore);
    }

    /**
     * 跳转到默认tab，并刷新当前页面
     */
    public void selectDefaultTab() {
        // 2 is the third and last tab.
        binding.pager.setCurrentItem(2);
        pagerAdapter.refreshMineFragment();
    }

    @Override
    public void e1(Bundle savedInstanceState) {
        super.e1(savedInstanceState);
        ac.c_2.c().o(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConstraintPagerBinding.inflate(inflater, container, false);
        initTabs();
        return binding.getRoot();
    }

    @Override
    public void j1() {
        super.j1();
        //销毁所有fragment
        pagerAdapter.clearFragments();
        ac.c_2.c().q(this);
    }

    @Override
    public void l1() {
        super.l1();
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_b) {
            d0().startActivity(new Intent(d0(), SettingActivity.class));
        }
    }

    @Override
    public void x() {
        super.x();
    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent event) {
        // Only types 0 and 2 matter here. Every other type is ignored.
        switch (event.getType()) {
            case 0:
            case 2:
                hideBadge();
                break;
        }
    }

}

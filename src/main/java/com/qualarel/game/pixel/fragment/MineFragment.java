/*
 * Shows the user's account page: a header with name, id, photo, diamond count and follow counts
 * over a collapsing app bar, and a four-tab ViewPager driven by a MagicIndicator tab strip.
 * onCreateView binds the views and calls initView, which wires the pager, tabs and scroll listener
 * and fills the header from FavoriteUtils and AdManager. Later updates arrive through main-thread
 * PageEvents from EventBus, registered in onCreate and unregistered in onDestroy, and through the
 * follow-count reply to onCompleted, requested from d_. The hosting activity must be a
 * HomeActivity, since initView and onClick cast to it.
 */
package com.qualarel.game.pixel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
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
import com.qualarel.game.pixel.account.FavoriteUtils;
import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.FollowActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.LoginActivity;
import com.qualarel.game.pixel.activity.SettingActivity;
import com.qualarel.game.pixel.activity.TaskActivity;
import com.qualarel.game.pixel.adapter.MineFragmentAdapter;
import com.qualarel.game.pixel.adapter.PostTabAdapter;
import com.qualarel.game.pixel.bean.FollowNumBean;
import com.qualarel.game.pixel.event.PageEvent;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.ShareUtils;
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

public class MineFragment extends SupportFragment implements RtResultCallbackListener {

    @Bind(R.id.tv_title)
    FontTextView mTvTitle;
    @Bind(R.id.fab_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.v_title)
    View vTitle;
    @Bind(R.id.cl_header)
    ConstraintLayout clHeader;
    @Bind(R.id.vp_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.mi_indicator)
    MagicIndicator mMiIndicator;

    /**
     * Created in initView; onDestroy and the tab methods below call into it, so they rely on
     * initView having run.
     */
    MineFragmentAdapter fragmentAdapter;
    @Bind(R.id.title_diamond)
    FontTextView mTitleDiamond;

    @Bind(R.id.tv_user_name)
    FontTextView mTvUserName;
    @Bind(R.id.tv_user_id)
    FontTextView mTvUserId;
    /**
     * Set from the stored uid in refreshUserInfo and reused to build the share link in onClick.
     */
    private int userId;


    private PostTabAdapter titleAdapter;



    @Bind(R.id.iv_user_photo)
    ImageView mIvUserPhoto;
    @Bind(R.id.tv_login)
    FontTextView tvLogin;
    @Bind(R.id.iv_red_dot)
    ImageView ivRedDot;
    @Bind(R.id.iv_red_dot_diamond)
    ImageView ivRedDotDiamond;
    /**
     * Both start at 0, so the follow texts show zero until onCompleted stores a successful reply.
     */
    private int followingCount;
    private int followersCount;
    
    /**
     * Loaded on first need and shared by both red-dot views.
     */
    private Animation redDotAnimation;

    @Bind(R.id.tv_following)
    FontTextView tvFollowing;
    @Bind(R.id.tv_followers)
    FontTextView tvFollowers;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate; without it EventBus would keep
        // delivering PageEvents to the destroyed fragment.
        fragmentAdapter.release();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().getRefWatcher().watch(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode lets the handlers touch views even when the event is posted from another
     * thread. Type 2 refreshes both header parts and shows the first red dot, 3 hides that dot, 7
     * hides the diamond dot, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageEvent event){
        switch (event.getType()){
            case 0:
                refreshDiamond();
                break;
            case 1:
                refreshUserInfo();
                break;
            case 2:
                refreshUserInfo();
                refreshDiamond();
                setRedDotVisible(ivRedDot, true);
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

    /**
     * Showing restarts the shared wave_scale animation on the view; hiding sets GONE and clears
     * the animation.
     */
    private void setRedDotVisible(ImageView view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);

            if (redDotAnimation == null) {
                redDotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wave_scale);
            }
            view.startAnimation(redDotAnimation);
        } else {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }

    private void requestFollowNum() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            // The tag 100001 comes back to onCompleted, which uses it to pick out this reply;
            // logged-out users send nothing, so the counts keep their old values.
            ReqParamsJSONUtils.getmReqParamsInstance().getFollowNum(getContext(), 100001, this);
        }
    }

    private void updateFollowText() {
        tvFollowing.setText(String.format(getString(R.string.mine_following), followingCount));
        tvFollowers.setText(String.format(getString(R.string.mine_followers), followersCount));
    }

    /**
     * Each branch sets the same seven views, so repeated calls switch cleanly between the
     * logged-in header and the logged-out one where only the login text is visible.
     */
    private void refreshUserInfo() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            Bundle bundle = FavoriteUtils.getUserInfo(getContext());
            // The user name doubles as the page title; logged out, the title falls back to the
            // mine string.
            mTvTitle.setText(bundle.getString("userName"));
            mTvUserName.setText(bundle.getString("userName"));
            userId = bundle.getInt("uid");
            mTvUserId.setText("ID: " + userId);

            tvLogin.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserId.setVisibility(View.VISIBLE);
            mIvUserPhoto.setVisibility(View.VISIBLE);
            tvFollowing.setVisibility(View.VISIBLE);
            tvFollowers.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().loadImage(getContext(), mIvUserPhoto, bundle.getString("url"));
        } else {
            mTvTitle.setText(getString(R.string.mine));

            tvLogin.setVisibility(View.VISIBLE);
            mTvUserName.setVisibility(View.GONE);
            mTvUserId.setVisibility(View.GONE);
            mIvUserPhoto.setVisibility(View.GONE);
            tvFollowing.setVisibility(View.GONE);
            tvFollowers.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新钻石
     */
    private void refreshDiamond() {
        mTitleDiamond.setText(String.valueOf(AdManager.getDiamondCount()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached; the fragment framework adds the
        // returned view to its container.
        View inflate = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Override
    public void d_() {
        // After the superclass work, each call to this override asks again for fresh follow
        // counts.
        super.d_();
        requestFollowNum();
    }

    protected void initView() {
        fragmentAdapter = new MineFragmentAdapter(getContext(), mVpFragment, getChildFragmentManager());
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // offset is 0 when the bar is fully expanded and grows negative as it collapses. When
            // vTitle is shorter than clHeader the divisor is negative, so the alpha rises: vTitle
            // 56 px, clHeader 208 px gives a divisor of -152, and offset -76 gives alpha 0.5.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // fade the title with the collapse and show it once the header is mostly scrolled away
                vTitle.setAlpha((float) (offset) / (vTitle.getHeight() - clHeader.getHeight()));
                // Page refresh is enabled only at offset 0, that is, only while the bar is fully
                // expanded.
                if (offset == 0) {
                    fragmentAdapter.setRefreshEnabled(true);
                } else {
                    fragmentAdapter.setRefreshEnabled(false);
                    // The cut-off scales as 56 of every 208 header pixels: with clHeader 208 px,
                    // offsets -1 to -56 hide vTitle and -57 and below show it; with 416 px the cut
                    // moves to -112.
                    if (offset >= -56 * clHeader.getHeight() / 208) {
                        vTitle.setVisibility(View.GONE);
                    } else {
                        vTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mVpFragment.setAdapter(fragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive whichever one is selected.
        mVpFragment.setOffscreenPageLimit(3);
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        titleAdapter = new PostTabAdapter(getContext(), mVpFragment, false);
        commonNavigator.setAdapter(titleAdapter);
        List<String> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.tab_works));
        titles.add(getContext().getString(R.string.tab_favorite));
        titles.add(getContext().getString(R.string.tab_like));
        titles.add(getContext().getString(R.string.tab_msg));
        titleAdapter.setTitles(titles);
        mMiIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind keeps the indicator in step with the pager's scrolling and page
        // selection.
        ViewPagerHelper.bind(mMiIndicator, mVpFragment);

        refreshUserInfo();
        refreshDiamond();
        // The first red dot always starts visible here, and only a type-3 PageEvent hides it; the
        // diamond dot's initial state comes from HomeActivity.
        setRedDotVisible(ivRedDot, true);
        setRedDotVisible(ivRedDotDiamond, ((HomeActivity) getActivity()).shouldShowDiamondDot());
        updateFollowText();
    }

    @OnClick({R.id.iv_share, R.id.iv_setting,R.id.iv_cart,R.id.tv_login, R.id.tv_task, R.id.tv_following, R.id.tv_followers})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                getContext().startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.iv_share:
                // The link embeds userId, which is the last uid refreshUserInfo read.
                String url = "https://share.example/web/painting/v3/share/1111/" + userId +"/user.do";
                ShareUtils.shareUrl(getActivity(), url);
                break;
            case R.id.tv_task:
                openTaskOrLogin();
                break;
            case R.id.tv_login:
                // The login text starts LoginActivity only while logged out.
                if (!FavoriteUtils.isLoggedIn(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

            case R.id.tv_following:
                Intent followingIntent = new Intent(getContext(), FollowActivity.class);
                // extra_type tells the two entries apart for FollowActivity: 1 from the following
                // text, 2 from the followers text.
                followingIntent.putExtra("extra_type", 1);
                startActivity(followingIntent);
                break;
            case R.id.tv_followers:
                Intent followerIntent = new Intent(getContext(), FollowActivity.class);
                followerIntent.putExtra("extra_type", 2);
                startActivity(followerIntent);
                break;
            case R.id.iv_cart:
                ((HomeActivity)getActivity()).openShop();
                break;
            default:
                break;
        }
    }

    /**
     * Logged-in users go to TaskActivity and everyone else to LoginActivity, both started through
     * the host activity.
     */
    public void openTaskOrLogin() {
        if (FavoriteUtils.isLoggedIn(getContext())) {
            getActivity().startActivity(new Intent(getContext(), TaskActivity.class));
        }else{
            getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }


    public void selectDefaultTab() {
        // Setting page index 2 first means the adapter already sees it as current when
        // refreshSelectedTab runs.
        mVpFragment.setCurrentItem(2);
        fragmentAdapter.refreshSelectedTab();
    }

    /**
     * Like the two methods after it, this passes straight through to the pager adapter.
     */
    public void setTabsEnabled(boolean enabled) {
        fragmentAdapter.setTabsEnabled(enabled);
    }

    public void setTabEnabled(int tabIndex, boolean enabled) {
        fragmentAdapter.setTabEnabled(tabIndex, enabled);
    }

    public void reloadTabs() {
        fragmentAdapter.reloadTabs();
    }


    @Override
    public void onCompleted(Object object, int tag) {
        // Only replies with the tag sent by requestFollowNum are handled, and their object is cast
        // to FollowNumBean.
        if (tag == 100001) {
            FollowNumBean bean = (FollowNumBean) object;
            // A stat of 10000 stores both counts and redraws the texts, 10006 hands over to the
            // activity's handleLoginExpired, and any other stat changes nothing.
            if (bean.getStat() == 10000) {
                followingCount = bean.getFollowing();
                followersCount = bean.getFollowers();
                updateFollowText();
            } else if (bean.getStat() == 10006) {
                ((BaseAppCompatActivity) getActivity()).handleLoginExpired();
            }
        }
    }

    @Override
    public void onErr(int errCode) {

    }
}

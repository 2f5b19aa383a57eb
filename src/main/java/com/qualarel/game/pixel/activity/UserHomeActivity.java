/*
 * Shows another user's profile page. initData reads the user id from the intent and wires the
 * collapsing-header listener, the post pager and the click handlers. bindUserInfo later fills the
 * name, id, counts, avatar and follow state from an OtherUploadBean. Follow and unfollow clicks go
 * through followUser, which sends a request tagged 100001 with this activity as its callback. On
 * success onCompleted flips the cached follow flag and swaps the visible button, and if the id
 * matches the logged-in user, bindUserInfo closes the activity instead.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.OtherUploadBean;
import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;
import com.qualarel.game.pixel.views.ShowImageView;
import com.google.android.material.appbar.AppBarLayout;

import app.binding.ActivityHomeBinding;
import app.prefs.AppPrefs;
import app.common.ImageLoader;
import app.common.Logger;
import app.common.ShareUtils;
import app.common.ToastUtils;
import app.pixel.ui2.PostPagerAdapter;

import utils.ScreenUtils;

public class UserHomeActivity extends BaseAppCompatActivity implements View.OnClickListener, RtResultCallbackListener
{
    private ActivityHomeBinding binding;

    /**
     * Read once from the "extra_uid" extra in initData, and 0 when the extra is absent. It feeds
     * the post pager, follow requests, the share text and the self-profile check.
     */
    private int userId;

    /**
     * Set on the first bindUserInfo call so later rebinds keep the avatar already loaded instead
     * of loading it again.
     */
    private boolean hasLoadedAvatar;

    private PostPagerAdapter adapter;

    /**
     * Null until bindUserInfo runs; updateFollowButton and onCompleted both read it.
     */
    private OtherUploadBean userInfo;

    private void bindClickListeners()
    {
        binding.leftIcon.setOnClickListener(this);
        binding.toolbar.backIcon.setOnClickListener(this);
        binding.favoriteIcon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    /**
     * Sends the request only for a logged-in user; otherwise it opens LoginActivity and sends
     * nothing. The state comes from onClick: 1 from the title button, shown while not followed,
     * and 2 from the subtitle button, shown while followed. The progress shown here is hidden
     * again in onCompleted or onErr.
     */
    private void followUser(int state)
    {
        if (! AppPrefs.isVipLogin(this))
        {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        showProgress();
        // The 100001 tag is what onCompleted checks to recognise this reply.
        ReqParamsJSONUtils.getmReqParamsInstance().follow(this, state, this.userId, 100001, this);
    }

    private void initPostList()
    {
        // Needs userId already read, which is why initData sets it first.
        adapter = new PostPagerAdapter(this, new PostType(5, userId), getSupportFragmentManager());
        binding.pager.setAdapter(adapter);
    }

    private void initHeaderLayout()
    {
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // Makes the photo view a centered square half the screen width, so a 1080 px wide screen
        // gives 540 by 540.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.photoView.setLayoutParams(layoutParams);
    }

    private void initAppBarListener()
    {
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                // The offset is 0 when expanded and negative while collapsing, so with a header
                // taller than the toolbar both sides are negative and alpha rises from 0. For
                // example, toolbar 56, header 208 and offset -76 give -76 / -152 = 0.5.
                binding.toolbar.getRoot().setAlpha((float) offset / (float) (binding.toolbar.getRoot().getHeight() - binding.headerView.getHeight()));

                // The first pager fragment is enabled only while the header is fully expanded.
                if (offset == 0)
                {
                    adapter.setFirstFragmentEnabled(true);
                }
                else
                {
                    // The threshold is 56/208 of the header height in integer math, so a 416 px
                    // header gives -112 and the toolbar appears once the offset drops below -112.
                    adapter.setFirstFragmentEnabled(false);

                    // Show the collapsed toolbar only once the header has scrolled past the threshold
                    if (offset < - (binding.headerView.getHeight() * 56 / 208))
                        binding.toolbar.getRoot().setVisibility(View.VISIBLE);
                    else
                        binding.toolbar.getRoot().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps exactly one button visible: subtitleText, which unfollows, when followed, and
     * titleText, which follows, otherwise. userInfo must already be set.
     */
    private void updateFollowButton()
    {
        if (userInfo.isFollowed())
        {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        }
        else
        {
            binding.subtitleText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createContentView()
    {
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected ShowImageView getPreviewImage()
    {
        return binding.photoView;
    }

    @Override
    protected View getBottomView()
    {
        return binding.bannerLayout;
    }

    @Override
    protected void onLoadDataBefore()
    {
    }

    @Override
    protected void initData()
    {
        // Read before the other init steps because initPostList passes it to the pager.
        userId = getIntent().getIntExtra("extra_uid", 0);

        initAppBarListener();
        initPostList();
        initHeaderLayout();
        bindClickListeners();
    }

    @Override
    protected void setRefreshing(boolean refreshing)
    {
        // Routes the base class's refreshing flag to the pager's second fragment; adapter exists
        // only after initData.
        adapter.setSecondFragmentEnabled(refreshing);
    }

    public boolean isSelfProfile()
    {
        // Compares against the uid stored in the saved login bundle.
        return AppPrefs.getLoginBundle(this).getInt("uid") == userId;
    }

    public void bindUserInfo(OtherUploadBean userInfo)
    {
        // On the user's own profile the activity closes before any view is touched.
        if (isSelfProfile())
        {
            finish();
            return;
        }

        binding.dateText.setText(userInfo.getUserName());
        binding.toolbar.titleText.setText(userInfo.getUserName());
        binding.priceText.setText("ID: " + this.userId);

        binding.countText.setText(String.format(getString(R.string.str_num_follow), userInfo.getFollowing()));
        binding.labelText.setText(String.format(getString(R.string.str_num_followers), userInfo.getFollowers()));

        if (! hasLoadedAvatar)
        {
            hasLoadedAvatar = true;
            ImageLoader.getInstance().loadThumbnail(this, binding.downloadIcon, userInfo.getUserPic());
        }

        // Stored before updateFollowButton, which reads this field.
        this.userInfo = userInfo;

        if (userInfo.isVip())
            binding.moreIcon.setVisibility(View.VISIBLE);
        else
            binding.moreIcon.setVisibility(View.GONE);

        updateFollowButton();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_icon:
            case R.id.back_icon2:
                finish();
                break;

            case R.id.favorite_icon:
                // Shares a text link built from this profile's user id.
                ShareUtils.shareText(this, "https://share.example/shareWeb/painting/v3/share/1111/" + userId + "/user.do");
                break;

            case R.id.title_text:
                followUser(1);
                break;

            case R.id.subtitle_text:
                followUser(2);
                break;
        }
    }

    /**
     * Only request 100001 is handled. On stat 10000 the follow flag flips locally instead of being
     * refetched, and other stats change nothing. dismissProgress runs for every request.
     */
    @Override
    public void onCompleted(Object object, int whichRequest)
    {
        if (whichRequest == 100001)
        {
            BaseResponseBean beanObj = (BaseResponseBean) object;
            if (beanObj.getStat() == 10000)
            {
                userInfo.changeFollowed();
                updateFollowButton();
            }
            else if (beanObj.getStat() == 10006)
            {
                // Shows the login-expired dialog and leaves the follow flag as it was.
                showLoginExpiredDialog();
            }
        }

        dismissProgress();
    }

    @Override
    public void onErr(int whichRequest)
    {
        // Any failed request hides the progress and shows a fixed error toast; follow state is
        // left unchanged.
        dismissProgress();

        ToastUtils.showToastResource(this, R.string.camera_error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.logInfo("PixDot", "onCreate：UserHomeActivity");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Logger.logInfo("PixDot", "onNewIntent：UserHomeActivity");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger.logInfo("PixDot", "onDestroy：UserHomeActivity");
    }
}

/*
 * Displays one topic: a header with banner and description above a two-column grid of pixel works.
 * Tapping an item opens the editor, and long-pressing it shows a preview. initViews reads the
 * TopicDetailsBean from the intent's "extra_topic" extra and builds the list. initData then
 * creates a TopicDetailsPresenterImpl for that topic id and loads it, and onDataLoaded merges the
 * result into the same topic object and hands its works to the adapter. onNewIntent reuses the
 * views, swaps in the new topic and restarts loading, while EventBus events refresh the whole list
 * or a single pixel.
 */
package com.qualarel.game.pixel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.binding.RecyclerGalleryBinding;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.ImageAttr;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.utils.CustomGridLayoutManager;
import com.qualarel.game.pixel.views.ShowImageView;

import event.ListRefreshEvent;
import event.PixelEvent;

import java.util.List;

import paging.PagingCallback;
import paging.PagingLoader;
import presenter.TopicDetailsPresenterImpl;

import org.greenrobot.eventbus.ThreadMode;

import analytics.AnalyticsUtils;

import app.common.ImageLoader;
import app.common.Logger;

import app.pixel.ui2.WorkPixelAdapter;

import utils.ScreenUtils;

import listener.PixelActionListener;

public class TopicDetailsActivity extends BaseAppCompatActivity
        implements View.OnClickListener, PagingCallback, PixelActionListener {
    private RecyclerGalleryBinding binding;

    /**
     * Replaced in onNewIntent only after the previous instance's onDestroy has been called.
     */
    private PagingLoader presenter;

    /**
     * Set from the intent in setupTopic; onDataLoaded copies server fields into this same
     * instance, so the header, click gating and share text all read the merged object.
     */
    private TopicDetailsBean topic;

    private CustomGridLayoutManager layoutManager;

    private WorkPixelAdapter adapter;

    private ImageView bannerView;

    private TextView descriptionView;

    @Override
    protected View inflateLayout() {
        binding = RecyclerGalleryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected ShowImageView getPreviewImage() {
        return binding.previewImage;
    }

    @Override
    protected View getBottomView() {
        return binding.panelLeft;
    }

    @Override
    public void onLoadFailed() {
        showError();
    }

    @Override
    protected void initData() {
        // topic.getId() is read here, so setupTopic must already have set topic; the progress
        // shown next is dismissed by showContent or hideContent.
        presenter = new TopicDetailsPresenterImpl(topic.getId(), TopicDetailsActivity.this, TopicDetailsActivity.this);
        showProgress();
        presenter.load(true, 10001);
    }

    @Override
    protected void initViews() {
        setupTopic(getIntent(), true);
        bindListeners();
    }

    @Override
    public void showContent() {
        dismissProgress();
    }

    @Override
    public void hideContent() {
        dismissProgress();
    }

    /**
     * The refresh flag is passed straight to the layout manager's scroll switch, so scrolling
     * follows enabled.
     */
    @Override
    protected void setRefreshing(boolean enabled) {
        if (binding.recyclerView != null) {
            layoutManager.setScrollEnabled(enabled);
        }
    }

    /**
     * With first true, builds the header, grid, Glide scroll listener, adapter and preview size
     * once. With first false (from onNewIntent), only the topic-dependent part below runs, so the
     * adapter and header views from the first call are reused.
     */
    private void setupTopic(Intent data, boolean first) {
        if (first) {
            View headView = LayoutInflater.from(TopicDetailsActivity.this).inflate(R.layout.header_topic, null);
            descriptionView = headView.findViewById(R.id.tv_label);
            bannerView = headView.findViewById(R.id.iv_card_image);
            // 添加头部布局
            binding.recyclerView.addHeaderView(headView);

            layoutManager = new CustomGridLayoutManager(this, 2);
            RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setRefreshEnabled(false);
            // Pauses Glide requests while the grid moves and resumes them when it settles; the
            // isFinishing check skips Glide.with once the activity is closing.
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (isFinishing()) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //加载图片
                        com.bumptech.glide.Glide.with(TopicDetailsActivity.this).resumeRequests();
                    } else {
                        //停止加载图片
                        com.bumptech.glide.Glide.with(TopicDetailsActivity.this).pauseRequests();
                    }
                }
            });

            adapter = new WorkPixelAdapter(this);
            binding.recyclerView.setIAdapter(adapter);
            adapter.setOnItemActionListener(TopicDetailsActivity.this);
            // Half the screen width, so a 1080 px screen gives a 540 x 540 preview centred in its
            // parent.
            int width = ScreenUtils.getScreenWidth(this) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            binding.previewImage.setLayoutParams(layoutParams);
        }
        topic = null;

        // The extra must hold a TopicDetailsBean; getType and getId are called on it without a
        // null check.
        topic = (TopicDetailsBean) data.getSerializableExtra("extra_topic");
        // Topic type also gates clicks below: type 1 items respond only when
        // adapter.isItemUnlocked is true.
        adapter.setTopicType(topic.getType());

        // Recorded on every setup, including each one triggered by onNewIntent.
        AnalyticsUtils.trackTopic(this, topic.getId());

        // 设置标题
        binding.label2.setText(topic.getTitle());

        // 加载横幅图片
        ImageLoader.getInstance().loadImage(this, topic.getBanner(), bannerView);
    }

    private void bindListeners() {
        binding.image.setOnClickListener(this);
        binding.label3.setOnClickListener(this);
        binding.label1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_btn:
                finish();
                break;
            case R.id.btn_options:
                showProgress();
                // The progress spinner is shown and dismissed around a single shareBitmap call
                // that uses the topic's share text.
                ImageLoader.getInstance().shareBitmap(this, topic.getShareDesc());
                dismissProgress();
                break;
            case R.id.tv_title_right_label:
                // Opens the topic list screen on top of this one.
                startActivity(new Intent(this, TopicActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Logger.logInfo("PixDot", "onCreate：TopicDetailsActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran.
        if (null != presenter) {
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        Logger.logInfo("PixDot", "onDestroy：TopicDetailsActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshEvent refreshEvent) {
        // Only type 6 is handled, and it redraws every row; other types are ignored.
        switch (refreshEvent.getType()) {
            case 6:
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PixelEvent pixelEvent) {
        String pixelId = pixelEvent.getPixelId();
        // The event carries the id as a String, and Integer.parseInt throws NumberFormatException
        // if it is not numeric.
        adapter.refreshPixel(Integer.parseInt(pixelId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logInfo("PixDot", "onNewIntent：TopicDetailsActivity");
        // setupTopic is called with false so the existing views are kept; the old presenter is
        // destroyed before initData builds a new one and reloads for the new topic id.
        setupTopic(intent, false);
        if (null != presenter) {
            presenter.onDestroy();
        }
        initData();
    }

    @Override
    public void onItemLongClick(View v, int position, ImageAttr attrs) {
        // Any topic type other than 1 is always open; in a type 1 topic, only items the adapter
        // reports as unlocked open the preview.
        if (topic.getType() != 1 || adapter.isItemUnlocked(position)) {
            DbWorkPixelModel work = adapter.getItem(position);
            openPixel(work.getPixelsId(), work.getWorkType(), true, work.getPicMiniUrl(), attrs, work.getWidth());
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (topic.getType() != 1 || adapter.isItemUnlocked(position)) {
            DbWorkPixelModel work = adapter.getItem(position);
            if (null != work) {
                // The work is given topic.copyBean() and then sent to EditPixelActivity under
                // "pixel_message".
                work.setTopicBean(topic.copyBean());
                Intent intent = new Intent(this, EditPixelActivity.class);
                intent.putExtra("pixel_message", work);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDataLoaded(boolean success, Object result) {
        // Results of any other type are ignored.
        if (result instanceof TopicDetailsBean) {
            topic.copyData((TopicDetailsBean) result);
            descriptionView.setText(topic.getDesc());

            // 设置头部布局内容信息
            binding.content.setBackgroundColor(Color.parseColor(topic.getColor()));

            List<DbWorkPixelModel> works = topic.getList();
            // Every loaded work is tagged with work type 3 before display, and long-press passes
            // that type on to the preview.
            for (DbWorkPixelModel work : works) {
                work.setWorkType(3);
            }
            adapter.setData(works);
        }
    }

    @Override
    public void onEmptyClick() {
        // With first false, openPixel only hides the bottom view, so the null and zero arguments
        // are never used.
        openPixel(0, 0, false, null, null, 0);
    }

    /**
     * first selects between showing the preview for a pixel and hiding the bottom panel; pixelView
     * is only dereferenced when first is true.
     */
    private void openPixel(int pixelsId, int workType,boolean first, String orignPicMiniUrl, ImageAttr pixelView, int width) {
        if (first) {
            pixelView.setPixelId(pixelsId);
            pixelView.setWorkType(workType);
            showImagePreview(pixelView, orignPicMiniUrl, width);
        } else {
            hideBottomView();
        }
    }
}

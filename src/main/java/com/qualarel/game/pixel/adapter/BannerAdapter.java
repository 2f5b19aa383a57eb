/*
 * Runs a looping banner carousel in a ViewPager. The page list carries two padding copies at each
 * end, and when scrolling goes idle on a padding page the pager jumps without animation to the
 * real page holding the same item. The constructor registers the adapter as both pager adapter and
 * page listener, setBanners builds one page view per item, and insertAd splices an extra page in
 * later. The idle and dragging states post and cancel a delayed message 0 on scrollHandler. Every
 * notifyDataSetChanged rebuilds all pages because getItemPosition answers POSITION_NONE.
 */
package com.qualarel.game.pixel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.utils.ImageLoader;
import com.qualarel.game.pixel.utils.LogUtils;
import com.qualarel.game.pixel.views.FontTextView;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final LayoutInflater inflater;
    protected Context context;
    protected ArrayList<View> views;
    protected ViewPager viewPager;
    /**
     * Index last reported by onPageSelected; onPageScrollStateChanged reads it at idle to decide
     * whether to jump.
     */
    private int currentPosition = 0;
    /**
     * Delay in milliseconds before each message 0 posted to scrollHandler.
     */
    private int autoScrollDelay = 5*1000;
    private final AutoScrollHandler scrollHandler = new AutoScrollHandler(this);
    BannerClickListener listener;
    /**
     * Set only by the first insertAd call. The ad branch of createBannerView uses it, so insertAd
     * must run before any item whose data type is neither 0 nor 2 is turned into a view.
     */
    private MtgNativeHandler nativeHandler;

    /**
     * The adapter registers itself with the pager at once, so the pager starts with an empty page
     * list.
     */
    public BannerAdapter(Context context, ViewPager viewPager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        views = new ArrayList<View>();
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    public void setOnBannerClickListener(BannerClickListener listener){
        this.listener = listener;
    }
    

    /**
     * The caller's list is changed in place and must not be empty. For [A,B,C] the four adds give
     * [B,C,A,B,C,A,B]: the last two items lead, the first two trail, and the real items sit at
     * indexes 2 to 4.
     */
    public void setBanners(List<TopicDetailsBean> datas){
        // Pending scroll messages are dropped before the page list is rebuilt.
        scrollHandler.removeMessages(0);
        // 前后各补两个, 用于循环滚动
        datas.add(0, datas.get(datas.size()-1));
        datas.add(0, datas.get(datas.size()-2));
        datas.add(datas.get(2));
        datas.add(datas.get(3));
        views.clear();
        for(int i=0;i<datas.size();i++){
            views.add(createBannerView(datas.get(i)));
        }

        notifyDataSetChanged();
        // Index 2 is the first real item.
        viewPager.setCurrentItem(2, true);
    }

    public void addBanner(TopicDetailsBean data){
        views.add(createBannerView(data));
        notifyDataSetChanged();
    }

    /**
     * 在指定位置插入广告banner
     * @param index 广告位置相对于后端数据在banner中的位置, 广播和后端数据不包括左右补得的2个数据
     */
    public void insertAd(TopicDetailsBean adinfo, MtgNativeHandler nativeH, int index){
        // Handlers passed in on later calls are ignored.
        if(nativeHandler==null) nativeHandler = nativeH;
        scrollHandler.removeMessages(0);
        int current = viewPager.getCurrentItem();
        // index counts real items only, so 2 is added to skip the leading padding pages.
        views.add(2+index, createBannerView(adinfo));
        notifyDataSetChanged();
        // An insert at or before the shown page shifts that page one place right, so the pager
        // moves to current+1 to stay on it. Otherwise the message cancelled above is posted again.
        if (2+index <= current) {
            viewPager.setCurrentItem(current+1, true);
        } else {
            scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);
        }

    }

    private View createBannerView(final TopicDetailsBean data){
        View bannerView = null;
        // Type 0 is an image banner that reports clicks, and type 2 shows a fixed drawable with no
        // click handling. Any other type is treated as an ad whose getAdData must be a Campaign.
        if(data.getDataType()==0){
            bannerView = inflater.inflate(R.layout.item_banner, null);
            ImageView ivBanner = (ImageView) bannerView.findViewById(R.id.iv_banner);
            ImageLoader.getInstance().loadImage(context, data.getBanner(), ivBanner);

            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after the views are
                    // built.
                    if(listener!=null) listener.onBannerClick(data);
                }
            });
        }else if(data.getDataType()==2){
            bannerView = inflater.inflate(R.layout.item_banner, null);
            ImageView ivBanner = (ImageView) bannerView.findViewById(R.id.iv_banner);
            ivBanner.setImageResource(R.drawable.ic_ad_banner);

        }else {
            bannerView = inflater.inflate(R.layout.item_banner_mintegral, null);
            Campaign campaign = (Campaign)data.getAdData();
            MTGMediaView mtgMediaView = (MTGMediaView)bannerView.findViewById(R.id.mtgAdChoiceView);
            FontTextView name = (FontTextView)bannerView.findViewById(R.id.tv_banner_name);

            // Every callback here only logs.
            OnMTGMediaViewListener mediaViewListener = new OnMTGMediaViewListener() {
                @Override
                public void onEnterFullscreen() {
                    Log.e("BannerAdapter","onEnterFullscreen");
                }

                @Override
                public void onExitFullscreen() {
                    Log.e("BannerAdapter","onExitFullscreen");
                }

                @Override
                public void onStartRedirection(Campaign campaign, String url) {
                    Log.e("BannerAdapter","onStartRedirection");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String url) {
                    Log.e("BannerAdapter","onFinishRedirection");
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String url) {
                    Log.e("BannerAdapter","onRedirectionFailed");
                }

                @Override
                public void onVideoAdClicked(Campaign campaign) {
                    Log.e("BannerAdapter","onVideoAdClicked id:"+campaign.getId());
                }
            };

            mtgMediaView.setOnMediaViewListener(mediaViewListener);
            mtgMediaView.setIsAllowFullScreen(false);
            mtgMediaView.setNativeAd(campaign);
            name.setText(campaign.getAppName());
            nativeHandler.registerView(bannerView, campaign);
            LogUtils.debug("BannerAdapter", "onAdLoaded："+campaign.getImageUrl());

        }

        return bannerView;
    }


    @Override public int getCount() {
        return views.size();
    }

    @Override public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its View itself, as returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same View object is reused across rebuilds, so it may still be attached to an old
        // parent. Android throws if a view that has a parent is added again, so it is detached
        // first.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        container.addView(view);

        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE: {
                // With n real items the list holds n+4 pages. For [B,C,A,B,C,A,B] (size 7), page 0
                // (B) jumps to 3, page 1 (C) to 4, page 5 (A) to 2 and page 6 (B) to 3, each the
                // real page with the same item; false means no animation.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(views.size()-4, false);
                } else if (currentPosition == 1) {
                    viewPager.setCurrentItem(views.size()-3, false);
                } else if (currentPosition == views.size()-2) {
                    viewPager.setCurrentItem(2, false);
                } else if (currentPosition == views.size()-1) {
                    viewPager.setCurrentItem(3, false);
                }

                // Reposted on every idle, including after the user lets go.
                scrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);

                break;
            }
            case ViewPager.SCROLL_STATE_DRAGGING: {
                // Touching the pager cancels the pending message.
                scrollHandler.removeMessages(0);
                break;
            }
            case ViewPager.SCROLL_STATE_SETTLING: {
                break;
            }
            default: {
            }
        }
    }

}

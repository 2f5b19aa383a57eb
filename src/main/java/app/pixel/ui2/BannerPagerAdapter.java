/*
 * Shows a looping carousel of topic banners in a ViewPager by padding the page list with copies.
 * Two trailing items are copied to the front and two leading items to the back, and when scrolling
 * stops on a copy the pager jumps without animation to the matching real page. The constructor
 * attaches the adapter and page listener to the pager, and setData builds one view per padded
 * item. onPageSelected records the position that onPageScrollStateChanged checks.
 * AutoScrollHandler advances one page after each idle period, which ends in another idle state and
 * so repeats, while a drag cancels the pending step.
 */
package app.pixel.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.bean.TopicDetailsBean;

import app.common.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final LayoutInflater inflater;
    protected ArrayList<View> views;
    protected Context context;
    protected ViewPager viewPager;
    private OnBannerClickListener listener;

    /**
     * The last index passed to onPageSelected; it starts at 0.
     */
    private int selectedPosition = 0;

    /**
     * Delay in milliseconds before the next automatic page step, so 5000 is five seconds.
     */
    private int autoScrollDelay = 5000;
    /**
     * Uses message code 0, which onPageScrollStateChanged and setData also use to schedule and
     * cancel the step.
     */
    private final AutoScrollHandler autoScrollHandler = new AutoScrollHandler(this) ;
    /**
     * Builds the page for one topic. Data type 0 loads the topic banner image and reports clicks
     * to the listener, type 2 shows a fixed image resource with no click handling, and any other
     * type inflates a second layout with nothing bound.
     */
    private View createBannerView(final TopicDetailsBean topic) {
        View view;
        if (topic.getDataType() == 0) {
            view = inflater.inflate(2131558506, null);
            ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            ImageLoader.getInstance().loadImage(context, topic.getBanner(), bannerImage);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after setData still
                    // applies.
                    if (listener != null) {
                        listener.onBannerClick(topic);
                    }
                }
            });
        } else if (topic.getDataType() == 2) {
            view = inflater.inflate(2131558506, null);
            ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            bannerImage.setImageResource(2131689530);

        } else {
            view = inflater.inflate(2131558507, null);
        }

        return view;
    }

    /**
     * Constructor
     *
     * @param context Context
     */
    public BannerPagerAdapter(Context context, ViewPager viewPager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        views = new ArrayList<>();
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // allows the views array to be changed while the pager is in use.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a single prebuilt view, so it is detached from any container it was left in
        // before being added here; Android throws when adding a view that still has a parent.
        View view = views.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // when idle, jump from the duplicated edge pages to the matching real pages and resume auto scrolling
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                int newPos;
                // With four real items A B C D the padded list is C D A B C D A B (size 8). Idle
                // on index 0 jumps to 4, 1 to 5, 6 to 2 and 7 to 3, each the same item without its
                // copy.
                if (selectedPosition == 0) {
                    // first item
                    newPos = views.size() - 4;
                    viewPager.setCurrentItem(newPos, false);
                } else if (selectedPosition == 1) {
                    // second item
                    newPos = views.size() - 3;
                    viewPager.setCurrentItem(newPos, false);

                } else if (selectedPosition == views.size() - 2) {
                    // last second item
                    newPos = 2;
                    viewPager.setCurrentItem(newPos, false);

                } else if (selectedPosition == views.size() - 1) {
                    // last item
                    newPos = 3;
                    viewPager.setCurrentItem(newPos , false);

                }

                // Scheduled on every idle state, including the one that follows an automatic step,
                // which is what keeps the scrolling going.
                autoScrollHandler.sendEmptyMessageDelayed(0, autoScrollDelay);

                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A user drag drops the pending step so the page does not move under the finger;
                // the next idle state schedules it again.
                autoScrollHandler.removeMessages(0);
                break;
        }
    }

    @Override
    public void onPageSelected(int index) {
        selectedPosition = index;
    }

    /**
     * The passed list itself is modified and gains four entries, so A B C D becomes C D A B C D A
     * B. An empty list throws when its last element is read.
     */
    public void setData(List<TopicDetailsBean> list) {
        // Cancels any pending step so it cannot fire while the pages are being rebuilt.
        autoScrollHandler.removeMessages(0);

        // 将最后两个添加到最前面
        list.add(0, list.get(list.size() - 1));
        // The list has already grown by one, so size - 2 is now the original second-to-last item.
        list.add(0, list.get(list.size() - 2));

        // 把开始两个添加到最后
        list.add(list.get(2));
        // Index 3 now holds the original second item, because the two front insertions shifted
        // everything by two.
        list.add(list.get(3));

        this.views.clear();

        for (int i = 0; i < list.size(); i++) {
            views.add(createBannerView(list.get(i)));
        }

        notifyDataSetChanged();
        // Index 2 is the first real item after the two leading copies.
        viewPager.setCurrentItem(2, true);
    }

    /**
     * The view is appended after the trailing copies and gets no copy of its own.
     */
    public void addItem(TopicDetailsBean topic) {
        views.add(createBannerView(topic));
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(TopicDetailsBean topic);
    }

    /**
     * Holds the adapter only weakly, so a queued message does not keep it alive; once the adapter
     * is collected, the message does nothing.
     */
    static class AutoScrollHandler extends Handler {
        private WeakReference<BannerPagerAdapter> activityRef;

        public AutoScrollHandler(BannerPagerAdapter pagerAdapter) {
            activityRef = new WeakReference<>(pagerAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerPagerAdapter pagerAdapter = activityRef.get();
            if (pagerAdapter != null) {
                // Moves one page forward with animation. From the last real item this lands on a
                // copy, and the idle handling then jumps back to the real item.
                int nextPosition = pagerAdapter.viewPager.getCurrentItem() + 1;
                pagerAdapter.viewPager.setCurrentItem(nextPosition, true);
            }
        }
    }
}

/*
 * Shows a three-page pictorial guide in a ViewPager, with a title, a description and three page
 * indicators that follow the selected page. initViews inflates the layout and sizes the box from
 * the screen width. It builds the three ImageViews once and hands them to an adapter that attaches
 * and detaches those same instances. A swipe or the next button changes the page, and
 * onPageSelected then stores currentPage and swaps the texts and indicator state. Tapping next on
 * the last page hides the group, and setVisibility sends the pager back to the first page.
 */
package com.qualarel.game.pixel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualarel.game.pixel.R;

import java.util.ArrayList;
import java.util.List;

import utils.ScreenUtils;

public class EditGuideViewGroup extends RelativeLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private FontTextView titleText;
    private LinearLayout container;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private FontTextView descriptionText;

    /**
     * Holds the three page ImageViews in page order, so index i is page i. The adapter hands out
     * these same instances, and release empties the list and drops it.
     */
    List<View> pageViews = new ArrayList<>();
    /**
     * Index of the page shown, 0 to 2. onPageSelected and the pre-increment in onClick write it,
     * and setVisibility resets it to 0.
     */
    private int currentPage;

    public EditGuideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_guide, this, true);
        viewPager = findViewById(R.id.viewpager);
        titleText = findViewById(R.id.title);
        indicator1 = findViewById(R.id.page_1);
        indicator2 = findViewById(R.id.page_2);
        indicator3 = findViewById(R.id.page_3);
        container = findViewById(R.id.container);
        findViewById(R.id.next).setOnClickListener(this);
        descriptionText = findViewById(R.id.description);
        // The box takes 80% of the screen width and the pager keeps a 5:4 shape. For example, a
        // 1080 px screen gives 864 px wide and (int) 691.2 = 691 px tall.
        int containerWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        // The casts assume container sits directly in this RelativeLayout and viewPager sits
        // inside a LinearLayout. Any other parent type in the layout throws ClassCastException.
        LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        containerParams.width = containerWidth;
        container.setLayoutParams(containerParams);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = containerWidth;
        layoutParams.height = (int) (containerWidth * 0.8f);
        viewPager.setLayoutParams(layoutParams);
        descriptionText.setText(getContext().getResources().getString(R.string.edit_second_guide_text));

        // The pages are built before the adapter is set, because getCount reads the list size.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.edit_guide_1);
            } else if (i == 1) {
                imageView.setImageResource(R.mipmap.edit_guide_2);
            } else {
                imageView.setImageResource(R.mipmap.edit_guide_3);
            }
            pageViews.add(imageView);
        }

        titleText.setText(getContext().getResources().getString(R.string.edit_first_guide_text));

        // The page listener is attached only after this, so the texts and indicator state for page
        // 0 are set here directly.
        updateIndicators(true, false, false);
        viewPager.setAdapter(new PagerAdapter() {
            // Pages are keyed by the view itself, so a view matches a key only when both are the
            // same object.
            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            // Detaches the stored view without discarding it, so instantiateItem can add the same
            // instance back when the page returns.
            @Override
            public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pageViews.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Each branch sets the title, description and indicator for one page. Any position
            // above 1 falls to the last branch, which covers page 2 since only three pages exist.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    titleText.setText(getContext().getResources().getString(R.string.edit_first_guide_text));
                    descriptionText.setText(getContext().getResources().getString(R.string.edit_second_guide_text));
                    updateIndicators(true, false, false);
                } else if (position == 1) {
                    descriptionText.setText(getContext().getResources().getString(R.string.edit_second_guide_text));
                    titleText.setText(getContext().getResources().getString(R.string.edit_second_guide_text_2));
                    updateIndicators(false, true, false);
                } else {
                    titleText.setText(getContext().getResources().getString(R.string.edit_second_guide_text_3));
                    descriptionText.setText(getContext().getResources().getString(R.string.save_image_text));
                    updateIndicators(false, false, true);
                }
            }
        });
    }

    private void updateIndicators(boolean indi_1, boolean indi_2, boolean indi_3) {
        indicator1.setSelected(indi_1);
        indicator2.setSelected(indi_2);
        indicator3.setSelected(indi_3);
    }

    public void release() {
        pageViews.clear();
        pageViews = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // On the last page the button closes the guide. Otherwise the pre-increment updates
            // currentPage before the pager moves, and onPageSelected then writes the same value
            // again.
            if (currentPage == 2) {
                setVisibility(GONE);
            } else {
                viewPager.setCurrentItem(++currentPage);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The guard skips the reset while viewPager is not yet assigned. After that, any
        // visibility change, including the GONE from onClick, returns the guide to page 0, so it
        // opens at the start next time.
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            currentPage = 0;
        }
    }
}

/*
 * Shows a two-page pictorial guide in a ViewPager, reusing the edit guide layout with its third
 * indicator hidden. initViews sizes the box from the screen width, builds both ImageViews once and
 * gives them to an adapter that attaches and detaches those same instances. onPageSelected records
 * currentPage and swaps the title, description and indicator state. Tapping next on the second
 * page hides the group.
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

public class HomeGuideVewGroup extends RelativeLayout implements View.OnClickListener {

    private ViewPager viewPager;
    private FontTextView titleText;
    private LinearLayout container;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private FontTextView descriptionText;

    /**
     * Holds the two page ImageViews in page order; the adapter hands out these same instances.
     */
    List<View> pageViews = new ArrayList<>();
    private int currentPage;

    public HomeGuideVewGroup(Context context, AttributeSet attrs) {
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
        // The shared layout holds three indicators, so the third is hidden for this two-page
        // guide.
        indicator3.setVisibility(GONE);
        container = findViewById(R.id.container);
        findViewById(R.id.next).setOnClickListener(this);
        descriptionText = findViewById(R.id.description);
        // Same sizing as the edit guide: 80% of the screen width, with the pager 80% of that in
        // height. For example, a 720 px screen gives 576 by (int) 460.8 = 460.
        int containerWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        containerParams.width = containerWidth;
        container.setLayoutParams(containerParams);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = containerWidth;
        layoutParams.height = (int) (containerWidth * 0.8f);
        viewPager.setLayoutParams(layoutParams);
        descriptionText.setText(getContext().getResources().getString(R.string.edit_second_guide_text));

        // Both pages exist before setAdapter, since getCount returns the list size.
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i == 0) {
                imageView.setImageResource(R.mipmap.home_guide_1);
            } else {
                imageView.setImageResource(R.mipmap.home_guide_2);
            }
            pageViews.add(imageView);
        }

        titleText.setText(getContext().getResources().getString(R.string.home_guide_first_text));

        // The page listener is attached after this, so the texts and indicator for page 0 are set
        // here directly.
        updateIndicators(true, false);
        viewPager.setAdapter(new PagerAdapter() {
            // Identity match, because instantiateItem returns the page view itself as its key.
            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            // Removes the stored view but keeps it in pageViews for when the page is shown again.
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

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Only positions 0 and 1 are handled, matching the two pages; any other position
                // leaves the texts and indicators as they were.
                if (position == 0) {
                    titleText.setText(getContext().getResources().getString(R.string.home_guide_first_text));
                    descriptionText.setText(getContext().getResources().getString(R.string.edit_second_guide_text));
                    updateIndicators(true, false);
                } else if (position == 1) {
                    titleText.setText(getContext().getResources().getString(R.string.home_guide_first_text_2));
                    descriptionText.setText(getContext().getResources().getString(R.string.save_image_text));
                    updateIndicators(false, true);
                }
            }
        });
    }

    private void updateIndicators(boolean indi_1, boolean indi_2) {
        indicator1.setSelected(indi_1);
        indicator2.setSelected(indi_2);
    }

    public void release() {
        // The null check lets release run more than once. After the first call the list is gone.
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Page 1 is the last page, so next hides the group there. From page 0 it
            // pre-increments currentPage and moves the pager, whose onPageSelected writes the same
            // index again. Hiding resets neither currentPage nor the pager.
            if (currentPage == 1) {
                setVisibility(GONE);
            } else {
                viewPager.setCurrentItem(++currentPage);
            }
        }
    }

}

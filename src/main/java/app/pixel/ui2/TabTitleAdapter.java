/*
 * Builds the tab strip above a ViewPager, with one colour-fading title per entry in the titles
 * list and a line indicator under the selected tab. Tapping a title switches the pager to that
 * page. When switchOnTap is set, it also records the title of any tab except the first through
 * ShareUtils.
 */
package app.pixel.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.common.FontManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import app.common.ShareUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import utils.ScreenUtils;

import java.util.List;

/**
 * ViewPager上方标签栏的Adapter
 */
public class TabTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private ViewPager viewPager;
    private int padding;
    private Context context;
    private final boolean switchOnTap;

    /**
     * Titles start null, so getCount reports 0 until setTitles is called.
     */
    public TabTitleAdapter(Context context, ViewPager viewPager, boolean switchOnTap) {
        this.viewPager = viewPager;

        // Horizontal padding of 15 dp, converted to pixels once and applied to every title.
        padding = ScreenUtils.dip2px(context, 15.0);
        this.context = context;
        this.switchOnTap = switchOnTap;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#24CCF8"));
        indicator.setMode(1);
        indicator.setYOffset(ScreenUtils.dip2px(context, 8.0));
        indicator.setLineHeight(ScreenUtils.dip2px(context, 2.0));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setText(this.titles.get(index));
        titleView.setTextSize(14.0F);
        titleView.setTypeface(FontManager.getInstance(this.context).getRegularTypeface());
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#333333"));

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(index);

                // Index 0 is never recorded, even with switchOnTap on.
                if (switchOnTap) {
                    if (index != 0) {
                        ShareUtils.recordTopic(TabTitleAdapter.this.context, titles.get(index));
                    }
                }
            }
        });

        return titleView;
    }

    /**
     * Keeps the caller's list rather than a copy, then asks the navigator to rebuild its titles.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }
}

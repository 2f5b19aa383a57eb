/*
 * Binds PostFragment's views with ButterKnife. Six required views are looked up by id and cast
 * into the fragment's fields. The back button and the prize layout both send debounced taps to the
 * fragment's single onClick, which tells them apart by view id, and unbind nulls the six fields.
 */
package com.qualarel.game.pixel.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.views.FontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * There is no base binder here, so this class binds every view itself and bind makes no super
 * call.
 */
public class PostFragment$$ViewBinder<T extends PostFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {

        View view;
        // The last argument names the field or method to report in the error raised when a
        // required view is missing from the layout.
        view = finder.findRequiredView(source, R.id.mag_fragment_list, "field 'mVpFragment'");
        target.mVpFragment = finder.castView(view, R.id.mag_fragment_list, "field 'mVpFragment'");
        view = finder.findRequiredView(source, R.id.mi_indicator2, "field 'mMiIndicator'");
        target.mMiIndicator = finder.castView(view, R.id.mi_indicator2, "field 'mMiIndicator'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_diamond, "field 'mTitleDiamond'");
        target.mTitleDiamond = finder.castView(view, R.id.tv_diamond, "field 'mTitleDiamond'");
        view = finder.findRequiredView(source, R.id.iv_red_dot1, "field 'ivRedDot'");
        target.ivRedDot = finder.castView(view, R.id.iv_red_dot1, "field 'ivRedDot'");
        view = finder.findRequiredView(source, R.id.iv_red_dot2, "field 'ivRedDotDiamond'");
        target.ivRedDotDiamond = finder.castView(view, R.id.iv_red_dot2, "field 'ivRedDotDiamond'");
        // Each listener is a DebouncingOnClickListener, so repeated taps in quick succession reach
        // onClick once.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_prize, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay set on the views.
        target.mVpFragment = null;
        target.mMiIndicator = null;
        target.mTvTitle = null;
        target.mTitleDiamond = null;
        target.ivRedDot = null;
        target.ivRedDotDiamond = null;
    }
}

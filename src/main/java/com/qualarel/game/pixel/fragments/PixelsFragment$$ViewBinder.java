/*
 * Connects PixelsFragment's bound fields to views found in the source, and sends clicks on both
 * tag chips to the fragment's onClick. bind runs the base binder first, then looks up each view by
 * id and casts it into the matching field. For the two chips it also attaches a debouncing click
 * listener. unbind clears the same fields after the base unbind has run.
 */
package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class PixelsFragment$$ViewBinder<T extends PixelsFragment> extends BaseFragment$$ViewBinder<T> {
    /**
     * Each findRequiredView call fails with its description string when the view is absent, so the
     * layout must contain every id looked up here.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, 2131689787, "field 'mTagFlowLayout'");
        target.mTagFlowLayout = finder.castView(view, 2131689787, "field 'mTagFlowLayout'");
        view = finder.findRequiredView(source, 2131689788, "field 'mRgTag1' and method 'onClick'");
        target.mRgTag1 = finder.castView(view, 2131689788, "field 'mRgTag1'");
        // Both chip listeners call the same onClick, and the fragment tells the chips apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131689790, "field 'mRgTag2' and method 'onClick'");
        target.mRgTag2 = finder.castView(view, 2131689790, "field 'mRgTag2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131689789, "field 'mTvTag1'");
        target.mTvTag1 = finder.castView(view, 2131689789, "field 'mTvTag1'");
        view = finder.findRequiredView(source, 2131689791, "field 'mTvTag2'");
        target.mTvTag2 = finder.castView(view, 2131689791, "field 'mTvTag2'");
        view = finder.findRequiredView(source, 2131689812, "field 'mRlNoSearchResult'");
        target.mRlNoSearchResult = finder.castView(view, 2131689812, "field 'mRlNoSearchResult'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields stops the fragment from holding references to views once they are
        // unbound.
        target.mTagFlowLayout = null;
        target.mRgTag1 = null;
        target.mRgTag2 = null;
        target.mTvTag1 = null;
        target.mTvTag2 = null;
        target.mRlNoSearchResult = null;
    }
}

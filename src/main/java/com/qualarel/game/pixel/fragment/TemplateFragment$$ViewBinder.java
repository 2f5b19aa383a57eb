/*
 * Binds the fragment's view fields to views found by id under a source, and sends clicks on two
 * more views to the fragment's onClick. bind must run before any bound field is read; unbind then
 * sets the same nine fields back to null.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class TemplateFragment$$ViewBinder<T extends TemplateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from the source
   * and uses the quoted text to name the field in the error. castView then casts the view to the
   * field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The local only carries the looked-up view to the listener calls below; the field assignments
    // don't need it.
    View view;
    target.mVpFragment = finder.castView(view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'"), R.id.vp_fragment, "field 'mVpFragment'");
    target.mVpBanner = finder.castView(view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'"), R.id.vp_banner, "field 'mVpBanner'");
    target.mMiIndicator = finder.castView(view = finder.findRequiredView(source, R.id.mi_indicator, "field 'mMiIndicator'"), R.id.mi_indicator, "field 'mMiIndicator'");
    target.mAppBarLayout = finder.castView(view = finder.findRequiredView(source, R.id.abl_bar, "field 'mAppBarLayout'"), R.id.abl_bar, "field 'mAppBarLayout'");
    target.mTvTitle = finder.castView(view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.ctHeader = finder.castView(view = finder.findRequiredView(source, R.id.ctHeader, "field 'ctHeader'"), R.id.ctHeader, "field 'ctHeader'");
    target.mTitleDiamond = finder.castView(view = finder.findRequiredView(source, R.id.tv_title_diamond, "field 'mTitleDiamond'"), R.id.tv_title_diamond, "field 'mTitleDiamond'");
    target.ivRedDot = finder.castView(view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'");
    target.ivRedDotDiamond = finder.castView(view = finder.findRequiredView(source, R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'"), R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'");
    // The back view gets no field; only its click listener keeps a reference to it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // Debounced clicks on the back and diamond buttons go to the fragment's shared onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The diamond icon gets the same kind of listener as the back view.
    view = finder.findRequiredView(source, R.id.iv_diamond, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mVpFragment = null;
    target.mVpBanner = null;
    target.mMiIndicator = null;
    target.mAppBarLayout = null;
    target.mTvTitle = null;
    target.ctHeader = null;
    target.mTitleDiamond = null;
    target.ivRedDot = null;
    target.ivRedDotDiamond = null;
  }
}

/*
 * Binds UploadFragment's seven view fields by id and routes debounced taps on the avatar and the
 * diamond area to its onClick; unbind clears the seven fields but leaves the click listeners on
 * the views.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class UploadFragment$$ViewBinder<T extends com.qualarel.game.pixel.fragment.UploadFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView fails when the
    // view's type does not fit the field; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
    target.mVpFragment = finder.castView(view, R.id.vp_fragment, "field 'mVpFragment'");
    view = finder.findRequiredView(source, R.id.mi_indicator, "field 'mMiIndicator'");
    target.mMiIndicator = finder.castView(view, R.id.mi_indicator, "field 'mMiIndicator'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_network_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_network_err, "field 'mRlNetWorkErr'");
    view = finder.findRequiredView(source, R.id.title_diamond, "field 'mTitleDiamond'");
    target.mTitleDiamond = finder.castView(view, R.id.title_diamond, "field 'mTitleDiamond'");
    view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
    target.ivRedDot = finder.castView(view, R.id.iv_red_dot, "field 'ivRedDot'");
    view = finder.findRequiredView(source, R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'");
    target.ivRedDotDiamond = finder.castView(view, R.id.iv_red_dot_diamond, "field 'ivRedDotDiamond'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "method 'onClick'");
    // Debounced taps go to onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The diamond area shares the same debounced route to onClick as the avatar.
    view = finder.findRequiredView(source, R.id.rl_diamond, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the fragment's other state is untouched.
    target.mVpFragment = null;
    target.mMiIndicator = null;
    target.mTvTitle = null;
    target.mRlNetWorkErr = null;
    target.mTitleDiamond = null;
    target.ivRedDot = null;
    target.ivRedDotDiamond = null;
  }
}

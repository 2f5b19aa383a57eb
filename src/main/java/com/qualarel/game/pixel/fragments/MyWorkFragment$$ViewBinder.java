/*
 * Binds MyWorkFragment's two tab labels into mTvPixels and mTvUpload. Clicks on both go to its
 * OnClick through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears both
 * fields.
 */
package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class MyWorkFragment$$ViewBinder<T extends MyWorkFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // with both in the error message.
    view = finder.findRequiredView(source, R.id.tv_pixels, "field 'mTvPixels' and method 'OnClick'");
    target.mTvPixels = finder.castView(view, R.id.tv_pixels, "field 'mTvPixels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'OnClick'");
    target.mTvUpload = finder.castView(view, R.id.tv_upload, "field 'mTvUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvPixels = null;
    target.mTvUpload = null;
  }
}

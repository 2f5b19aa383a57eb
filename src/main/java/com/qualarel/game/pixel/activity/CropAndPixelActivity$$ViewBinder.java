/*
 * Connects a CropAndPixelActivity to its views. bind looks up each required view in source through
 * the Finder, casts it to the field's type and stores it on the target. It also attaches debounced
 * click listeners to three views, and each one forwards to target.onClick. unbind sets the twelve
 * view fields back to null, so the fields hold views only between a bind and the next unbind.
 */
package com.qualarel.game.pixel.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.views.ColorSeekBarView;
import com.qualarel.game.pixel.views.MyCropImageView;
import com.qualarel.game.pixel.views.ShowImageView;

/**
 * Typed on T so that one binder serves CropAndPixelActivity and any subclass of it. Each field is
 * reached directly, so the activity's fields must not be private.
 */
public class CropAndPixelActivity$$ViewBinder<T extends CropAndPixelActivity> implements ViewBinder<T> {
  /**
   * For every field, the same integer is passed to the lookup and to the cast. The quoted text
   * describes what the view is for, so a failed lookup or cast can name the field it was meant to
   * fill. Because the lookup is the required kind, a missing view fails the bind instead of
   * leaving a field null.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689662, "field 'mCropImageView'");
    target.mCropImageView = finder.<MyCropImageView>castView(view, 2131689662, "field 'mCropImageView'");
    view = finder.findRequiredView(source, 2131689659, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.<ImageView>castView(view, 2131689659, "field 'mIvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689661, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = finder.<TextView>castView(view, 2131689661, "field 'mTvSave'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131689660, "field 'mTvPreviewTitle'");
    target.mTvPreviewTitle = finder.<TextView>castView(view, 2131689660, "field 'mTvPreviewTitle'");
    view = finder.findRequiredView(source, 2131689663, "field 'mContnetLayout'");
    target.mContnetLayout = finder.<ScrollView>castView(view, 2131689663, "field 'mContnetLayout'");
    view = finder.findRequiredView(source, 2131689664, "field 'mIvPreview'");
    target.mIvPreview = finder.<ShowImageView>castView(view, 2131689664, "field 'mIvPreview'");
    view = finder.findRequiredView(source, 2131689671, "field 'mPixelSeekBar'");
    target.mPixelSeekBar = finder.<ColorSeekBarView>castView(view, 2131689671, "field 'mPixelSeekBar'");
    view = finder.findRequiredView(source, 2131689670, "field 'mTvUploadPixelNumber'");
    target.mTvUploadPixelNumber = finder.<TextView>castView(view, 2131689670, "field 'mTvUploadPixelNumber'");
    view = finder.findRequiredView(source, 2131689665, "field 'mTvExPlainShow'");
    target.mTvExPlainShow = finder.<TextView>castView(view, 2131689665, "field 'mTvExPlainShow'");
    view = finder.findRequiredView(source, 2131689646, "field 'mPublicSwitch'");
    target.mPublicSwitch = finder.<SwitchCompat>castView(view, 2131689646, "field 'mPublicSwitch'");
    view = finder.findRequiredView(source, 2131689673, "field 'mColorSeekBar'");
    target.mColorSeekBar = finder.<ColorSeekBarView>castView(view, 2131689673, "field 'mColorSeekBar'");
    view = finder.findRequiredView(source, 2131689672, "field 'mTvColorNumber'");
    target.mTvColorNumber = finder.<TextView>castView(view, 2131689672, "field 'mTvColorNumber'");
    // This view gets only a click listener and no field. Its taps reach the same onClick, which
    // tells the three sources apart by view id.
    view = finder.findRequiredView(source, 2131689668, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCropImageView = null;
    target.mIvBack = null;
    target.mTvSave = null;
    target.mTvPreviewTitle = null;
    target.mContnetLayout = null;
    target.mIvPreview = null;
    target.mPixelSeekBar = null;
    target.mTvUploadPixelNumber = null;
    target.mTvExPlainShow = null;
    target.mPublicSwitch = null;
    target.mColorSeekBar = null;
    target.mTvColorNumber = null;
  }
}

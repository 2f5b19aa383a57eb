/*
 * Connects TaskActivity's fields and click handling to its inflated layout through ButterKnife.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * the target. For the lottery panel, the four task buttons and the back button it also attaches a
 * click listener that forwards to target.onClick, which tells the views apart by id. unbind nulls
 * the same fourteen fields that bind filled, so bind must run after the layout is set.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

/**
 * The generic bound lets one binder serve TaskActivity and any subclass, because every field and
 * the onClick call are reached through T.
 */
public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused so that a single lookup serves both the field cast and the listener;
   * findRequiredView fails with the description text when an id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing cl_lottery is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.cl_lottery, "field 'clLottery' and method 'onClick'");
    target.clLottery = finder.castView(view, R.id.cl_lottery, "field 'clLottery'");
    // ButterKnife's debouncing listener drops a second click delivered before its re-enable runs
    // on the main thread, so a double tap cannot call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress text views and the four check images are only cast and stored; they get no
    // listener, so taps on them never reach onClick.
    target.ivRedDot = finder.castView(finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'");
    target.tvProgressDone = finder.castView(finder.findRequiredView(source, R.id.tv_progress_done, "field 'tvProgressDone'"), R.id.tv_progress_done, "field 'tvProgressDone'");
    target.tvProgressUpload = finder.castView(finder.findRequiredView(source, R.id.tv_progress_upload, "field 'tvProgressUpload'"), R.id.tv_progress_upload, "field 'tvProgressUpload'");
    target.tvProgressShare = finder.castView(finder.findRequiredView(source, R.id.tv_progress_share, "field 'tvProgressShare'"), R.id.tv_progress_share, "field 'tvProgressShare'");
    target.tvProgressTools = finder.castView(finder.findRequiredView(source, R.id.tv_progress_tools, "field 'tvProgressTools'"), R.id.tv_progress_tools, "field 'tvProgressTools'");
    view = finder.findRequiredView(source, R.id.tv_button_done, "field 'tvButtonDone' and method 'onClick'");
    target.tvButtonDone = finder.castView(view, R.id.tv_button_done, "field 'tvButtonDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button_upload, "field 'tvButtonUpload' and method 'onClick'");
    target.tvButtonUpload = finder.castView(view, R.id.tv_button_upload, "field 'tvButtonUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button_share, "field 'tvButtonShare' and method 'onClick'");
    target.tvButtonShare = finder.castView(view, R.id.tv_button_share, "field 'tvButtonShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_button_tools, "field 'tvButtonTools' and method 'onClick'");
    target.tvButtonTools = finder.castView(view, R.id.tv_button_tools, "field 'tvButtonTools'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivButtonDone = finder.castView(finder.findRequiredView(source, R.id.iv_button_done, "field 'ivButtonDone'"), R.id.iv_button_done, "field 'ivButtonDone'");
    target.ivButtonUpload = finder.castView(finder.findRequiredView(source, R.id.iv_button_upload, "field 'ivButtonUpload'"), R.id.iv_button_upload, "field 'ivButtonUpload'");
    target.ivButtonShare = finder.castView(finder.findRequiredView(source, R.id.iv_button_share, "field 'ivButtonShare'"), R.id.iv_button_share, "field 'ivButtonShare'");
    target.ivButtonTools = finder.castView(finder.findRequiredView(source, R.id.iv_button_tools, "field 'ivButtonTools'"), R.id.iv_button_tools, "field 'ivButtonTools'");
    // back_button has only a click binding and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to their views
   * and still hold the target.
   */
  @Override public void unbind(T target) {
    target.clLottery = null;
    target.ivRedDot = null;
    target.tvProgressDone = null;
    target.tvProgressUpload = null;
    target.tvProgressShare = null;
    target.tvProgressTools = null;
    target.tvButtonDone = null;
    target.tvButtonUpload = null;
    target.tvButtonShare = null;
    target.tvButtonTools = null;
    target.ivButtonDone = null;
    target.ivButtonUpload = null;
    target.ivButtonShare = null;
    target.ivButtonTools = null;
  }
}

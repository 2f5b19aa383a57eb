package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for one view. It hands the view to activity.onClick unchanged.
 */
class BuyUploadShopActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final BuyUploadShopActivity$$ViewBinder binder;
  final BuyUploadShopActivity activity;

  BuyUploadShopActivity$$ViewBinder$4(BuyUploadShopActivity$$ViewBinder binder, BuyUploadShopActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

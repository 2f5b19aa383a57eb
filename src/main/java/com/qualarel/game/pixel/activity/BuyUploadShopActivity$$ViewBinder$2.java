package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes clicks through to activity.onClick. DebouncingOnClickListener drops rapid repeat taps
 * before they arrive.
 */
class BuyUploadShopActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final BuyUploadShopActivity$$ViewBinder binder;
  final BuyUploadShopActivity activity;

  BuyUploadShopActivity$$ViewBinder$2(BuyUploadShopActivity$$ViewBinder binder, BuyUploadShopActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays clicks to activity.onClick. The clicked view's id decides which branch runs there.
 */
class BuyUploadShopActivity$$ViewBinder$5 extends DebouncingOnClickListener {
  final BuyUploadShopActivity$$ViewBinder binder;
  final BuyUploadShopActivity activity;

  BuyUploadShopActivity$$ViewBinder$5(BuyUploadShopActivity$$ViewBinder binder, BuyUploadShopActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

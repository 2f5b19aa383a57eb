package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * One of five identical listeners. Each delegates to activity.onClick, which switches on
 * v.getId().
 */
class BuyUploadShopActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final BuyUploadShopActivity$$ViewBinder binder;
  final BuyUploadShopActivity activity;

  BuyUploadShopActivity$$ViewBinder$3(BuyUploadShopActivity$$ViewBinder binder, BuyUploadShopActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

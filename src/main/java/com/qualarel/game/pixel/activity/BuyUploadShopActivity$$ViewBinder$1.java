package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each click to the activity's onClick, which picks the action from the view id.
 */
class BuyUploadShopActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final BuyUploadShopActivity$$ViewBinder binder;
  final BuyUploadShopActivity activity;

  BuyUploadShopActivity$$ViewBinder$1(BuyUploadShopActivity$$ViewBinder binder, BuyUploadShopActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}

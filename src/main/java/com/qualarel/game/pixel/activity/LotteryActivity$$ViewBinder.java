/*
 * Binds LotteryActivity's views: looks up mlv_lottery into the mlvLottery field and routes clicks
 * on iv_back to the activity's onClick.
 */
package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class LotteryActivity$$ViewBinder<T extends com.qualarel.game.pixel.activity.LotteryActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlv_lottery, "field 'mlvLottery'");
    target.mlvLottery = finder.castView(view, R.id.mlv_lottery, "field 'mlvLottery'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mlvLottery = null;
  }
}

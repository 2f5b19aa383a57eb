package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on rlRewardReady to StoreActivity.OnClick, where the view id picks the
 * action.
 */
class StoreActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final StoreActivity$$ViewBinder binder;
    final StoreActivity target;

    StoreActivity$$ViewBinder$1(StoreActivity$$ViewBinder binder, StoreActivity storeActivity) {
        this.binder = binder;
        this.target = storeActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.OnClick(view);
    }
}

package com.qualarel.game.pixel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on view 2131230919 to StoreActivity.OnClick, which picks the action by
 * id.
 */
class StoreActivity$$ViewBinder$6 extends DebouncingOnClickListener {
    final StoreActivity$$ViewBinder binder;
    final StoreActivity target;

    StoreActivity$$ViewBinder$6(StoreActivity$$ViewBinder binder, StoreActivity storeActivity) {
        this.binder = binder;
        this.target = storeActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.OnClick(view);
    }
}

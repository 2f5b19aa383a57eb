package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards rl_diamond taps to the same onClick, which picks the action by view id.
 */
class UploadFragment$$ViewBinder$2 extends DebouncingOnClickListener {
    final UploadFragment$$ViewBinder binder;
    final UploadFragment            fragment;

    UploadFragment$$ViewBinder$2(UploadFragment$$ViewBinder binder, UploadFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}

package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards iv_avatar taps to onClick. DebouncingOnClickListener drops repeated taps that come in
 * quick succession.
 */
class UploadFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final UploadFragment$$ViewBinder binder;
    final UploadFragment            fragment;

    UploadFragment$$ViewBinder$1(UploadFragment$$ViewBinder binder, UploadFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}

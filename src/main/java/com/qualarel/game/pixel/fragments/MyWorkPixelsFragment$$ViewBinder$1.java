package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards to MyWorkPixelsFragment.onClick, which acts only on the login button. The debouncing
 * base drops rapid repeat taps.
 */
class MyWorkPixelsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final MyWorkPixelsFragment$$ViewBinder binder;
    final MyWorkPixelsFragment fragment;

    MyWorkPixelsFragment$$ViewBinder$1(MyWorkPixelsFragment$$ViewBinder binder, MyWorkPixelsFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards to OnClick. The debouncing base drops rapid repeat taps.
 */
class MyWorkFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final MyWorkFragment$$ViewBinder binder;
    final MyWorkFragment fragment;

    MyWorkFragment$$ViewBinder$1(MyWorkFragment$$ViewBinder binder, MyWorkFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.OnClick(view);
    }
}

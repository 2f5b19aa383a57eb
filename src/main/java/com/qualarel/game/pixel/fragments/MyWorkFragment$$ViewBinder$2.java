package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as the other tab listener. Both tabs share OnClick, which switches on the view
 * id.
 */
class MyWorkFragment$$ViewBinder$2 extends DebouncingOnClickListener {
    final MyWorkFragment$$ViewBinder binder;
    final MyWorkFragment fragment;

    MyWorkFragment$$ViewBinder$2(MyWorkFragment$$ViewBinder binder, MyWorkFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.OnClick(view);
    }
}

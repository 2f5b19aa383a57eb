package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the back button to the fragment's shared onClick handler.
 */
class TemplateFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final TemplateFragment$$ViewBinder binder;

  final TemplateFragment fragment;

  TemplateFragment$$ViewBinder$1(TemplateFragment$$ViewBinder binder, TemplateFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.onClick(v);
  }
}

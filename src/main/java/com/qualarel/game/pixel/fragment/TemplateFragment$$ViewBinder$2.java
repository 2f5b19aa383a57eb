package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the diamond button; onClick tells the two buttons apart by view
 * id.
 */
class TemplateFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final TemplateFragment$$ViewBinder binder;

  final TemplateFragment fragment;

  TemplateFragment$$ViewBinder$2(TemplateFragment$$ViewBinder binder, TemplateFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.onClick(v);
  }
}

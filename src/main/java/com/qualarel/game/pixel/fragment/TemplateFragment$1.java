package com.qualarel.game.pixel.fragment;

import android.support.design.widget.AppBarLayout;

class TemplateFragment$1 implements AppBarLayout.OnOffsetChangedListener {
  final TemplateFragment fragment;

  TemplateFragment$1(TemplateFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The current page's loading flag is true only at offset 0, when the app bar is fully expanded.
   */
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
    if (i == 0) {
      fragment.templateAdapter.setCurrentLoading(true);
    } else {
      fragment.templateAdapter.setCurrentLoading(false);
    }
  }
}

/*
 * Extends the base fragment binding by finding the required view with the given numeric id and
 * casting it into mRlNetWorkErr, then nulls that field on unbind after the base class unbinds.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class PostItemFragment$$ViewBinder<T extends PostItemFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131231170, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, 2131231170, "field 'mRlNetWorkErr'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRlNetWorkErr = null;
  }
}

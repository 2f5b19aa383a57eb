/*
 * Binds the two views BaseFragment declares. bind finds each required view by id in the source and
 * casts it into the target's field. unbind sets both fields back to null, so the fragment stops
 * holding its old views.
 */
package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qualarel.game.pixel.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewRefresh, "field 'mIRecyclerView'");
    target.mIRecyclerView = finder.castView(view, R.id.recyclerViewRefresh, "field 'mIRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_photo, "field 'mRlNoPhoto'");
    target.mRlNoPhoto = finder.castView(view, R.id.rl_no_photo, "field 'mRlNoPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.mIRecyclerView = null;
    target.mRlNoPhoto = null;
  }
}

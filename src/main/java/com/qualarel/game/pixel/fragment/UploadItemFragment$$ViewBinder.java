/*
 * Binds the network-error layout view into the upload list fragment's field after the parent
 * binder has bound its own views, and clears that field again on unbind so the view is not held
 * afterwards.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualarel.game.pixel.R;

public class UploadItemFragment$$ViewBinder<T extends UploadItemFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rl_net_worke_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_net_worke_err, "field 'mRlNetWorkErr'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRlNetWorkErr = null;
  }
}

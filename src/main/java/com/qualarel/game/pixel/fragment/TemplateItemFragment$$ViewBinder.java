/*
 * Binds the network-error layout to the fragment's mRlNetWorkErr field after the base fragment's
 * bindings, and on unbind clears that field after the base unbind runs.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualarel.game.pixel.R;

public class TemplateItemFragment$$ViewBinder<T extends TemplateItemFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRlNetWorkErr = null;
  }
}

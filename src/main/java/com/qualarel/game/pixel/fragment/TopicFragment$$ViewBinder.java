/*
 * Binds the RelativeLayout with id rl_network_err into TopicFragment.mRlNetWorkErr on top of what
 * the BaseFragment binder binds, and unbind clears that field again.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualarel.game.pixel.R;

public class TopicFragment$$ViewBinder<T extends com.qualarel.game.pixel.fragment.TopicFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first, so views inherited from BaseFragment are bound too.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_network_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_network_err, "field 'mRlNetWorkErr'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRlNetWorkErr = null;
  }
}

/*
 * Extends the base binder. bind first fills the BaseFragment fields via super, then binds
 * mLayoutNoLogin and sends debounced login-button clicks to onClick. The button is kept in no
 * field, so unbind clears only mLayoutNoLogin after the base fields.
 */
package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class MyWorkPixelsFragment$$ViewBinder<T extends MyWorkPixelsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_no_login, "field 'mLayoutNoLogin'");
    target.mLayoutNoLogin = finder.castView(view, R.id.layout_no_login, "field 'mLayoutNoLogin'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mLayoutNoLogin = null;
  }
}

/*
 * Binds MineItemFragment's views with ButterKnife. It looks up the no-login and network-error
 * layouts into the fragment's fields and sends debounced taps on the go-login view to the
 * fragment's onClick; unbind clears the two fields again.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.qualarel.game.pixel.R;

public class MineItemFragment$$ViewBinder<T extends MineItemFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // The base bindings run first, so the views shared with BaseFragment are set before this
        // fragment's own fields.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.layout_no_login, "field 'mLayoutNoLogin'");
        target.mLayoutNoLogin = finder.castView(view, R.id.layout_no_login, "field 'mLayoutNoLogin'");
        view = finder.findRequiredView(source, R.id.rl_net_err, "field 'mRlNetWorkErr'");
        target.mRlNetWorkErr = finder.castView(view, R.id.rl_net_err, "field 'mRlNetWorkErr'");
        view = finder.findRequiredView(source, R.id.tv_go_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mLayoutNoLogin = null;
        target.mRlNetWorkErr = null;
    }
}

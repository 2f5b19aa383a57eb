/*
 * Binds UsersFragment's error layout field after the base fragment's views and clears it again on
 * unbind. The lookup is a required one, so the layout must contain this view.
 */
package com.qualarel.game.pixel.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class UsersFragment$$ViewBinder<T extends UsersFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, 2131689807, "field 'mRlNetWorkErr'");
        target.mRlNetWorkErr = finder.castView(view, 2131689807, "field 'mRlNetWorkErr'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRlNetWorkErr = null;
    }
}

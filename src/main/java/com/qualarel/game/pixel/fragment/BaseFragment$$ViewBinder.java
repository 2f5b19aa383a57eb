/*
 * Binds a BaseFragment's recycler view and empty-state layout by id from an inflated view, and
 * clears both on unbind. findRequiredView fails when either id is missing, so every layout
 * returned by getLayoutId must contain both views.
 */
package com.qualarel.game.pixel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualarel.game.pixel.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.irv_works, "field 'mIRecyclerView'");
        target.mIRecyclerView = finder.castView(view, R.id.irv_works, "field 'mIRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_photo, "field 'mRlNoPhoto'");
        target.mRlNoPhoto =  finder.castView(view, R.id.rl_no_photo, "field 'mRlNoPhoto'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the destroyed views.
        target.mIRecyclerView = null;
        target.mRlNoPhoto = null;
    }
}

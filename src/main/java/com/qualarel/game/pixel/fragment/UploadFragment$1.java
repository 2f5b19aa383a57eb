package com.qualarel.game.pixel.fragment;

import android.view.View;

import com.qualarel.game.pixel.activity.HomeActivity;

/**
 * Retry on the network error view: shows loading and requests page one of the categories again.
 */
class UploadFragment$1 implements View.OnClickListener {
    final UploadFragment fragment;

    UploadFragment$1(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) fragment.getActivity()).showLoading();
        // mPresenter is set in loadData, which runs before this listener can fire.
        fragment.mPresenter.request(true, 0);
    }
}

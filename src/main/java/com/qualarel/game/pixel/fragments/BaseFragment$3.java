package com.qualarel.game.pixel.fragments;

/**
 * Shows the refresh spinner. It needs the UI thread and a bound recycler view.
 */
class BaseFragment$3 implements Runnable {
    final BaseFragment fragment;

    BaseFragment$3(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mIRecyclerView.setRefreshing(true);
    }
}

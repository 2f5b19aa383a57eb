package com.qualarel.game.pixel.fragments;

/**
 * Clears the refresh spinner. It needs the UI thread and a bound recycler view.
 */
class BaseFragment$2 implements Runnable {
    final BaseFragment fragment;

    BaseFragment$2(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mIRecyclerView.setRefreshing(false);
    }
}

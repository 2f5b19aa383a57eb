package com.qualarel.game.pixel.fragments;

/**
 * Shows the refresh spinner. It needs the UI thread and a bound recycler view.
 */
class MyWorkPixelsFragment$1 implements Runnable {
    final MyWorkPixelsFragment fragment;

    MyWorkPixelsFragment$1(MyWorkPixelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mIRecyclerView.setRefreshing(true);
    }
}

package com.qualarel.game.pixel.fragment;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Pauses Glide requests while the list moves and resumes them once scrolling stops.
 */
class TopicFragment$1 extends RecyclerView.OnScrollListener {
    final TopicFragment fragment;

    TopicFragment$1(TopicFragment fragment) {this.fragment = fragment;}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Once the activity is finishing, Glide is neither paused nor resumed for the closing
        // screen.
        if (fragment.getActivity().isFinishing()) {
            return;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(fragment.getContext()).resumeRequests();
        } else {
            // pause image loading while the list is moving
            Glide.with(fragment.getContext()).pauseRequests();
        }
    }
}

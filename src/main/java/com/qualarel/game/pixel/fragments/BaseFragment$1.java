package com.qualarel.game.pixel.fragments;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualarel.game.pixel.activity.MainActivity;

/**
 * Pauses Glide requests while the list moves and resumes them when it stops. The fragment's
 * context must be a MainActivity.
 */
class BaseFragment$1 extends RecyclerView.OnScrollListener {
    final BaseFragment fragment;

    BaseFragment$1(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!((MainActivity) this.fragment.context).isFinishing()) {
            try {
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling both fall through to
                // pause.
                if (newState == 0) {
                    Glide.with(this.fragment.context).resumeRequests();
                    return;
                }
                Glide.with(this.fragment.context).pauseRequests();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}

package com.qualarel.game.pixel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.pixel.ui.PixDotView;

/**
 * The home screen's bottom tab bar: a row of equally wide {@link PixDotView} tabs, of which one is
 * selected (the first, at the start). Every tap or setCurrentItem ends in onTabChanged (after
 * onTabUnselected/onTabSelected when the selection moved), telling whether it came from a tap.
 */
public class BottomBar extends LinearLayout {

    /**
     * Told about tab changes: the newly selected tab (with the one before), the tab that lost the
     * selection, and the tab chosen (also when it was already selected), fromUser for a tap.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabChanged(int position, boolean fromUser);
    }

    private final List<PixDotView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at the end; the first tab added starts selected. */
    public BottomBar addTab(final PixDotView tab) {
        final int position = tabs.size();
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        tab.setLayoutParams(lp);
        tab.setTabPosition(position);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position, true);
            }
        });
        if (position == 0) {
            tab.setSelected(true);
        }
        tabs.add(tab);
        addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at this position as if it had been chosen, without a tap. */
    public void setCurrentItem(int position) {
        select(position, false);
    }

    private void select(int position, boolean fromUser) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabChanged(position, fromUser);
            }
            return;
        }
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
            listener.onTabChanged(position, fromUser);
        }
    }
}

package com.qualarel.game.pixel.gesture;

import android.view.MotionEvent;

/**
 * Gestures that {@link GestureHelper} reports to its view (the names of Android's gesture
 * listeners; handleTap receives the touch-down first).
 */
public interface GestureListener {
    boolean onDown(MotionEvent e);

    void onShowPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onLongPress(MotionEvent e);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    /** The touch-down, offered before gesture detection; true takes it. Not every view uses it. */
    default boolean handleTap(MotionEvent e) {
        return false;
    }

    /** Not every view uses double taps. */
    default boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}

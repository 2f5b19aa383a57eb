package com.qualarel.game.pixel.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds a view's touch events to Android's GestureDetector and reports the gestures to the
 * view's {@link GestureListener}.
 */
public class GestureHelper {
    private final GestureDetector detector;
    private final GestureListener listener;

    public GestureHelper(Context context, final GestureListener listener) {
        this.listener = listener;
        GestureDetector.SimpleOnGestureListener forwarder = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                listener.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap(e);
            }
        };
        detector = new GestureDetector(context, forwarder);
    }

    /**
     * A touch-down is first offered to the listener's handleTap (views that pass on only their
     * down events handle taps there); if it does not take it, the event goes to the detector.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener.handleTap(event)) {
            return true;
        }
        return detector.onTouchEvent(event);
    }
}

package daltevo.logic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling into onSwipeRight, onSwipeLeft, onSwipeTop or onSwipeBottom; the larger of the
 * horizontal and vertical moves decides. It takes ACTION_DOWN so the view is sent the rest of the
 * gesture, and returns false for other events that made no swipe, so a tap's ACTION_UP still
 * reaches the view's onTouchEvent.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    private boolean swiped;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) return false;
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        swiped = true;
                        if (diffX > 0) onSwipeRight();
                        else onSwipeLeft();
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    swiped = true;
                    if (diffY > 0) onSwipeBottom();
                    else onSwipeTop();
                }
                return swiped;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouch();
        swiped = false;
        gestureDetector.onTouchEvent(event);
        return swiped || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public void onTouch() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}

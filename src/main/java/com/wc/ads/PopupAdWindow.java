/*
 * A PopupWindow sized in dp, or wrapped to its content, that moves when dragged. On a press its
 * touch listener records the raw touch point and the window offset. On each move it shifts the
 * window by the finger's travel and stores the new position in offsetX and offsetY, so the offset
 * fields always hold the last place reached.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aead.wsf.DisplayUtils;

/** A floating window for the popup feed ad; it can be dragged and keeps its place. */
public class PopupAdWindow extends PopupWindow {
    public final Activity activity;
    public FeedAdView contentView;
    /**
     * -1 means no position has been stored yet, and a drag that starts from there adds the
     * finger's travel to -1.
     */
    public int offsetX = -1;
    public int offsetY = -1;
    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = offsetX;
                    startY = offsetY;
                    dragging = false;
                    // Returning false on a press lets the touch go on to click handling, so a
                    // plain tap still reaches the ad.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    // Being or-ed, the flag turns on once the finger travels more than 5 px on
                    // either axis and stays on until the next press. For example, with a start
                    // offset of (100,200), a press at (50,50) and a move to (60,52), dx is 10, so
                    // the window goes to (110,202).
                    dragging |= Math.abs(dx) > 5 || Math.abs(dy) > 5;
                    if (dragging) {
                        offsetX = startX + dx;
                        offsetY = startY + dy;
                        // Passing -1 for the width and height keeps the window's current size.
                        update(offsetX, offsetY, -1, -1);
                    }
                    return dragging;
                default:
                    // After a drag, the release is consumed too, so lifting the finger does not
                    // count as a click.
                    return dragging;
            }
        }
    };

    public PopupAdWindow(Activity activity, int width, int height) {
        // A width or height of 0 or less wraps the content, and a positive value is taken as dp;
        // 300 becomes 900 px at density 3.
        super(width > 0 ? DisplayUtils.dpToPx(activity, width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? DisplayUtils.dpToPx(activity, height) : ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }
}

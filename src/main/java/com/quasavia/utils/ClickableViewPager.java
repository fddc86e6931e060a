/*
 * Adds tap reporting to ViewPager: setOnItemClickListener builds a GestureDetector, feeds it every
 * touch through a touch listener, and on a single tap calls back with the current page index.
 */
package com.quasavia.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that reports a tap with the position of the page shown.
 */
public class ClickableViewPager extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This is the two-argument constructor that layout inflation uses, so the view can be declared
     * in XML.
     */
    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Each call replaces the touch listener, so only the last listener set ever receives taps.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports the selected page, not the one under the finger: after
                // setCurrentItem(1), a tap anywhere gives 1.
                listener.onItemClick(getCurrentItem());
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event to ViewPager's own handling, so swiping still
                // works while the detector only watches.
                return false;
            }
        });
    }
}

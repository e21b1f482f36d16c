/*
 * A ScrollView that takes a gesture over from its children once the finger has moved vertically
 * more than the system touch slop since touch-down. Vertical drags therefore scroll this view even
 * when they start on a child that handles touches.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class PVSmoothScrollview extends ScrollView {

    private int downX;
    private int downY;
    private int mTouchSlop;

    public PVSmoothScrollview(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PVSmoothScrollview(Context context,  AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PVSmoothScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so the distance stays correct however the
                // event is offset for a child.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // intercept vertical moves beyond the touch slop
                int disY = Math.abs((int) ev.getRawY() - downY);
                if (disY > mTouchSlop) {
                    return true;
                }
        }
        // Down events and small or sideways moves fall through to the standard ScrollView
        // decision.
        return super.onInterceptTouchEvent(ev);
    }
}

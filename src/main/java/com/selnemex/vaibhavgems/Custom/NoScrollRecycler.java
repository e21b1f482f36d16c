/*
 * RecyclerView that drops finger-move events, so its list and children never see drags while taps
 * still reach them.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecycler extends RecyclerView {
    public NoScrollRecycler(Context context) {
        super(context);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Returning true marks ACTION_MOVE as handled without passing it on; down and up events
        // still go through, so clicks keep working.
        if (e.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        return super.dispatchTouchEvent(e);
    }
}

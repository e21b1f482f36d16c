/*
 * Each scroll change goes straight to the listener and also resets one delayed callback on the
 * view's own message queue. That callback fires only after a 100 ms gap with no change, so a fling
 * gives many onScrollChanged calls and a single onScrollStopped.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change, and the end of scrolling once no change
 * came for 100 ms, to its ScrollViewListener.
 */
public class PVObservableHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener;

    private final Runnable scrollStoppedRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener can be cleared after the callback was posted, so it is checked again
            // when the callback runs.
            if (scrollViewListener != null)
                scrollViewListener.onScrollStopped();
        }
    };

    public PVObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public PVObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            // Removing before posting keeps at most one callback pending and restarts the wait.
            // Nothing is posted while no listener is set.
            removeCallbacks(scrollStoppedRunnable);
            postDelayed(scrollStoppedRunnable, 100);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollStopped();
    }
}

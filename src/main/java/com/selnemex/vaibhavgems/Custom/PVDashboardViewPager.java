package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Banner pager of the dashboard that moves to the next page by itself every few seconds.
 */
public class PVDashboardViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCycle;
    private boolean isAnimationEnabled = true;
    private int autoScrollDelay;

    /**
     * After the last page it goes back to the first only when cycling; it always schedules itself
     * again.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null) {
                if (getCurrentItem() + 1 < adapter.getCount()) {
                    setCurrentItem(getCurrentItem() + 1, isAnimationEnabled);
                } else if (isCycle) {
                    setCurrentItem(0, isAnimationEnabled);
                }
            }
            handler.postDelayed(this, autoScrollDelay);
        }
    };

    public PVDashboardViewPager(Context context) {
        super(context);
    }

    public PVDashboardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void startAutoScroll(int delayMs) {
        autoScrollDelay = delayMs;
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, delayMs);
    }

    public void setAnimationEnabled(boolean isAnimationEnabled) {
        this.isAnimationEnabled = isAnimationEnabled;
    }

    /**
     * ViewPager has no setter for its scroll time, so its private Scroller is replaced by one that
     * always takes durationMs.
     */
    public void setDurationScroll(final int durationMs) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true fades the pages in and out while they slide; false leaves the plain slide.
     */
    public void setFadeEnabled(boolean isFadeEnabled) {
        setPageTransformer(false, isFadeEnabled ? (page, position) -> page.setAlpha(1 - Math.abs(position)) : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollDelay > 0)
            startAutoScroll(autoScrollDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}

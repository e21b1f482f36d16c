package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the part of the window it leaves visible, so
 * it also works with SOFT_INPUT_ADJUST_PAN. One listener at a time: a new one replaces the last,
 * and it is removed when the activity's content view leaves the window.
 */
public class PVKeyboardVisibleGoneEvent {

    private static View contentView;
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private static final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeEventListener();
        }
    };

    /**
     * Only changes are reported: the keyboard counts as open while it hides more than 15% of the
     * screen height.
     */
    public static void setEventListener(Activity activity, final KeyboardVisibleGoneListener listener) {
        removeEventListener();
        final View view = activity.findViewById(android.R.id.content);
        contentView = view;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int screenHeight = view.getRootView().getHeight();
                boolean isOpen = screenHeight - rect.bottom > screenHeight * 0.15;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibleGone(isOpen);
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        view.addOnAttachStateChangeListener(detachListener);
    }

    private static void removeEventListener() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentView.removeOnAttachStateChangeListener(detachListener);
            contentView = null;
            layoutListener = null;
        }
    }

    public interface KeyboardVisibleGoneListener {
        void onVisibleGone(boolean isOpen);
    }
}

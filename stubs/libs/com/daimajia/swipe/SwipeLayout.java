package com.daimajia.swipe;

/*
 * Stand-in for com.daimajia:swipe (AndroidSwipeLayout 1.2.0), which no registry here serves.
 * Written from its only caller, Adapter/ResultListAdapter, not from the library's source.
 *
 * A FrameLayout whose last child is the surface and whose other children are the drag views
 * registered with addDrag. A horizontal drag (ViewDragHelper) moves the surface and pulls the
 * left or right drag view out beside it; on release the row settles open or shut. Listeners hear
 * onStartOpen / onStartClose when the surface leaves the open or closed place, onUpdate on every
 * move, onHandRelease when the finger lifts, and onOpen / onClose when it arrives.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    /**
     * PullOut, the only mode: the drag views move along with the surface.
     */
    public enum ShowMode {
        PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final int CLOSE = 0, MIDDLE = 1, OPEN = 2;

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.Right;
    /**
     * The surface's offset from its closed place: > 0 shows the left drag view, < 0 the right one.
     */
    private int surfaceOffset = 0;
    private int status = CLOSE;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() || dragViews.containsValue(child);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps the surface's offset, so a drag may start on a pulled-out drag view too
                int shift = getSurfaceView().getLeft() - getPaddingLeft() - child.getLeft();
                return Math.max(-width(DragEdge.Right), Math.min(width(DragEdge.Left), left + shift)) - shift;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(getSurfaceView().getLeft() - getPaddingLeft() + (changedView == getSurfaceView() ? 0 : dx));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Open when pulled past half of the drag view's width, else shut
                int width = width(dragEdge);
                slideTo(width > 0 && Math.abs(surfaceOffset) * 2 > width ? (dragEdge == DragEdge.Left ? width : -width) : 0);
                for (SwipeListener swipeListener : new ArrayList<>(swipeListeners)) {
                    swipeListener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
            }
        });
    }

    public void addDrag(DragEdge dragEdge, View child) {
        dragViews.put(dragEdge, child);
    }

    public void setShowMode(ShowMode showMode) {
        // PullOut is the only mode
    }

    public void addSwipeListener(SwipeListener swipeListener) {
        swipeListeners.add(swipeListener);
    }

    public void removeSwipeListener(SwipeListener swipeListener) {
        swipeListeners.remove(swipeListener);
    }

    /**
     * The edge whose drag view is (or was last) pulled out.
     */
    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public void close(boolean smooth) {
        if (smooth) {
            slideTo(0);
        } else {
            dragHelper.abort();
            moveTo(0);
        }
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int width(DragEdge edge) {
        View view = dragViews.get(edge);
        return view != null ? view.getMeasuredWidth() : 0;
    }

    private void slideTo(int offset) {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Puts the surface at the given offset from its closed place, with the drag views beside it.
     */
    private void place(int offset) {
        View surface = getSurfaceView();
        surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
        View leftView = dragViews.get(DragEdge.Left);
        if (leftView != null) {
            leftView.offsetLeftAndRight(surface.getLeft() - leftView.getRight());
        }
        View rightView = dragViews.get(DragEdge.Right);
        if (rightView != null) {
            rightView.offsetLeftAndRight(surface.getRight() - rightView.getLeft());
        }
    }

    /**
     * Moves the surface to the given offset and tells the listeners what changed.
     */
    private void moveTo(int offset) {
        if (getSurfaceView() == null) {
            return;
        }
        place(offset);
        if (offset == surfaceOffset) {
            return;
        }
        surfaceOffset = offset;
        if (offset != 0) {
            dragEdge = offset > 0 ? DragEdge.Left : DragEdge.Right;
        }
        int oldStatus = status;
        status = offset == 0 ? CLOSE : Math.abs(offset) == width(dragEdge) ? OPEN : MIDDLE;
        for (SwipeListener swipeListener : new ArrayList<>(swipeListeners)) {
            if (oldStatus == CLOSE && status != CLOSE) {
                swipeListener.onStartOpen(this);
            } else if (oldStatus == OPEN && status != OPEN) {
                swipeListener.onStartClose(this);
            }
            swipeListener.onUpdate(this, offset, getSurfaceView().getTop());
            if (status == OPEN && oldStatus != OPEN) {
                swipeListener.onOpen(this);
            } else if (status == CLOSE && oldStatus != CLOSE) {
                swipeListener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout puts every child at the start; put them back where the drag left them
        super.onLayout(changed, left, top, right, bottom);
        if (getSurfaceView() != null) {
            place(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

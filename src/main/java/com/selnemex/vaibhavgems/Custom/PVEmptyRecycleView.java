/*
 * A RecyclerView that swaps places with a separate empty view. Whenever the adapter or the empty
 * view is set, or the observer sees items changed, inserted or removed, it checks the item count.
 * With no adapter or no items it shows the empty view and hides itself; otherwise it does the
 * reverse.
 */
package com.selnemex.vaibhavgems.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PVEmptyRecycleView extends RecyclerView {

    private View mEmptyView;

    public PVEmptyRecycleView(Context context) {
        super(context);
    }

    public PVEmptyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PVEmptyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registered on each adapter passed to setAdapter. Range-changed and moved events are not
     * overridden, because they leave the item count as it was.
     */
    final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            initEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            initEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            initEmptyView();
        }
    };

    private void initEmptyView() {
        // Does nothing until setEmptyView supplies a view, so without one the list keeps its own
        // visibility.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is read before super replaces it, so the observer can be moved off it;
        // otherwise the old adapter would keep calling back into this view.
        final Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        initEmptyView();
    }

    /**
     * Can be called before or after setAdapter, because it refreshes visibility at once.
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        initEmptyView();
    }
}

/*
 * Lets rows be reordered by long-press dragging up or down and forwards each drag event to an
 * ItemTouchHelperContract, usually the adapter. Swiping is turned off. The helper calls
 * onSelectedChanged when a drag starts, onMove for each step past another row, and clearView when
 * the row is released.
 */
package com.selnemex.vaibhavgems.Custom;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.RecycelrViewAddAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {


    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {

        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Only vertical drag directions are set, and swipe flags are 0, so rows move up and down
        // and can never be swiped away.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        // Returning true tells ItemTouchHelper the move happened, so onRowMoved must reorder the
        // data and notify the adapter itself.
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Any non-idle state, such as dragging, counts as a selection; only rows that are
        // RecycelrViewAddAdapter.MyViewHolder reach onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            if (viewHolder instanceof RecycelrViewAddAdapter.MyViewHolder) {
                RecycelrViewAddAdapter.MyViewHolder myViewHolder =
                        (RecycelrViewAddAdapter.MyViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);


        if (viewHolder instanceof RecycelrViewAddAdapter.MyViewHolder) {
            RecycelrViewAddAdapter.MyViewHolder myViewHolder =
                    (RecycelrViewAddAdapter.MyViewHolder) viewHolder;
            // Runs once the drag ends, so the adapter can undo whatever onRowSelected changed on
            // this row.
            mAdapter.onRowClear(myViewHolder);
        }
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(RecycelrViewAddAdapter.MyViewHolder myViewHolder);

        void onRowClear(RecycelrViewAddAdapter.MyViewHolder myViewHolder);

    }
}

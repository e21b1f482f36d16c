/*
 * Shows the chosen sort fields, one row each, with a remove icon, a sort-order arrow and a drag
 * handle. Removal is reported through OnClickRemoveItem with the row's current position and its
 * item. Each ModelClass keeps its order as "ASC" or "DESC", and a tap on the arrow flips it in
 * place. Rows reorder by drag through ItemMoveCallback, where onRowMoved changes the caller's list
 * in place.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Custom.ItemMoveCallback;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.R;

import java.util.Collections;
import java.util.List;

public class RecyclerViewRemoveAdapter extends RecyclerView.Adapter<RecyclerViewRemoveAdapter.MyViewHolder> implements ItemMoveCallback.ItemTouchHelperContract{

   private Utils utils=new Utils();
   private Activity activity;
   private List<ModelClass> arrList;
   private Interface_Vaibhav.OnClickRemoveItem onClickRemoveItem;

    public RecyclerViewRemoveAdapter(Activity activity,List<ModelClass> arrList,Interface_Vaibhav.OnClickRemoveItem onClickRemoveItem)
    {
        this.activity = activity;
        this.arrList = arrList;
        this.onClickRemoveItem = onClickRemoveItem;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_remove_sorting, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
        final ModelClass arrItem = arrList.get(position);
        holder.mTitle.setText(arrItem.getText());

        holder.mIconRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The holder's current position, which follows the row when it is dragged.
               onClickRemoveItem.onClickRemoveItem(holder.getAdapterPosition(),arrItem);
            }
        });

        // Toggles the sort order of the item
        holder.mIconUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only "ASC" and "DESC" swap; any other value is left as it is.
                // notifyDataSetChanged rebinds every row, which redraws this row's arrow from the
                // new order.
                if(arrItem.getOrder().equals("DESC")) {
                    arrItem.setOrder("ASC");
                } else if(arrItem.getOrder().equals("ASC")) {
                    arrItem.setOrder("DESC");
                }
                notifyDataSetChanged();
            }
        });

        // Binding also fills in a missing order as "ASC", so each shown item carries an order even
        // if the user never taps the arrow. ASC shows the up arrow and DESC the down arrow, both
        // on mIconUp.
        if(utils.isEmpty(arrItem.getOrder())) {
            arrItem.setOrder("ASC");
            holder.mIconUp.setImageResource(R.drawable.icn_dialog_up_arrow);
        } else if(arrItem.getOrder().equals("ASC")) {
            holder.mIconUp.setImageResource(R.drawable.icn_dialog_up_arrow);
        } else if(arrItem.getOrder().equals("DESC")) {
            holder.mIconUp.setImageResource(R.drawable.icn_down_arrow);
        }

        // Returns false, so the touch is not consumed and passes on to the row and to any drag
        // handling above it.
        holder.mIconHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getActionMasked();
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Same step-by-step swap as the add list: moving from 3 to 0 turns [A,B,C,D] into
        // [A,B,D,C], then [A,D,B,C], then [D,A,B,C], before the single move is announced.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(arrList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(arrList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * These contract callbacks take RecycelrViewAddAdapter's holder type and do nothing here.
     */
    @Override
    public void onRowSelected(RecycelrViewAddAdapter.MyViewHolder myViewHolder) {

    }

    @Override
    public void onRowClear(RecycelrViewAddAdapter.MyViewHolder myViewHolder) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public ImageView mIconRemove,mIconUp,mIconDown,mIconHandle;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            mTitle=(TextView) itemView.findViewById(R.id.txtItem);
            mIconRemove=(ImageView)itemView.findViewById(R.id.mIconRemove);
            mIconUp=(ImageView)itemView.findViewById(R.id.mIconUp);
            mIconDown=(ImageView)itemView.findViewById(R.id.mIconDown);
            mIconHandle=(ImageView)itemView.findViewById(R.id.mIconHandle);
        }
    }
}

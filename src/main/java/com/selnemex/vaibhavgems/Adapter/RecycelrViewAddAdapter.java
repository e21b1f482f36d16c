/*
 * Shows the sort fields that can be added, one row each. A tap on a row's add icon is reported
 * through OnClickAddItem, along with the row's current position and its item. The adapter also
 * takes part in drag reordering through ItemMoveCallback: onRowMoved reorders the caller's list in
 * place and tells the RecyclerView about the move.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Custom.ItemMoveCallback;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.R;

import java.util.Collections;
import java.util.List;

public class RecycelrViewAddAdapter extends RecyclerView.Adapter<RecycelrViewAddAdapter.MyViewHolder> implements ItemMoveCallback.ItemTouchHelperContract{

   private Activity activity;
   private List<ModelClass> arrList;
   private Interface_Vaibhav.OnClickAddItem onClickAddItem;

    public RecycelrViewAddAdapter(Activity activity,List<ModelClass> arrList,Interface_Vaibhav.OnClickAddItem onClickAddItem)
    {
        this.activity = activity;
        this.arrList = arrList;
        this.onClickAddItem = onClickAddItem;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the row gets layout params
        // suited to the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_sorting, parent, false);

       return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
        final ModelClass arrItem = arrList.get(position);
        holder.mTitle.setText(arrItem.getText());
       holder.mIconeAdd.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The holder's current position, which follows the row when it is dragged.
               onClickAddItem.onClickAddItem(holder.getAdapterPosition(),arrItem);
           }
       });

    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Moves the item one step at a time by swapping neighbours, which shifts each item in between
     * by one place. From 1 to 3, [A,B,C,D] becomes [A,C,B,D] and then [A,C,D,B]. notifyItemMoved
     * then animates only that single move.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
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
     * Nothing happens when a drag starts or ends.
     */
    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {

    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
       private TextView mTitle;
       private ImageView mIconeAdd;

        private MyViewHolder(View itemView)
        {
            super(itemView);
            mTitle=(TextView) itemView.findViewById(R.id.txtItem);
            mIconeAdd=(ImageView)itemView.findViewById(R.id.mIconeAdd);
        }
    }
}

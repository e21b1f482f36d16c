/*
 * Shows buyers as single-line text rows and hands the chosen buyer back to the caller. The adapter
 * keeps a reference to the list passed to its constructor, so changes to that list appear once the
 * owner notifies the adapter. Tapping a row's title first passes that row's record to the click
 * callback and then finishes the hosting activity, so the callback must act on the record before
 * the screen closes.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.util.List;

public class BuyerListAdapter extends RecyclerView.Adapter<BuyerListAdapter.MyViewHolder> {

    private Activity activity;
    private List<ResponseModel.GetCustListDataResult> arrBuyerList;
    private Utils utils = new Utils();
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnBuyerClickInterface onBuyerClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);

        }
    }

    public BuyerListAdapter(Activity activity, List<ResponseModel.GetCustListDataResult> arrBuyerList, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnBuyerClickInterface onBuyerClickInterface) {
        this.activity = activity;
        this.arrBuyerList = arrBuyerList;
        this.vaibhavApplication = vaibhavApplication;
        this.onBuyerClickInterface = onBuyerClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout parameters declared on the row's root in XML are not
        // applied, and the RecyclerView's layout manager supplies its defaults instead.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_buyerlist, null);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Captured as final so the listener below reports the item bound at this position. Because
        // the listener is replaced on every bind, a recycled holder never reports an older item.
        final ResponseModel.GetCustListDataResult arrItem = arrBuyerList.get(position);

        holder.txtTitle.setText(arrItem.NAME);

        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback runs first, and only then is the activity asked to finish.
                onBuyerClickInterface.onRawClick(arrItem);
                activity.finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrBuyerList.size();
    }

}

/*
 * Binds one summary row per stone in arrList, showing its packet number, discount percent, and net
 * rate and net value. Both money values are formatted by utils.setDecimalFormatter and prefixed
 * with "$". The stone's REAL_IMAGE is loaded with Picasso. When there is no image or the load
 * fails, the row shows the img_not_found drawable instead.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class DiamondCompareStoneNoAdapter extends RecyclerView.Adapter<DiamondCompareStoneNoAdapter.DiamondCompareStoneNoHolder> {
    private Activity activity;
    private List<ResponseModel.DATA> arrList;
    private Map<String, Boolean> mapSelect;
    private Utils utils;

    public DiamondCompareStoneNoAdapter(Activity activity, List<ResponseModel.DATA> arrlist, Map<String, Boolean> checkBoxMap, Utils utils) {
        this.activity = activity;
        arrList = arrlist;
        this.mapSelect = checkBoxMap;
        this.utils = utils;
    }


    @Override
    public DiamondCompareStoneNoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_compare_stoneno, null);
        return new DiamondCompareStoneNoHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final DiamondCompareStoneNoHolder holder, final int pos) {
        final ResponseModel.DATA itemData = arrList.get(pos);

        holder.txtStoneId.setText(itemData.PACKET_NO);
        // The discount is shown as is with "%" appended, so a DISC_PER of -12.5 shows as "-12.5%".
        holder.txtDiscPer.setText(itemData.DISC_PER + "%");
        // Both amounts pass through utils.setDecimalFormatter before "$" is prepended.
        holder.txtPricePerCts.setText("$" + utils.setDecimalFormatter(itemData.NET_RATE));
        holder.txtTotalAmount.setText("$" + utils.setDecimalFormatter(itemData.NET_VALUE));

        // The null check runs first, so utils.isEmpty only sees a non-null value.
        if (itemData.REAL_IMAGE != null && !utils.isEmpty(itemData.REAL_IMAGE)) {
            // No placeholder is set, so the holder shows its previous bitmap until this load
            // finishes. Only a failed load swaps in the fallback drawable.
            Picasso.with(activity).load(itemData.REAL_IMAGE).into(holder.imgShape, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    holder.imgShape.setImageResource(R.drawable.img_not_found);
                }
            });
        } else {
            // Cancels any pending load for the holder's previous stone so that it cannot replace
            // the fallback image set next.
            Picasso.with(activity).cancelRequest(holder.imgShape);
            holder.imgShape.setImageResource(R.drawable.img_not_found);
        }
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    public class DiamondCompareStoneNoHolder extends RecyclerView.ViewHolder {
        public LinearLayout loutStoneNo;

        public ImageView imgShape;

        public TextView txtStoneId,
                txtDiscPer,
                txtPricePerCts,
                txtTotalAmount;


        public DiamondCompareStoneNoHolder(View itemView) {
            super(itemView);
            loutStoneNo = itemView.findViewById(R.id.loutStoneNo);

            imgShape = itemView.findViewById(R.id.imgShape);

            txtStoneId = itemView.findViewById(R.id.txtStoneId);
            txtDiscPer = itemView.findViewById(R.id.txtDiscPer);
            txtPricePerCts = itemView.findViewById(R.id.txtPricePerCts);
            txtTotalAmount = itemView.findViewById(R.id.txtTotalAmount);
        }
    }
}

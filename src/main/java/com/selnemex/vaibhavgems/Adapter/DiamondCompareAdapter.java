/*
 * Fills each comparison row by building one styled text cell for each string in
 * arrDataList.get(pos) and adding it to the row's loutCompareData container. The cells are created
 * in code rather than inflated, so each bind removes the cells left by an earlier bind first. The
 * row count comes from arrList, so arrDataList must hold at least arrList.size() entries. Any
 * exception while building a row is printed, and the row keeps whatever cells were added before
 * it.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Custom.PVCustomFontTextView;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.List;

public class DiamondCompareAdapter extends RecyclerView.Adapter<DiamondCompareAdapter.DiamondCompareHolder> {
    private Activity activity;
    private List<ResponseModel.DATA> arrList;
    List<List<String>> arrDataList;
    private Utils utils;
    private Interface_Vaibhav.OnCompareSuccessInterface onCompareSuccessInterface;

    public DiamondCompareAdapter(Activity activity, List<ResponseModel.DATA> arrlist, List<List<String>> arrDataList, Utils utils, Interface_Vaibhav.OnCompareSuccessInterface onCompareSuccessInterface) {
        this.activity = activity;
        arrList = arrlist;
        this.arrDataList = arrDataList;
        this.utils = utils;
        this.onCompareSuccessInterface = onCompareSuccessInterface;
    }


    @Override
    public DiamondCompareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_compare_data, null);
        return new DiamondCompareHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final DiamondCompareHolder holder, final int pos) {
        // Index pos of arrDataList holds the cell texts for this row, in display order.
        List<String> strings = arrDataList.get(pos);
        try {
            // Holders are recycled, and without this step the new cells would be appended after
            // the old ones.
            if (holder.loutCompareData != null) {
                holder.loutCompareData.removeAllViews();
            }
            for (int i = 0; i < strings.size(); i++) {


                // Each cell gets a fixed size from compareRawWidth and compareRawHeight, plus a
                // DP_1dp bottom margin that leaves a thin gap between cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.compareRawWidth), activity.getResources().getDimensionPixelSize(R.dimen.compareRawHeight));
                params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.DP_1dp);
                final PVCustomFontTextView tv = new PVCustomFontTextView(activity);
                // The typeface is loaded from the asset path stored in the Regular string
                // resource, once for each cell.
                tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.Regular)));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(activity.getResources().getColor(R.color.c_WHITE));
                tv.setText(strings.get(i));
                // getDimension returns pixels, and setTextSize(float) takes that number as a
                // scaled-pixel size.
                tv.setTextSize(activity.getResources().getDimension(R.dimen.DP_4dp));
                // A single line with marquee ellipsizing scrolls long text. Marquee only moves on
                // a selected view, hence setSelected(true).
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSelected(true);
                tv.setTextColor(activity.getResources().getColor(R.color.c_225AA8));
                tv.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.DP_2dp), 0, activity.getResources().getDimensionPixelSize(R.dimen.DP_2dp), 0);

                tv.setLayoutParams(params);
                holder.loutCompareData.addView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The count comes from arrList even though the cell text is read from arrDataList.
        return arrList.size();
    }

    public class DiamondCompareHolder extends RecyclerView.ViewHolder {
        public LinearLayout loutCompareData;

        public DiamondCompareHolder(View itemView) {
            super(itemView);
            loutCompareData = itemView.findViewById(R.id.loutCompareData);


        }
    }
}

/*
 * Fills each comparison row by creating one text cell for each string in arrDataList.get(pos) and
 * adding it to the row's loutCompareData container. Cells are built in code, so a rebind first
 * removes the cells from the previous bind before adding new ones. The row count comes from
 * arrList, so arrDataList must hold at least arrList.size() entries. Unlike the cells built in
 * DiamondCompareAdapter, these are not forced onto a single line and keep the default text colour.
 * Any exception while building is printed, and the row keeps the cells added up to that point.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Custom.PVCustomFontTextView;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.List;

public class DiamondCompareDataAdapter extends RecyclerView.Adapter<DiamondCompareDataAdapter.DiamondCompareDataAdapterHolder> {
    private Activity activity;
    private List<ResponseModel.DATA> arrList;
    List<List<String>> arrDataList;
    private Utils utils;
    private Interface_Vaibhav.OnCompareSuccessInterface onCompareSuccessInterface;
    public DiamondCompareDataAdapter(Activity activity, List<ResponseModel.DATA> arrlist,List<List<String>> arrDataList, Utils utils, Interface_Vaibhav.OnCompareSuccessInterface onCompareSuccessInterface) {
        this.activity = activity;
        arrList = arrlist;
        this.arrDataList = arrDataList;
        this.utils = utils;
        this.onCompareSuccessInterface = onCompareSuccessInterface;
    }


    @Override
    public DiamondCompareDataAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_compare_data, null);
        return new DiamondCompareDataAdapterHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final DiamondCompareDataAdapterHolder holder, final int pos) {
        // Index pos of arrDataList holds this row's cell texts, in order.
        List<String> strings = arrDataList.get(pos);
        try {
            // Clears the cells from a previous bind so that a recycled holder does not show them
            // twice.
            if (holder.loutCompareData!=null){
                holder.loutCompareData.removeAllViews();
            }
            for (int i=0;i<strings.size();i++)
            {


                // Each cell has the same fixed size, compareRawWidth by compareRawHeight, with a
                // DP_1dp bottom margin between cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.compareRawWidth), activity.getResources().getDimensionPixelSize(R.dimen.compareRawHeight));
                params.bottomMargin=activity.getResources().getDimensionPixelSize(R.dimen.DP_1dp);
                final PVCustomFontTextView tv = new PVCustomFontTextView(activity);
                // The font comes from the asset path stored in the Regular string resource and is
                // loaded again for every cell.
                tv.setTypeface(Typeface.createFromAsset(activity.getAssets(),activity.getResources().getString(R.string.Regular)));
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(activity.getResources().getColor(R.color.c_WHITE));
                tv.setText(strings.get(i));
                // The pixel value of DP_4dp is passed to setTextSize(float), which reads it as
                // scaled pixels.
                tv.setTextSize(activity.getResources().getDimension(R.dimen.DP_4dp));
                // Marquee is requested and the view is selected so it can scroll, but without a
                // single-line setting long text may wrap instead.
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSelected(true);
                tv.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.DP_2dp), 0, activity.getResources().getDimensionPixelSize(R.dimen.DP_2dp), 0);

                tv.setLayoutParams(params);
                holder.loutCompareData.addView(tv);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The count is taken from arrList, while the texts come from arrDataList.
        return arrList.size();
    }

    public class DiamondCompareDataAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout loutCompareData;

        public TextView txtShape, txtCaratWeight, txtPricePerCarat, txtClarity, txtColor, txtCut, txtEyeClear, txtPolish, txtSym, txtFluor, txtType2A, txtMilky, txtHA, txtTableDisc, txtTotalDepthDisc,
                txtAmount, txtDiscount, txtRapPrice, txtMeas, txtTinge,txtWhite,txtBlack;

        public DiamondCompareDataAdapterHolder(View itemView) {
            super(itemView);
            loutCompareData= itemView.findViewById(R.id.loutCompareData);


        }
    }
}

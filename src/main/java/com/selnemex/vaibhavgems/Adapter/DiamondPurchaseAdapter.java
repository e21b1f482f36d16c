/*
 * Feeds a ListView-style BaseAdapter with purchase rows from arrList, each showing one stone's
 * packet, shape, size, grading, price per carat, discount and amount. When a model's
 * isSummaryVisible is set, the row also shows an order header with number, date and totals taken
 * from that same model; otherwise the header and its divider are hidden. getView inflates a fresh
 * row on every call and ignores the recycled view, so no view state carries from one position to
 * another. The supplied Utils does all blank checks, number parsing and decimal formatting.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.ArrayList;
import java.util.List;

public class DiamondPurchaseAdapter extends BaseAdapter {

    private Activity activity;
    private List<ResponseModel.DATA> arrList;
    private Enum_Vaibhav.NavigationType navigationType;
    private Utils utils;
    public ArrayList<ResponseModel.DATA> arrSelectedList = new ArrayList<>();
    private Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface;
    /**
     * Public so callers can keep per-position flags alongside arrSelectedList.
     */
    public SparseBooleanArray sparseSelectArray = new SparseBooleanArray();

    boolean lineIsClose = true;

    public DiamondPurchaseAdapter(Activity activity, List<ResponseModel.DATA> arrList, Enum_Vaibhav.NavigationType navigationType
                       , Utils utils, Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.navigationType = navigationType;
        this.utils = utils;
        this.onAddDeleteInterface = onAddDeleteInterface;
    }

    @Override
    public int getCount() {
        // arrList must be non-null; its size alone sets the row count.
        return arrList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the model; callers must index arrList
        // themselves.
        return i;
    }

    /**
     * Static, so one value is shared by every instance of this adapter in the process.
     */
    public static boolean isDetailClick = true;

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        final ResponseModel.DATA modelCart = arrList.get(pos);
        // The convertView argument is ignored and a new row is inflated each time; the null parent
        // also drops the root's layout_* attributes.
        final View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_purchase_list, null);
        // The holder is not stored as a tag, so it only groups the lookups for this one call.
        final Holder holder = new Holder();


        holder.loutCalculation = (LinearLayout) mView.findViewById(R.id.loutCalculation);
        holder.txtOrderNo = (TextView) mView.findViewById(R.id.txtOrderNo);
        holder.txtDate = (TextView) mView.findViewById(R.id.txtDate);
        holder.txtTotalPricePerCts = (TextView) mView.findViewById(R.id.txtTotalPricePerCts);

        holder.txtTotalPcs = (TextView) mView.findViewById(R.id.txtTotalPcs);
        holder.txtTotalCts = (TextView) mView.findViewById(R.id.txtTotalCts);
        holder.txtTotalDiscPer = (TextView) mView.findViewById(R.id.txtTotalDiscPer);
        holder.txtTotalAmount = (TextView) mView.findViewById(R.id.txtTotalAmount);

        //Stone Data
        holder.txtPacketNo = (TextView) mView.findViewById(R.id.txtPacketNo);
        holder.txtShape = (TextView) mView.findViewById(R.id.txtShape);
        holder.txtSize = (TextView) mView.findViewById(R.id.txtSize);

        holder.txtColor = (TextView) mView.findViewById(R.id.txtColor);
        holder.txtClarity = (TextView) mView.findViewById(R.id.txtClarity);
        holder.txtLab = (TextView) mView.findViewById(R.id.txtLab);
        holder.txtPricePerCts = (TextView) mView.findViewById(R.id.txtPricePerCts);

        holder.txtCut = (TextView) mView.findViewById(R.id.txtCut);
        holder.txtPolish = (TextView) mView.findViewById(R.id.txtPolish);
        holder.txtSymmetry = (TextView) mView.findViewById(R.id.txtSymmetry);
        holder.txtFluor = (TextView) mView.findViewById(R.id.txtFluor);
        holder.txtDiscount = (TextView) mView.findViewById(R.id.txtDiscount);
        holder.txtAmount = (TextView) mView.findViewById(R.id.txtAmount);

        holder.llView = mView.findViewById(R.id.llView);
        holder.viewStatus = mView.findViewById(R.id.viewStatus);

        // The header is tied to a flag on the model, so the caller decides which rows open an
        // order group.
        if (modelCart.isSummaryVisible) {
            holder.loutCalculation.setVisibility(View.VISIBLE);
            holder.llView.setVisibility(View.VISIBLE);

            // Each header value falls back to "-" when utils.isEmpty reports it blank.
            holder.txtOrderNo.setText(activity.getResources().getString(R.string.Order) + " : #" + (!utils.isEmpty(modelCart.ORDER_NO) ? modelCart.ORDER_NO : "-"));
            holder.txtDate.setText(activity.getResources().getString(R.string.Date) + " : " + (!utils.isEmpty(modelCart.TRANS_DATE) ? modelCart.TRANS_DATE : "-"));
            holder.txtTotalPricePerCts.setText(activity.getResources().getString(R.string.DollarPerCts) + " : " + (!utils.isEmpty(modelCart.avgPricePerCts) ? modelCart.avgPricePerCts : "-"));

            holder.txtTotalPcs.setText(activity.getResources().getString(R.string.Pcs) + " : " + (!utils.isEmpty(modelCart.pcs) ? modelCart.pcs : "-"));
            holder.txtTotalCts.setText(activity.getResources().getString(R.string.Cts) + " : " + (!utils.isEmpty(modelCart.caratVal) ? modelCart.caratVal : "-"));

            // A positive discount gets an explicit plus sign, so "5" shows as "+5%", while "-12"
            // shows as "-12%".
            if (utils.convertDouble(modelCart.disc) > 0) {
                holder.txtTotalDiscPer.setText(activity.getResources().getString(R.string.DisPer) + " : +" + (!utils.isEmpty(modelCart.disc) ? modelCart.disc : "-") + "%");
            } else {
                holder.txtTotalDiscPer.setText(activity.getResources().getString(R.string.DisPer) + " : " + (!utils.isEmpty(modelCart.disc) ? modelCart.disc : "-") + "%");
            }

            holder.txtTotalAmount.setText(activity.getResources().getString(R.string.TOTAL) + " : $" + (!utils.isEmpty(modelCart.avgAmount) ? modelCart.avgAmount : "-"));
        } else {
            holder.loutCalculation.setVisibility(View.GONE);
            holder.llView.setVisibility(View.GONE);
        }

        holder.txtPacketNo.setText(modelCart.PACKET_NO);
        holder.txtShape.setText(modelCart.SHAPE);
        // Carats are shown with two decimals via setTwoPointDecimalFormatter.
        holder.txtSize.setText(utils.setTwoPointDecimalFormatter(modelCart.CTS));

        holder.txtColor.setText(modelCart.COLOR);
        holder.txtClarity.setText(modelCart.PURITY);
        holder.txtLab.setText(modelCart.LAB);
        // A blank NET_RATE leaves only the label and the colon.
        holder.txtPricePerCts.setText(activity.getResources().getString(R.string.DollarPerCts) + " : " + (!utils.isEmpty(modelCart.NET_RATE) ? utils.setDecimalFormatter(modelCart.NET_RATE) : ""));

        holder.txtCut.setText(modelCart.CUT);
        holder.txtPolish.setText(modelCart.POLISH);
        holder.txtSymmetry.setText(modelCart.SYMM);
        holder.txtFluor.setText(modelCart.FLS);

        // Same sign rule as the header, applied to DISC_PER after formatting it to two decimals.
        if (utils.convertDouble(modelCart.DISC_PER) > 0) {
            holder.txtDiscount.setText(activity.getResources().getString(R.string.DisPer) + " : +" + utils.setTwoPointDecimalFormatter(modelCart.DISC_PER) + "%");
        } else {
            holder.txtDiscount.setText(activity.getResources().getString(R.string.DisPer) + " : " + utils.setTwoPointDecimalFormatter(modelCart.DISC_PER) + "%");
        }

        // NET_VALUE is formatted without a blank check, unlike the header fields.
        holder.txtAmount.setText("$" + utils.setDecimalFormatter(modelCart.NET_VALUE));

        return mView;
    }

    public class Holder {
        private LinearLayout loutCalculation;
        private TextView txtOrderNo,txtDate,txtTotalPricePerCts,txtTotalPcs,txtTotalCts,txtTotalDiscPer,txtTotalAmount,txtPacketNo,txtShape,txtSize,
                txtColor,txtClarity,txtLab,txtPricePerCts,txtCut,txtPolish,txtSymmetry,txtFluor,txtDiscount,txtAmount;
        private View llView,viewStatus;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }
}

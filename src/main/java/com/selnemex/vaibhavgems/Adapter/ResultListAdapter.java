/*
 * Binds a list of diamond records into swipeable list rows, using the swipe library's
 * BaseSwipeAdapter, which calls generateView for new rows and fillValues on every bind. fillValues
 * caches child views in a ResultHolder, fills the texts from the record, and wires three actions.
 * A row tap toggles multi-selection, the left button copies a text summary of the record to the
 * clipboard, and the right button opens DiamondDetailActivity. Selection is kept both by position
 * in Map_Select and by record in arrSelectedList, and each tap rebuilds a Summary_Calculation and
 * notifies onItemSelectionInterface. A CustomSwipeLayoutListener per bind turns a swipe that opens
 * a row into a click of the matching button, guarded by isCopyClick and isDetailClick.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.selnemex.vaibhavgems.Custom.PVViewCorner;
import com.selnemex.vaibhavgems.DiamondDetailActivity;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Summary_Calculation;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultListAdapter extends BaseSwipeAdapter {

    /**
     * Gates the left-swipe copy so it fires once per opening; onOpen clears it and onClose sets it
     * back to true.
     */
    public boolean isCopyClick = true;
    /**
     * Same gate for the right-swipe detail action, but static, so one value is shared by every
     * instance of this adapter and onClose in any of them re-arms it.
     */
    public static boolean isDetailClick = true;

    /**
     * Records selected by row taps, in tap order; removal relies on the record type's equals
     * through contains and remove.
     */
    public ArrayList<ResponseModel.DATA> arrSelectedList = new ArrayList<>();
    public SparseBooleanArray sparseSelectArray = new SparseBooleanArray();

    private Activity activity;

    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * Static, so each new adapter overwrites it for all instances; read for L_USER_ID in the
     * status colour and L_USER_TYPE in getClipData.
     */
    private static VaibhavApplication vaibhavApplication;
    private Utils utils;
    private List<ResponseModel.DATA> arrResultList;
    private Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface;
    private Interface_Vaibhav.OnItemSelectionInterface onItemSelectionInterface;

    boolean lineIsClose = true;
    private String strRAP = "";
    /**
     * Scratch values written by fillValues from the row being bound and read later in the same
     * call, so between calls they hold the last bound row's prices.
     */
    private String strDISCOUNT = "";
    private String strPRICEPERCRT = "";
    private String strAMOUNT = "";

    /**
     * Keys are adapter positions; a key is present only while that row is selected, and its value
     * is then always true. fillValues uses it to restore selection on recycled views, and it is
     * also handed to Summary_Calculation.
     */
    public Map<Integer, Boolean> Map_Select = new HashMap<>();

    /**
     * The list is stored by reference, not copied, so getCount and fillValues follow any later
     * changes the caller makes to it.
     */
    public ResultListAdapter(Activity activity, List<ResponseModel.DATA> arrResultList, Enum_Vaibhav.NavigationType navigationType, VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface, Interface_Vaibhav.OnItemSelectionInterface onItemSelectionInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.navigationType = navigationType;
        this.utils = utils;
        ResultListAdapter.vaibhavApplication = vaibhavApplication;
        this.onAddDeleteInterface = onAddDeleteInterface;
        this.onItemSelectionInterface = onItemSelectionInterface;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        // Inflated with a null parent, so the XML root's layout_* attributes are not applied from
        // a parent here.
        return LayoutInflater.from(activity).inflate(R.layout.raw_result_list, null);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every row uses the same SwipeLayout id regardless of position; fillValues also looks the
        // swipe layout up through this method.
        return R.id.loutSwipe;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the record; callers wanting the data must index
        // the list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return arrResultList.size();
    }

    @Override
    public void fillValues(final int pos, View view) {
        ResultHolder holder;
        final ResponseModel.DATA arrItem = arrResultList.get(pos);
        // A view with no tag is freshly inflated; the holder is created once and kept as the tag
        // so later binds skip the findViewById lookups.
        if (view.getTag() == null) {
            holder = new ResultHolder();
            holder.loutListRaw = (RelativeLayout) view.findViewById(R.id.loutListRaw);
            holder.imgShape = (ImageView) view.findViewById(R.id.imgShape);
            holder.txtPacketNo = (TextView) view.findViewById(R.id.txtPacketNo);
            holder.txtSize = (TextView) view.findViewById(R.id.txtSize);
            holder.txtColor = (TextView) view.findViewById(R.id.txtColor);
            holder.txtClarity = (TextView) view.findViewById(R.id.txtClarity);
            holder.txtLab = (TextView) view.findViewById(R.id.txtLab);
            holder.txtReportNo = (TextView) view.findViewById(R.id.txtReportNo);
            holder.txtCut = (TextView) view.findViewById(R.id.txtCut);
            holder.txtPolish = (TextView) view.findViewById(R.id.txtPolish);
            holder.txtSymmetry = (TextView) view.findViewById(R.id.txtSymmetry);
            holder.txtFluor = (TextView) view.findViewById(R.id.txtFluor);
            holder.txtShape = (TextView) view.findViewById(R.id.txtShape);
            holder.txtDiscount = (TextView) view.findViewById(R.id.txtDiscount);
            holder.txtPricePerCts = (TextView) view.findViewById(R.id.txtPricePerCts);
            holder.txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            holder.txtInclusion = (TextView) view.findViewById(R.id.txtInclusion);
            holder.txtTablePer = (TextView) view.findViewById(R.id.txtTablePer);
            holder.txtDepthPer = (TextView) view.findViewById(R.id.txtDepthPer);
            holder.txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            holder.txtNickName = (TextView) view.findViewById(R.id.txtNickName);
            holder.txtMeas = (TextView) view.findViewById(R.id.txtMeas);
            holder.txtRatio = (TextView) view.findViewById(R.id.txtRatio);
            holder.txtLocation = (TextView) view.findViewById(R.id.txtLocation);
            holder.imgErrorDis = (ImageView) view.findViewById(R.id.imgErrorDis);
            holder.txtOfferTitle = (TextView) view.findViewById(R.id.txtOfferTitle);
            holder.txtOfferDiscount = (TextView) view.findViewById(R.id.txtOfferDiscount);
            holder.txtOfferPricePerCts = (TextView) view.findViewById(R.id.txtOfferPricePerCts);
            holder.txtOfferAmount = (TextView) view.findViewById(R.id.txtOfferAmount);
            holder.imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
            holder.loutViewStatus = (LinearLayout) view.findViewById(R.id.loutViewStatus);
            holder.swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(pos));
            holder.loutBtnLeft = (LinearLayout) view.findViewById(R.id.loutBtnLeft);
            holder.loutBtnRight = (LinearLayout) view.findViewById(R.id.loutBtnRight);
            holder.viewBottom = view.findViewById(R.id.viewBottom);
            view.setTag(holder);
        } else {
            holder = (ResultHolder) view.getTag();
        }

        holder.imgShape.setImageResource(utils.getShapeImage(arrItem.SHAPE));

        // Rounds the status label's corners and colours it with STAGE_COLOR, falling back to the
        // c_595959 resource when that value is empty. A non-empty value that Color.parseColor
        // cannot read throws IllegalArgumentException.
        new PVViewCorner().setCorner(holder.txtStatus, !utils.isEmpty(arrItem.STAGE_COLOR) ? Color.parseColor(arrItem.STAGE_COLOR) : activity.getResources().getColor(R.color.c_595959), activity.getResources().getDimensionPixelSize(R.dimen.DP_3dp), PVViewCorner.CornerTypeEnum.C_ALL);
        holder.txtStatus.setText(arrItem.STAGE);
        // Without a memo salesman code the label is always white, whatever the stage.
        if (!utils.isEmpty(arrItem.MEMO_SALESMAN_CODE)) {
            // Green only when the memo belongs to the logged-in user and the stage is "H". A null
            // STAGE counts as not "H".
            if (arrItem.MEMO_SALESMAN_CODE.equals(vaibhavApplication.L_USER_ID) && "H".equals(arrItem.STAGE)) {
                holder.txtStatus.setTextColor(Color.GREEN);
            } else {
                holder.txtStatus.setTextColor(Color.WHITE);
            }
        } else {
            holder.txtStatus.setTextColor(Color.WHITE);
        }

        // LWD is concatenated as-is, so a null value prints as the text null.
        holder.txtMeas.setText(activity.getResources().getString(R.string.Meas) + " : " + arrItem.LWD);
        holder.txtPacketNo.setText(arrItem.PACKET_NO);
        // The nickname view is hidden when empty, but its text is still set on every bind so a
        // recycled view does not keep the previous row's name.
        if (!utils.isEmpty(arrItem.NICKNAME)) {
            holder.txtNickName.setVisibility(View.VISIBLE);
        } else {
            holder.txtNickName.setVisibility(View.GONE);
        }
        holder.txtNickName.setText(arrItem.NICKNAME);
        holder.txtNickName.setSelected(true);
        holder.txtSize.setText(utils.setTwoPointDecimalFormatter(arrItem.CTS));
        // Example: RATIO "1.5" goes through the two-decimal formatter, while an empty RATIO shows
        // "-".
        holder.txtRatio.setText(activity.getResources().getString(R.string.Ratio) + " : " + (!utils.isEmpty(arrItem.RATIO) ? utils.setTwoPointDecimalFormatter(arrItem.RATIO) : "-"));
        holder.txtColor.setText(arrItem.COLOR);
        holder.txtClarity.setText(arrItem.PURITY);
        holder.txtLab.setText(arrItem.LAB);
        // The two leading spaces are part of the shown text, not formatting in the layout.
        holder.txtReportNo.setText("  " + arrItem.REPORT_NO);
        holder.txtCut.setText(arrItem.CUT);
        holder.txtPolish.setText(arrItem.POLISH);
        holder.txtSymmetry.setText(arrItem.SYMM);
        holder.txtFluor.setText(arrItem.FLS);
        holder.txtLocation.setText(arrItem.LOCATION);
        holder.txtShape.setText(arrItem.SHAPE);

        // Both branches read DISC_PER, NET_RATE and NET_VALUE. They differ only in showing the
        // four offer views and hiding viewBottom for MY_OFFERS and MY_OFFERS_NOTIFY. The default
        // branch does not change the offer views' visibility.
        switch (navigationType) {
            case MY_OFFERS:
            case MY_OFFERS_NOTIFY:
                holder.txtOfferTitle.setVisibility(View.VISIBLE);
                holder.txtOfferDiscount.setVisibility(View.VISIBLE);
                holder.txtOfferPricePerCts.setVisibility(View.VISIBLE);
                holder.txtOfferAmount.setVisibility(View.VISIBLE);
                holder.viewBottom.setVisibility(View.GONE);
                strDISCOUNT = arrItem.DISC_PER;
                strPRICEPERCRT = arrItem.NET_RATE;
                strAMOUNT = arrItem.NET_VALUE;
                break;
            default:
                holder.viewBottom.setVisibility(View.VISIBLE);
                strDISCOUNT = arrItem.DISC_PER;
                strPRICEPERCRT = arrItem.NET_RATE;
                strAMOUNT = arrItem.NET_VALUE;
                break;
        }

        // An empty discount means the row has no price. The amount is hidden and loutViewStatus is
        // shown instead; with a discount it is the other way round.
        if (!utils.isEmpty(strDISCOUNT)) {
            holder.txtAmount.setVisibility(View.VISIBLE);
            // Only values above zero get an explicit plus sign; zero and negative values are
            // printed without an added sign.
            if (utils.convertDouble(strDISCOUNT) > 0) {
                holder.txtDiscount.setText(activity.getResources().getString(R.string.DisPer) + " : +" + utils.setTwoPointDecimalFormatter(strDISCOUNT) + "%");
            } else {
                holder.txtDiscount.setText(activity.getResources().getString(R.string.DisPer) + " : " + utils.setTwoPointDecimalFormatter(strDISCOUNT) + "%");
            }
            holder.txtPricePerCts.setText(activity.getResources().getString(R.string.DollarPerCts) + " : " + (!utils.isEmpty(strPRICEPERCRT) ? utils.setDecimalFormatter(strPRICEPERCRT) : ""));
            holder.txtAmount.setText("$" + utils.setDecimalFormatter(strAMOUNT));
            holder.loutViewStatus.setVisibility(View.GONE);
        } else {
            holder.txtDiscount.setText(activity.getResources().getString(R.string.DisPer) + " : ");
            holder.txtPricePerCts.setText(activity.getResources().getString(R.string.DollarPerCts) + " : ");
            holder.txtAmount.setVisibility(View.GONE);
            holder.loutViewStatus.setVisibility(View.VISIBLE);
        }

        // Button icons and labels are reset on each bind because the button layouts live inside
        // the recycled row.
        setLeftBtn(holder.loutBtnLeft, R.drawable.icn_copy, activity.getResources().getString(R.string.Copy));
        setRightBtn(holder.loutBtnRight, R.drawable.icn_right_arrow, activity.getResources().getString(R.string.Diamond) + "\n" + activity.getResources().getString(R.string.Details));

        // The offer texts are computed for every row, even in navigation types where the offer
        // views are not made visible.
        if (utils.convertDouble(arrItem.OFFER_DISC_PER) > 0) {
            holder.txtOfferDiscount.setText(activity.getResources().getString(R.string.DIS) + " : +" + utils.setTwoPointDecimalFormatter(arrItem.OFFER_DISC_PER) + " %");
        } else {
            holder.txtOfferDiscount.setText(activity.getResources().getString(R.string.DIS) + " : " + utils.setTwoPointDecimalFormatter(arrItem.OFFER_DISC_PER) + " %");
        }
        holder.txtOfferPricePerCts.setText(activity.getResources().getString(R.string.DollarPerCts) + " : " + utils.setDecimalFormatter(arrItem.OFFER_NET_RATE));
        holder.txtOfferAmount.setText("$" + utils.setDecimalFormatter(arrItem.OFFER_NET_VALUE));

        // Builds one line from four inclusion fields, each with its CB, SB, CW or SW prefix and
        // "-" when empty, e.g. CB2 SB- CW1 SW-.
        holder.txtInclusion.setText(activity.getResources().getString(R.string.INC) + " : " + "CB" + (!utils.isEmpty(arrItem.CENTER_NATTS) ? arrItem.CENTER_NATTS : "-")
                + " SB" + (!utils.isEmpty(arrItem.SIDE_NATTS) ? arrItem.SIDE_NATTS : "-")
                + " CW" + (!utils.isEmpty(arrItem.CENTER_FEATHER) ? arrItem.CENTER_FEATHER : "-")
                + " SW" + (!utils.isEmpty(arrItem.SIDE_FEATHER) ? arrItem.SIDE_FEATHER : "-"));
        holder.txtTablePer.setText(activity.getResources().getString(R.string.TabPer) + " : " + arrItem.TABLE_PER);
        holder.txtDepthPer.setText(activity.getResources().getString(R.string.DepPer) + " : " + arrItem.DEPTH_PER);

        final ResultHolder finalHolder = holder;
        // A tap toggles selection, and the view's own selected flag decides which way. The tap is
        // ignored entirely for MY_ORDER_DETAIL, so that list never gains a selection or a summary.
        finalHolder.loutListRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationType != Enum_Vaibhav.NavigationType.MY_ORDER_DETAIL) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        // The Integer key is autoboxed, so this removes the entry for this
                        // position rather than an index.
                        Map_Select.remove(pos);
                        if (arrSelectedList.contains(arrItem)) {
                            arrSelectedList.remove(arrItem);
                        }
                        finalHolder.loutListRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_WHITE));
                    } else {
                        v.setSelected(true);
                        Map_Select.put(pos, true);
                        // Added without a duplicate check; the view's selected flag keeps a second
                        // tap on the same row from adding it twice.
                        arrSelectedList.add(arrItem);
                        finalHolder.loutListRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_SelectedRawColor));
                    }
                    // Summary covers the selection, or the whole list when nothing is selected
                    if (arrSelectedList.size() > 0) {
                        // The Summary_Calculation is built only for what its constructor does; the
                        // object itself is not kept.
                        new Summary_Calculation(activity, arrSelectedList, navigationType, utils, Map_Select);
                    } else {
                        new Summary_Calculation(activity, arrResultList, navigationType, utils, Map_Select);
                    }
                    // Called after the summary so the listener sees the updated selection.
                    onItemSelectionInterface.onItemClick();
                }
            }
        });

        // Copies getClipData's text with an empty label, shows a toast, then closes this row
        // through the swipe library's item manager.
        finalHolder.loutBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", getClipData(arrItem));
                clipboard.setPrimaryClip(clip);
                Utils.customToast(activity, "Copy Successfully");
                mItemManger.closeItem(pos);
            }
        });

        // Delegates to the detail image's click so both entry points open the detail screen the
        // same way.
        finalHolder.loutBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.imgDetail.performClick();
                mItemManger.closeItem(pos);
            }
        });

        finalHolder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enum travels as a Serializable extra and the record as Gson JSON. The
                // request code 1000 lets the host activity's onActivityResult recognise the return
                // from this screen.
                activity.startActivityForResult(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("ARRITEM", new Gson().toJson(arrItem)), 1000);
            }
        });

        if (pos == arrResultList.size() - 1) {
            finalHolder.loutListRaw.getLayoutParams();
        }

        // A recycled row may have been left open, so it is closed first. Then the right edge is
        // tied to the detail button and the left edge to the copy button, shown in PullOut mode.
        finalHolder.swipeLayout.close(true);
        finalHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        finalHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, view.findViewById(R.id.loutBtnRight));
        finalHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.loutBtnLeft));
        // A new listener is created for each bind, holding this bind's position and holder. The
        // previous bind's listener is removed first, so a recycled row keeps only one.
        finalHolder.swipeLayout.removeSwipeListener(finalHolder.customSwipeLayoutListener);
        finalHolder.customSwipeLayoutListener = new CustomSwipeLayoutListener(pos, finalHolder);
        finalHolder.swipeLayout.addSwipeListener(finalHolder.customSwipeLayoutListener);
        // Registers this view and position with the base adapter's item manager, which closeItem
        // and closeAllItems rely on.
        mItemManger.bindView(view, pos);

        // Restores selection from Map_Select, since the recycled view's selected flag belongs to
        // whatever row it showed before. Example: position 4 is selected and its view is reused
        // for position 12. Position 12 is absent from the map, so the view turns white and
        // unselected. When position 4 is bound again it is redrawn selected.
        if (Map_Select.containsKey(pos) && Map_Select.get(pos)) {
            Map_Select.put(pos, true);
            finalHolder.loutListRaw.setSelected(true);
            finalHolder.loutListRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_SelectedRawColor));
        } else {
            finalHolder.loutListRaw.setSelected(false);
            Map_Select.remove(pos);
            finalHolder.loutListRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_WHITE));
        }
    }

    /**
     * Looks the icon and label up inside the given button layout on each call; the ids differ from
     * setLeftBtn, so the two are not interchangeable.
     */
    private void setRightBtn(LinearLayout loutRight, int image, String strText) {
        ImageView icnHorizontal;
        TextView txtText;
        icnHorizontal = (ImageView) loutRight.findViewById(R.id.imgBtnRight);
        txtText = (TextView) loutRight.findViewById(R.id.txtBtnRight);
        icnHorizontal.setImageResource(image);
        txtText.setText(strText);
    }

    private void setLeftBtn(LinearLayout loutLeft, int image, String strText) {
        ImageView icnHorizontal;
        TextView txtText;
        icnHorizontal = (ImageView) loutLeft.findViewById(R.id.imgBtnLeft);
        txtText = (TextView) loutLeft.findViewById(R.id.txtBtnLeft);
        icnHorizontal.setImageResource(image);
        txtText.setText(strText);
    }

    /**
     * Builds a multi-line plain-text description with "-" for each empty field. Money fields get a
     * "$" prefix and the discount a "%" suffix. For the ratio, the formatted value rather than the
     * raw field is tested for emptiness.
     */
    private String getClipData(ResponseModel.DATA arrListItem) {
        StringBuilder sbClipData = new StringBuilder();
        sbClipData
                .append("Packet No : " + (!utils.isEmpty(arrListItem.PACKET_NO) ? arrListItem.PACKET_NO : "-"))
                .append("\nReport No : " + (!utils.isEmpty(arrListItem.REPORT_NO) ? arrListItem.REPORT_NO : "-"))
                .append("\n" + (!utils.isEmpty(arrListItem.SHAPE) ? arrListItem.SHAPE : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.CTS) ? arrListItem.CTS : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.COLOR) ? arrListItem.COLOR : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.PURITY) ? arrListItem.PURITY : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.CUT) ? arrListItem.CUT : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.POLISH) ? arrListItem.POLISH : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.SYMM) ? arrListItem.SYMM : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.FLS) ? arrListItem.FLS : "-"))
                .append("  " + (!utils.isEmpty(arrListItem.LAB) ? arrListItem.LAB : "-"))
                .append("\nLWD       : " + (!utils.isEmpty(arrListItem.LWD) ? arrListItem.LWD : "-")).append("\nRatio     : " + (!utils.isEmpty(utils.setTwoPointDecimalFormatter(arrListItem.RATIO)) ? utils.setTwoPointDecimalFormatter(arrListItem.RATIO) : "-")).append("\nTable     : " + (!utils.isEmpty(arrListItem.TABLE_PER) ? arrListItem.TABLE_PER : "-")).append("  Depth : " + (!utils.isEmpty(arrListItem.DEPTH_PER) ? arrListItem.DEPTH_PER : "-"))
                .append("\nInc       : " + "CB" + (!utils.isEmpty(arrListItem.CENTER_NATTS) ? arrListItem.CENTER_NATTS : "-")).append(" SB" + (!utils.isEmpty(arrListItem.SIDE_NATTS) ? arrListItem.SIDE_NATTS : "-")).append(" CW" + (!utils.isEmpty(arrListItem.CENTER_FEATHER) ? arrListItem.CENTER_FEATHER : "-")).append(" SW" + (!utils.isEmpty(arrListItem.SIDE_FEATHER) ? arrListItem.SIDE_FEATHER : "-"))
                .append("\nShade     : " + (!utils.isEmpty(arrListItem.SHADE) ? arrListItem.SHADE : "-"))
                .append("\nRap       : " + (!utils.isEmpty(arrListItem.RATE) ? "$" + arrListItem.RATE : "-"))
                .append("\nDisc(%)   : " + (!utils.isEmpty(arrListItem.DISC_PER) ? arrListItem.DISC_PER + "%" : "-"))
                .append("\nNet Rate : " + (!utils.isEmpty(arrListItem.NET_RATE) ? "$" + arrListItem.NET_RATE : "-"))
                .append("\nNet Value : " + (!utils.isEmpty(arrListItem.NET_VALUE) ? "$" + arrListItem.NET_VALUE : "-"))
                .append("\nDNA       : " + (!utils.isEmpty(arrListItem.DNA_LINK) ? arrListItem.DNA_LINK : "-"))
                .append("\nLocation  : " + (!utils.isEmpty(arrListItem.LOCATION) ? arrListItem.LOCATION : "-"))
                .append("\nStatus    : " + (!utils.isEmpty(arrListItem.STAGE) ? arrListItem.STAGE : "-"))
                .append("\nInt Status : " + (!utils.isEmpty(arrListItem.INT_STAGE) ? arrListItem.INT_STAGE : "-"));
        // For a salesman user, the memo salesman is appended to the Int Status line after " | ";
        // the user type is compared after upper-casing, so "salesman" also matches.
        if (!utils.isEmpty(vaibhavApplication.L_USER_TYPE) && vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESMAN")) {
            sbClipData.append(" | " + (!utils.isEmpty(arrListItem.MEMO_SALESMAN) ? arrListItem.MEMO_SALESMAN : "-"));
        }
        return sbClipData.length() > 0 ? sbClipData.substring(0).toString() : "";
    }

    /**
     * One instance is created per bind and holds that bind's position and holder, so its callbacks
     * act on the row's buttons and swipe layout as they were at that bind.
     */
    public class CustomSwipeLayoutListener implements SwipeLayout.SwipeListener {

        private int position = 0;
        private ResultHolder holder;

        public CustomSwipeLayoutListener(int position, ResultHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        /**
         * Starting to open any row first closes every open row, then closes this row's own swipe
         * layout as well.
         */
        @Override
        public void onStartOpen(SwipeLayout layout) {
            mItemManger.closeAllItems();
            if (holder.swipeLayout != null) {
                holder.swipeLayout.close(true);
            }
        }

        /**
         * Reached when the row is fully open; it closes all rows through the item manager, then
         * reads which edge was dragged to pick the copy or detail action.
         */
        @Override
        public void onOpen(SwipeLayout layout) {
            mItemManger.closeAllItems();
            // A full swipe fires the matching button once until the row closes again
            switch (layout.getDragEdge()) {
                case Left:
                    if (isCopyClick) {
                        isCopyClick = false;
                        holder.loutBtnLeft.performClick();
                    }
                    break;
                case Right:
                    if (isDetailClick) {
                        isDetailClick = false;
                        holder.loutBtnRight.performClick();
                    }
                    break;
            }
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        /**
         * Re-arms both one-shot flags; because isDetailClick is static, this also re-arms the
         * detail action for every other instance of this adapter.
         */
        @Override
        public void onClose(SwipeLayout layout) {
            isDetailClick = true;
            isCopyClick = true;
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

        }

        /**
         * On finger release the row is closed whether or not it reached open, so buttons never
         * stay revealed after a swipe.
         */
        @Override
        public void onHandRelease(SwipeLayout layout, float xVel, float yVel) {
            if (holder.swipeLayout != null) {
                holder.swipeLayout.close(true);
            }
        }

    }

    /**
     * Stored as each row view's tag to cache child lookups. It also keeps the swipe listener from
     * the latest bind so the next bind can remove it before adding a new one.
     */
    public class ResultHolder {
        private CustomSwipeLayoutListener customSwipeLayoutListener;
        private RelativeLayout loutListRaw;
        private ImageView imgShape;
        private TextView txtPacketNo;
        private TextView txtSize;
        private TextView txtColor;
        private TextView txtClarity;
        private TextView txtLab;
        private TextView txtReportNo;
        private TextView txtCut;
        private TextView txtPolish;
        private TextView txtSymmetry;
        private TextView txtFluor;
        private TextView txtShape;
        private TextView txtDiscount;
        private TextView txtPricePerCts;
        private TextView txtAmount;
        private TextView txtInclusion;
        private TextView txtTablePer;
        private TextView txtDepthPer;
        private TextView txtStatus;
        private TextView txtNickName;
        private TextView txtMeas;
        private TextView txtRatio;
        private TextView txtLocation;
        private TextView txtOfferTitle;
        private TextView txtOfferDiscount;
        private TextView txtOfferPricePerCts;
        private TextView txtOfferAmount;
        private ImageView imgErrorDis;
        private ImageView imgDetail;
        private LinearLayout loutViewStatus;
        private SwipeLayout swipeLayout;
        private LinearLayout loutBtnLeft;
        private LinearLayout loutBtnRight;
        private View viewBottom;
        private View viewStatusColor;
    }

}

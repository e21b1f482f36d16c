/*
 * Computes totals for a list of ResponseModel.DATA rows and writes them into summary views found
 * on the given activity, all inside the constructor. It sums pieces, carats, a NET_RATE-based
 * price, a RATE-based amount and a final amount that prefers offer values. From these it derives a
 * discount percentage and a per-carat price. If any row lacks a discount, the discount, price and
 * amount views show red dashes and an error icon appears; tapping the icon shows an alert whose
 * message depends on whether the selection map is empty. Exceptions are caught and printed, so a
 * failure can leave the views partly updated.
 */
package com.selnemex.vaibhavgems.Global;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Summary_Calculation {
    private Activity activity;
    private Enum_Vaibhav.NavigationType navigationType;
    private Utils utils;
    private List<ResponseModel.DATA> arrList;
    /**
     * These accumulators start at zero and are written only by the constructor, so each instance
     * sums its list exactly once.
     */
    private double totalCts = 0.0;
    private double totalPrice = 0.0;
    private double totalPricePerCts = 0.0;
    private double totalAvgPricePerCts = 0.0;
    private double totalAmount = 0.0;
    private double totalAvgDisc = 0.0;
    private double totalFinalAmount = 0.0;
    private double totalAvgRap = 0.0;
    private double totalAddFinalDisc = 0.0;
    private double totalAddFinalPricePerCts = 0.0;
    private double totalAddFinalAmount = 0.0;
    private int totalCounter = 0;
    private SparseBooleanArray sparseBooleanArray;

    private String Dis = "";
    public Map<Integer, Boolean> Map_Select = new HashMap<>();

    public Summary_Calculation(Activity activity, List<ResponseModel.DATA> arrList, Enum_Vaibhav.NavigationType navigationType, Utils utils, Map<Integer, Boolean> mapSelect) {
        this.activity = activity;
        this.arrList = arrList;
        this.utils = utils;
        this.navigationType = navigationType;
        // Replaces the empty default with the caller's map reference. The icon listener reads it
        // at click time, so entries the caller adds or removes later change which message is
        // shown.
        Map_Select = mapSelect;
        try {
            TextView txtTotalPcs = activity.findViewById(R.id.txtTotalPcs);
            TextView txtTotalCts = activity.findViewById(R.id.txtTotalCts);
            TextView txtTotalDiscount = activity.findViewById(R.id.txtTotalDiscount);
            TextView txtTotalPricePerCts = activity.findViewById(R.id.txtTotalPricePerCts);
            TextView txtTotalAmount = activity.findViewById(R.id.txtTotalAmount);
            ImageView imgErrorDis = activity.findViewById(R.id.imgErrorDis);

            // findViewById returns null when the layout lacks a view. Only imgErrorDis and
            // txtTotalPcs are null-checked, and the later code assumes the other summary views
            // exist whenever txtTotalPcs does.
            if (imgErrorDis != null) {
                imgErrorDis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty map shows MSg_Error_Dis and an empty one shows MSg_Error.
                        // Both dialogs are non-cancelable, so only the Ok button closes them.
                        if (Map_Select.size() > 0) {
                            new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(activity.getResources().getString(R.string.MSg_Error_Dis)).setPositiveButton(activity.getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).setMessage(activity.getResources().getString(R.string.MSg_Error)).setPositiveButton(activity.getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
            }

            if (arrList.size() > 0) {
                for (int i = 0; i < arrList.size(); i++) {
                    ResponseModel.DATA dataModel = arrList.get(i);
                    try {
                        totalCounter += 1;
                        // Per row, CTS adds to carats, CTS×NET_RATE adds to totalPrice and
                        // CTS×RATE adds to totalAmount. Example: CTS 1.5, RATE 10000, NET_RATE
                        // 7000 adds 10500 and 15000.
                        totalCts = totalCts + utils.convertDouble(dataModel.CTS);
                        totalPrice = totalPrice + (utils.convertDouble(dataModel.CTS) * utils.convertDouble(dataModel.NET_RATE));
                        totalAmount = totalAmount + (utils.convertDouble(dataModel.CTS) * utils.convertDouble(dataModel.RATE));
                        // The final amount takes the first positive of offerAmount,
                        // OFFER_NET_VALUE and NET_VALUE. Example: offerAmount 0 with
                        // OFFER_NET_VALUE 9800 adds 9800, and NET_VALUE is ignored.
                        if (utils.convertDouble(dataModel.offerAmount) > 0) {
                            totalAddFinalAmount = totalAddFinalAmount + (utils.convertDouble(dataModel.offerAmount));
                        } else if (utils.convertDouble(dataModel.OFFER_NET_VALUE) > 0) {
                            totalAddFinalAmount = totalAddFinalAmount + (utils.convertDouble(dataModel.OFFER_NET_VALUE));
                        } else {
                            totalAddFinalAmount = totalAddFinalAmount + (utils.convertDouble(dataModel.NET_VALUE));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Stops summing at the first failing row. Totals from the rows before it
                        // are still used below.
                        break;
                    }
                }

                totalPricePerCts = (float) ((totalPrice / totalCts) * totalCts);
                totalAvgPricePerCts = (float) (totalPrice / totalCts);
                totalAvgDisc = (float) ((totalPrice / totalAmount) * 100) - 100;
                totalFinalAmount = ((float) (totalAvgPricePerCts)) * totalCts;
                totalAvgRap = (totalAmount / totalCts);
                // The displayed discount is the final amount as a percentage change from the
                // RATE-based amount. With 9800 against 15000: (0.6533−1)×100 ≈ −34.67. A zero
                // totalAmount yields 0 instead of an infinite or NaN result.
                totalAddFinalDisc = totalAmount != 0 ? ((totalAddFinalAmount / totalAmount) - 1) * 100 : 0;
                // Per-carat final price, for example 9800 / 1.5 ≈ 6533.33. A zero carat total
                // yields 0.
                totalAddFinalPricePerCts = totalCts != 0 ? (totalAddFinalAmount / totalCts) : 0;

                if (txtTotalPcs != null) {
                    txtTotalPcs.setText(String.valueOf(totalCounter));
                    txtTotalCts.setText(utils.setTwoPointDecimalFormatter(String.valueOf(totalCts)));

                    // The first row with an empty or zero DISC_PER switches the three views to red
                    // dashes, shows the error icon and ends the loop, overwriting any values
                    // written on earlier passes. If no row hits that case, every pass writes the
                    // same totals, so the result matches a single write.
                    for (int i = 0; i < arrList.size(); i++) {
                        ResponseModel.DATA dataModel = arrList.get(i);
                        if (utils.isEmpty(dataModel.DISC_PER) || utils.convertDouble(dataModel.DISC_PER) == 0) {
                            txtTotalDiscount.setText("-");
                            txtTotalDiscount.setTextColor(activity.getResources().getColor(R.color.c_RED));
                            txtTotalPricePerCts.setText("-");
                            txtTotalPricePerCts.setTextColor(activity.getResources().getColor(R.color.c_RED));
                            txtTotalAmount.setText("-");
                            txtTotalAmount.setTextColor(activity.getResources().getColor(R.color.c_RED));
                            imgErrorDis.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            imgErrorDis.setVisibility(View.GONE);
                            txtTotalDiscount.setTextColor(activity.getResources().getColor(R.color.c_464646));
                            txtTotalPricePerCts.setTextColor(activity.getResources().getColor(R.color.c_464646));
                            txtTotalAmount.setTextColor(activity.getResources().getColor(R.color.c_464646));
                            // Positive discounts get a leading "+" so they read apart from
                            // negative ones.
                            if (utils.convertDouble(String.valueOf(totalAddFinalDisc)) > 0) {
                                txtTotalDiscount.setText("+" + utils.setTwoPointDecimalFormatter(String.valueOf(totalAddFinalDisc)));
                            } else {
                                txtTotalDiscount.setText(utils.setTwoPointDecimalFormatter(String.valueOf(totalAddFinalDisc)));
                            }
                            txtTotalPricePerCts.setText("$" + utils.setDecimalFormatterRound(String.valueOf(totalAddFinalPricePerCts)));
                            txtTotalAmount.setText("$" + utils.setDecimalFormatterRound(String.valueOf(totalAddFinalAmount)));
                        }
                    }
                }
            } else {
                // An empty list shows zero placeholders in the normal color with the icon hidden.
                // The icon's click listener stays attached.
                if (txtTotalPcs != null) {
                    imgErrorDis.setVisibility(View.GONE);
                    txtTotalDiscount.setTextColor(activity.getResources().getColor(R.color.c_464646));
                    txtTotalPricePerCts.setTextColor(activity.getResources().getColor(R.color.c_464646));
                    txtTotalAmount.setTextColor(activity.getResources().getColor(R.color.c_464646));
                    txtTotalPcs.setText("0");
                    txtTotalCts.setText("0.00");
                    txtTotalDiscount.setText("0.00");
                    txtTotalPricePerCts.setText("$0.00");
                    txtTotalAmount.setText("$0.00");
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing view or a null list, ends the constructor here
            // without rethrowing, so views set before the failure keep their new text.
            e.printStackTrace();
        }
    }

}

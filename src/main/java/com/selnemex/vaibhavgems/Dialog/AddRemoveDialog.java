/*
 * Runs an action (add, remove, hold, buy, price change and similar) on a list of selected stones,
 * and picks its flow from the action type in the constructor. Building an AddRemoveDialog starts
 * that flow at once. It shows a Yes/No confirmation, the remark form from remarkDialog or the
 * price-change form from priceChangeDialog, or it calls callAddRemoveAsync directly. The remark
 * form fills its discount and amount through setSummaryCalculation and recomputes them through
 * calculationBuy as the discount is edited. It keeps the results in instance fields that its Save
 * button reads. callAddRemoveAsync sends the request through ApiAddRemove, clears the smart-search
 * values saved on the application object and reports success to the OnAddDeleteInterface it was
 * given.
 */
package com.selnemex.vaibhavgems.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Custom.PVBuyerSelectionDialog;
import com.selnemex.vaibhavgems.Custom.PVCustomFontEditText;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiAddRemove;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds the selection, the action and navigation types and the callback given to the
 * constructor. It also holds working values that the remark form's listeners share with its Save
 * handler.
 */
public class AddRemoveDialog {
    /**
     * This field is static but is assigned in the constructor, so every instance sees the
     * application object passed to the most recently built one.
     */
    private static VaibhavApplication vaibhavApplication;
    private Enum_Vaibhav.AddRemoveType addRemoveType;
    private Enum_Vaibhav.NavigationType navigationType;
    private Activity activity;
    /**
     * Stones the action applies to. The stone ids sent to the server and all sums in the form come
     * from this list, and several paths read only its first element.
     */
    private List<ResponseModel.DATA> arrSelectedList;
    /**
     * Stones from the selection whose DISC_PER is not empty. It is built only for BUY_NOW and
     * HOLD, to check whether the whole selection can be bought or held.
     */
    List<ResponseModel.DATA> arrTempList = new ArrayList<>();
    /**
     * Written only by calculationBuy: totalOldRate is the current value of the selection and
     * totalNewAmount its value at the entered discount. Save compares them for SALESMAN and
     * SALESHEAD users, and until calculationBuy runs both stay 0, so the comparison 0 <= 0 passes.
     */
    double totalOldRate=0,totalNewAmount=0;
    /**
     * Latest text of the discount field, kept by the text watcher in offerEdtListener and written
     * back into the field when the listener is attached.
     */
    String disc = "";
    /**
     * One copy of the current discount text per selected stone, rebuilt by the text watcher on
     * each change. calculationBuy reads entry i for stone i, so this list must be as long as
     * arrSelectedList when that method runs.
     */
    List<String> arrOldValue = new ArrayList<>();
    private String alertMessage = "";
    private Utils utils;
    /**
     * Party sequence sent with a hold or buy. It is the logged-in user's L_PARTY_SEQ for ordinary
     * users, or the SEQ_NO of the buyer picked in PVBuyerSelectionDialog for salesman and
     * sales-head users.
     */
    String party_Seq ="";
    /**
     * Discount shown in the remark form right after setSummaryCalculation filled it. It is sent as
     * the average discount, next to the discount the user may have edited.
     */
    String AvgDisc = "";
    /**
     * To load data or operation on server related model data and operation
     */
    private Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface;


    /**
     * Create Dialog for Add To remove Stone
     *
     * @param activity
     * @param arrSelectedList
     */
    public AddRemoveDialog(Activity activity, List<ResponseModel.DATA> arrSelectedList,
                           Enum_Vaibhav.AddRemoveType addRemoveType, Enum_Vaibhav.NavigationType navigationType,
                           VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface) {
        // The constructor does all the work: after storing its arguments it shows a dialog or
        // starts the request immediately, so building the object is what triggers the action.
        this.activity = activity;
        this.arrSelectedList = arrSelectedList;
        this.addRemoveType = addRemoveType;
        this.navigationType = navigationType;
        this.vaibhavApplication = vaibhavApplication;
        this.onAddDeleteInterface = onAddDeleteInterface;
        utils = new Utils();
        // Only REMOVE_CART and UNHOLD_STONE get a confirmation message; every other type leaves
        // alertMessage empty and never shows it.
        switch (addRemoveType) {
            case REMOVE_CART:
                alertMessage = activity.getResources().getString(R.string.Msg_Que_Delete_From_Cart);
                break;
            case UNHOLD_STONE:
                alertMessage = activity.getResources().getString(R.string.Msg_Que_Delete_From_Hold_Delete);
                break;
        }
        // REMOVE_CART asks for confirmation first. On Yes the stone ids of the selection are sent
        // with every form value empty; if no stone id can be built, a toast is shown instead.
        if (addRemoveType == Enum_Vaibhav.AddRemoveType.REMOVE_CART) {
            new android.app.AlertDialog.Builder(activity).setCancelable(false)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(alertMessage)
                    .setPositiveButton(activity.getResources().getString(R.string.Yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String stoneId = utils.getSelectedStoneId(arrSelectedList);
                                    if (!utils.isEmpty(stoneId)) {
                                        switch (addRemoveType) {
                                            case BUY_NOW:
                                                remarkDialog(stoneId);
                                                break;
                                            default:
                                                callAddRemoveAsync("", "","","","");
                                                break;
                                        }
                                        dialog.dismiss();
                                    } else {
                                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
                                    }
                                }
                            }).setNegativeButton(activity.getResources().getString(R.string.No),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.BUY_NOW ||
                addRemoveType == Enum_Vaibhav.AddRemoveType.HOLD) {
            switch (addRemoveType) {
                case BUY_NOW:
                case HOLD:
                    String stoneId = utils.getSelectedStoneId(arrSelectedList);
                    if (!utils.isEmpty(stoneId)) {
                        arrTempList=new ArrayList<>();
                        for (int i=0;i<arrSelectedList.size();i++){
                            // DISC_PER is compared without trimming, so a value made only of
                            // spaces counts as a discount here.
                            if(!arrSelectedList.get(i).DISC_PER.equalsIgnoreCase("")){
                                arrTempList.add(arrSelectedList.get(i));
                                }
                        }
                        if(arrTempList.size()==arrSelectedList.size() || vaibhavApplication.L_SALESMAN){
                            remarkDialog(stoneId);
                        }else{
                            new android.app.AlertDialog.Builder(activity).
                                setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)).
                                setMessage(activity.getResources().getString(R.string.Msg_Err_Buy_StonenotForBuy)).
                                setPositiveButton(activity.getResources().getString(R.string.Ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                }
                                        }).show();
                            // Ends the constructor after the alert is shown; nothing is sent.
                            return;
                        }
                    } else {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
                    }
                    break;
            }
        }else if (addRemoveType == Enum_Vaibhav.AddRemoveType.UNHOLD_STONE) {
            new android.app.AlertDialog.Builder(activity).setCancelable(false)
                    .setTitle(activity.getResources().getString(R.string.app_name))
                    .setMessage(alertMessage)
                    .setPositiveButton(activity.getResources().getString(R.string.Yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String stoneId = utils.getSelectedStoneId(arrSelectedList);
                                    if (!utils.isEmpty(stoneId)) {
                                        switch (addRemoveType) {
                                            case BUY_NOW:
                                                remarkDialog(stoneId);
                                                break;
                                            default:
                                                callAddRemoveAsync("", "","","","");
                                                break;
                                        }
                                        dialog.dismiss();
                                    } else {
                                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
                                    }
                                }
                            }).setNegativeButton(activity.getResources().getString(R.string.No),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }else if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE ||
                addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE) {
            final String stoneId = arrSelectedList.get(0).PACKET_NO;
            if (!utils.isEmpty(stoneId)) {
                priceChangeDialog(addRemoveType, stoneId);
            } else {
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
            }
        } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE_SMART_SEARCH ||
                addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE_SMART_SEARCH) {
            if (!utils.isEmpty(arrSelectedList.get(0).PACKET_NO)) {
                if (!utils.isEmpty(vaibhavApplication.strHoldDuPrice)) {
                    if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE_SMART_SEARCH) {
                        callAddRemoveAsync("","","",vaibhavApplication.strHoldDuPrice,"");
                    } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE_SMART_SEARCH) {
                        callAddRemoveAsync(vaibhavApplication.strHoldDuPrice, "","","","");
                    }

                } else {
                    if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE_SMART_SEARCH) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_New_Disc));
                    } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE_SMART_SEARCH) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Duration));
                    }
                }
            } else {
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
            }

        } else{
            callAddRemoveAsync("", "","","","");
        }
    }
    /**
     * Builds and shows the hold or buy form, and the order of the setup steps matters.
     * offerEdtListener fills the discount field first, then setSummaryCalculation overwrites it,
     * and only after that is AvgDisc captured. AvgDisc therefore holds the computed summary
     * discount, not a stone's raw DISC_PER.
     */
    private void remarkDialog(final String stoneId) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_remark, null);
        // First selected stone; offerEdtListener puts its DISC_PER into the discount field before
        // the summary replaces it.
        final ResponseModel.DATA selectedStoneData = arrSelectedList.get(0);

        /**Assign Identity to get data and action response in current dialog*/
        TextView txtDialogTitle = dialogView.findViewById(R.id.txtDialogTitle);
        LinearLayout loutBuyHoldNote = dialogView.findViewById(R.id.loutBuyHoldNote);
        EditText edtPacketNo = dialogView.findViewById(R.id.edtPacketNo);
        PVCustomFontEditText edtDiscPer = dialogView.findViewById(R.id.edtDiscPer);
        PVCustomFontEditText edtAmount = dialogView.findViewById(R.id.edtAmount);
        EditText edtCustomerName = dialogView.findViewById(R.id.edtCustomerName);
        EditText edCompanyName=dialogView.findViewById(R.id.edtCompany);
        EditText edtSellerName=dialogView.findViewById(R.id.edtSellerName);
        final EditText edtRemark = dialogView.findViewById(R.id.edtRemark);

        final EditText edtHoldDuration = dialogView.findViewById(R.id.edtHoldDuration);
        TextView txtHoldDuration = dialogView.findViewById(R.id.txtHoldDuration);
        final LinearLayout llHold = (LinearLayout) dialogView.findViewById(R.id.llHold);
        edtDiscPer.setClearIconHideOrShow(false);
        edtAmount.setClearIconHideOrShow(false);
        edtSellerName.setText(utils.getSellerName(vaibhavApplication));

        /**Set Default Data*/
        edtPacketNo.setText(stoneId);

        // Only a salesman, or a user whose L_USER_PRICE_CHANGE_ALLOWED is exactly "1", can edit
        // the discount. Anyone else sees the field greyed and not focusable, so it keeps the
        // computed value.
        if (!vaibhavApplication.L_SALESMAN && (utils.isEmpty(vaibhavApplication.L_USER_PRICE_CHANGE_ALLOWED ) ||
                !vaibhavApplication.L_USER_PRICE_CHANGE_ALLOWED.equals("1"))  ) {
            edtDiscPer.setFocusable(false);
            edtDiscPer.setFocusableInTouchMode(false);
            edtDiscPer.setBackgroundResource(R.drawable.bg_edt_disable);
        } else {
            edtDiscPer.setFocusable(true);
            edtDiscPer.setFocusableInTouchMode(true);
            edtDiscPer.setBackgroundResource(R.drawable.bg_edt_search);
        }

        // Only HOLD_SMART_SEARCH restores the values entered earlier in smart search; SMART_SEARCH
        // and every other navigation start blank. The summary and customer steps below can still
        // replace these texts.
        if (this.navigationType == Enum_Vaibhav.NavigationType.HOLD_SMART_SEARCH) {
            edtDiscPer.setText(vaibhavApplication.strSSDisc);
            edtCustomerName.setText(vaibhavApplication.strSSClient);
            edtRemark.setText(vaibhavApplication.strSSComment);
            edtHoldDuration.setText(vaibhavApplication.strSSHoldDuration);
        }else if (this.navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH) {
            edtDiscPer.setText("");
            edtCustomerName.setText("");
            edtRemark.setText("");
            edtHoldDuration.setText("");
        }else{
            edtDiscPer.setText("");
            edtCustomerName.setText("");
            edtRemark.setText("");
            edtHoldDuration.setText("");
        }

        // The watcher attached here keeps disc and arrOldValue in step with the discount field
        // from now on. Every later setText on that field therefore also updates the per-stone
        // values that calculationBuy reads.
        offerEdtListener(edtDiscPer, null, selectedStoneData,edtDiscPer,edtAmount);

        // Keeps the saved hold duration within L_HOLD_DURATION: for example, a saved 48 with a
        // limit of 24 becomes 24, and if either value is empty the saved value becomes
        // L_HOLD_DURATION. The duration field was already filled above, so this changes only the
        // stored value, not the text shown. Float.parseFloat throws on non-numeric text.
        if (!utils.isEmpty(vaibhavApplication.strSSHoldDuration) && !utils.isEmpty(vaibhavApplication.L_HOLD_DURATION)) {
            float holdDurationLimit = Float.parseFloat(vaibhavApplication.L_HOLD_DURATION);
            float savedHoldDuration = Float.parseFloat(vaibhavApplication.strSSHoldDuration);
            if (savedHoldDuration <= holdDurationLimit) {

            } else {
                vaibhavApplication.strSSHoldDuration = vaibhavApplication.L_HOLD_DURATION;
            }
        } else {
            vaibhavApplication.strSSHoldDuration = vaibhavApplication.L_HOLD_DURATION;

        }

        // Salesman and sales-head users pick the customer from a list. The field stays enabled so
        // it receives clicks, but it is not focusable, so a tap opens the picker instead of the
        // keyboard. Other users are fixed to their own party sequence and cannot change the name.
        if (!utils.isEmpty(vaibhavApplication.L_USER_TYPE) && (vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESMAN") || vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESHEAD"))) {
            edtCustomerName.setEnabled(true);
            edtCustomerName.setFocusable(false);
            edtCustomerName.setFocusableInTouchMode(false);
        } else {
            party_Seq = vaibhavApplication.L_PARTY_SEQ;
            edtCustomerName.setEnabled(false);
        }

        // Salesmen start with an empty customer name, so Save rejects the form until a buyer is
        // picked; other users see their own display name.
        edtCustomerName.setText( vaibhavApplication.L_SALESMAN ? "":vaibhavApplication.L_DISPLAY_NAME);

        // Fills the discount and amount from the totals of the selection and may already run
        // calculationBuy.
        setSummaryCalculation(loutBuyHoldNote, edtDiscPer, edtAmount);

        /**Handle the Data and Operations*/

            AvgDisc = utils.getEdtVal(edtDiscPer);
        // Only HOLD shows the hold-duration inputs and uses the Hold title; BUY_NOW gets the Buy
        // Now title with those inputs hidden.
        if (addRemoveType == Enum_Vaibhav.AddRemoveType.HOLD) {
            txtDialogTitle.setText(activity.getResources().getString(R.string.Hold));
            txtHoldDuration.setVisibility(View.VISIBLE);
            edtHoldDuration.setVisibility(View.VISIBLE);
            llHold.setVisibility(View.VISIBLE);
        } else {
            txtDialogTitle.setText(activity.getResources().getString(R.string.Buy_Now));
            txtHoldDuration.setVisibility(View.GONE);
            edtHoldDuration.setVisibility(View.GONE);
            llHold.setVisibility(View.GONE);
        }

        // An empty tag marks that Save has not yet copied the customer name into it.
        edtCustomerName.setTag("");


        edtCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //hide Keyboard
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtHoldDuration.getWindowToken(), 0);

                imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtDiscPer.getWindowToken(), 0);

                imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSellerName.getWindowToken(), 0);

                imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtRemark.getWindowToken(), 0);

                imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);

                // The picker gets the party list held by the application and the name field.
                // onDone copies the chosen party's name and SEQ_NO, while a null result or a
                // cancel leaves both unchanged.
                new PVBuyerSelectionDialog(activity, vaibhavApplication.getGetPartyListDataList(), edtCustomerName, true, new Interface_Vaibhav.OnSheetBuyerDialogClickInterface() {
                    @Override
                    public void onDone(ResponseModel.GetPartyListDataResult buyerResult) {
                        if (buyerResult != null) {
                            edtCustomerName.setText(buyerResult.PARTY_NAME);
                            party_Seq = buyerResult.SEQ_NO;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        Button btnSave = dialogView.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the first save the tag takes the name field's current Editable; later saves
                // leave the tag as it is.
                if(utils.isEmpty(edtCustomerName.getTag().toString())){
                    edtCustomerName.setTag(edtCustomerName.getText());
                }
                // An empty maximum or duration counts as 0, so with no L_HOLD_DURATION any
                // positive duration is rejected. Durations may have decimals, such as "2.5".
                float maxHoldDuration = Float.parseFloat(!utils.isEmpty(vaibhavApplication.L_HOLD_DURATION) ? vaibhavApplication.L_HOLD_DURATION : "0");
                float holdDuration = Float.parseFloat(!utils.isEmpty(edtHoldDuration.getText().toString()) ? edtHoldDuration.getText().toString().trim() : "0");

                // HOLD checks the discount, the hold duration, the maximum duration and the
                // customer, in that order, and stops with one message at the first failure. The
                // form stays open because only a successful send dismisses it. For example, a
                // duration of 30 with L_HOLD_DURATION 24 shows the maximum alert.
                if(addRemoveType== Enum_Vaibhav.AddRemoveType.HOLD) {
                    if (utils.isEmptyEdt(edtDiscPer, true)) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Discount));
                    } else if (utils.isEmptyEdt(edtHoldDuration, true)) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Hold_Duration));
                    } else if(holdDuration>maxHoldDuration) {
                        // The alert shows the raw L_HOLD_DURATION text, and its button only closes
                        // the alert, leaving the form open for the user to correct the duration.
                        AlertDialog.Builder adb = new AlertDialog.Builder(activity);

                        adb.setMessage("Maximum  hold Duration " + vaibhavApplication.L_HOLD_DURATION).setTitle(activity.getResources().getString(R.string.app_name));
                        adb.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                        AlertDialog alert = adb.create();
                        alert.show();
                    }
                    else if (utils.isEmptyEdt(edtCustomerName, true)) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Customer));
                    }else {
                        // Salesman and sales-head users must confirm when the amount at the
                        // entered discount is above the current value of the selection. For
                        // example, totalOldRate 5700 with totalNewAmount 5400 sends at once, while
                        // 6000 against 5700 asks to Proceed. Other users send without this check.
                        if (!utils.isEmpty(vaibhavApplication.L_USER_TYPE) && (vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESMAN") || vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESHEAD"))) {
                            if (totalNewAmount <= totalOldRate) {
                                // The arguments are the hold duration, the remark, the summary
                                // discount AvgDisc, the entered discount and the party sequence,
                                // in the order callAddRemoveAsync takes them.
                                callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                        AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                                alertDialog.dismiss();

                            } else {
                                // Cancel closes only this warning, so the form stays open for
                                // another edit.
                                new android.app.AlertDialog.Builder(activity).setCancelable(false)
                                        .setTitle(activity.getResources().getString(R.string.app_name))
                                        .setMessage(activity.getResources().getString(R.string.Msg_Error_FinalAmountHigher))
                                        .setPositiveButton(activity.getResources().getString(R.string.Proceed), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                                        AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                                                alertDialog.dismiss();
                                            }
                                        }).setNegativeButton(activity.getResources().getString(R.string.Cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        } else {
                            callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                    AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                            alertDialog.dismiss();
                        }
                    }
                }
                else {
                    if (utils.isEmptyEdt(edtDiscPer, true)) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Discount));
                    }  else if (utils.isEmptyEdt(edtCustomerName, true)) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Customer));
                    }else {
                        if (!utils.isEmpty(vaibhavApplication.L_USER_TYPE) && (vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESMAN") || vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESHEAD"))) {
                            if (totalNewAmount <= totalOldRate) {
                                callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                        AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                                alertDialog.dismiss();

                            } else {
                                new android.app.AlertDialog.Builder(activity).setCancelable(false)
                                        .setTitle(activity.getResources().getString(R.string.app_name))
                                        .setMessage(activity.getResources().getString(R.string.Msg_Error_FinalAmountHigher))
                                        .setPositiveButton(activity.getResources().getString(R.string.Proceed), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                                        AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                                                alertDialog.dismiss();
                                            }
                                        }).setNegativeButton(activity.getResources().getString(R.string.Cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        } else {
                            callAddRemoveAsync(utils.getEdtVal(edtHoldDuration), utils.getEdtVal(edtRemark),
                                    AvgDisc, utils.getEdtVal(edtDiscPer),party_Seq);
                            alertDialog.dismiss();
                        }
                    }
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Hides the keyboard whenever the form closes, whether by Save, Cancel or back.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }
    /**
     * Wires the discount field so that it recomputes the amount through calculationBuy when it
     * loses focus or on Done or Enter. It also seeds the field with the stone's DISC_PER and
     * attaches the text watcher that maintains disc and arrOldValue. Each branch checks the view
     * id, so for any other EditText the recalculations are skipped and the watcher would only
     * empty arrOldValue on each change.
     */
    public void offerEdtListener(final EditText editText, TextWatcher watcher, final ResponseModel.DATA data, final
                                 EditText edtDiscPer, final EditText edtAmount) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (editText.getId() == R.id.edtDiscPer) {
                        calculationBuy(editText.getText().toString(), edtDiscPer, edtAmount);
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (editText.getId() == R.id.edtDiscPer) {
                        calculationBuy(editText.getText().toString(), edtDiscPer, edtAmount);
                    }
                }
                // Returning false lets the editor's default handling of the action still run.
                return false;
            }
        });
        // This text is set before the watcher is added, so it does not reach disc or arrOldValue.
        if (editText.getId() == R.id.edtDiscPer) {
            editText.setText(data.DISC_PER);
        }

        if (editText != null) {
            // Removes a watcher passed in by the caller so the field does not end up with two.
            editText.removeTextChangedListener(watcher);
        }

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                // Holds one entry per selected stone, all with the same text; typing -8 with three
                // stones gives "-8", "-8", "-8". calculationBuy therefore applies the same
                // discount to every stone.
                arrOldValue = new ArrayList<>();
                for (int j = 0; j < arrSelectedList.size(); j++) {
                    if (editText.getId() == R.id.edtDiscPer) {
                        disc = s.toString();
                        arrOldValue.add(disc);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Writes back the last text the watcher saw. On a first call disc is still empty, so the
        // field is cleared, which fires the watcher and fills arrOldValue with empty strings until
        // setSummaryCalculation writes the computed discount.
        if (editText.getId() == R.id.edtDiscPer) {
            editText.setText(disc);
        }
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Sends the action for the whole selection through ApiAddRemove, always with an empty string
     * as the fifth argument. Stone ids are rebuilt from arrSelectedList on each call, so an empty
     * selection shows the missing-stone toast. When checkInternetConnection reports no connection,
     * nothing is sent from here.
     */
    private void callAddRemoveAsync(String holdDuration, String remark, String AvgDisc, String discPer, String partySeq) {
        String stoneId = utils.getSelectedStoneId(arrSelectedList);
        if (!utils.isEmpty(stoneId)) {
            if (utils.checkInternetConnection(activity)) {
                new ApiAddRemove(activity, addRemoveType, navigationType, stoneId, "", holdDuration, remark, AvgDisc, discPer,partySeq, vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                    @Override
                    public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                        // The saved smart-search inputs are cleared on every response, failed ones
                        // included, so the next form opened in HOLD_SMART_SEARCH starts blank.
                        vaibhavApplication.strSSDisc = "";
                        vaibhavApplication.strSSClient = "";
                        vaibhavApplication.strSSHoldDuration = "";
                        vaibhavApplication.strSSCompany = "";
                        vaibhavApplication.strSSComment = "";
                        String toastMessage = "";
                        // Callbacks run only for a successful response without the error flag.
                        // Only removal from cart, unhold and add to cart show a toast here.
                        // Types not listed get no callback.
                        if (status.equals("SUCCESS")&& !isError) {
                            // REMOVE_CART, UNHOLD_STONE, BUY_NOW, ADD_PRICE_CHANGE, RAPNET_DELETE
                            // and RAPNET_DELETE_RECOVER report OnDeleteToSuccess with the type.
                            // ADD_TO_CART, HOLD, EXPORT_EXCEL and EMAIL_STONE report
                            // OnAddToSuccess, which takes no type.
                            switch (addRemoveType) {
                                case REMOVE_CART:
                                    toastMessage = activity.getResources().getString(R.string.Msg_SUC_DeleteCart);
                                    onAddDeleteInterface.OnDeleteToSuccess(addRemoveType);
                                    break;
                                case UNHOLD_STONE:
                                    toastMessage = activity.getResources().getString(R.string.Msg_SUC_DeleteHoldList);
                                    onAddDeleteInterface.OnDeleteToSuccess(addRemoveType);
                                    break;
                                case ADD_TO_CART:
                                    toastMessage = activity.getResources().getString(R.string.Msg_SUC_AddToCart);
                                    onAddDeleteInterface.OnAddToSuccess();
                                    break;
                                case BUY_NOW:
                                case ADD_PRICE_CHANGE:
                                case RAPNET_DELETE:
                                case RAPNET_DELETE_RECOVER:
                                    onAddDeleteInterface.OnDeleteToSuccess(addRemoveType);
                                    break;
                                case HOLD:
                                case EXPORT_EXCEL:
                                case EMAIL_STONE:
                                    onAddDeleteInterface.OnAddToSuccess();
                                    break;
                            }
                            if (!utils.isEmpty(toastMessage)) {
                                vaibhavApplication.pvToast(activity, toastMessage);
                            }
                        }
                    }
                });
            }
        } else {
            vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Na_Stone_Id));
        }
    }
    /**
     * Fills the discount and amount fields from the totals of the selection. totalAmt is the list
     * value, the sum of CTS times RATE, and finalAmt is the sum of NET_VALUE. The discount is the
     * percent difference between them: totalAmt 10000 and finalAmt 9000 give ((9000 / 10000) - 1)
     * * 100 = -10. This method leaves totalOldRate and totalNewAmount alone; only calculationBuy
     * sets them.
     */
    private void setSummaryCalculation(LinearLayout loutBuyHoldNote, EditText edtDiscPer, EditText edtAmount) {
        double totalAmt = 0;
        double finalAmt = 0;
        double avgDisc = 0;

        if (arrSelectedList != null && arrSelectedList.size() > 0) {
            for (int i = 0; i < arrSelectedList.size(); i++) {
                ResponseModel.DATA data = arrSelectedList.get(i);

                try {
                    // Each term is one stone's list value; for example, 1.5 CTS at RATE 4000 adds
                    // 6000.
                    totalAmt += (utils.convertDouble(data.CTS) * utils.convertDouble(data.RATE));

                    avgDisc += utils.convertDouble(data.RATE);
                    finalAmt += utils.convertDouble(data.NET_VALUE);

                    // A single stone whose DISC_PER converts to 0 sets both fields to zero, shows
                    // the buy/hold note and returns at once, skipping the totals and the cursor
                    // placement below.
                    if (utils.convertDouble(data.DISC_PER) == 0) {
                        edtDiscPer.setText("0");
                        edtAmount.setText(utils.setDecimalFormatter("0"));

                        loutBuyHoldNote.setVisibility(View.VISIBLE);
                        return;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }

            // Both totals must be positive, otherwise both fields show zero. Inside this branch
            // finalAmt is always positive, so the amount always comes from finalAmt.
            if (totalAmt > 0 && finalAmt > 0) {
                double calDisc = ((finalAmt / totalAmt) - 1) * 100;

                // In SMART_SEARCH a discount saved from an earlier search wins over the computed
                // one, and a computed discount of exactly 0 leaves the field blank. With a saved
                // discount the amount is recomputed through calculationBuy instead of being taken
                // from NET_VALUE.
                if (navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH) {
                    String strDisc = "";
                    if (vaibhavApplication.L_SALESMAN) {
                        if (!utils.isEmpty(vaibhavApplication.strSSDisc)) {
                            strDisc = utils.setTwoPointDecimalFormatter(String.valueOf(vaibhavApplication.strSSDisc));
                        } else if (calDisc != 0) {
                            strDisc = utils.setTwoPointDecimalFormatter(String.valueOf(calDisc));
                        }

                        edtDiscPer.setText(strDisc);

                        if (!utils.isEmpty(vaibhavApplication.strSSDisc)) {
                            calculationBuy(edtDiscPer.getText().toString(), edtDiscPer, edtAmount);

                        } else {
                            edtAmount.setText(String.valueOf(utils.convertDouble(utils.setTwoPointDecimalFormatter((finalAmt > 0 ? String.valueOf(finalAmt) : String.valueOf(totalAmt))))));
                            // Overwrites the line above, so the field keeps the two-decimal
                            // formatted string rather than the String.valueOf of its double form.
                            edtAmount.setText(String.valueOf(utils.setTwoPointDecimalFormatter((finalAmt > 0 ? String.valueOf(finalAmt) : String.valueOf(totalAmt)))));
                        }
                    } else {
                        if (!utils.isEmpty(vaibhavApplication.strSSDisc)) {
                            strDisc = utils.setTwoPointDecimalFormatter(String.valueOf(vaibhavApplication.strSSDisc));
                        } else if (calDisc != 0) {
                            strDisc = utils.setTwoPointDecimalFormatter(String.valueOf(calDisc));
                        }
                        edtDiscPer.setText(strDisc);

                        if (!utils.isEmpty(vaibhavApplication.strSSDisc)) {
                            calculationBuy(edtDiscPer.getText().toString(), edtDiscPer, edtAmount);
                        } else {
                            edtAmount.setText(String.valueOf(utils.convertDouble(utils.setTwoPointDecimalFormatter((finalAmt > 0 ? String.valueOf(finalAmt) : String.valueOf(totalAmt))))));
                        }
                    }
                } else {
                    // Other navigation types always show the computed discount, and the NET_VALUE
                    // total as the amount.
                    edtDiscPer.setText(utils.setTwoPointDecimalFormatter(String.valueOf(calDisc)));

                    edtAmount.setText(String.valueOf(utils.convertDouble(utils.setTwoPointDecimalFormatter((finalAmt > 0 ? String.valueOf(finalAmt) : String.valueOf(totalAmt))))));
                }
            } else {
                edtDiscPer.setText("0");
                edtAmount.setText(utils.setDecimalFormatter("0"));
            }
            edtDiscPer.setSelection(utils.getEdtVal(edtDiscPer).length());
            edtAmount.setSelection(utils.getEdtVal(edtAmount).length());
        }
    }
    /**
     * Recomputes the amount for the entered discount and sets the two totals that Save compares.
     * For each stone it adds CTS times RATE to totalAmt, and adds NET_VALUE to totalOldRate, or
     * CTS times RATE when NET_VALUE is not positive. It prices the stone at RATE shifted by that
     * stone's arrOldValue percent. Example: one stone of 1.5 CTS at RATE 4000 with NET_VALUE 5700
     * and a discount of -10 gives totalAmt 6000, new rate 3600, selling total 5400, calDisc -10,
     * totalNewAmount 6000 - 600 = 5400 and totalOldRate 5700.
     */
    private void calculationBuy(String disc, EditText edtDiscPer, EditText edtAmount) {
        double totalAmt = 0, avgDisc = 0, SellingAvgDisc = 0;

        // Reset first so that totals from an earlier call do not accumulate.
        totalNewAmount = 0;
        totalOldRate=0;
        try {
            if (disc != null && !disc.isEmpty()) {
                // The disc argument is parsed only to be shown back in the field. The per-stone
                // prices use arrOldValue, which the watcher fills with the same text.
                avgDisc = utils.convertDouble(disc);
            }
            double finalAmt = 0;
            for (int i = 0; i < arrSelectedList.size(); i++) {
                ResponseModel.DATA data = arrSelectedList.get(i);

                try {
                    totalAmt += (utils.convertDouble(data.CTS) * utils.convertDouble(data.RATE));
                    totalOldRate= totalOldRate +(utils.convertDouble(data.NET_VALUE) > 0 ? utils.convertDouble(data.NET_VALUE) :
                            (utils.convertDouble(data.CTS) * utils.convertDouble(data.RATE)));

                    double selectingPrice = 0;
                    finalAmt += utils.convertDouble(data.NET_VALUE);
                    // rate after applying the entered discount to this stone
                    double newRate = utils.convertDouble(data.RATE) + (utils.convertDouble(data.RATE) * utils.convertDouble(arrOldValue.get(i)) / 100);

                    selectingPrice = newRate * utils.convertDouble(data.CTS);

                    SellingAvgDisc += selectingPrice;

                } catch (Exception ex) {
                    // A stone that fails stops the loop, for example when arrOldValue has no entry
                    // at its index, and the result uses only the stones before it.
                    ex.printStackTrace();
                    break;
                }
            }

            // calDisc is rounded to two decimals before the amount is rebuilt, so totalNewAmount
            // follows the rounded percent, not the exact selling total.
            double calDisc = ((SellingAvgDisc / totalAmt) - 1) * 100;
            calDisc = utils.convertDouble(utils.setTwoPointDecimalFormatter(String.valueOf(calDisc)));

            double calDiscAmout = (calDisc * totalAmt ) / 100;

            totalNewAmount = totalAmt + calDiscAmout;
            totalNewAmount = utils.convertDouble(utils.setTwoPointDecimalFormatter(String.valueOf(totalNewAmount)));

            // Writing the discount back fires the text watcher, so disc and arrOldValue are
            // refreshed from String.valueOf(avgDisc); an entry of -10 becomes -10.0.
            edtDiscPer.setText(String.valueOf(avgDisc));
            edtAmount.setText(String.valueOf(totalNewAmount));

            edtDiscPer.setSelection(utils.getEdtVal(edtDiscPer).length());
            edtAmount.setSelection(utils.getEdtVal(edtAmount).length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * ADD_PRICE_CHANGE asks for a new discount and shows the first stone's DISC_PER. RAPNET_DELETE
     * asks for a hold duration with txtMinutes shown.
     */
    private void priceChangeDialog(Enum_Vaibhav.AddRemoveType addRemoveType, final String stoneId) {
        // Builds a one-field form that both types share: edtNewDiscHold holds the new discount for
        // ADD_PRICE_CHANGE and the hold duration for RAPNET_DELETE.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogView = inflater.inflate(R.layout.dialog_price_change, null);

        /**Assign Identity to get data and action response in current dialog*/
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        EditText edtPacketNo = dialogView.findViewById(R.id.edtPacketNo);
        TextView txtNewDiscHold = dialogView.findViewById(R.id.txtNewDiscHold);
        EditText edtNewDiscHold = dialogView.findViewById(R.id.edtNewDiscHold);
        TextView txtOldDisc = dialogView.findViewById(R.id.txtOldDisc);
        TextView txtMinutes = dialogView.findViewById(R.id.txtMinutes);
        final EditText edtOldDisc = dialogView.findViewById(R.id.edtOldDisc);
        EditText edtSellerName=dialogView.findViewById(R.id.edtSellerName);

        Button btnSave = dialogView.findViewById(R.id.btnSave);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        /**Set Default Data*/
        edtPacketNo.setText(stoneId);
        // Unlike the remark form, this form uses the user's display name as the seller name.
        edtSellerName.setText(vaibhavApplication.L_DISPLAY_NAME);

        /**Handle the Data and Operations*/
        if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE) {
            txtTitle.setText(activity.getResources().getString(R.string.Price_Change));
            txtNewDiscHold.setText(utils.getColoredString(activity, activity.getResources().getString(R.string.New_Disc), " * "));

            txtOldDisc.setVisibility(View.VISIBLE);
            edtOldDisc.setVisibility(View.VISIBLE);
            // The old discount comes from the first stone only.
            edtOldDisc.setText(arrSelectedList.get(0).DISC_PER);
            txtMinutes.setVisibility(View.GONE);
        } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE) {
            txtTitle.setText(activity.getResources().getString(R.string.Rapnet_Delete));
            txtNewDiscHold.setText(utils.getColoredString(activity, activity.getResources().getString(R.string.Hold_Duration), " * "));

            txtOldDisc.setVisibility(View.GONE);
            edtOldDisc.setVisibility(View.GONE);
            txtMinutes.setVisibility(View.VISIBLE);
        }


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newDisc = edtNewDiscHold.getText().toString();
                String oldDisc = edtOldDisc.getText().toString();

                // Any non-empty text is accepted without a numeric check, and the form closes
                // before the request is sent. An empty value shows the message for the type and
                // keeps the form open.
                if (!utils.isEmpty(newDisc)) {
                    alertDialog.dismiss();

                    if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE) {
                        // The value goes in the discount slot for ADD_PRICE_CHANGE and in the
                        // hold-duration slot for RAPNET_DELETE, the same slots the smart-search
                        // variants use in the constructor.
                        callAddRemoveAsync("", "", "", newDisc,"");
                    } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE) {
                        callAddRemoveAsync(newDisc, "", "", "","");
                    }
                } else {
                    if (addRemoveType == Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_New_Disc));
                    } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.RAPNET_DELETE) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Txt_Duration));
                    }
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }
}

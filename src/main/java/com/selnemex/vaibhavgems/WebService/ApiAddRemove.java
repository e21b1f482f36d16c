/*
 * Sends one stone action or export request to the server and reports the outcome to the screen
 * that asked for it. The constructor shows a progress dialog and builds a map of search filters
 * from the application's selected data. It then chooses a Retrofit call from addRemoveType and
 * enqueues it. The callback closes the dialog and lets isSuccess reduce the response to a status
 * string. From that status it tells onAPIExecuteInterface whether the request failed, then shows a
 * toast or hands an export link to a share helper. The rapnet delete and recover types also write
 * the packet number into vaibhavApplication.strRapNetDeleteRecoverPacketNo.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;

import com.selnemex.vaibhavgems.Custom.PVExcelShareMultipleFile;
import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Custom.PVShareMultipleFile;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiAddRemove {
    private VaibhavApplication vaibhavApplication;
    private Utils utils;

    /**
     * Receives exactly one OnAPIResponseExecute per request. It gets the parsed model with error
     * false on success, or error true with either the model or null.
     */
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    /**
     * Created and shown in the constructor; each callback dismisses it and then sets it to null.
     */
    private PVProgressDialog pvProgressDialog;

    /**
     * Holds the Retrofit call chosen by the switch in the constructor; it is assigned only in
     * those switch cases.
     */
    public Call<ResponseModel> call;

    /**
     * Stays empty until onResponse stores the result of isSuccess. onFailure therefore passes the
     * empty string to the listener.
     */
    String strErrorMessage = "";

    private Activity activity;

    private String strSortData;

    private Enum_Vaibhav.AddRemoveType addRemoveType;
    private Enum_Vaibhav.NavigationType navigationType;

    private String strPacketNo = "", strRemark = "", strDisc = "", strCustSeq = "", strHoldDuration = "";

    /**
     * Only some parameters matter for each type. strAvgDisc, strCustSeq and strRemark are used
     * by BUY_NOW and HOLD. strDisc is used by those two and by price change. strSortData and
     * navigationType are used only by the Excel exports.
     */
    public ApiAddRemove(final Activity activity, final Enum_Vaibhav.AddRemoveType addRemoveType, final Enum_Vaibhav.NavigationType navigationType, final String strPacketNo, String strSortData, final String strHoldDuration, String strRemark, final String strAvgDisc, String strDisc, final String strCustSeq, final VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        // All work happens in the constructor. Creating an instance starts the request, and the
        // class has no separate execute method.
        this.activity = activity;
        this.addRemoveType = addRemoveType;
        this.strPacketNo = strPacketNo;
        this.strRemark = strRemark;
        this.strDisc = strDisc;
        this.strSortData = strSortData;
        this.strCustSeq = strCustSeq;
        this.navigationType = navigationType;
        this.strHoldDuration = strHoldDuration;
        this.vaibhavApplication = vaibhavApplication;
        this.utils = utils;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        // The dialog is shown before the call is built. Both onResponse and onFailure must dismiss
        // it, or it stays on screen.
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        // Retrofit proxy for ApiInterface. Each branch of the switch below calls one of its
        // methods to get a Call that has not yet been sent.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The filter map is built for every type but is only passed to the server by EMAIL_STONE
        // and the two Excel export types. LinkedHashMap keeps the insertion order below when the
        // map is iterated.
        Map<String, String> fields = new LinkedHashMap<>();

        try {
            // Every other value is looked up by its own parameter key in the shared
            // mapSelectedData, so the request reflects the filters the user last picked.
            fields.put(vaibhavApplication.P_TOKEN, vaibhavApplication.L_TOKEN);
            fields.put(vaibhavApplication.P_ORDER_TYPE, utils.getSelectedDataValue(vaibhavApplication.P_ORDER_TYPE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SHAPE, utils.getSelectedDataValue(vaibhavApplication.P_SHAPE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_CTS, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CTS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_CTS, utils.getSelectedDataValue(vaibhavApplication.P_TO_CTS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_COLOR, utils.getSelectedDataValue(vaibhavApplication.P_COLOR, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_CLARITY, utils.getSelectedDataValue(vaibhavApplication.P_CLARITY, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_LAB, utils.getSelectedDataValue(vaibhavApplication.P_LAB, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_CUT, utils.getSelectedDataValue(vaibhavApplication.P_CUT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_POLISH, utils.getSelectedDataValue(vaibhavApplication.P_POLISH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SYMM, utils.getSelectedDataValue(vaibhavApplication.P_SYMM, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FLS, utils.getSelectedDataValue(vaibhavApplication.P_FLS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_LOCATION, utils.getSelectedDataValue(vaibhavApplication.P_LOCATION, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_TABLE_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_TABLE_PER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_TABLE_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_TABLE_PER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_DEPTH_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DEPTH_PER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_DEPTH_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_DEPTH_PER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_LENGTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_LENGTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_LENGTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_LENGTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_WIDTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_WIDTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_WIDTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_WIDTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_DEPTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DEPTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_DEPTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_DEPTH, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_NET_RATE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_NET_RATE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_NET_RATE, utils.getSelectedDataValue(vaibhavApplication.P_TO_NET_RATE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_NET_VALUE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_NET_VALUE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_NET_VALUE, utils.getSelectedDataValue(vaibhavApplication.P_TO_NET_VALUE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_DISC_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DISC_PER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_DISC_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_DISC_PER, vaibhavApplication.mapSelectedData));
            // The packet number comes from the constructor argument, not from mapSelectedData.
            // String.valueOf turns a null argument into the text "null".
            fields.put(vaibhavApplication.P_PACKET_NO, String.valueOf(strPacketNo));
            fields.put(vaibhavApplication.P_FROM_RATIO, utils.getSelectedDataValue(vaibhavApplication.P_FROM_RATIO, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_RATIO, utils.getSelectedDataValue(vaibhavApplication.P_TO_RATIO, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_CROWN_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CROWN_HEIGHT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_CROWN_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_TO_CROWN_HEIGHT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_CROWN_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CROWN_ANGLE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_CROWN_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_TO_CROWN_ANGLE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_PAV_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_FROM_PAV_HEIGHT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_PAV_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_TO_PAV_HEIGHT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_FROM_PAV_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_PAV_ANGLE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_TO_PAV_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_TO_PAV_ANGLE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_GIRDLE, utils.getSelectedDataValue(vaibhavApplication.P_GIRDLE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_CULET, utils.getSelectedDataValue(vaibhavApplication.P_CULET, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SHADE, utils.getSelectedDataValue(vaibhavApplication.P_SHADE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_MILKY, utils.getSelectedDataValue(vaibhavApplication.P_MILKY, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_EYE_CLEAN, utils.getSelectedDataValue(vaibhavApplication.P_EYE_CLEAN, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SIDE_NATTS, utils.getSelectedDataValue(vaibhavApplication.P_SIDE_NATTS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_CENTER_NATTS, utils.getSelectedDataValue(vaibhavApplication.P_CENTER_NATTS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SIDE_FEATHER, utils.getSelectedDataValue(vaibhavApplication.P_SIDE_FEATHER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_CENTER_FEATHER, utils.getSelectedDataValue(vaibhavApplication.P_CENTER_FEATHER, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_KEY_TO_SYMBOLS, utils.getSelectedDataValue(vaibhavApplication.P_KEY_TO_SYMBOLS, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE, utils.getSelectedDataValue(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SEARCH_CRITERIA, utils.getSelectedDataValue(vaibhavApplication.P_SEARCH_CRITERIA, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_EMAIL_ID, utils.getSelectedDataValue(vaibhavApplication.P_EMAIL_ID, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_SUBJECT, utils.getSelectedDataValue(vaibhavApplication.P_SUBJECT, vaibhavApplication.mapSelectedData));
            fields.put(vaibhavApplication.P_MESSAGE, utils.getSelectedDataValue(vaibhavApplication.P_MESSAGE, vaibhavApplication.mapSelectedData));
        } catch (Exception e) {
            // An exception while filling the map is only printed. The map keeps the entries put
            // before the failure, and the request still goes ahead.
            e.printStackTrace();
        }

        switch (addRemoveType) {
            case ADD_TO_CART:
                // Adding and removing use the same endpoint and differ only in the "ADD" or
                // "REMOVE" action string.
                call = apiInterface.ManageCartStone(strPacketNo, vaibhavApplication.L_TOKEN, "ADD");
                break;
            case REMOVE_CART:
                call = apiInterface.ManageCartStone(strPacketNo, vaibhavApplication.L_TOKEN, "REMOVE");
                break;
            case BUY_NOW:
                call = apiInterface.ConfirmStone(vaibhavApplication.L_TOKEN, strPacketNo, strRemark, strAvgDisc, strDisc, strCustSeq);
                break;
            case HOLD:
                // Hold takes its hold type from the application object and its duration from the
                // strHoldDuration argument.
                call = apiInterface.HoldStone(vaibhavApplication.L_TOKEN, strPacketNo, vaibhavApplication.L_HOLD_TYPE, strHoldDuration, strRemark, strAvgDisc, strDisc, strCustSeq);
                break;
            case UNHOLD_STONE:
                call = apiInterface.UnHoldStone(vaibhavApplication.L_TOKEN, strPacketNo);
                break;
            case EMAIL_STONE:
                // Email export sends the whole filter map with only its type marker added. Unlike
                // the Excel types, it adds no stock type or sort.
                fields.put(vaibhavApplication.P_TYPE, "EMAIL_STOCK");
                call = apiInterface.ExcelToExports(fields);
                break;
            case EXPORT_EXCEL_EMAIL:
            case EXPORT_EXCEL:
                fields.put(vaibhavApplication.P_TYPE, "EXPORT_EXCEL");
                // Only these types read navigationType and strSortData. String.valueOf turns a
                // null sort into "null".
                fields.put(vaibhavApplication.P_STOCK_TYPE, StrStockType(navigationType));
                fields.put(vaibhavApplication.P_SORT, String.valueOf(strSortData));
                call = apiInterface.ExcelToExports(fields);
                break;
            case ADD_PRICE_CHANGE:
            case ADD_PRICE_CHANGE_SMART_SEARCH:
                call = apiInterface.PriceChange(vaibhavApplication.L_TOKEN, strPacketNo, strDisc);
                break;
            case RAPNET_DELETE:
            case RAPNET_DELETE_SMART_SEARCH:
                // Stores the packet number on the shared application object before the call. The
                // third argument to RapnetDelStone is the strHoldDuration constructor argument.
                vaibhavApplication.strRapNetDeleteRecoverPacketNo = strPacketNo;
                call = apiInterface.RapnetDelStone(vaibhavApplication.L_TOKEN,strPacketNo,strHoldDuration);
                break;
            case RAPNET_DELETE_RECOVER:
                vaibhavApplication.strRapNetDeleteRecoverPacketNo = strPacketNo;
                // The field was set on the line above, so this sends the same value as
                // strPacketNo.
                call = apiInterface.DeleteRapPolicy(vaibhavApplication.L_TOKEN,vaibhavApplication.strRapNetDeleteRecoverPacketNo);
                break;
        }

        // Logs only the encoded URL path of the request, not its parameters.
        vaibhavApplication.pvLog(addRemoveType + "Request : ", call.request().url().encodedPath() + "", "i");

        // Sends the request asynchronously, and the constructor returns at once. Retrofit on
        // Android delivers these callbacks on the main thread, which the dialog and toasts need.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                // Gson serialises a null body as "null", so failed HTTP responses still produce a
                // log line.
                vaibhavApplication.pvLog(addRemoveType + "Response :", new Gson().toJson(response.body()) + "", "i");

                // Retrofit gives a null body for non-success HTTP codes. isSuccess then returns an
                // empty string, and control reaches the last else branch with a null model.
                ResponseModel responseModel = response.body();
                strErrorMessage = isSuccess(responseModel);
                // isSuccess returns one of three things: an empty string, "SUCCESS", or, for the
                // cart and unhold types, the server's own text. For example, a cart result
                // "Success" passes the case-insensitive check below. Any other non-empty cart text
                // takes the else branch with an error toast.
                if (!utils.isEmpty(strErrorMessage)) {
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        // The listener is told about success before any toast or share helper
                        // runs.
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                        switch (addRemoveType) {
                            case BUY_NOW:
                                // isSuccess has already confirmed that confirmStoneResult is not
                                // null for BUY_NOW, so reading MSG here is guarded.
                                vaibhavApplication.pvToast(activity, responseModel.confirmStoneResult.MSG);
                                break;
                            case HOLD:
                                // isSuccess has already confirmed that holdStoneResult and its MSG
                                // are non-empty for HOLD.
                                vaibhavApplication.pvToast(activity, responseModel.holdStoneResult.MSG);
                                break;
                            case EMAIL_STONE:
                                vaibhavApplication.pvToast(activity, responseModel.ExcelToExportsResult);
                                break;
                            case EXPORT_EXCEL_EMAIL:
                                String strFilePath = "http://" + responseModel.ExcelToExportsResult;
                                // The email export uses PVShareMultipleFile, while the plain Excel
                                // export below uses PVExcelShareMultipleFile. Both get the built
                                // URL and the type.
                                new PVShareMultipleFile(activity, strFilePath, addRemoveType);
                                break;
                            case EXPORT_EXCEL:
                                String strExcelFilePath = "http://" + responseModel.ExcelToExportsResult;
                                new PVExcelShareMultipleFile(activity, strExcelFilePath, addRemoveType);
                                break;
                            case ADD_PRICE_CHANGE:
                            case ADD_PRICE_CHANGE_SMART_SEARCH:
                                // The message is shown only when non-empty. The cart and unhold
                                // types fall outside this switch and show no toast on success.
                                String strPriceChangeMsg = "";
                                if (!utils.isEmpty(responseModel.PriceChangeResult)) {
                                    strPriceChangeMsg = responseModel.PriceChangeResult;
                                }
                                if (!utils.isEmpty(strPriceChangeMsg)) {
                                    vaibhavApplication.pvToast(activity, strPriceChangeMsg);
                                }
                                break;
                            case RAPNET_DELETE:
                            case RAPNET_DELETE_SMART_SEARCH:
                                String strRapNetDelete = "";
                                if (!utils.isEmpty(responseModel.RapnetDelStoneResult)) {
                                    strRapNetDelete = responseModel.RapnetDelStoneResult;
                                }
                                if (!utils.isEmpty(strRapNetDelete)) {
                                    vaibhavApplication.pvToast(activity, strRapNetDelete);
                                }
                                break;
                            case RAPNET_DELETE_RECOVER:
                                String strRapNetDeleteRecover = "";
                                if (!utils.isEmpty(responseModel.DeleteRapPolicyResult)) {
                                    strRapNetDeleteRecover = responseModel.DeleteRapPolicyResult;
                                }
                                if (!utils.isEmpty(strRapNetDeleteRecover)) {
                                    vaibhavApplication.pvToast(activity, strRapNetDeleteRecover);
                                }
                                break;
                        }
                    } else {
                        // The user sees a fixed resource message rather than the server text. The
                        // listener still gets the model and the status string, with error true.
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // The status is empty, for example when BUY_NOW returns CONFIRM_STATUS "false"
                    // or the body is null. The listener gets a null model and no toast is shown.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Network or parsing failure. The listener is called before the timeout toast and
                // before the dialog is dismissed.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }

    /**
     * Maps the four listed navigation types to the stock type codes the export expects. Any other
     * value gives an empty string. A null navigationType throws a NullPointerException when the
     * switch runs, so the export types need a non-null value.
     */
    private String StrStockType(Enum_Vaibhav.NavigationType navigationType) {
        String strStockType = "";
        switch (navigationType) {
            case NEW_ARRIVAL:
                strStockType = "NEW";
                break;
            case PRICE_REVISED:
                strStockType = "REVISE";
                break;
            case UPCOMING:
                strStockType = "UPCOM";
                break;
            case EXCLUSIVE_STONES:
                strStockType = "EXCLUSIVE";
                break;
        }
        return strStockType;
    }

    /**
     * Reduces a response to a status string for the current addRemoveType, checking each level for
     * null before reading it. A null model, or a type not listed, gives an empty string.
     */
    private String isSuccess(ResponseModel responseModel) {
        String strSuccess = "";
        switch (addRemoveType) {
            case ADD_TO_CART:
            case REMOVE_CART:
                // For cart calls the raw server text is returned unchanged, and onResponse decides
                // whether it means success.
                if (responseModel != null && responseModel.ManageCartStoneResult != null && !responseModel.ManageCartStoneResult.isEmpty()) {
                    strSuccess = responseModel.ManageCartStoneResult;
                }
                break;
            case BUY_NOW:
                // The comparison ignores case, so "true" and "TRUE" both count as success. Any
                // other value, including a missing status, gives an empty string.
                if (responseModel != null && responseModel.confirmStoneResult != null && !utils.isEmpty(responseModel.confirmStoneResult.CONFIRM_STATUS) && responseModel.confirmStoneResult.CONFIRM_STATUS.toUpperCase().equals("TRUE")) {
                    strSuccess = "SUCCESS";
                }
                break;
            case HOLD:
                // Any non-empty MSG counts as success here. The text itself is not checked.
                if (responseModel != null && responseModel.holdStoneResult != null && !utils.isEmpty(responseModel.holdStoneResult.MSG)) {
                    strSuccess = "SUCCESS";
                }
                break;
            case UNHOLD_STONE:
                // Like the cart types, unhold returns the server text, and only text equal to
                // "success" in any case reaches the success branch.
                if (responseModel != null && responseModel.unHoldStoneResult != null && !responseModel.unHoldStoneResult.isEmpty()) {
                    strSuccess = responseModel.unHoldStoneResult;
                }
                break;
            case EMAIL_STONE:
            case EXPORT_EXCEL_EMAIL:
            case EXPORT_EXCEL:
                // A non-empty result counts as success unless it reads "FAIL" in any letter case.
                // For example, "fail" gives an empty string, while a file location gives
                // "SUCCESS".
                if (responseModel != null && responseModel.ExcelToExportsResult != null && !utils.isEmpty(responseModel.ExcelToExportsResult) && !responseModel.ExcelToExportsResult.toUpperCase().equals("FAIL")) {
                    strSuccess = "SUCCESS";
                }
                break;
            case ADD_PRICE_CHANGE:
            case ADD_PRICE_CHANGE_SMART_SEARCH:
                // Price change follows the same rule: a non-empty result other than "FAIL" in any
                // case gives "SUCCESS".
                if (responseModel != null && responseModel.PriceChangeResult != null && !utils.isEmpty(responseModel.PriceChangeResult) && !responseModel.PriceChangeResult.toUpperCase().equals("FAIL")) {
                    strSuccess = "SUCCESS";
                }
                break;
            case RAPNET_DELETE:
            case RAPNET_DELETE_SMART_SEARCH:
                // Rapnet delete follows the same rule as price change, using RapnetDelStoneResult.
                if (responseModel != null && responseModel.RapnetDelStoneResult != null && !utils.isEmpty(responseModel.RapnetDelStoneResult) && !responseModel.RapnetDelStoneResult.toUpperCase().equals("FAIL")) {
                    strSuccess = "SUCCESS";
                }
                break;
            case RAPNET_DELETE_RECOVER:
                // Recover follows the same rule, using DeleteRapPolicyResult.
                if (responseModel != null && responseModel.DeleteRapPolicyResult != null && !utils.isEmpty(responseModel.DeleteRapPolicyResult) && !responseModel.DeleteRapPolicyResult.toUpperCase().equals("FAIL")) {
                    strSuccess = "SUCCESS";
                }
                break;
        }
        return strSuccess;
    }
}

/*
 * Sends one stock-related request per instance: the constructor picks an endpoint from the
 * navigation type, fills its parameters from the token, paging, sort and selected filter data held
 * in VaibhavApplication, and enqueues the call. When a reply arrives, isSuccess first checks that
 * the body and the result object for that type exist. getErrorMessage then turns the presence of
 * data into SUCCESS or FAIL, and both results feed the single OnAPIResponseExecute callback. The
 * optional progress dialog is opened before the request and closed in both Retrofit callbacks.
 * SEARCH_CRITERIA reads the same shared filter map to build a JSON string.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds one stock request from the navigation type and sends it as soon as the object is
 * constructed. The result comes back through onAPIExecuteInterface unless the call is cancelled.
 * The third argument of that callback is false only when getErrorMessage returns SUCCESS.
 */
public class ApiGetFullStock {
    private Activity activity;
    private int startPageNo;
    private String strSortData;
    private VaibhavApplication vaibhavApplication;
    private int endPageNo;
    private Enum_Vaibhav.NavigationType navigationType;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    /**
     * The constructor always overwrites this default with the caller's flag, and that flag alone
     * decides whether pvProgressDialog is created.
     */
    private boolean isProgressBarVisible = true;

    /**
     * Stays null when no dialog was requested; the callbacks test for null before dismissing and
     * reset it afterwards, so a dialog is dismissed at most once.
     */
    private PVProgressDialog pvProgressDialog;
    /**
     * Reported with a null model for missing bodies and failed calls. Only onResponse overwrites
     * it, and only after isSuccess has passed, so on those paths it still reads FAIL.
     */
    String strErrorMessage = "FAIL";
    /**
     * Public so a caller can cancel the pending request; a cancelled Retrofit call ends in
     * onFailure rather than onResponse.
     */
    public Call<ResponseModel> call;
    private Utils utils;

    public ApiGetFullStock(
            Activity activity,
            int startPageNo,
            int endPageNo,
            String strSortData,
            VaibhavApplication vaibhavApplication,
            final Utils utils,
            Enum_Vaibhav.NavigationType navigationType,
            boolean isProgressBarVisible,
            final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.startPageNo = startPageNo;
        this.strSortData = strSortData;
        this.endPageNo = endPageNo;
        this.vaibhavApplication = vaibhavApplication;
        this.utils = utils;
        this.navigationType = navigationType;
        this.isProgressBarVisible = isProgressBarVisible;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        // The dialog is shown before the request is built, so it covers the whole time the call is
        // in flight.
        if (isProgressBarVisible) {
            pvProgressDialog = new PVProgressDialog(activity);
            pvProgressDialog.show();
        }


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // A LinkedHashMap keeps insertion order: the base keys first, then any filters, then the
        // stock type.
        Map<String, String> map = new LinkedHashMap<>();
        try {

            // SMART_SEARCH adds its own differently cased keys (P_Token, P_Start, P_End, P_Msg)
            // further down, so these four base entries are skipped for it. The notify types still
            // get them, though their calls never read the map.
            if (navigationType != Enum_Vaibhav.NavigationType.SMART_SEARCH) {
                map.put(vaibhavApplication.P_TOKEN, vaibhavApplication.L_TOKEN);
                map.put(vaibhavApplication.P_START, String.valueOf(startPageNo));
                map.put(vaibhavApplication.P_END, String.valueOf(endPageNo));
                // String.valueOf turns a null sort value into the four-letter text null rather
                // than leaving the key out.
                map.put(vaibhavApplication.P_SORT, String.valueOf(strSortData));
            }

            // Only these search-driven types carry the user's filters; list types such as UPCOMING
            // or MY_CART send just the base keys plus the stock type.
            switch (navigationType) {
                case STOCK_SEARCH_COUNT:
                case RESULT_WHITE_NOTIFY:
                case RESULT_WHITE:
                case SAVED_SEARCH:
                case SAVE_DEMAND:
                    // putAll runs after the base keys, so a filter entry whose key matches token,
                    // start, end or sort replaces that value. If mapSelectedData is null, putAll
                    // throws, and the catch below leaves the map with its four base entries; the
                    // request is still sent.
                    map.putAll(vaibhavApplication.mapSelectedData);
                    // only the search filters are logged, the token stays out of the log
                    Log.e("PARAMETER : ", "ACME  : " + vaibhavApplication.mapSelectedData.toString());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each type is routed to one endpoint here, and the map built above is used only by the
        // map-based endpoints.
        switch (navigationType) {
            case STOCK_SEARCH_COUNT:
                // The count request gets no P_STOCK_TYPE entry, unlike the full-stock types below.
                call = apiService.GetStockCount(map);
                break;
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
            case UPCOMING:
            case HOLDLIST:
            case MY_OFFERS:
            case MY_PURCHASE:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case EXCLUSIVE_STONES:
            case MY_CART:
                // This put comes after putAll, so the stock type from utils.getStockType wins over
                // any filter with the same key. For NEW_ARRIVAL the map then holds token, start,
                // end, sort and stock type; for RESULT_WHITE the filters sit between sort and
                // stock type.
                map.put(vaibhavApplication.P_STOCK_TYPE, utils.getStockType(navigationType));
                call = apiService.GetFullStock(map);
                break;
            case MY_CART_NOTIFY:
                // The notify variants pass the token and the notification packet list as separate
                // arguments and ignore the map.
                call = apiService.GetCartStockForNotify(vaibhavApplication.L_TOKEN, vaibhavApplication.strNotificationPACKET_LIST);
                break;
            case HOLDLIST_NOTIFY:
                call = apiService.GetHoldStockForNotify(vaibhavApplication.L_TOKEN, vaibhavApplication.strNotificationPACKET_LIST);
                break;
            case MY_OFFERS_NOTIFY:
                call = apiService.GetOfferStockForNotify(vaibhavApplication.L_TOKEN, vaibhavApplication.strNotificationPACKET_LIST);
                break;
            case SMART_SEARCH:
                // For startPageNo 1 and endPageNo 20, the map holds the token, "1", "20" and the
                // typed search text from EditTextVal under the smart-search key names.
                map.put(vaibhavApplication.P_Token, vaibhavApplication.L_TOKEN);
                map.put(vaibhavApplication.P_Start, String.valueOf(startPageNo));
                map.put(vaibhavApplication.P_End, String.valueOf(endPageNo));
                map.put(vaibhavApplication.P_Msg, vaibhavApplication.EditTextVal);
                call = apiService.SmartSearch(map);
                break;
            default:
                break;

        }
        // encodedPath leaves out the query string, so only the endpoint path is logged.
        vaibhavApplication.pvLog(navigationType + "Request : ", "" + call.request().url().encodedPath(), "e");

        // enqueue is asynchronous: the constructor returns before either callback runs.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Retrofit reports HTTP error statuses through onResponse as well, with a null
                // body; Gson then logs the text null.
                vaibhavApplication.pvLog(navigationType + "Response : ", "" + new Gson().toJson(response.body()), "e");
                ResponseModel responseModel = response.body();
                // Worked cases for NEW_ARRIVAL: a result holding 3 items gives (model, "SUCCESS",
                // false); an empty or null data list gives (model, "FAIL", true); a null body or
                // null getFullStockResult gives (null, "FAIL", true).
                if (isSuccess(responseModel)) {
                    strErrorMessage = getErrorMessage(responseModel);
                    // getErrorMessage returns only SUCCESS, FAIL or an empty string, so this
                    // comparison picks out exactly the SUCCESS case.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A missing body or missing result object is reported with a null model, so a
                    // listener cannot tell it apart from a network failure by its arguments.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
                // The dialog is dismissed after the callback returns, so it is still showing while
                // the listener handles the result.
                if (pvProgressDialog != null) {
                    pvProgressDialog.dismiss();
                    pvProgressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // onFailure covers both transport errors and cancelled calls; the throwable's
                // message is logged in either case.
                Log.v("GetFullStockResponse", "" + t.getMessage());
                // A cancelled call was replaced by a newer one, whose reply alone is reported.
                if (!call.isCanceled())
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                // The dialog is closed even when a cancelled call skipped the callback, so
                // cancelling never leaves it on screen.
                if (pvProgressDialog != null) {
                    pvProgressDialog.dismiss();
                    pvProgressDialog = null;
                }
            }
        });
    }

    /**
     * Called from onResponse only after isSuccess has passed, so the result object read for each
     * type is already known to be non-null and dereferencing its data list cannot fail there. It
     * returns SUCCESS when that list has at least one item; the local variable shadows the field,
     * and the caller stores the return value into the field.
     */
    private String getErrorMessage(ResponseModel responseModel) {
        String strErrorMessage = "";
        switch (navigationType) {
            case STOCK_SEARCH_COUNT:
                // isSuccess has already required getStockCountResult to be non-null, so when
                // reached from onResponse this case always yields SUCCESS, whatever the count
                // holds.
                if (responseModel.getStockCountResult != null) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;

            case UPCOMING:
                // A null list and an empty list both count as FAIL, yet the caller still passes
                // the model to the listener, with the error flag set to true.
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case MY_PURCHASE:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case NEW_ARRIVAL:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case PRICE_REVISED:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;

            // SAVED_SEARCH and SAVE_DEMAND fall through to MY_CART and use the same non-empty data
            // test.
            case SAVED_SEARCH:
            case SAVE_DEMAND:

            case MY_CART:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case HOLDLIST:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case MY_OFFERS:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case EXCLUSIVE_STONES:
                if (responseModel.getFullStockResult.data != null && responseModel.getFullStockResult.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            case MY_CART_NOTIFY:
                // Each notify type reads its own result object rather than getFullStockResult,
                // matching the object isSuccess checked for it.
                strErrorMessage = responseModel.getCartStockResult.data != null && responseModel.getCartStockResult.data.size() > 0 ? "SUCCESS" : "FAIL";
                break;
            case HOLDLIST_NOTIFY:
                strErrorMessage = responseModel.getHoldStockResult.data != null && responseModel.getHoldStockResult.data.size() > 0 ? "SUCCESS" : "FAIL";
                break;
            case MY_OFFERS_NOTIFY:
                strErrorMessage = responseModel.getOfferStockResult.data != null && responseModel.getOfferStockResult.data.size() > 0 ? "SUCCESS" : "FAIL";
                break;
            case SMART_SEARCH:
                // Smart search reads getSmartSearchResults, the same object isSuccess required to
                // be present.
                if (responseModel.getSmartSearchResults.data != null && responseModel.getSmartSearchResults.data.size() > 0) {
                    strErrorMessage = "SUCCESS";
                } else {
                    strErrorMessage = "FAIL";
                }
                break;
            // Every type that isSuccess accepts has a case above, so onResponse never reaches this
            // branch; a direct call would return the empty string, which is not SUCCESS.
            default:
                break;
        }
        return strErrorMessage;
    }


    /**
     * Checks only that the body and the result object for this type exist. Types without a case
     * return false, so their replies reach the callback as null with FAIL.
     */
    private boolean isSuccess(ResponseModel responseModel) {
        boolean isSuccess = false;

        switch (navigationType) {
            case STOCK_SEARCH_COUNT:
                if (responseModel != null && responseModel.getStockCountResult != null) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;

            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
            case UPCOMING:
            case HOLDLIST:
            case MY_OFFERS:
            case MY_PURCHASE:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case EXCLUSIVE_STONES:
            case MY_CART:
                // The null check on the body is needed because response.body() is null for HTTP
                // error statuses; all twelve full-stock types share this one test.
                if (responseModel != null && responseModel.getFullStockResult != null) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;
            case MY_CART_NOTIFY:
                // Each notify type accepts the reply only when its own result object is present,
                // regardless of whether getFullStockResult is set.
                isSuccess = responseModel != null && responseModel.getCartStockResult != null;
                break;
            case HOLDLIST_NOTIFY:
                isSuccess = responseModel != null && responseModel.getHoldStockResult != null;
                break;
            case MY_OFFERS_NOTIFY:
                isSuccess = responseModel != null && responseModel.getOfferStockResult != null;
                break;
            case SMART_SEARCH:
                if (responseModel != null && responseModel.getSmartSearchResults != null) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                break;
            // Types without a case leave isSuccess false, so their replies reach the callback as
            // (null, FAIL, true).
            default:
                break;
        }
        return isSuccess;
    }

    /**
     * Builds one JSON object holding each filter key, with its value taken from
     * utils.getSelectedDataValue over mapSelectedData. P_SEARCH_CRITERIA is always set to an
     * empty string.
     */
    private String SEARCH_CRITERIA() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If getSelectedDataValue returns null for a key, JSONObject.put removes that name, so
            // unselected filters are simply absent from the output.
            jsonObject.put(vaibhavApplication.P_ORDER_TYPE, utils.getSelectedDataValue(vaibhavApplication.P_ORDER_TYPE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SHAPE, utils.getSelectedDataValue(vaibhavApplication.P_SHAPE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_CTS, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CTS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_CTS, utils.getSelectedDataValue(vaibhavApplication.P_TO_CTS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_COLOR, utils.getSelectedDataValue(vaibhavApplication.P_COLOR, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_CLARITY, utils.getSelectedDataValue(vaibhavApplication.P_CLARITY, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_LAB, utils.getSelectedDataValue(vaibhavApplication.P_LAB, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_CUT, utils.getSelectedDataValue(vaibhavApplication.P_CUT, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_POLISH, utils.getSelectedDataValue(vaibhavApplication.P_POLISH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SYMM, utils.getSelectedDataValue(vaibhavApplication.P_SYMM, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FLS, utils.getSelectedDataValue(vaibhavApplication.P_FLS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_LOCATION, utils.getSelectedDataValue(vaibhavApplication.P_LOCATION, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_TABLE_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_TABLE_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_TABLE_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_TABLE_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_DEPTH_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DEPTH_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_DEPTH_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_DEPTH_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_LENGTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_LENGTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_LENGTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_LENGTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_WIDTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_WIDTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_WIDTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_WIDTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_DEPTH, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DEPTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_DEPTH, utils.getSelectedDataValue(vaibhavApplication.P_TO_DEPTH, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_NET_RATE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_NET_RATE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_NET_RATE, utils.getSelectedDataValue(vaibhavApplication.P_TO_NET_RATE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_NET_VALUE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_NET_VALUE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_NET_VALUE, utils.getSelectedDataValue(vaibhavApplication.P_TO_NET_VALUE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_DISC_PER, utils.getSelectedDataValue(vaibhavApplication.P_FROM_DISC_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_DISC_PER, utils.getSelectedDataValue(vaibhavApplication.P_TO_DISC_PER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_PACKET_NO, utils.getSelectedDataValue(vaibhavApplication.P_PACKET_NO, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_RATIO, utils.getSelectedDataValue(vaibhavApplication.P_FROM_RATIO, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_RATIO, utils.getSelectedDataValue(vaibhavApplication.P_TO_RATIO, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_CROWN_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CROWN_HEIGHT, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_CROWN_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_TO_CROWN_HEIGHT, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_CROWN_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_CROWN_ANGLE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_CROWN_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_TO_CROWN_ANGLE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_PAV_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_FROM_PAV_HEIGHT, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_PAV_HEIGHT, utils.getSelectedDataValue(vaibhavApplication.P_TO_PAV_HEIGHT, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_FROM_PAV_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_FROM_PAV_ANGLE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_TO_PAV_ANGLE, utils.getSelectedDataValue(vaibhavApplication.P_TO_PAV_ANGLE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_GIRDLE, utils.getSelectedDataValue(vaibhavApplication.P_GIRDLE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_CULET, utils.getSelectedDataValue(vaibhavApplication.P_CULET, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SHADE, utils.getSelectedDataValue(vaibhavApplication.P_SHADE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_MILKY, utils.getSelectedDataValue(vaibhavApplication.P_MILKY, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_EYE_CLEAN, utils.getSelectedDataValue(vaibhavApplication.P_EYE_CLEAN, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SIDE_NATTS, utils.getSelectedDataValue(vaibhavApplication.P_SIDE_NATTS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_CENTER_NATTS, utils.getSelectedDataValue(vaibhavApplication.P_CENTER_NATTS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SIDE_FEATHER, utils.getSelectedDataValue(vaibhavApplication.P_SIDE_FEATHER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_CENTER_FEATHER, utils.getSelectedDataValue(vaibhavApplication.P_CENTER_FEATHER, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_KEY_TO_SYMBOLS, utils.getSelectedDataValue(vaibhavApplication.P_KEY_TO_SYMBOLS, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE, utils.getSelectedDataValue(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE, vaibhavApplication.mapSelectedData));
            jsonObject.put(vaibhavApplication.P_SEARCH_CRITERIA, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

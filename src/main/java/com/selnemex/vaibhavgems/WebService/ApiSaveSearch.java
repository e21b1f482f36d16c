/*
 * Saves a search under a name and criteria string, or updates an existing saved search by demand
 * id, and reports the result to the listener. The constructor shows a PVProgressDialog and
 * enqueues one of two calls, both of which carry vaibhavApplication.L_TOKEN. The response handler
 * reads only the result field that matches the endpoint called, passes the server's text to the
 * listener and closes the dialog last. Failures report the fixed message "FAIL".
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiSaveSearch {
    private Activity activity;
    private Utils utils;
    private VaibhavApplication vaibhavApplication;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private boolean isUpdateSaveAndSearch = false;

    public ApiSaveSearch(Activity activity, String strName, String strCriteria, String strDemandId, boolean isUpdateSaveAndSearch, VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        this.utils = utils;
        // The flag is kept so that the response handler can tell which result field to read.
        this.isUpdateSaveAndSearch = isUpdateSaveAndSearch;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> callSaveSearch;
        if (isUpdateSaveAndSearch) {
            // The update call takes the criteria before the name, with the fixed arguments
            // "1" and "".
            callSaveSearch = apiInterface.UpdateDemandAndSaveSearch(vaibhavApplication.L_TOKEN, strDemandId, strCriteria, strName, "1", "");
        } else {
            // A new search sends the name, the criteria, the fixed value "1" and the token, in
            // that order.
            callSaveSearch = apiInterface.SaveSearch(strName, strCriteria, "1", vaibhavApplication.L_TOKEN);
        }
        // This class logs through vaibhavApplication.pvLog with "i" as its third argument instead
        // of calling Log.e directly.
        vaibhavApplication.pvLog("SaveSearchRequest1 : ", "" + callSaveSearch.request().url().encodedPath(), "i");
        callSaveSearch.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("SaveSearchResponse : ", "" + new Gson().toJson(response.body()), "i");
                ResponseModel responseModel = response.body();
                // The result of the endpoint called decides: UpdateDemandAndSaveSearchResult for
                // an update, SaveSearchResult for a save. A missing or empty one goes to the
                // "FAIL" branch.
                String strMessage = responseModel == null ? null : isUpdateSaveAndSearch ? responseModel.UpdateDemandAndSaveSearchResult : responseModel.SaveSearchResult;
                if (strMessage != null && !strMessage.isEmpty()) {
                    // The check ignores case, so "Success" reports the flag false. Any other text,
                    // for example "Name already exists", is shown as a toast exactly as sent and
                    // passed to the listener with the flag true.
                    if (strMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strMessage, false);
                    } else {
                        Utils.customToast(activity, strMessage);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strMessage, true);
                    }
                } else {
                    Log.e("test : Response56", "" + responseModel);
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }
                // The dialog is closed only after the listener has run, so the listener's code
                // runs while the dialog is still showing.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.e("test : Response78", "" + call);
                // Failures pass "FAIL" rather than an empty message, then show the timeout toast
                // and close the dialog.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

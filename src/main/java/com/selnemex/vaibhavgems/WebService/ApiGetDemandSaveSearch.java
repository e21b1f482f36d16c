/*
 * Fetches the saved demand searches for the current session token as soon as the object is
 * constructed, with a progress dialog shown until a callback arrives. On a reply the dialog is
 * closed first, then the caller gets the model with SUCCESS and flag false when the result list
 * has items. On an empty or missing list, or a null body, the caller gets no model with an empty
 * status and the flag true. On a transport failure the caller is notified first, then a timeout
 * toast is shown and the dialog closed.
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

public class ApiGetDemandSaveSearch {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    /**
     * Starts empty and is only set on the success path, so every failure callback carries an empty
     * string rather than FAIL.
     */
    String strErrorMessage = "";
    private String strFirstName = "", strLastName = "";

    public ApiGetDemandSaveSearch(final Activity context, final VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        activity = context;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(context);
        pvProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The session token is read from the application object at construction, so the value
        // current at that moment is sent.
        Call<ResponseModel> call = apiService.GetDemandSaveSearch(vaibhavApplication.L_TOKEN);
        // Only the URL's encoded path is logged, not the query string or the whole request.
        Log.e("GetDemandSaveRequest : ", call.request().url().encodedPath() + "");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Dismissed before the caller runs, unlike onFailure, which notifies first.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("GetDemandSaveResponse :", new Gson().toJson(response.body()) + "");
                ResponseModel responseModel = response.body();
                // A null body (as Retrofit gives for non-2xx replies), a missing list and a list
                // of 0 items are all treated alike as failure.
                if (responseModel != null && responseModel.getDemandSaveSearchResults != null && responseModel.getDemandSaveSearchResults.size() > 0) {
                    strErrorMessage = "SUCCESS";
                    // The status is upper-cased before comparing, so SUCCESS or EXIST in any
                    // letter case counts as success.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS") || strErrorMessage.toUpperCase().equals("EXIST")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // The empty status and a null model go to the caller before the toast is shown.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

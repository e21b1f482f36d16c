/*
 * Requests the country list as soon as the object is constructed, showing a progress dialog while
 * the enqueued Retrofit call runs. The caller is told the outcome through OnAPIResponseExecute:
 * the model with SUCCESS and flag false when the list has items, otherwise no model with the flag
 * true. The status string lives in a field that starts empty, so failure paths report an empty
 * string rather than FAIL. Request and response are written to the error log.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetCountryList {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    /**
     * Set only on the success path; each instance sends one request, so on failure it is still
     * empty when passed to the caller.
     */
    String strErrorMessage = "";

    public ApiGetCountryList(final Activity context, final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        activity = context;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(context);
        pvProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.GetCountryList();
        Log.e("GetCountryRequest : ", call.request() + "");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Here the dialog is dismissed before the caller is notified, whereas onFailure
                // notifies first and dismisses afterwards.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("GetCountryResponse :", new Gson().toJson(response.body()) + "");
                ResponseModel responseModel = response.body();
                // All three checks must pass: a null body from a non-2xx reply, a missing list, or
                // a list of size 0 all go to the else branch.
                if (responseModel != null && responseModel.getCountryListResults != null && responseModel.getCountryListResults.size() > 0) {
                    strErrorMessage = "SUCCESS";
                    // The comparison upper-cases the status first, so both SUCCESS and EXIST in
                    // any letter case count as success.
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
                // The caller gets no model and the empty status before the timeout toast and
                // dismissal run.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

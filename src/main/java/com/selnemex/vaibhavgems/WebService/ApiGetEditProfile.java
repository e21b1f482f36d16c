/*
 * Loads the editable profile for the current session token when the object is constructed, showing
 * a progress dialog while the enqueued Retrofit call runs. Success here means only that
 * getEditProfile is non-null; no size check applies. The status string is a field that starts as
 * FAIL and becomes SUCCESS only on that path. The caller gets it through OnAPIResponseExecute,
 * with the flag false on success and true otherwise. The dialog is dismissed after the caller is
 * notified on both the response and the failure path.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetEditProfile {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    /**
     * Starts as FAIL so every path that does not reach the success assignment reports FAIL; each
     * instance sends one request, so it is never reset.
     */
    String strErrorMessage = "FAIL";

    public ApiGetEditProfile(final Activity activity, final VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.GetEditProfile(vaibhavApplication.L_TOKEN);
        // Only the URL's encoded path is logged, not the query string or the whole request.
        vaibhavApplication.pvLog("GetEditProfileRequest : ", call.request().url().encodedPath() + "", "i");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("GetEditProfileResponse : ", new Gson().toJson(response.body()) + "", "i");
                ResponseModel responseModel = response.body();
                if (null != responseModel) {
                    // A body whose getEditProfile is null keeps FAIL, for example a reply that
                    // parses but lacks that field.
                    if (null != responseModel.getEditProfile) {
                        strErrorMessage = "SUCCESS";
                    }
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        // The toast shows the raw status text, here FAIL, rather than a string
                        // resource.
                        vaibhavApplication.pvToast(activity, strErrorMessage);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A null body, as Retrofit gives for non-2xx replies, passes no model and the
                    // field's FAIL, with no toast.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // On network, timeout or conversion errors the field still holds FAIL, since the
                // success assignment never ran.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });

    }
}

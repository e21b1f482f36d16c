/*
 * Fetches the banner list once per construction: the constructor shows a progress dialog, builds
 * the Retrofit call, logs the request and enqueues it, so creating the object is the whole API.
 * The result reaches the caller only through OnAPIResponseExecute, as a status string and a flag.
 * The flag is true on every failure path and false only when the banner list has at least one
 * item. The dialog is dismissed after the caller is notified, on both the response and the failure
 * path.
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

public class ApiGetBannerData {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetBannerData(final Activity activity, final VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.GetBannerData();
        vaibhavApplication.pvLog("GetBannerDataRequest : ", call.request() + "", "i");
        // enqueue returns at once, so the constructor finishes before either callback runs and the
        // dialog stays up until one of them fires.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Logged before the null check; Gson writes a null body as the text null rather
                // than throwing.
                vaibhavApplication.pvLog("GetBannerDataResponse : ", new Gson().toJson(response.body()) + "", "i");
                ResponseModel responseModel = response.body();
                // Retrofit leaves body null for non-2xx replies, which lands in the else branch
                // with no model.
                if (null != responseModel) {
                    String strErrorMessage = "FAIL";
                    // A missing list or a list of 0 items keeps FAIL, and the model is still
                    // passed back with the flag true.
                    if (null != responseModel.getBannerDataResult && responseModel.getBannerDataResult.size() > 0) {
                        strErrorMessage = "SUCCESS";
                    }
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }
                // Runs after the caller's callback, so the dialog is still showing while the
                // caller handles the result.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Network, timeout and conversion errors all arrive here; the caller gets no model
                // and FAIL, and the same timeout toast is shown whatever the cause.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });

    }
}

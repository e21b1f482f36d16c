/*
 * Loads the current user's photo data with the session token and shows a progress dialog while the
 * request runs. The dialog is closed first thing in onResponse, so it is already gone when the
 * listener runs. Any non-null getUserPhotoDataResult counts as success and is passed on with
 * "SUCCESS" and the error flag false. A missing body or result, or a transport failure, passes a
 * null model with an empty message and true.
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

public class ApiGetUserPhotoData {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    /**
     * Never assigned after this, so every failure report carries the empty string.
     */
    String strErrorMessage = "";
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetUserPhotoData(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        Call<ResponseModel> responseModelCall = ApiClient.getClient().create(ApiInterface.class).GetUserPhotoData(vaibhavApplication.L_TOKEN);
        // Only the path is logged so the session token in the query stays out of the log
        Log.e("UserPhotoDataRequest : ", "" + responseModelCall.request().url().encodedPath());
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                pvProgressDialog.dismiss();
                pvProgressDialog = null;

                Log.e("UserPhotoDataResponse :", "" + new Gson().toJson(response.body()));

                ResponseModel responseModel = response.body();
                // There is no size check: any non-null result, even an empty one, reports success.
                if (responseModel != null && responseModel.getUserPhotoDataResult != null)
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(responseModel, "SUCCESS", false);
                }
                else
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                // On failure the dialog closes only after both the listener and the toast have
                // run.
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

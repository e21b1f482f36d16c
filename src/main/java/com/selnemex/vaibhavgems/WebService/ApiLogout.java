/*
 * Logs the current session out by sending vaibhavApplication.L_TOKEN to the Logout endpoint and
 * reports the result to the listener. The constructor always shows a PVProgressDialog and then
 * enqueues the call. The response and failure callbacks close the dialog and call the listener
 * with the ResponseModel, a message and a flag that is false on success.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiLogout {
    String strErrorMessage = "";
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private String strFirstName = "", strLastName = "";

    /**
     * The token is read from the supplied VaibhavApplication once, when the request is built
     * below, so later changes to L_TOKEN do not affect this call.
     */
    public ApiLogout(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> callLogout = apiInterface.Logout(vaibhavApplication.L_TOKEN);

        Log.e("LogoutRequest : ", "" + callLogout.request().url().encodedPath());
        callLogout.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Any exception from closing the dialog is printed and does not stop the response
                // from being handled.
                try {
                    pvProgressDialog.dismiss();
                    pvProgressDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("LogoutResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel responseModel = response.body();
                // Success depends only on LogoutResult being non-null; its content is not read.
                // The listener then receives the message "LOGOUT" with the flag false.
                if (responseModel != null && responseModel.LogoutResult != null) {
                    strErrorMessage = "LOGOUT";
                    if (strErrorMessage.toUpperCase().equals("LOGOUT")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A null body or a missing LogoutResult reports a null model and the
                    // still-empty message with the flag true, and no toast is shown.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> logoutCall, Throwable t) {
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                // This class shows its toast through vaibhavApplication.pvToast rather than
                // Utils.customToast.
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

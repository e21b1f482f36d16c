/*
 * Sends a change-password request for the current session token and reports the outcome to the
 * caller's callback. The constructor does all the work: it shows a progress dialog, builds the
 * call from the shared Retrofit client and enqueues it, so the request starts as soon as the
 * object is created. Retrofit later runs onResponse or onFailure. Each one dismisses the dialog
 * and calls OnAPIResponseExecute once with the parsed body (or null) and the server message. The
 * final flag is false only when the result code is "1".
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

public class ApiChangePassword {

    //region Variable Declaration
    private Activity activity;
    public Call<ResponseModel> call;
    private PVProgressDialog pvProgressDialog;
    private String strOldPassword = "", strNewPassword = "", strErrorMessage = "", strCode = "";
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    //endregion

    public ApiChangePassword(final Activity activity, final String strOldPassword, final String strNewPassword, final VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.strOldPassword = strOldPassword;
        this.strNewPassword = strNewPassword;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The token is read from the application object at this moment, so it must already hold
        // the logged-in session; both passwords are forwarded unchanged.
        Call<ResponseModel> call = apiService.ChangePassword(vaibhavApplication.L_TOKEN, strOldPassword, strNewPassword);
        Log.e("ChangePasswordRequest : ", "" + call.request().url().encodedPath());
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("ChangePasswordResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel meta = response.body();

                // A null body, which Retrofit gives for a non-2xx status, or a missing
                // ChangePasswordResult is handled as a server error. It shows the timeout toast
                // and passes null with the message still at its initial "".
                if (meta != null && meta.ChangePasswordResult != null) {
                    strCode = meta.ChangePasswordResult.Code;
                    strErrorMessage = meta.ChangePasswordResult.Msg;
                    // Only code "1" counts as success. Any other code, such as "0", reports error
                    // true but still hands over meta so the caller can show the server's Msg.
                    if (strCode.equals("1")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, true);
                    }
                } else {
                    Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Network and parsing errors land here; the callback runs before the dialog is
                // dismissed and receives null plus the empty default message.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

/*
 * Requests a password reset for an email address and passes the server's code and message to the
 * callback. Only the email is sent, with no session token. The constructor shows a progress dialog
 * and enqueues the call immediately. onResponse dismisses the dialog first and then notifies once.
 * onFailure notifies, shows the timeout toast and then dismisses the dialog.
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

public class ApiForgetPassword {

    //region Variable Declaration
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private String strEmail;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    String strErrorMessage = "", strCode = "";
    public Call<ResponseModel> call;
    //endregion

    public ApiForgetPassword(final Activity activity, final String email, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.strEmail = email;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.ForgetPassword(email);
        // Logs the whole Request, whose string form includes the HTTP method and full URL, not
        // just the encoded path.
        Log.e("ForgetPasswordRequest : ", "" + call.request());
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("ForgetPasswordResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel meta = response.body();

                if (meta != null && meta.ForgetPasswordResult != null) {
                    strCode = meta.ForgetPasswordResult.Code;
                    strErrorMessage = meta.ForgetPasswordResult.Msg;
                    // Putting the literal first means a null Code is treated as failure rather
                    // than raising a NullPointerException; only "1" reports error false.
                    if ("1".equals(strCode)) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, true);
                    }
                } else {
                    // A missing body or ForgetPasswordResult shows the contact-sales-person
                    // message instead of the timeout one, and the callback gets null with the
                    // empty default message.
                    Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // On a network or parsing failure strErrorMessage is still "", so the callback
                // gets no server text and the user sees only the timeout toast.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

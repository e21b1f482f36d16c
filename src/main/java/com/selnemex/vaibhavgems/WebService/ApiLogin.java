/*
 * Sends a login request with the given user name, password, the platform string "Android" and
 * Utils.L_UDID, and reports the outcome to the supplied OnAPIExecuteInterface. All the work starts
 * in the constructor: it may show a PVProgressDialog, builds the call through ApiClient and
 * ApiInterface, and enqueues it, so creating the object is the only step a caller takes. Retrofit
 * then runs one of onResponse or onFailure, which close the dialog and hand the parsed
 * ResponseModel, its message and an error flag to the listener.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;
import android.widget.CheckBox;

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

public class ApiLogin {
    String strErrorMessage = "";
    String strCode = "";
    public Call<ResponseModel> call;
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private CheckBox chkRememberMe;
    private String UserName, Password;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private boolean isProgressVisible = true;

    public ApiLogin(Activity activity, String strUserName, String strPassword, CheckBox chkRememberMe, boolean isProgressVisible, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        vaibhavApplication = new VaibhavApplication();
        UserName = strUserName;
        Password = strPassword;
        this.chkRememberMe = chkRememberMe;
        this.isProgressVisible = isProgressVisible;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        // The dialog object is created either way, so both callbacks can call dismiss on it; only
        // its display depends on isProgressVisible.
        if (isProgressVisible) {
            pvProgressDialog.show();
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> callLogin = apiInterface.Login(strUserName, strPassword, "Android", Utils.L_UDID);
        Log.e("LoginRequest : ", "" + callLogin.request().url().encodedPath());
        callLogin.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> loginCall, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("LoginResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel responseModel = response.body();
                // Only the first loginResult entry is read. A null body, null list or empty list
                // shows the generic failure toast, and the listener is not called.
                if (responseModel != null && responseModel.loginResult != null && responseModel.loginResult.size() > 0) {
                    strCode = responseModel.loginResult.get(0).Code;
                    strErrorMessage = responseModel.loginResult.get(0).Msg;
                    // The flag passed to the listener is false only when Code is exactly "1". For
                    // example, Code "0" with Msg "Invalid password" reaches the listener as that
                    // message with the flag true.
                    if (strCode.equals("1")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_Fail));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // strErrorMessage still holds its initial empty string here, because Retrofit
                // calls only one of the two callbacks for a call.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

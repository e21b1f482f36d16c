/*
 * Loads the customer list for the current user when the object is constructed: a progress dialog
 * is shown, the Retrofit call is built with the user id from the application object, logged and
 * enqueued. Success means the GetCustListDataResult list has at least one item, in which case the
 * caller gets the model with flag false. A non-empty body with an empty or missing list still
 * passes the model, but with FAIL and the flag true. A null body or a transport failure passes no
 * model. The dialog is dismissed after the caller has been notified on both paths.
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

public class ApiGetCustListData {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetCustListData(final Activity activity, VaibhavApplication vaibhavApplication, final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The user id is read from the application object here, so its value at construction time
        // is what is sent; a later change does not affect this request.
        Call<ResponseModel> call = apiService.GetCustListData(vaibhavApplication.L_USER_ID);
        vaibhavApplication.pvLog("ApiGetCustListData : ", call.request() + "", "i");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // Logged before the null check; Gson writes a null body as the text null.
                vaibhavApplication.pvLog("ApiGetCustListData response : ", new Gson().toJson(response.body()) + "", "i");
                ResponseModel responseModel = response.body();
                if (null != responseModel) {
                    String strErrorMessage = "FAIL";
                    // A list of 0 items keeps FAIL even though the server answered, so the caller
                    // sees the model with the flag true.
                    if (null != responseModel.GetCustListDataResult && responseModel.GetCustListDataResult.size() > 0) {
                        strErrorMessage = "SUCCESS";
                    }
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A null body, as Retrofit gives for non-2xx replies, is reported with no
                    // model and a literal FAIL.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }
                // Dismissal follows the callback, so the caller's handling runs while the dialog
                // is still visible.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Reached on network, timeout or conversion errors; the caller is notified first,
                // then the timeout toast is shown and the dialog closed.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });

    }
}

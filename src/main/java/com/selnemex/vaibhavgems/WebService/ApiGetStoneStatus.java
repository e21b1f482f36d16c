/*
 * Requests the list of stone statuses, which takes no token, and reports the outcome to the
 * listener without a progress dialog. A non-empty getStoneStatusResult gives "SUCCESS" with the
 * error flag false. An empty or absent list gives "FAIL" with true and still passes the model. A
 * null body or a transport failure passes a null model with an empty message and true, and only
 * the transport failure also toasts the server-timeout message.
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

public class ApiGetStoneStatus {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetStoneStatus(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        // The application parameter is not stored. The field of the same name stays null, and the
        // callbacks below use the parameter, which shadows the field inside the constructor.
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        Call<ResponseModel> responseModelCall = ApiClient.getClient().create(ApiInterface.class).GetStoneStatus();
        vaibhavApplication.pvLog("GetStoneStatusRequest : ", "" + responseModelCall.request(), "i");
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("GetStoneStatusResponse : ", "" + new Gson().toJson(response.body()), "i");

                ResponseModel responseModel = response.body();
                if (responseModel != null)
                {
                    String strErrorMessage = "";
                    if(responseModel.getStoneStatusResult != null && responseModel.getStoneStatusResult.size() > 0) {
                        strErrorMessage = "SUCCESS";
                    }
                    else
                    {
                        strErrorMessage = "FAIL";
                    }

                    if(strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    }
                    else
                    {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                }
                else
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "", true);
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // A failure with no reply reports an empty message, unlike the "FAIL" sent for an
                // empty list.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "", true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
            }
        });
    }
}

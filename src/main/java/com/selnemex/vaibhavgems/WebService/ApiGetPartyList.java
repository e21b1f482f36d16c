/*
 * Fetches the party list for the current session as soon as an instance is built, with a progress
 * dialog on screen until the request ends. The constructor creates a GetPartyList call carrying
 * the application's L_TOKEN and enqueues it, so the result arrives later on Retrofit's callback,
 * not as a return value. Every outcome goes to OnAPIResponseExecute. A non-empty list gives
 * "SUCCESS" with the error flag false, and an empty or absent list gives "FAIL" with true. A null
 * body or a transport failure gives a null model, "FAIL" and true.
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

public class ApiGetPartyList {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    /**
     * Constructing the object is what sends the request, so each new instance sends one more
     * request and opens one more dialog.
     */
    public ApiGetPartyList(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        Call<ResponseModel> responseModelCall = ApiClient.getClient().create(ApiInterface.class).GetPartyList(vaibhavApplication.L_TOKEN);
        // Only the path is logged so the session token in the query stays out of the log
        vaibhavApplication.pvLog("GetPartyListRequest : ", "" + responseModelCall.request().url().encodedPath(), "i");

        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                // Retrofit leaves body() null when the reply is not successful, so this log then
                // shows null and the else branch below reports it.
                vaibhavApplication.pvLog("GetPartyListResponse : ", "" + new Gson().toJson(response.body()), "i");

                ResponseModel responseModel = response.body();
                if (responseModel != null)
                {
                    String StrMessage = "";
                    // Only the list size decides the outcome: a well-formed reply whose list has 0
                    // entries still reports "FAIL".
                    if(responseModel.getPartyListDataResults != null && responseModel.getPartyListDataResults.size() > 0)
                        StrMessage = "SUCCESS";
                    else
                        StrMessage = "FAIL";

                    if (StrMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, StrMessage, false);
                    } else {
                        // The model is still passed on failure, so the caller gets the reply even
                        // when the list is empty.
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, StrMessage, true);
                    }
                }
                else
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }

                // In both callbacks the dialog is closed only after the listener has returned.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                // The same server-timeout text is shown whatever kind of failure t describes.
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

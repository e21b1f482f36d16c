/*
 * Sends an add-offer request as soon as an instance is constructed and reports the outcome through
 * OnAPIExecuteInterface. The constructor shows a progress dialog, builds the call from the
 * application's L_TOKEN and the caller's request string, and enqueues it. The callback dismisses
 * the dialog and calls OnAPIResponseExecute with an error flag, which is false only when the
 * result text equals SUCCESS ignoring case.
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

public class ApiAddOfferStone {
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private PVProgressDialog pvProgressDialog;
    public Call<ResponseModel> call;
    /**
     * Stays empty unless a response carries a non-empty result, so the null-body and failure paths
     * report an empty message.
     */
    String strErrorMessage = "";
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiAddOfferStone(Activity activity, String strRequest, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        vaibhavApplication = (VaibhavApplication) activity.getApplication();

        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        // Runs inside the constructor, so creating an instance always starts a network request.
        Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).AddOfferStone(vaibhavApplication.L_TOKEN, strRequest);
        Log.e("Add Offer Stone : ", "" + call.request().url().encodedPath());

        // Retrofit on Android delivers these callbacks on the main thread, which lets them dismiss
        // the dialog and show a toast.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("Add Offer Stone Response :", "" + new Gson().toJson(response.body()));

                ResponseModel responseModel = response.body();
                if (responseModel != null && responseModel.AddOfferStoneResult != null && !responseModel.AddOfferStoneResult.isEmpty()) {
                    strErrorMessage = responseModel.AddOfferStoneResult;

                    // Upper-casing makes the comparison case-insensitive: "Success" counts as
                    // success. Any other non-empty text is passed on as the message with the error
                    // flag true, after a server-timeout toast.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);

                    } else {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }

                } else {
                    // A null body or an empty result reports a null model with the still-empty
                    // message.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Here the listener runs before the dialog is dismissed, which is the reverse of
                // the order in onResponse.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });

    }
}

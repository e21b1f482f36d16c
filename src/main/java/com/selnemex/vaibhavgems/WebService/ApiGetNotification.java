/*
 * Fetches one page of notifications for the stored token and reports the outcome through
 * OnAPIResponseExecute, optionally behind a progress dialog. strErrorMessage starts as the no-data
 * text and becomes SUCCESS only when the reply holds at least one notification, which selects the
 * error flag passed to the listener. A toast shows the no-data text for an empty reply and a
 * timeout message for a failed call.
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

public class ApiGetNotification {
    /**
     * Stays at the no-data text unless onResponse finds at least one notification; a missing body
     * and a failed call report this initial text.
     */
    String strErrorMessage = "No Data Found.";
    private Activity activity;
    private int endPageNo;
    private int startPageNo;
    private VaibhavApplication vaibhavApplication;
    private Boolean isProgressVisible;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetNotification(
            final Activity activity,
            int startPageNo,
            int endPageNo,
            final VaibhavApplication vaibhavApplication,
            final Boolean isProgressVisible,
            final Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.startPageNo = startPageNo;
        this.endPageNo = endPageNo;
        this.vaibhavApplication = vaibhavApplication;
        this.isProgressVisible = isProgressVisible;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        // isProgressVisible is a Boolean, so passing null throws on unboxing here; the same flag
        // later decides whether the dialog is dismissed.
        if (isProgressVisible) {
            pvProgressDialog = new PVProgressDialog(activity);
            pvProgressDialog.show();
        }

        //creating retrofit object
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        //calling the api
        Call<ResponseModel> call = apiService.GetNotification(vaibhavApplication.L_TOKEN, String.valueOf(startPageNo), String.valueOf(endPageNo));

        // Logged at level "i" and limited to the path, so the token and page numbers passed as
        // arguments stay out of the log unless they are part of the path.
        vaibhavApplication.pvLog("GetNotificationNewRequest : ", "" + call.request().url().encodedPath(), "i");

        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("GetNotificationNewResponse : ", "" + new Gson().toJson(response.body()), "i");
                ResponseModel responseModel = response.body();
                if (responseModel != null) {
                    // Each link of the chain is null-checked, so a missing result, a missing list
                    // or an empty list all keep the no-data text.
                    if (responseModel.getNotificationNewResult != null && responseModel.getNotificationNewResult.data != null && responseModel.getNotificationNewResult.data.size() > 0){
                        strErrorMessage = "SUCCESS";
                    }
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        // The no-data toast is shown before the listener runs, and the model is
                        // still passed to it.
                        vaibhavApplication.pvToast(activity,strErrorMessage);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A null body gets no toast, unlike the empty-result case above.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }

                // The flag rather than a null check guards dismissal; the dialog exists exactly
                // when the flag was true at construction.
                if (isProgressVisible) {
                    pvProgressDialog.dismiss();
                    pvProgressDialog = null;
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // The listener is told first, and then a timeout toast appears whatever the actual
                // cause of the failure.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                vaibhavApplication.pvToast(activity,activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                if (isProgressVisible) {
                    pvProgressDialog.dismiss();
                    pvProgressDialog = null;
                }
            }
        });
    }
}

/*
 * Reports one notification as read by sending its id together with the stored token, starting the
 * request as soon as the object is constructed. A progress dialog covers the wait, and the request
 * path and JSON reply are logged. Unlike the list calls, success depends on the text the server
 * returns in UpdateReadNotificationResult rather than on a list having entries. The listener
 * receives one OnAPIResponseExecute call for each outcome, and the dialog is dismissed after that
 * call.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;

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

public class ApiUpdateReadNotification
{
    //region ########################################## Widgets ##########################################
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private PVProgressDialog pvProgressDialog;
    private Utils utils;
    //endregion

    //region Constructor
    public ApiUpdateReadNotification(final Activity activity, final String notificationId, VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication=vaibhavApplication;
        this.onAPIExecuteInterface=onAPIExecuteInterface;
        this.utils=utils;

        // The dialog is shown before enqueue, so it is guaranteed to exist when either callback
        // later dismisses it.
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        // The notification id passed to the constructor goes straight into the request alongside
        // the token held on the application object.
        Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).UpdateReadNotification(vaibhavApplication.L_TOKEN,notificationId);
        // Only the URL path is logged here, so any query part of the request does not appear.
        vaibhavApplication.pvLog("UpdateReadNotificationRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>()
        {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response)
            {
                Gson gson = new Gson();
                String json =gson.toJson(response.body());
                vaibhavApplication.pvLog("UpdateReadNotificationResponse : ", "" + json, "i");

                ResponseModel responseModel = response.body();
                // A null body or a null result string is treated as failure, and the listener gets
                // (null, "FAIL", true) without a toast.
                if (responseModel!=null&&responseModel.UpdateReadNotificationResult != null)
                {
                    String strMsg = responseModel.UpdateReadNotificationResult;

                    // Both sides are upper-cased, so the match ignores case. A reply of "Success"
                    // becomes "SUCCESS" and is reported with a false error flag, while any other
                    // text, such as "Invalid", is reported with true.
                    if (strMsg.toUpperCase().equals("SUCCESS".toUpperCase()))
                    {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,false);
                    }
                    else
                    {
                        // A non-success text is shown to the user exactly as the server sent it,
                        // and the model is still passed along so the listener can read it.
                        vaibhavApplication.pvToast(activity,strMsg);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,true);
                    }
                }
                else
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                }

                // The dialog closes only after the listener returns, and the field is cleared so
                // this instance holds no dialog afterwards.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t)
            {
                onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                // Every Retrofit failure, whether network or conversion, is reported to the
                // listener first and then shown as the server-timeout message.
                vaibhavApplication.pvToast(activity,activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
    //endregion
}

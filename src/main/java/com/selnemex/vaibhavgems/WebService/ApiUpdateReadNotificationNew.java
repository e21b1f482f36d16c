/*
 * Reports a notification as read by sending a sequence number and a token packed into a string
 * map, firing the request from the constructor. The token and sequence number come from the caller
 * instead of the application object. A progress dialog covers the wait, and the request path and
 * JSON reply are logged. The outcome is decided by the text in UpdateReadNotificationNewResult,
 * compared without regard to case. Exactly one listener call is made per request, and the dialog
 * is dismissed after that call.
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

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiUpdateReadNotificationNew
{
    private String Token = "";
    private String strSeqNo = "";
    //region ########################################## Widgets ##########################################
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private PVProgressDialog pvProgressDialog;
    private Utils utils;
    //endregion

    //region Constructor
    public ApiUpdateReadNotificationNew(final Activity activity, String token, String strSeqNo, VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication=vaibhavApplication;
        this.onAPIExecuteInterface=onAPIExecuteInterface;
        this.utils=utils;

        // The caller's token and sequence number are kept on the instance as well as being placed
        // in the request map below.
        this.Token = token;
        this.strSeqNo = strSeqNo;

        // The dialog is shown before the call is built and queued, so both callbacks find it
        // present when they dismiss it.
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface    apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // A LinkedHashMap keeps its insertion order, so iterating it always yields SeqNo before
        // Token. Both values are put in unchanged, including a null or empty string.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("SeqNo", strSeqNo);
        params.put("Token", token);
        Call<ResponseModel> call = apiInterface.UpdateReadNotificationNew(params);
        // The log records only the encoded URL path, so the map entries appear in it only if the
        // interface places them in the path.
        vaibhavApplication.pvLog("UpdateReadNotificationNewRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>()
        {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response)
            {
                Gson gson = new Gson();
                String json =gson.toJson(response.body());
                vaibhavApplication.pvLog("UpdateReadNotificationNewResponse : ", "" + json, "i");

                ResponseModel responseModel = response.body();
                // A null body or a null result string counts as failure and reaches the listener
                // as (null, "FAIL", true) with nothing shown to the user.
                if (responseModel!=null&&responseModel.UpdateReadNotificationNewResult != null)
                {
                    String strMsg = responseModel.UpdateReadNotificationNewResult;

                    // Upper-casing both sides makes the check case-insensitive. A reply of
                    // "success" yields a false error flag, while a reply such as "Not Found"
                    // yields true together with the model.
                    if (strMsg.toUpperCase().equals("SUCCESS".toUpperCase()))
                    {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,false);
                    }
                    else
                    {
                        // On a non-success reply the server's own text is toasted before the
                        // listener is told, and the model is still handed over with the error flag
                        // set.
                        vaibhavApplication.pvToast(activity,strMsg);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,true);
                    }
                }
                else
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                }

                // Dismissal happens after the listener call on every response path. The field is
                // then set to null because this object serves a single request.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t)
            {
                onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                // All Retrofit failures end here. The listener is notified before the generic
                // server-timeout toast appears.
                vaibhavApplication.pvToast(activity,activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
    //endregion
}

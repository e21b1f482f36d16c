/*
 * Asks the server for the saved-search list as soon as the object is constructed, so creating an
 * instance is the whole call and there is nothing else to invoke. A progress dialog is shown
 * first, the request carries the token held on the application object, and the reply is logged as
 * JSON before it is judged. Each reply or failure reaches the listener through one
 * OnAPIResponseExecute call, with a false error flag only when the returned list has at least one
 * entry. The dialog is dismissed only after that call returns.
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

public class ApiSavedSearchList
{
    //region ########################################## Widgets ##########################################
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private PVProgressDialog pvProgressDialog;
    //endregion

    //region Constructor
    public ApiSavedSearchList(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication=vaibhavApplication;
        this.onAPIExecuteInterface=onAPIExecuteInterface;

        // The dialog is created and shown before the call is queued, so it is already on screen
        // when either callback runs, and each callback can dismiss it.
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).GetSaveSearch(vaibhavApplication.L_TOKEN);
        // Only the encoded path of the URL is logged, so any query string stays out of this log
        // line.
        vaibhavApplication.pvLog("SaveSearchListRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>()
        {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response)
            {
                Gson gson = new Gson();
                // Gson turns a null body into the text "null", so this log line is written even
                // when the reply has no usable body.
                String json =gson.toJson(response.body());
                vaibhavApplication.pvLog("SaveSearchListResponse : ", "" + json, "i");

                ResponseModel responseModel = response.body();
                // A null body, a null list and an empty list all count as failure. For example, a
                // reply whose list is [] has size 0, so the listener gets (null, "FAIL", true) and
                // no toast is shown.
                if (responseModel!=null&&responseModel.getSaveSearchResult != null&&responseModel.getSaveSearchResult.size()>0)
                {
                    String strMsg = "SUCCESS";

                    if (strMsg.toUpperCase().equals("SUCCESS".toUpperCase()))
                    {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,false);
                    }
                    else
                    {
                        Utils.customToast(activity,strMsg);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,true);
                    }
                }
                else
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                }

                // The dialog is dismissed after the listener has run, so it stays visible while
                // the listener works. Clearing the field drops the reference once the request is
                // finished.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t)
            {
                onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                // Network and response-conversion failures both arrive here in Retrofit. They are
                // reported to the listener first and then shown to the user as the server-timeout
                // message, whatever the real cause was.
                Utils.customToast(activity,activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
    //endregion


}

/*
 * Fetches the search-criteria list from the server, starting the asynchronous request from the
 * constructor, so building the object is the call itself. The token comes from the application
 * object, a progress dialog covers the wait, and the request path and the JSON reply are logged
 * through the application's pvLog. The listener gets the whole response model with a false error
 * flag when the criteria list holds at least one entry. Any other outcome reaches it as null with
 * "FAIL" and true, and the dialog is dismissed after the listener returns.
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

public class ApiSearchCriteria
{
    //region ########################################## Widgets ##########################################
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private PVProgressDialog pvProgressDialog;
    //endregion

    //region Constructor
    public ApiSearchCriteria(Activity activity, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.vaibhavApplication=vaibhavApplication;
        this.onAPIExecuteInterface=onAPIExecuteInterface;

        // The dialog is shown before the request is queued, so it is visible by the time either
        // callback runs, and both callbacks rely on it being non-null when they dismiss it.
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).SearchCriteria(vaibhavApplication.L_TOKEN);
        // encodedPath holds only the URL path, so query parameters do not appear in this log
        // entry.
        vaibhavApplication.pvLog("SearchCriteriaRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>()
        {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response)
            {
                Gson gson = new Gson();
                // The body is serialised back to JSON only for logging, and a null body is logged
                // as "null".
                String json =gson.toJson(response.body());
                vaibhavApplication.pvLog("SearchCriteriaResponse : ", "" + json, "i");

                ResponseModel responseModel = response.body();
                // Success needs a non-null body and a non-empty searchCriteriaResult. A missing
                // list and a list of size 0 both fall through to the FAIL branch, and that branch
                // shows no toast.
                if (responseModel!=null&&responseModel.searchCriteriaResult != null&&responseModel.searchCriteriaResult.size()>0)
                {
                    String strMsg = "SUCCESS";

                    if (strMsg.toUpperCase().equals("SUCCESS".toUpperCase()))
                    {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,false);
                    }
                    else
                    {
                        vaibhavApplication.pvToast(activity,strMsg);
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel,strMsg,true);
                    }
                }
                else
                {
                    onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                }

                // Dismissal follows the listener call, so the listener runs with the dialog still
                // visible. Nulling the field releases the dialog after this one request.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t)
            {
                onAPIExecuteInterface.OnAPIResponseExecute(null,"FAIL",true);
                // The listener hears of the failure before the timeout message is toasted, and
                // that same message is used for every kind of failure Retrofit reports.
                vaibhavApplication.pvToast(activity,activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
    //endregion
}

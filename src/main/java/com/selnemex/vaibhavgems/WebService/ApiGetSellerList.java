/*
 * Requests the seller list when constructed and hands the outcome to the given listener; this call
 * carries no token and puts up no progress dialog. A non-empty getSellerListResults gives
 * "SUCCESS" with the error flag false. An empty or absent list first toasts the server-timeout
 * message, then passes the model with an empty message and true. A null body or a transport
 * failure passes null with an empty message and true.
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

public class ApiGetSellerList {

    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    /**
     * Only one callback runs per request, and only the success branch changes this field, so every
     * failure report carries the empty string.
     */
    String strErrorMessage = "";
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiGetSellerList(Activity activity, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface)
    {
        this.activity = activity;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        // The cast requires the activity's Application to be a VaibhavApplication; otherwise a
        // ClassCastException is thrown here, before any request is sent.
        vaibhavApplication = (VaibhavApplication) activity.getApplication();

        Call<ResponseModel> responseModelCall = ApiClient.getClient().create(ApiInterface.class).GetSellerList();
        // Logs the whole Request description at error level; GetSellerList takes no query
        // parameters.
        Log.e("GetSellerListRequest : ", "" + responseModelCall.request());
        responseModelCall.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                Log.e("GetSellerListResponse :", "" + new Gson().toJson(response.body()));

                ResponseModel responseModel = response.body();
                if (responseModel != null)
                {
                    if(responseModel.getSellerListResults != null && responseModel.getSellerListResults.size() > 0) {
                        strErrorMessage = "SUCCESS";
                    }
                    else
                    {
                        strErrorMessage = "";
                    }

                    if(strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    }
                    else
                    {
                        // For an empty list the user sees the server-timeout text before the
                        // listener runs.
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                }
                else
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
            }
        });
    }
}

/*
 * Saves a demand, or updates an existing one when isUpdate is set, and reports the server's result
 * to the listener. The constructor shows a PVProgressDialog, picks one of two endpoints and
 * enqueues the call with the session token from vaibhavApplication.L_TOKEN. The response handler
 * accepts the result from either endpoint's field and treats "SUCCESS" and "EXIST" as success. It
 * calls the listener with a flag that is false on success and true otherwise.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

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

public class ApiSaveDemand {
    String strErrorMessage = "";
    private Activity activity;
    private VaibhavApplication vaibhavApplication;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private String strName = "", strCriteria = "";

    public ApiSaveDemand(Activity activity, String strName, String strCriteria, VaibhavApplication vaibhavApplication, String strDemandId, boolean isUpdate, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.strName = strName;
        this.strCriteria = strCriteria;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> callSaveDemand;
        // isUpdate decides the endpoint, and strDemandId is sent only on the update path.
        if (isUpdate) {
            // The update call takes the criteria before the name, with the fixed arguments
            // "1" and "".
            callSaveDemand = apiInterface.UpdateDemandAndSaveSearch(vaibhavApplication.L_TOKEN, strDemandId, strCriteria, strName, "1", "");
        } else {
            // A new demand sends the name, criteria and token, in that order.
            callSaveDemand = apiInterface.SaveDemand(strName, strCriteria, vaibhavApplication.L_TOKEN);
        }

        Log.e("SaveDemandRequest : ", "" + callSaveDemand.request().url().encodedPath());
        callSaveDemand.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("SaveDemandResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel responseModel = response.body();
                // UpdateDemandAndSaveSearchResult is checked first and SaveDemandResult second,
                // whichever endpoint was called. A non-empty value in the first field wins even
                // when the second is also set.
                if (responseModel != null && (responseModel.UpdateDemandAndSaveSearchResult != null && !responseModel.UpdateDemandAndSaveSearchResult.isEmpty())) {
                    strErrorMessage = responseModel.UpdateDemandAndSaveSearchResult;
                    // Matching ignores case, so a reply of "Exist" or "EXIST" reaches the listener
                    // with the flag false. A reply such as "ERROR" shows the timeout toast and
                    // arrives with the flag true.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS") || strErrorMessage.toUpperCase().equals("EXIST")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        Log.e("test : Response12", "" + responseModel);
                        Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else if (responseModel != null && responseModel.SaveDemandResult != null && !responseModel.SaveDemandResult.isEmpty()) {
                    strErrorMessage = responseModel.SaveDemandResult;
                    if (strErrorMessage.toUpperCase().equals("SUCCESS") || strErrorMessage.toUpperCase().equals("EXIST")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        Log.e("test : Response34", "" + responseModel);
                        Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // When neither field holds text, the listener gets a null model and the
                    // still-empty message with the flag true, and no toast is shown.
                    Log.e("test : Response", "" + responseModel);
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // The stack trace is printed first, and then the listener, toast and dialog steps
                // run in that order.
                t.printStackTrace();
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

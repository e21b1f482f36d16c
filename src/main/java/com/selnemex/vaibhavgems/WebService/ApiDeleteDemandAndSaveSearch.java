/*
 * Deletes a saved demand or saved search for the session token and passes the server's result
 * string to the callback. The item is picked by a sequence number and a type string. The
 * constructor shows a progress dialog and enqueues the request immediately. Later onResponse or
 * onFailure notifies the callback exactly once and then dismisses the dialog. Any result other
 * than success is toasted so the user sees the server's reason.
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

public class ApiDeleteDemandAndSaveSearch {

    //region Variable Declaration
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    private Utils utils;
    //endregion

    public ApiDeleteDemandAndSaveSearch(final Activity activity, String strSeqNo, String strType, final VaibhavApplication vaibhavApplication, Utils utils, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        this.utils = utils;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // strSeqNo and strType are forwarded unchanged, and nothing here checks which type values
        // the server accepts.
        Call<ResponseModel> call = apiService.DeleteDemandAndSaveSearch(vaibhavApplication.L_TOKEN, strSeqNo, strType);
        vaibhavApplication.pvLog("DeleteDemandAndSaveSearchRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("DeleteDemandAndSaveSearchResponse : ", "" + new Gson().toJson(response.body()), "i");
                ResponseModel meta = response.body();

                // DeleteDemandAndSaveSearchResult is a plain string that is compared with
                // "SUCCESS" ignoring case. Any other value, even an empty string, is toasted and
                // reported with error true.
                if (meta != null && meta.DeleteDemandAndSaveSearchResult != null) {
                    String out = meta.DeleteDemandAndSaveSearchResult;
                    if (out.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, false);
                    } else {
                        Utils.customToast(activity, out);
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, true);
                    }
                } else {
                    // A null body or a null result string reports null and "FAIL" without a toast.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // On a network or parsing failure the callback gets "FAIL", the timeout toast is
                // shown, and the dialog is dismissed last.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

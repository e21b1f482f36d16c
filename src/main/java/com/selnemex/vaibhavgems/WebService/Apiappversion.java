/*
 * Sends the installed app version and the fixed platform text "Android" to the server as soon as
 * the object is constructed, then tells the listener whether the reply carries a force-update
 * value. No progress dialog is shown during this request. The request and reply are written to the
 * Android error log. The message passed to the listener is "SUCCESS" only when appversionResult
 * has a non-empty isforceUpdat; every other outcome, including a network failure, passes an empty
 * message with the error flag set.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Apiappversion {

    //region ########################################## Widgets ##########################################
    private Activity activity;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private PVProgressDialog pvProgressDialog;
    String strErrorMessage = "";


    //endregion

    //region Constructor
    public Apiappversion(final Activity activity, boolean isLoaderVisible, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        String version;
        try {
            // The versionName of this package is read from the PackageManager, which throws
            // NameNotFoundException when the package name cannot be found.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the version cannot be read, an empty string is sent in its place, so the request
            // still goes out.
            version = "";
        }


        Call<ResponseModel> call = ApiClient.getClient().create(ApiInterface.class).appversion(version, "Android");
        // The whole request object is logged here, not just its path.
        Log.e("appversionRequest : ", "" + call.request());
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                Log.e("appversionResponse :", "" + json);

                ResponseModel responseModel = response.body();
                if (responseModel != null && responseModel.appversionResult != null) {
                    // A non-empty isforceUpdat is what counts as success; its value is not
                    // checked. For example, "0" and "1" both produce "SUCCESS", while "" produces
                    // an empty message.
                    strErrorMessage = !responseModel.appversionResult.isforceUpdat.isEmpty() ? "SUCCESS" : "";

                    if (strErrorMessage.toUpperCase().equals("SUCCESS".toUpperCase())) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {

                        // The model is still handed over when isforceUpdat is empty, but with the
                        // error flag set and an empty message.
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // A null body or a missing appversionResult leaves strErrorMessage at its
                    // initial empty value, so the listener gets null, "" and true.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // The failure callback passes the same empty message, so the listener sees an
                // empty message both here and when the reply has no result. Only this path shows a
                // toast.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
            }
        });
    }
    //endregion

}

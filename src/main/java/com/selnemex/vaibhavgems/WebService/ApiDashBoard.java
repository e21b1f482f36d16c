/*
 * Loads dashboard data for the session token and forwards it to the callback. Success is judged
 * from the MSG of the first dashBoardResult entry. The constructor shows a progress dialog and
 * enqueues the request at once; onResponse or onFailure later calls OnAPIResponseExecute once and
 * then dismisses the dialog. Any message other than success is also shown to the user as a toast.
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

public class ApiDashBoard {

    //region Variable Declaration
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    //endregion

    public ApiDashBoard(final Activity activity, final VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.DashBoard(vaibhavApplication.L_TOKEN);
        vaibhavApplication.pvLog("DashboardRequest : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("DashboardResponse : ", "" + new Gson().toJson(response.body()), "i");
                ResponseModel meta = response.body();

                String out = "FAIL";
                if (meta != null && meta.dashBoardResult != null && meta.dashBoardResult.size() > 0) {
                    // Only the first entry's MSG decides the result, and an empty MSG becomes
                    // "FAIL". Because of toUpperCase the check ignores case, so "success" and
                    // "Success" both pass.
                    out = !meta.dashBoardResult.get(0).MSG.isEmpty() ? meta.dashBoardResult.get(0).MSG : "FAIL";
                    if (out.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, false);
                    } else {
                        // The server's own text is toasted as it stands and passed back with error
                        // true, together with meta.
                        Utils.customToast(activity, out);
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, true);
                    }
                } else {
                    // A null body, a null list or an empty list returns null and "FAIL" with no
                    // toast.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Network or parsing failures report "FAIL" and show the timeout toast before the
                // dialog is closed.
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

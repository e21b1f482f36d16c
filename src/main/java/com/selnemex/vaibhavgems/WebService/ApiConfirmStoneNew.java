/*
 * Confirms a stone packet by sending the packet number, comment and customer sequence with the
 * session token, then reports "SUCCESS" or "FAIL" to the callback. As in the other request
 * classes, the constructor shows a progress dialog and enqueues the call immediately. Later
 * onResponse or onFailure calls OnAPIResponseExecute once and only then dismisses the dialog.
 * Success is judged by whether the body carries a non-empty GetCustListDataResult list, not by a
 * status string from the server.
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

public class ApiConfirmStoneNew {

    //region Variable Declaration
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    String PktNo = "", Comment = "", Company_Name = "", CustSeq = "";
    //endregion

    public ApiConfirmStoneNew(final Activity activity, final VaibhavApplication vaibhavApplication, String pktno, String companyname, String comment, String custseq, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        PktNo = pktno;
        Company_Name = companyname;
        Comment = comment;
        CustSeq = custseq;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The fourth and fifth ConfirmStone arguments are always sent as empty strings.
        Call<ResponseModel> call = apiService.ConfirmStone(vaibhavApplication.L_TOKEN, pktno, comment, "", "", custseq);
        vaibhavApplication.pvLog("ApiConfirmStoneNew : ", "" + call.request().url().encodedPath(), "i");
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                vaibhavApplication.pvLog("ApiConfirmStoneNew response : ", "" + new Gson().toJson(response.body()), "i");
                ResponseModel meta = response.body();

                // out starts as "FAIL" and becomes "SUCCESS" only when the list holds at least one
                // entry. For example, a null or empty list leaves "FAIL", so the callback gets
                // meta with error true.
                String out = "FAIL";
                if (meta != null) {
                    if (meta.GetCustListDataResult != null && meta.GetCustListDataResult.size() > 0)
                        out = "SUCCESS";
                    if (out.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, out, true);
                    }
                } else {
                    // A null body reports null and "FAIL" with no toast, unlike onFailure, which
                    // also shows the timeout message.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                }

                // The dialog is dismissed after the callback returns, so a callback that starts
                // another request does so while this dialog is still showing.
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                onAPIExecuteInterface.OnAPIResponseExecute(null, "FAIL", true);
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));

                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

/*
 * Builds and enqueues a Registration request as soon as it is constructed and routes the reply to
 * an OnAPIExecuteInterface listener. A PVProgressDialog is shown for the whole call and closed in
 * whichever of the two Retrofit callbacks runs. The constructor parameters are copied into fields,
 * but the request itself is built from the parameters directly.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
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

/**
 * Registers a new account from the given profile fields, country seq and seller id; the request
 * starts inside the constructor.
 */
public class ApiRegistration {
    String strErrorMessage = "", strCode = "";
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private String strEmailID = "", strPassword = "", strFirstName = "", strLastName = "", strPhoneNo = "", strSalesmanName = "", strCountryName = "", strSellerId = "";

    /**
     * strCountrySeq goes into the request but is not kept in a field.
     */
    public ApiRegistration(Activity activity, String strEmailID, String strPassword, String strFirstName, String strLastName, String strPhoneNo, String strSalesmanName, String strCountryName, String strCountrySeq, String strSellerId, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.strEmailID = strEmailID;
        this.strPassword = strPassword;
        this.strFirstName = strFirstName;
        this.strLastName = strLastName;
        this.strPhoneNo = strPhoneNo;
        this.strSalesmanName = strSalesmanName;
        this.strCountryName = strCountryName;
        this.strSellerId = strSellerId;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The nine values go to the endpoint in this order: email, password, first name, last
        // name, phone, salesman name, country name, country seq, seller id.
        Call<ResponseModel> callRegistration = apiInterface.Registration(strEmailID, strPassword, strFirstName, strLastName, strPhoneNo, strSalesmanName, strCountryName, strCountrySeq, strSellerId);
        Log.e("RegistrationRequest : ", "" + callRegistration.request().url().encodedPath());
        callRegistration.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> registerCall, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("RegistrationResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel pvResponse = response.body();
                // RegistrationResult is a single object rather than a list, so Code and Msg are
                // read from it directly with no size check.
                if (pvResponse != null && pvResponse.RegistrationResult != null) {
                    // Code and Msg are stored in fields before the listener is called, and Msg is
                    // passed on as the message.
                    strCode = pvResponse.RegistrationResult.Code;
                    strErrorMessage = pvResponse.RegistrationResult.Msg;
                    if (strCode.equals("1")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(pvResponse, strErrorMessage, false);
                    } else {
                        onAPIExecuteInterface.OnAPIResponseExecute(pvResponse, strErrorMessage, false);
                    }
                } else {
                    // When the body or RegistrationResult is missing, the user sees the
                    // contact-salesperson message and the listener is not called, so the caller
                    // gets no callback in this case.
                    Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // On a network or conversion failure, the listener gets a null model, an empty
                // message and the flag true. The timeout toast is then shown and the dialog
                // closed.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

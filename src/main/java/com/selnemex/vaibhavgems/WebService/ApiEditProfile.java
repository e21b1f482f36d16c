/*
 * Updates the user's profile by sending first name, last name, country sequence, email, mobile
 * number and token as one key/value map. The keys come from constants on the application object,
 * and the server's result string goes back to the callback. The constructor stores the values,
 * shows a progress dialog and enqueues the request immediately. Later onResponse dismisses the
 * dialog before it notifies, while onFailure notifies first and dismisses after. strErrorMessage
 * holds the last server message and is also what the error paths pass back.
 */
package com.selnemex.vaibhavgems.WebService;

import android.app.Activity;
import android.util.Log;

import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiEditProfile {

    //region Variable Declaration
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    String strErrorMessage = "";
    private String strFirstName = "", strLastName = "", Country = "", Country_Seq = "", EmailId = "", strPhoneNo = "", strMobileNo = "";
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;
    private VaibhavApplication vaibhavApplication;
    //endregion

    public ApiEditProfile(final Activity activity, final VaibhavApplication vaibhavApplication, final String fname, String lname, String country, String country_seq, String emailid, String mobileno, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.vaibhavApplication = vaibhavApplication;
        this.strFirstName = fname;
        this.strLastName = lname;
        this.Country = country;
        this.Country_Seq = country_seq;
        this.EmailId = emailid;
        this.strMobileNo = mobileno;
        this.onAPIExecuteInterface = onAPIExecuteInterface;
        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // LinkedHashMap iterates in insertion order, so the entries go out in the order they are
        // put below.
        Map<String, String> map = new LinkedHashMap<>();
        Call<ResponseModel> call;
        try {
            map.put(vaibhavApplication.P_FIRST_NAME, fname);
            map.put(vaibhavApplication.P_LAST_NAME, lname);
            // The P_COUNTRY key carries country_seq, the country's sequence value, rather than its
            // name.
            map.put(vaibhavApplication.P_COUNTRY, country_seq);
            map.put(vaibhavApplication.P_EMAIL_ID, emailid);
            map.put(vaibhavApplication.P_MOBILE_NO, mobileno);
            // The session token travels inside the same map under P_TOKEN instead of as a separate
            // argument.
            map.put(vaibhavApplication.P_TOKEN, vaibhavApplication.L_TOKEN);
        } catch (Exception e) {
            // If filling the map throws, the trace is printed and the request still goes out with
            // whatever entries were added before the failure.
            e.printStackTrace();
        }

        call = apiService.EditProfile(map);
        Log.e("EditProfileRequest : ", "" + call.request().url().encodedPath());
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                ResponseModel meta = response.body();

                // A null body, a null result or an empty result string is reported without a
                // toast; the callback receives null and strErrorMessage, which is still "" on a
                // first response.
                if (meta != null && meta.editProfileResult != null && !meta.editProfileResult.isEmpty()) {
                    strErrorMessage = meta.editProfileResult;
                    // The check ignores case, so "Success" passes. Any other text is toasted as it
                    // stands and passed back with error true.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, false);
                    } else {
                        vaibhavApplication.pvToast(activity, strErrorMessage);
                        onAPIExecuteInterface.OnAPIResponseExecute(meta, strErrorMessage, true);
                    }
                } else {
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                // The timeout toast is shown after the callback runs, so it appears even if the
                // callback has already moved to another screen.
                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

/*
 * Uploads one photo, given as a base image string with its sequence number, type, token and file
 * name, to the ManageUploadPhoto endpoint and reports the outcome to the listener. The constructor
 * shows a PVProgressDialog, packs the five values into a map and enqueues the call, so the request
 * starts as soon as the object is built. The callbacks close the dialog and pass the
 * ResponseModel, the server's result text and an error flag to the listener.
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

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiManageUploadPhoto {
    String strErrorMessage = "";
    public Call<ResponseModel> call;
    private String strInputBaseImg, strSeqNo, strType, strFileName, Token = "";
    private Activity activity;
    private PVProgressDialog pvProgressDialog;
    private Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface;

    public ApiManageUploadPhoto(Activity activity, String strInputBaseImg, String strSeqNo, String strType, String Token, String strFileName, Interface_Vaibhav.OnAPIExecuteInterface onAPIExecuteInterface) {
        this.activity = activity;
        this.strInputBaseImg = strInputBaseImg;
        this.strSeqNo = strSeqNo;
        this.strType = strType;
        this.strFileName = strFileName;
        this.Token = Token;
        this.onAPIExecuteInterface = onAPIExecuteInterface;

        pvProgressDialog = new PVProgressDialog(activity);
        pvProgressDialog.show();
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // A LinkedHashMap keeps the keys in insertion order, so the fields are handed to the
        // endpoint as InputBaseImg, SeqNo, Type, Token, FileName.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("InputBaseImg", strInputBaseImg);
        map.put("SeqNo", strSeqNo);
        map.put("Type", strType);
        map.put("Token", Token);
        map.put("FileName", strFileName);

        Call<ResponseModel> callManageUploadPhoto = apiInterface.ManageUploadPhoto(map);

        Log.e("ManageUploadPhotoRequest12 : ", "" + callManageUploadPhoto.request().url().encodedPath());
        // This line logs the sequence number, type and file name but leaves out the image data and
        // the token.
        Log.e("ManageUploadPhotoRequest34 : ", strSeqNo + " P  : " + strType + "  " + strFileName);

        callManageUploadPhoto.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
                Log.e("ManageUploadPhotoResponse :", "" + new Gson().toJson(response.body()));
                ResponseModel responseModel = response.body();
                Log.e("responseBODY", "" + responseModel);
                // ManageUploadPhotoResult is a plain string, and a null or empty value counts as
                // no result.
                if (responseModel != null && (responseModel.ManageUploadPhotoResult != null && !responseModel.ManageUploadPhotoResult.isEmpty())) {
                    strErrorMessage = responseModel.ManageUploadPhotoResult;
                    // The comparison ignores case. "Success" becomes "SUCCESS" and reports the
                    // flag false, while any other text, such as "Failed", shows the server-timeout
                    // toast and reports the flag true with that text.
                    if (strErrorMessage.toUpperCase().equals("SUCCESS")) {
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, false);
                    } else {
                        Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                        onAPIExecuteInterface.OnAPIResponseExecute(responseModel, strErrorMessage, true);
                    }
                } else {
                    // Without a result, the listener gets a null model and the empty initial
                    // message, and no toast is shown.
                    onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Here the listener is called before the toast is shown and before the dialog is
                // closed.
                onAPIExecuteInterface.OnAPIResponseExecute(null, strErrorMessage, true);
                Utils.customToast(activity, activity.getResources().getString(R.string.Msg_Error_ServerTimeOut));
                pvProgressDialog.dismiss();
                pvProgressDialog = null;
            }
        });
    }
}

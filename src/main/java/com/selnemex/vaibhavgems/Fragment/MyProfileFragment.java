/*
 * Edits the signed-in user's profile: name, email, mobile code and number, and country. It also
 * uploads a new profile photo. On view creation it loads the saved profile into the form and
 * fetches the country list used by the country and phone-code pickers. Save runs validation, posts
 * the form and then reloads the profile. That reload pushes name and email into the shared
 * VaibhavApplication fields and into the navigation header's static views. A picked image is
 * scaled by Picasso, then Base64-encoded in an AsyncTask. It is then sent as an insert or an
 * update, depending on whether the application already holds a photo name. The country picker
 * writes Country_Seq, which the save call sends along with the country text.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnemex.vaibhavgems.Custom.PVCountrySelectionDialog;
import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiEditProfile;
import com.selnemex.vaibhavgems.WebService.ApiGetCountryList;
import com.selnemex.vaibhavgems.WebService.ApiGetEditProfile;
import com.selnemex.vaibhavgems.WebService.ApiManageUploadPhoto;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends Fragment {

    //Views
    private View rootView;
    private ImageView imgUserNav;
    private EditText edtFirstName, edtEmail, edtLastName, edtMobileCode, edtMobileNumber, edtCountry, edtCompanyName, edtCompanyAdd, edtCountryCode, edtPhoneNumber, edtCity, edtPinCode;
    private TextView txtName, txtFirstName, txtLastName, txtEmail, txtMobileNo, txtKycStatus;
    private Button btnSave;
    private Utils utils = new Utils();
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /* Picasso keeps only a weak reference to its target, so the fragment holds it until it is called */
    private Target target;
    /**
     * Starts empty and is replaced whole by each successful country-list call; the pickers show
     * whatever it holds when they open.
     */
    private List<ResponseModel.GetCountryListResult> arrGetCountryList = new ArrayList<>();

    //Global declaration
    private VaibhavApplication vaibhavApplication;

    /**
     * Sequence number of the chosen country sent with the profile; it is set from the loaded
     * profile ("0" when none) and replaced when a country is picked.
     */
    private String Country_Seq = "";

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Same custom title as the account screen, but it also hides the notification counter in that
     * action bar view.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.actionbar_fragment, null);
        ((TextView) v.findViewById(R.id.txtActionBarTitle)).setText(getActivity().getResources().getString(R.string.My_Account));
        ((TextView) v.findViewById(R.id.txtNotificationCounter)).setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // findViewById must run before the profile load and init, since both use the view fields
        // it fills.
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();

        Log.i("MY PROFILE : ", "MY PROFILE");

        actionBar();
        findViewById();
        callGetEditProfileData();
        init();

        return rootView;
    }

    private void findViewById() {
        // The label and input fields must all exist in fragment_my_profile; the other declared
        // fields are never looked up here.
        txtFirstName = (TextView) rootView.findViewById(R.id.txtFirstName);
        txtLastName = (TextView) rootView.findViewById(R.id.txtLastName);
        txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
        txtMobileNo = (TextView) rootView.findViewById(R.id.txtMobileNo);

        edtFirstName = (EditText) rootView.findViewById(R.id.edtFirstName);
        edtLastName = (EditText) rootView.findViewById(R.id.edtLastName);
        edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        txtName = (TextView) rootView.findViewById(R.id.txtName);
        edtMobileCode = (EditText) rootView.findViewById(R.id.edtMobileCode);
        edtMobileNumber = (EditText) rootView.findViewById(R.id.edtMobileNumber);
        edtCountry = (EditText) rootView.findViewById(R.id.edtCountry);
        txtKycStatus = (TextView) rootView.findViewById(R.id.txtKycStatus);
        imgUserNav = (ImageView) rootView.findViewById(R.id.imgUserNav);
    }

    /**
     * Starts the country-list fetch early so the pickers usually have data by the time the user
     * taps.
     */
    private void init() {
        callGetCountryFlagList();

        utils.callGetUserPhotoData(getActivity(), vaibhavApplication, imgUserNav);

        // Each required-field label gets a red " *" appended through HTML markup.
        txtFirstName.setText(Html.fromHtml(getResources().getString(R.string.First_Name) + "<font color='#ff0000'>" + " *" + "</font>"));
        txtLastName.setText(Html.fromHtml(getResources().getString(R.string.Last_Name) + "<font color='#ff0000'>" + " *" + "</font>"));
        txtEmail.setText(Html.fromHtml(getResources().getString(R.string.Email) + "<font color='#ff0000'>" + " *" + "</font>"));
        txtMobileNo.setText(Html.fromHtml(getResources().getString(R.string.Mobile_No) + "<font color='#ff0000'>" + " *" + "</font>"));
        edtMobileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches again on every tap, but the dialog below gets the list as it is now; a
                // reply from this fetch only replaces the field when its callback runs.
                callGetCountryFlagList();
                flagDialog(arrGetCountryList, edtMobileCode);
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGetCountryFlagList();
                flagDialog(arrGetCountryList, edtCountry);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyProfileValidation()) {
                    callEditProfile();
                }
            }
        });

        // Tapping the name label opens a chooser for any image type that can be opened as content.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setType("image/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), RESULT_LOAD_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request code is handled; a cancelled pick leaves
        // everything unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            final Uri selectedImage = data.getData();
            // resize(1000, 0) sets the width to 1000 and scales the height to keep the aspect
            // ratio, so a 4000×3000 photo becomes 1000×750 before encoding.
            Picasso.with(getActivity()).load(selectedImage).noPlaceholder().resize(1000, 0)
                    .into(target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            // Encoding and upload start in the background while the new picture is
                            // shown at once, before the server has it.
                            new AsyncBitmap().execute(bitmap);
                            imgUserNav.setImageBitmap(bitmap);

                            Log.e("onBitmapLoaded", "" + bitmap + from);
                            Log.e("ImgUserNav", "" + imgUserNav);

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.e("onBitmapFailed", "" + errorDrawable);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.e("onPrepareLoad", "" + placeHolderDrawable);
                        }
                    });
        }
    }

    /**
     * The chained conditions stop at the first failure in the order first name, last name, email,
     * email format, mobile code and mobile number. Its message is shown as a toast and false is
     * returned. An empty message means every check passed.
     */
    private boolean MyProfileValidation() {
        String msg = "";
        msg = utils.isEmptyEdt(edtFirstName, true) ? getResources().getString(R.string.Msg_Txt_first_name) :
                utils.isEmptyEdt(edtLastName, true) ? getResources().getString(R.string.Msg_Txt_last_name) :
                        utils.isEmptyEdt(edtEmail, true) ? getResources().getString(R.string.Msg_Txt_Email) :
                                !utils.isValidEmail(utils.getEdtVal(edtEmail)) ? getResources().getString(R.string.Msg_Txt_Email_Valid) :
                                        utils.isEmptyEdt(edtMobileCode, true) ? getResources().getString(R.string.Msg_Txt_Mobile_Code) :
                                                utils.isEmptyEdt(edtMobileNumber, true) ? getResources().getString(R.string.Msg_Txt_Mobile_No) : "";

        if (!utils.isEmpty(msg)) {
            Utils.customToast(getActivity(), msg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mobile code and number are sent as one "code-number" string, e.g. "+91" and "9876543210"
     * become "+91-9876543210", which setData splits back apart on load.
     */
    private void callEditProfile() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiEditProfile(getActivity(), vaibhavApplication, utils.getEdtVal(edtFirstName), utils.getEdtVal(edtLastName), utils.getEdtVal(edtCountry), Country_Seq, utils.getEdtVal(edtEmail), utils.getEdtVal(edtMobileCode) + "-" + utils.getEdtVal(edtMobileNumber), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Tag, boolean isError) {
                    // Only a SUCCESS tag with no error reloads the form; other outcomes are left
                    // to the API class.
                    if (Tag.equals("SUCCESS")) {
                        if (!isError) {
                            vaibhavApplication.pvToast(getActivity(), vaibhavApplication.getResources().getString(R.string.Msg_SUC_Profile));
                            // Reloading after a save refreshes the form and the shared name and
                            // email fields from what the server holds.
                            callGetEditProfileData();
                        }
                    }
                }
            });
        }
    }

    private void callGetEditProfileData() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetEditProfile(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Tag, boolean isError) {
                    if (Tag.equals("SUCCESS")) {
                        if (!isError) {
                            setData(responseModel);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the form from the loaded profile and shows empty text where a field is empty. It then
     * copies the form values into the application's shared fields and the navigation header.
     */
    private void setData(ResponseModel responseModel) {
        edtFirstName.setText(utils.isEmpty(responseModel.getEditProfile.FIRST_NAME) ? "" : responseModel.getEditProfile.FIRST_NAME);
        edtLastName.setText(utils.isEmpty(responseModel.getEditProfile.LAST_NAME) ? "" : responseModel.getEditProfile.LAST_NAME);
        edtEmail.setText(utils.isEmpty(responseModel.getEditProfile.EMAIL_ID) ? "" : responseModel.getEditProfile.EMAIL_ID);
        if(!utils.isEmpty(responseModel.getEditProfile.MOBILE_NO)){
            // Splitting "+91-9876543210" gives ["+91", "9876543210"]. A number with no dash makes
            // s[1] throw, and the catch leaves the number field as it was. A bare "-" yields an
            // empty array, which the length check skips.
            String s[] = responseModel.getEditProfile.MOBILE_NO.split("-");
            if(s!=null && s.length > 0){
                try{
                    edtMobileCode.setText(s[0]);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    edtMobileNumber.setText(s[1]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        edtCountry.setText(utils.isEmpty(responseModel.getEditProfile.COUNTRY) ? "" : responseModel.getEditProfile.COUNTRY);

        if(!utils.isEmpty(responseModel.getEditProfile.SEQ_NO)){
            Country_Seq = responseModel.getEditProfile.SEQ_NO;
        }else {
            Country_Seq = "0";
        }

        // KYC status comes from the application's L_ISKYC, not from this response: "0" shows a red
        // Pending, any other value shows Active.
        if (vaibhavApplication.L_ISKYC.equals("0")) {
            txtKycStatus.setText("Pending");
            txtKycStatus.setTextColor(getResources().getColor(R.color.c_RED));
        } else {
            txtKycStatus.setText("Active");
            txtKycStatus.setTextColor(getResources().getColor(R.color.c_323232));
        }

        // Display name is first + " " + last read back from the fields, so two empty names give a
        // single space.
        String user = "";
        user = !utils.isEmptyEdt(edtFirstName, false) ? utils.getEdtVal(edtFirstName) : "";
        user += " " + (!utils.isEmptyEdt(edtLastName, false) ? utils.getEdtVal(edtLastName) : "");
        vaibhavApplication.L_DISPLAY_NAME = user;
        vaibhavApplication.L_FIRST_NAME = !utils.isEmptyEdt(edtFirstName, false) ? utils.getEdtVal(edtFirstName) : "";
        vaibhavApplication.L_LAST_NAME = !utils.isEmptyEdt(edtLastName, false) ? utils.getEdtVal(edtLastName) : "";
        vaibhavApplication.L_EMAIL_ID = !utils.isEmptyEdt(edtEmail, false) ? utils.getEdtVal(edtEmail) : "";
        // Writes straight into static views of the navigation activity so the drawer header
        // matches the saved profile.
        PVNavigationActivity.txtName.setText(utils.getDisplayName(vaibhavApplication.L_FIRST_NAME, vaibhavApplication.L_LAST_NAME));
        PVNavigationActivity.txtEmail.setText(vaibhavApplication.L_EMAIL_ID);
    }

    private void callGetCountryFlagList() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetCountryList(getActivity(), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Tag, boolean isError) {
                    if (Tag.equals("SUCCESS")) {
                        if (!isError) {
                            arrGetCountryList = new ArrayList<>(responseModel.getCountryListResults);
                        }
                    }
                }
            });
        }
    }

    /**
     * The picker fills whichever field was tapped; its id picks how the chosen country is written.
     */
    private void flagDialog(List<ResponseModel.GetCountryListResult> arrGetCountryList, EditText edtCountryCode) {
        Log.e("arrGetCountryList", "" + arrGetCountryList.size());
        PVCountrySelectionDialog pvCountrySelectionDialog = new PVCountrySelectionDialog(getActivity(), arrGetCountryList, edtCountryCode, true, new Interface_Vaibhav.OnCountryDialogClickInterface() {
            @Override
            public void onDone(ResponseModel.GetCountryListResult countryListResult) {
                if (countryListResult != null) {
                    Log.e("arrList", "" + countryListResult);
                    switch (edtCountryCode.getId()) {
                        // The phone-code field gets "+" before the code, e.g. PHONE_CODE "91"
                        // gives "+91", then focus moves to the number.
                        case R.id.edtMobileCode:
                            if (!utils.isEmpty(countryListResult.PHONE_CODE)) {
                                edtCountryCode.setText("+" + countryListResult.PHONE_CODE);
                            }
                            edtMobileNumber.requestFocus();
                            break;
                        // Choosing a country also records its SEQ_NO so the next save sends the
                        // matching sequence number; an empty name leaves both unchanged.
                        case R.id.edtCountry:
                            if (!utils.isEmpty(countryListResult.NAME)) {
                                edtCountryCode.setText(countryListResult.NAME);
                                Country_Seq = countryListResult.SEQ_NO;
                            }
                            break;
                        default:
                            if (!utils.isEmpty(countryListResult.PHONE_CODE)) {
                                edtCountryCode.setText("+" + countryListResult.PHONE_CODE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Converts the chosen bitmap to Base64 off the main thread behind a progress dialog, then
     * starts the upload once it is back on the main thread.
     */
    private class AsyncBitmap extends AsyncTask<Bitmap, Void, String> {

        private PVProgressDialog pvProgressDialog;
        private String strBase64 = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProgressDialog = new PVProgressDialog(getActivity());
            pvProgressDialog.show();
        }

        @Override
        protected String doInBackground(Bitmap... imgBitmap) {

            try {
                // The result is kept in strBase64 rather than returned. If conversion throws, it
                // stays "" and no upload is made.
                strBase64 = utils.getBitmapToBase64(getActivity(), imgBitmap[0]);
            } catch (Exception e) {
                Log.i("BitmapException", "Error");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pvProgressDialog.dismiss();
            if (!utils.isEmpty(strBase64)) {
                // With no stored PHOTO_NAME it sends seq "0", "INSERT" and a name from
                // getAlphaNumericString(5) plus ".jpg". Otherwise it sends the stored SEQ_NO,
                // "UPDATE" and the existing name.
                callManageUploadPhoto(strBase64, utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? "0" : vaibhavApplication.SEQ_NO, utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? "INSERT" : "UPDATE", utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? utils.getAlphaNumericString(5) + ".jpg" : vaibhavApplication.PHOTO_NAME);
            }
        }
    }

    /**
     * Sends the encoded image with the user's L_TOKEN; on success it reloads the photo both here
     * and in the navigation header.
     */
    private void callManageUploadPhoto(String image, String seqNo, String insertFlag, String fileName) {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiManageUploadPhoto(getActivity(), image, seqNo, insertFlag, vaibhavApplication.L_TOKEN, fileName, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Tag, boolean isError) {
                    if (Tag.equals("SUCCESS")) {
                        if (!isError) {
                            utils.callGetUserPhotoData(getActivity(), vaibhavApplication, imgUserNav);
                            utils.callGetUserPhotoData(getActivity(), vaibhavApplication, PVNavigationActivity.imgUserNavigation);
                        }
                    }
                }
            });
        }
    }

}

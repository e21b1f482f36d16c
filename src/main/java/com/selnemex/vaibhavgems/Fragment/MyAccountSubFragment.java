/*
 * Shows a three-tab account screen (profile editing, password change and a notification list) by
 * switching the visibility of three panels in one layout. The profile tab fetches the user's
 * profile and fills the form, looking up country names in a country list that is fetched at
 * creation and cached on the application object. The profile form also writes the name and email
 * back to that application object and to static views in the navigation activity. A picked photo
 * is decoded by Picasso, converted to Base64 in an AsyncTask and uploaded as an insert or an
 * update. Notifications load in ranges of 50 rows, with more appended when the list is scrolled to
 * the end. A push-message hook that is registered only between onResume and onPause restarts the
 * list from the first row.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnemex.vaibhavgems.Adapter.NotificationListAdapter;
import com.selnemex.vaibhavgems.Custom.PVCountrySelectionDialog;
import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.LoginActivity;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.Notification.MyFirebaseMessagingService;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiChangePassword;
import com.selnemex.vaibhavgems.WebService.ApiEditProfile;
import com.selnemex.vaibhavgems.WebService.ApiGetCountryList;
import com.selnemex.vaibhavgems.WebService.ApiGetEditProfile;
import com.selnemex.vaibhavgems.WebService.ApiGetNotification;
import com.selnemex.vaibhavgems.WebService.ApiManageUploadPhoto;
import com.selnemex.vaibhavgems.WebService.ApiUpdateReadNotificationNew;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the notification-list callback with an empty body, and the refresh callback by
 * reloading the notification list from its first row.
 */
public class MyAccountSubFragment extends Fragment implements Interface_Vaibhav.OnNotificationListResult, Interface_Vaibhav.OnNotificationRefreshInterface {

    private View rootView;
    /**
     * Shared helper instance used for field reads, emptiness checks, connectivity checks, toasts
     * and photo loading throughout the fragment.
     */
    private Utils utils = new Utils();
    TabLayout tablayout;

    LinearLayout llChangePassword, fragment_container, llNotification;
    RelativeLayout rvProfile;


    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private Button btnSubmit;
    private EditText edtFirstName, edtLastName, edtEmail, edtMobileCode, edtMobileNumber, edtCountryCode, edtCountry, edtCity, edtPinCode, edtPhoneNumber, edtCompanyName, edtCompanyAdd;
    private Button btnSave;

    private VaibhavApplication vaibhavApplication;

    private TextView txtFirstName, txtLastName, txtEmail, txtMobileNo, txtCountry, txtName, txtKycStatus;
    private ImageView imgUserNav;

    //Notification
    private SwipeRefreshLayout pullToRefresh;
    private ImageView imgNoDataFound;
    private TextView txtErrorMsg;
    private NotificationListAdapter notificationListAdapter;
    private ListView listNotifications;
    private boolean isCallLoginRead = true;

    /**
     * The adapter is built with this list and is refreshed with notifyDataSetChanged after clear
     * or addAll calls. The field is never given a new list, so the adapter and the fragment keep
     * seeing the same rows.
     */
    private List<ResponseModel.GetNotificationResult> arrGetNotificationResult = new ArrayList<>();
    /**
     * Replaced by a fresh copy on each successful country fetch, and empty until the first
     * response arrives.
     */
    private List<ResponseModel.GetCountryListResult> arrGetCountryList = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult for the image chooser, and checked again in
     * onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /* Picasso keeps only a weak reference to its target, so the fragment holds it until it is called */
    private Target target;
    /**
     * Compared with the list view's item count in onScroll; paging is attempted only while the two
     * differ.
     */
    int totalRecord = 0;
    /**
     * Set true just before a paging request and cleared in that request's callback, so scrolling
     * does not start a second page while one is pending.
     */
    boolean isLoading = false;
    /**
     * startPageNo and endPageNo form the row range sent to the notification API: 1 to 50 at first,
     * then 51 to 100 once 50 rows are loaded. preLast remembers the last-item position that
     * triggered a page request.
     */
    private int startPageNo = 1, endPageNo = 50, preLast = 0;

    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * SEQ_NO of the chosen country, sent with the edit-profile request; it is an empty string when
     * no country is set.
     */
    private String Country_Seq = "";


    /**
     * Replaces the activity's action bar content with a custom title view showing the My Account
     * string. The view is inflated without a parent, which is why the lint warning is suppressed.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater li = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams")
        View customView = li.inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.My_Account));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The country fetch starts this early so the list can be cached before setData looks
        // countries up. If the arguments are missing or anything in the try block throws, the
        // navigation type falls back to NOTIFICATION.
        super.onCreate(savedInstanceState);
        try {
            callGetCountryFlagList();
            navigationType = (Enum_Vaibhav.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (Exception e) {
            e.printStackTrace();
            navigationType = Enum_Vaibhav.NavigationType.NOTIFICATION;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_sub, container, false);
        // The application object must be set here, before callGetEditProfileData and init, because
        // both read from it.
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        actionBar();

        // Views must be bound before the profile request is made and init runs, since the
        // callbacks and listeners write to these fields.
        findViewById();
        callGetEditProfileData();
        init();
        return rootView;
    }

    /**
     * Binds the layout's views to fields and forces the container visible. Which panel shows
     * inside it is decided later by the tab listener.
     */
    private void findViewById() {
        tablayout = rootView.findViewById(R.id.tablayout);
        fragment_container = rootView.findViewById(R.id.fragment_container);
        fragment_container.setVisibility(View.VISIBLE);
        rvProfile = rootView.findViewById(R.id.rvProfile);
        llChangePassword = rootView.findViewById(R.id.llChangePassword);
        llNotification = rootView.findViewById(R.id.llNotification);
        edtOldPassword = rootView.findViewById(R.id.edtOldPassword);
        edtNewPassword = rootView.findViewById(R.id.edtNewPassword);
        edtConfirmPassword = rootView.findViewById(R.id.edtConfirmPassword);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        txtFirstName = rootView.findViewById(R.id.txtFirstName);
        txtLastName = rootView.findViewById(R.id.txtLastName);
        txtEmail = rootView.findViewById(R.id.txtEmail);
        txtMobileNo = rootView.findViewById(R.id.txtMobileNo);
        txtCountry = rootView.findViewById(R.id.txtCountry);

        edtFirstName = rootView.findViewById(R.id.edtFirstName);
        edtLastName = rootView.findViewById(R.id.edtLastName);
        edtEmail = rootView.findViewById(R.id.edtEmail);
        btnSave = rootView.findViewById(R.id.btnSave);
        txtName = rootView.findViewById(R.id.txtName);

        edtMobileCode = rootView.findViewById(R.id.edtMobileCode);
        edtMobileNumber = rootView.findViewById(R.id.edtMobileNumber);

        edtCountry = rootView.findViewById(R.id.edtCountry);

        txtKycStatus = rootView.findViewById(R.id.txtKycStatus);

        imgUserNav = rootView.findViewById(R.id.imgUserNav);

        //Notification
        listNotifications = rootView.findViewById(R.id.listNotifications);
        imgNoDataFound = rootView.findViewById(R.id.imgNoDataFound);
        txtErrorMsg = rootView.findViewById(R.id.txtErrorMsg);
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
    }

    private void init() {
        // Tab order matters: the listener maps positions 0, 1 and 2 to the profile, password and
        // notification panels.
        tablayout.addTab(tablayout.newTab().setText("My Profile"));
        tablayout.addTab(tablayout.newTab().setText("Change Password"));
        tablayout.addTab(tablayout.newTab().setText("Notification"));
        // The listener is attached after the tabs are added, so the first tab's selection raises
        // no callback; onCreateView loads the profile instead. Reselecting the current tab does
        // nothing, so only switching tabs reloads data.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    rvProfile.setVisibility(View.VISIBLE);
                    llChangePassword.setVisibility(View.GONE);
                    llNotification.setVisibility(View.GONE);
                    // Re-fetches the profile on each switch to this tab, so the form shows the
                    // server's current values.
                    callGetEditProfileData();
                } else if (tab.getPosition() == 1) {
                    rvProfile.setVisibility(View.GONE);
                    llChangePassword.setVisibility(View.VISIBLE);
                    llNotification.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    rvProfile.setVisibility(View.GONE);
                    llChangePassword.setVisibility(View.GONE);
                    llNotification.setVisibility(View.VISIBLE);
                    // Restarts notifications from row 1 with a progress dialog each time this tab
                    // is opened.
                    resetData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Validation itself starts the password request once every check passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordValidation();
            }
        });

        //Set Profile Image
        utils.callGetUserPhotoData(getActivity(), vaibhavApplication, imgUserNav);

        // Each required-field label gets a red asterisk by appending an HTML font tag that
        // Html.fromHtml renders.
        txtFirstName.setText(Html.fromHtml(getResources().getString(R.string.First_Name) + "<font color='#ff0000'> *</font>"));
        txtLastName.setText(Html.fromHtml(getResources().getString(R.string.Last_Name) + "<font color='#ff0000'> *</font>"));
        txtEmail.setText(Html.fromHtml(getResources().getString(R.string.Email) + "<font color='#ff0000'> *</font>"));
        txtMobileNo.setText(Html.fromHtml(getResources().getString(R.string.Mobile_No) + "<font color='#ff0000'> *</font>"));
        txtCountry.setText(Html.fromHtml(getResources().getString(R.string.Country) + "<font color='#ff0000'> *</font>"));

        // The fetch is asynchronous, so the dialog opens with the list as it stands at the moment
        // of the tap; the refreshed list is used on the next tap.
        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callGetCountryFlagList();
                flagDialog(arrGetCountryList, edtCountry);
            }
        });

        // The profile request is only sent when every field check passes; otherwise a toast names
        // the first problem.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyProfileValidation()) {
                    callEditProfile();
                }
            }
        });

        // Tapping the name opens the system chooser for any image type. The pick returns to
        // onActivityResult under RESULT_LOAD_IMAGE.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_IMAGE);
            }
        });

        //Notification
        pullToRefresh.setRefreshing(false);
        // The pull gesture is disabled here. While it stays disabled, the refresh listener below
        // is not triggered by a swipe.
        pullToRefresh.setEnabled(false);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe spinner already shows progress, so no extra
                // dialog is needed.
                resetData(false);
                Log.e("Pull to", "Refresh Called In Account Sub Fragment");
            }
        });

        // Loads the next range of notifications when the last row scrolls into view.
        listNotifications.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // One past the last visible index. For example, with the first visible item at 40,
                // 10 items visible and 50 in total, lastItem is 50 and equals totalItemCount, so
                // the bottom has been reached.
                int lastItem = firstVisibleItem + visibleItemCount;
                try {
                    if (!isLoading) {
                        Log.e("Is Loading >> ", " 1 >> " + isLoading);
                        Log.e("Is PreLast >> ", "2 >>> " + preLast + " LAst Item >> " + lastItem);

                        // onScroll fires repeatedly while the bottom row stays visible;
                        // remembering the position that triggered a request stops the same
                        // position from requesting again.
                        if (preLast != lastItem) { //to avoid multiple calls for last item
                            if (lastItem == totalItemCount) {
                                Log.e("Is PreLast >> ", "3 >>> " + preLast + " Total Item >> " + totalItemCount);
                                if (totalItemCount != totalRecord) {
                                    Log.e("Is PreLast >> ", "4 >>> Total Item Count" + totalItemCount + " Total Record >> " + totalRecord + " Arr Size >> " + arrGetNotificationResult.size());
                                    // Paging only continues when at least 50 rows are loaded,
                                    // meaning the first range came back full.
                                    if (arrGetNotificationResult.size() >= 50) {
                                        // With 50 rows loaded the next range is 51 to 100, and
                                        // with 100 rows it is 101 to 150. The end value grows by
                                        // 50 on each request.
                                        startPageNo = arrGetNotificationResult.size() + 1;
                                        endPageNo = endPageNo + 50;
                                        isLoading = true;
                                        Log.e("Start Page No", startPageNo + " ArrListSize >> " + arrGetNotificationResult.size() + " ||||| End Page No >> " + endPageNo);
                                        preLast = lastItem;
                                        isCallLoginRead = true;
                                        // startPageNo is no longer 1 here, so the callback appends
                                        // to the list instead of clearing it.
                                        callGetNotification(true);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks run in order and the first failure sets the message; the request is made only when
     * all checks pass. In that case the message stays empty and no toast is shown.
     */
    private void changePasswordValidation() {
        String strErrorMsg = "";
        if (utils.isEmptyEdt(edtOldPassword, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Old_Password);
        } else if (utils.isEmptyEdt(edtNewPassword, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_New_Password);
        } else if (utils.isEmptyEdt(edtConfirmPassword, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Confirm_Password);
        } else if (!utils.getEdtVal(edtNewPassword).equals(utils.getEdtVal(edtConfirmPassword))) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_New_Confirm_Password);
        } else {
            callChangePassword();
        }
        if (!utils.isEmpty(strErrorMsg)) {
            vaibhavApplication.pvToast(getActivity(), strErrorMsg);
        }
    }

    private void callChangePassword() {
        // The request is made only when checkInternetConnection reports a connection.
        if (utils.checkInternetConnection(getActivity())) {

            new ApiChangePassword(getActivity(), utils.getEdtVal(edtOldPassword), utils.getEdtVal(edtNewPassword), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (!isServerError) {
                        // Code "1" marks success. The user is then sent to the login screen, where
                        // the new password must be used.
                        if (result.ChangePasswordResult.Code.equals("1")) {
                            vaibhavApplication.pvToast(getActivity(), msg);
                            //Redirect to Login Screen
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes the existing task, so Back
                            // cannot return to this screen after the password change.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            // For any other code the server's message is shown; a server error
                            // shows nothing from here.
                            vaibhavApplication.pvToast(getActivity(), msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful pick from the chooser started by the name click.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            Uri selectedImage = data.getData();
            Log.e("SelectedImageUrl", selectedImage + "");
            // resize(1000, 0) scales the image to 1000 pixels wide and keeps the aspect ratio for
            // the height. The bitmap arrives on the Target below.
            Picasso.with(getActivity()).load(selectedImage).noPlaceholder().resize(1000, 0).into(target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Encoding and upload start while the bitmap is shown in the avatar right
                    // away, before the upload has finished.
                    AsyncBitmap asyncBitmap = new AsyncBitmap();
                    asyncBitmap.execute(bitmap);

                    imgUserNav.setImageBitmap(bitmap);
                    Log.e("onBitmapLoaded", bitmap + "" + from);
                    Log.e("ImgUserNav", imgUserNav + "");
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A decode failure is only logged, so the avatar keeps its previous image and
                    // nothing is uploaded.
                    Log.e("onBitmapFailed", errorDrawable + "");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    Log.e("onPrepareLoad", placeHolderDrawable + "");
                }
            });
        }
    }

    /**
     * Returns false and shows a toast for the first failed check, in this order: first name, last
     * name, email present, email format, mobile number, country. It returns true only when every
     * field passes.
     */
    private boolean MyProfileValidation() {
        String strErrorMsg = "";
        if (utils.isEmptyEdt(edtFirstName, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_first_name);
        } else if (utils.isEmptyEdt(edtLastName, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_last_name);
        } else if (utils.isEmptyEdt(edtEmail, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Email);
        } else if (!utils.isValidEmail(utils.getEdtVal(edtEmail))) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Email_Valid);
        } else if (utils.isEmptyEdt(edtMobileNumber, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Mobile_No);
        } else if (utils.isEmptyEdt(edtCountry, true)) {
            strErrorMsg = getResources().getString(R.string.Msg_Txt_Country);
        }
        if (!utils.isEmpty(strErrorMsg)) {
            Utils.customToast(getActivity(), strErrorMsg);
            return false;
        }
        return true;
    }

    //Edit Profile
    private void callEditProfile() {
        // Sends the names, the country name with Country_Seq, the email and the mobile number. On
        // success the profile is re-fetched, so the form and the navigation header reflect what
        // the server stored.
        if (utils.checkInternetConnection(getActivity())) {
            new ApiEditProfile(getActivity(), vaibhavApplication, utils.getEdtVal(edtFirstName), utils.getEdtVal(edtLastName), utils.getEdtVal(edtCountry), Country_Seq, utils.getEdtVal(edtEmail), utils.getEdtVal(edtMobileNumber), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {
                        vaibhavApplication.pvToast(getActivity(), getActivity().getResources().getString(R.string.Msg_SUC_Profile));

                        callGetEditProfileData();
                    }
                }
            });
        }
    }

    //Get Edit Profile
    private void callGetEditProfileData() {
        // The form is filled only when the response is "SUCCESS" and there is no server error;
        // otherwise the fields keep their current text.
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetEditProfile(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {
                        setData(result);
                    }
                }
            });
        }
    }

    /**
     * Copies the profile into the form, resolves the country through the cached list and sets the
     * KYC label. It then copies the names and email back into the application object and the
     * navigation drawer.
     */
    private void setData(ResponseModel result) {
        // Each field gets an empty string when the server value is empty, so stale text from an
        // earlier load is cleared.
        edtFirstName.setText(utils.isEmpty(result.getEditProfile.FIRST_NAME) ? "" : result.getEditProfile.FIRST_NAME);
        edtLastName.setText(utils.isEmpty(result.getEditProfile.LAST_NAME) ? "" : result.getEditProfile.LAST_NAME);
        edtEmail.setText(utils.isEmpty(result.getEditProfile.EMAIL_ID) ? "" : result.getEditProfile.EMAIL_ID);
        edtMobileNumber.setText(utils.isEmpty(result.getEditProfile.MOBILE_NO) ? "" : result.getEditProfile.MOBILE_NO);
        // A country of "" or "0" counts as no country: the name, phone code and Country_Seq are
        // cleared.
        if (!utils.isEmpty(result.getEditProfile.COUNTRY) && !result.getEditProfile.COUNTRY.equals("0")) {

            List<ResponseModel.GetCountryListResult> arrListCountry = new ArrayList<>();
            // Lookup uses the list cached on the application by callGetCountryFlagList. If no
            // entry's SEQ_NO matches, the country and code fields keep their previous text, while
            // Country_Seq is still set below.
            arrListCountry = vaibhavApplication.getGetCountryFlagList();

            // The loop does not stop at the first match, so with duplicate SEQ_NO values the last
            // entry wins.
            for (int i = 0; i < arrListCountry.size(); i++) {
                if (arrListCountry.get(i).SEQ_NO.equals(result.getEditProfile.COUNTRY)) {
                    edtCountry.setText(arrListCountry.get(i).NAME);
                    // The code is shown with a plus sign, so a PHONE_CODE of 91 becomes "+91".
                    edtMobileCode.setText("+" + arrListCountry.get(i).PHONE_CODE);
                }
            }

            Country_Seq = result.getEditProfile.COUNTRY;

        } else {
            Country_Seq = "";
            edtCountry.setText("");
            edtMobileCode.setText("");
        }

        //Kyc Status Set
        if (vaibhavApplication.L_ISKYC.equals("0")) {
            txtKycStatus.setText("Pending");
            txtKycStatus.setTextColor(getResources().getColor(R.color.c_RED));
        } else {
            txtKycStatus.setText("Active");
            txtKycStatus.setTextColor(getResources().getColor(R.color.c_323232));
        }

        //Display Name
        vaibhavApplication.L_DISPLAY_NAME = (!utils.isEmptyEdt(edtFirstName, false) ? utils.getEdtVal(edtFirstName) : "") + " " + (!utils.isEmptyEdt(edtLastName, false) ? utils.getEdtVal(edtLastName) : "");
        // Values are read back from the fields just filled, so the application-wide name and email
        // match what the form shows. An empty field becomes an empty string.
        vaibhavApplication.L_FIRST_NAME = !utils.isEmptyEdt(edtFirstName, false) ? utils.getEdtVal(edtFirstName) : "";
        vaibhavApplication.L_LAST_NAME = !utils.isEmptyEdt(edtLastName, false) ? utils.getEdtVal(edtLastName) : "";
        vaibhavApplication.L_EMAIL_ID = !utils.isEmptyEdt(edtEmail, false) ? utils.getEdtVal(edtEmail) : "";

        // Writes straight into the navigation activity's static views, so the drawer header
        // updates without reopening the drawer.
        PVNavigationActivity.txtName.setText(utils.getDisplayName(vaibhavApplication.L_FIRST_NAME, vaibhavApplication.L_LAST_NAME));
        PVNavigationActivity.txtEmail.setText(vaibhavApplication.L_EMAIL_ID);
    }

    //Country Dropdown
    private void callGetCountryFlagList() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetCountryList(getActivity(), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {
                        // The response list is copied into a new list, which replaces both the
                        // fragment field and the application cache used by setData.
                        arrGetCountryList = new ArrayList<>(result.getCountryListResults);
                        vaibhavApplication.setGetCountryFlagList(arrGetCountryList);
                    }
                }
            });
        }
    }

    //Flag Dialog Method
    private void flagDialog(List<ResponseModel.GetCountryListResult> arrGetCountrySellList, EditText editText) {
        // Handles the dialog result by the id of the passed field. For the country field, a blank
        // name is ignored; otherwise it sets the name, Country_Seq and the "+" code. The
        // mobile-code field takes the code and moves focus to the number. Any other field takes
        // only the code. A null result or a cancel changes nothing.
        new PVCountrySelectionDialog(getActivity(), arrGetCountrySellList, editText, true, new Interface_Vaibhav.OnCountryDialogClickInterface() {
            @Override
            public void onDone(ResponseModel.GetCountryListResult countryListResult) {
                if (countryListResult != null) {
                    switch (editText.getId()) {
                        case R.id.edtCountry:
                            if (!utils.isEmpty(countryListResult.NAME)) {
                                editText.setText(countryListResult.NAME);
                                Country_Seq = countryListResult.SEQ_NO;
                                if (!utils.isEmpty(countryListResult.PHONE_CODE)) {
                                    edtMobileCode.setText("+" + countryListResult.PHONE_CODE);
                                }
                            }
                            break;
                        case R.id.edtMobileCode:
                            if (!utils.isEmpty(countryListResult.PHONE_CODE)) {
                                editText.setText("+" + countryListResult.PHONE_CODE);
                            }
                            edtMobileNumber.requestFocus();
                            break;
                        default:
                            if (!utils.isEmpty(countryListResult.PHONE_CODE)) {
                                editText.setText("+" + countryListResult.PHONE_CODE);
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
     * A blank SEQ_NO is not sent: the caller passes "0" with INSERT for a first photo. On success
     * the photo is reloaded into both this fragment's avatar and the navigation drawer's image.
     */
    private void callManageUploadPhoto(String Photo, String SEQ_NO, String Action, String PHOTO_NAME) {
        if (utils.checkInternetConnection(getActivity())) {

            new ApiManageUploadPhoto(getActivity(), Photo, SEQ_NO, Action, vaibhavApplication.L_TOKEN, PHOTO_NAME, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {

                        utils.callGetUserPhotoData(getActivity(), vaibhavApplication, imgUserNav);

                        utils.callGetUserPhotoData(getActivity(), vaibhavApplication, PVNavigationActivity.imgUserNavigation);
                    }
                }
            });

        }
    }

    //Notification APIs
    //Get Notification
    private void callGetNotification(Boolean isProgress) {
        // Callbacks for a request starting at row 1 replace the list; a later range is appended to
        // it.
        if (utils.checkInternetConnection(getActivity())) {

            new ApiGetNotification(getActivity(), startPageNo, endPageNo, vaibhavApplication, isProgress, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {
                        if (startPageNo == 1) {
                            arrGetNotificationResult.clear();
                        }
                        arrGetNotificationResult.addAll(result.getNotificationNewResult.data);
                        Log.e("Arr Notification", " Size >> " + arrGetNotificationResult.size());
                        if (arrGetNotificationResult != null && arrGetNotificationResult.size() > 0) {
                            txtErrorMsg.setVisibility(View.GONE);
                            if (startPageNo == 1) {
                                // The adapter is created once, on the first non-empty first range,
                                // and only notified after that, so the list view keeps its adapter
                                // and scroll state.
                                if (notificationListAdapter == null) {
                                    notificationListAdapter = new NotificationListAdapter(getActivity(), arrGetNotificationResult, vaibhavApplication, new NotificationListAdapter.OnNotificationInterface() {
                                        @Override
                                        public void onItemClick(int position) {
                                            isCallLoginRead = true;
                                        }
                                    });
                                    listNotifications.setAdapter(notificationListAdapter);
                                } else {
                                    notificationListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (notificationListAdapter != null) {
                                    notificationListAdapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // An empty result hides the image and shows the error text instead of
                            // an empty list.
                            imgNoDataFound.setVisibility(View.GONE);
                            txtErrorMsg.setVisibility(View.VISIBLE);
                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Notification));
                        }
                    } else {
                        txtErrorMsg.setVisibility(View.VISIBLE);
                        txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Notification));
                    }
                    // Every callback outcome stops the swipe spinner and clears isLoading, so
                    // scrolling can request the next range again.
                    if(pullToRefresh.isRefreshing()){
                        pullToRefresh.setRefreshing(false);
                    }
                    isLoading = false;
                }
            });
        } else {
            // With no connection no request is made, and only the swipe spinner is stopped.
            if(pullToRefresh.isRefreshing()){
                pullToRefresh.setRefreshing(false);
            }
        }
    }

    //API Update Read Notification
    private void callUpdateReadNotification(String SEQ_NO) {
        // On success the list is reloaded from row 1, so the read state shown comes from the
        // server.
        if (utils.checkInternetConnection(getActivity())) {

            new ApiUpdateReadNotificationNew(getActivity(), vaibhavApplication.L_TOKEN, SEQ_NO, vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel result, String msg, boolean isServerError) {
                    if (msg.equals("SUCCESS") && !isServerError) {
                        resetData(true);
                    }
                }
            });
        }
    }

    /**
     * The progress dialog is shown and dismissed on the main thread while Base64 encoding runs in
     * the background. The result is passed through the strBase64 field, and doInBackground returns
     * null. If encoding throws, the field stays empty and no upload is made.
     */
    private class AsyncBitmap extends AsyncTask<Bitmap, Void, String> {
        String strBase64 = "";
        private PVProgressDialog pvProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pvProgressDialog = new PVProgressDialog(getActivity());
            pvProgressDialog.show();
        }

        @Override
        protected String doInBackground(Bitmap... bitmapArray) {
            try {
                strBase64 = utils.getBitmapToBase64(getActivity(), bitmapArray[0]);
            } catch (Exception e) {
                Log.i("BitmapException", "Error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            pvProgressDialog.dismiss();

            if (!utils.isEmpty(strBase64)) {
                // With no stored PHOTO_NAME the call is an INSERT with SEQ_NO "0" and a random
                // five-character name ending in ".jpg". Otherwise it is an UPDATE that reuses the
                // stored SEQ_NO and file name.
                callManageUploadPhoto(strBase64, utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? "0" : vaibhavApplication.SEQ_NO, utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? "INSERT" : "UPDATE", utils.isEmpty(vaibhavApplication.PHOTO_NAME) ? utils.getAlphaNumericString(5) + ".jpg" : vaibhavApplication.PHOTO_NAME);
            }
        }
    }

    /**
     * Resets the range to 1–50 and preLast to 0. It clears the rows and notifies the adapter so
     * old entries disappear before the new response, then fetches again.
     */
    private void resetData(Boolean isProgress) {
        startPageNo = 1;
        endPageNo = 50;
        preLast = 0;
        arrGetNotificationResult.clear();
        if (notificationListAdapter != null) {
            notificationListAdapter.notifyDataSetChanged();
        }
        callGetNotification(isProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push service's static hook points to this fragment only while it is resumed.
        // Incoming notifications then reload the list.
        MyFirebaseMessagingService.setOnNotificationRefreshInterface(this);
    }

    @Override
    public void onNotificationRefresh(String msg) {
        resetData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the hook on pause stops pushes from reaching this fragment while it is not in
        // the foreground.
        MyFirebaseMessagingService.setOnNotificationRefreshInterface(null);
    }

    @Override
    public void onNotificationListResult(String listResult) {

    }
}

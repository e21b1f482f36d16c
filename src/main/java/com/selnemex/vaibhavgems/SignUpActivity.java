/*
 * Registration screen: it collects name, email, password, phone number, country and a seller
 * choice, checks them in a fixed order and sends them to the registration service. On start it
 * fires two requests, one for the salesperson list that feeds the autocomplete field and one for
 * the country list that feeds the country-code dialog. Both requests run only when there is a
 * connection, and their replies fill fields that the later checks and the submission read.
 * Choosing the second radio option shows the salesperson field, whose text must match a listed
 * name. Back navigation hides the keyboard, finishes the screen and plays a custom transition.
 */
package com.selnemex.vaibhavgems;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnemex.vaibhavgems.Custom.PVCountrySelectionDialog;
import com.selnemex.vaibhavgems.Custom.PVCustomFontAutoCompleteTextView;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.WebService.ApiGetCountryList;
import com.selnemex.vaibhavgems.WebService.ApiGetSellerList;
import com.selnemex.vaibhavgems.WebService.ApiRegistration;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity {

    private RelativeLayout loutBtnLogin;
    private ImageView imgBack;
    private ScrollView scrollSignUp;
    private EditText edtEmail, edtPassword, edtConfirmPassword, edtFirstName, edtLastName, edtCountryCode, edtPhoneNumber;
    private RadioGroup rgSellerType;
    private RadioButton rbRapNet, rbVaibhavGems;
    private PVCustomFontAutoCompleteTextView autoSalesPersonName;
    private Button btnSignUp;

    private String image = "", PhoneCode = "";

    /**
     * Filled by callGetSellerList and empty until that reply arrives, so until then any
     * salesperson name fails the match in getSellerBoolean.
     */
    private List<ResponseModel.GetSellerListResult> arrSellerList = new ArrayList<>();
    private List<ResponseModel> arrCountryCodeList = new ArrayList<ResponseModel>();
    /**
     * Filled by callGetCountryFlagList; the country-code field ignores taps while this list is
     * empty.
     */
    private List<ResponseModel.GetCountryListResult> arrGetCountryList = new ArrayList<>();


    private Utils utils = new Utils();
    private VaibhavApplication vaibhavApplication;
    /**
     * Written by getSellerBoolean; checkSignUpValidation calls that method again rather than
     * reading this flag.
     */
    private boolean isSellerSelected = false;

    /**
     * Both stay "" until a country is picked in the dialog and are sent to registration as they
     * are; the validation does not check them.
     */
    private String CountrySeq = "", CountryName = "";

    private void actionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(SignUpActivity.this);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.actionbar_signup, null);
        ImageView imgBack = customView.findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(customView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sign_up);
        // Resizing the window when the keyboard opens lets the scroll view shrink, so lower fields
        // can still be scrolled into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        vaibhavApplication = ((VaibhavApplication) getApplication());
        // The private findViewById() overload must run before init(), which attaches listeners to
        // the views it stores; in the other order init would use null fields.
        findViewById();
        init();
    }

    private void findViewById() {

        loutBtnLogin = (RelativeLayout) findViewById(R.id.loutBtnLogin);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        scrollSignUp = (ScrollView) findViewById(R.id.scrollSignUp);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtCountryCode = (EditText) findViewById(R.id.edtCountryCode);
        edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        autoSalesPersonName = (PVCustomFontAutoCompleteTextView) findViewById(R.id.autoSalesPersonName);

        rgSellerType = (RadioGroup) findViewById(R.id.rgSellerType);
        rbRapNet = (RadioButton) findViewById(R.id.rbRapNet);
        rbRapNet.setChecked(true);
        rbVaibhavGems = (RadioButton) findViewById(R.id.rbVaibhavGems);

        btnSignUp = (Button) findViewById(R.id.btnSignUp);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        edtCountryCode.setSelected(true);

        // Both requests only start here and answer later through callbacks, so the seller and
        // country lists stay empty until their replies come in.
        callGetSellerList();
        callGetCountryFlagList();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loutBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Switching to the first option clears and hides the salesperson text, so no old name is
        // submitted. Switching to the second shows the field, then posts the scroll and focus so
        // they run after the field has been laid out and the scroll reaches the real bottom.
        rgSellerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rbRapNet:
                        autoSalesPersonName.setText("");
                        autoSalesPersonName.setVisibility(View.GONE);
                        break;
                    case R.id.rbVaibhavGems:
                        autoSalesPersonName.setVisibility(View.VISIBLE);
                        scrollSignUp.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollSignUp.fullScroll(ScrollView.FOCUS_DOWN);
                                autoSalesPersonName.requestFocus();
                                autoSalesPersonName.setFocusable(true);
                            }
                        });

                        break;
                }
            }
        });
        rgSellerType.check(R.id.rbRapNet);
        edtCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the country list has loaded.
                if (arrGetCountryList != null && arrGetCountryList.size() > 0) {
                    PVCountrySelectionDialog customSelectionDialog = new PVCountrySelectionDialog(SignUpActivity.this, arrGetCountryList, edtCountryCode, true, new Interface_Vaibhav.OnCountryDialogClickInterface() {
                        @Override
                        public void onDone(ResponseModel.GetCountryListResult mResponseModel) {
                            // Each value of the chosen country is copied only when it is
                            // non-empty, so a blank value keeps the earlier one. For example, a
                            // PHONE_CODE of "91" puts "+91" in the field and moves focus to the
                            // phone number.
                            if (mResponseModel != null) {
                                if (!utils.isEmpty(mResponseModel.PHONE_CODE)) {
                                    edtCountryCode.setText("+" + mResponseModel.PHONE_CODE);
                                    edtPhoneNumber.requestFocus();
                                }

                                if (!utils.isEmpty(mResponseModel.NAME)) {
                                    CountryName = mResponseModel.NAME;
                                }
                                if (!utils.isEmpty(mResponseModel.SEQ_NO)) {
                                    CountrySeq = mResponseModel.SEQ_NO;
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration is sent only when every check passes; a failing check shows its own
                // message.
                if (checkSignUpValidation()) {
                    callRegistration();
                }
            }
        });

        autoSalesPersonName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View arg1, int pos, long id) {
                // Records whether the chosen suggestion matches a listed seller, then hides the
                // keyboard so the rest of the form is visible.
                isSellerSelected = getSellerBoolean();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoSalesPersonName.getWindowToken(), 0);
            }
        });
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, showing one message for
     * it. For example, an empty first name together with a bad email reports only the first name.
     * With the second option, a salesperson name that matches a listed seller passes, a
     * non-matching name fails with the "not available" message and an empty name fails with its
     * own message. With the first option neither salesperson branch applies, so the method returns
     * true.
     */
    private boolean checkSignUpValidation() {
        if (utils.isEmptyEdt(edtFirstName, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_first_name));
            return false;

        } else if (utils.isEmptyEdt(edtLastName, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_last_name));
            return false;

        } else if (utils.isEmptyEdt(edtEmail, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Email));
            return false;

        } else if (!utils.isValidEmail(utils.getEdtVal(edtEmail))) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Email_Valid));
            return false;

        } else if (utils.isEmptyEdt(edtPassword, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Password));
            return false;

        } else if (utils.isEmptyEdt(edtConfirmPassword, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Confirm_Password));
            return false;

        } else if (!utils.getEdtVal(edtPassword).equals(utils.getEdtVal(edtConfirmPassword))) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_New_Confirm_Password));
            return false;

        } else if (utils.isEmptyEdt(edtCountryCode, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Country_Code));
            return false;

        } else if (utils.isEmptyEdt(edtPhoneNumber, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Phone_number));
            return false;

        } else if (rbVaibhavGems.isChecked() && !utils.isEmptyEdt(autoSalesPersonName, true)) {
            if (!getSellerBoolean()) {
                vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Salesperson_not_available));
                return false;
            }
        } else if (rbVaibhavGems.isChecked() && utils.isEmptyEdt(autoSalesPersonName, true)) {
            vaibhavApplication.pvToast(SignUpActivity.this, getResources().getString(R.string.Msg_Txt_Salesperson_name));
            return false;
        }

        return true;
    }

    /**
     * Searches the seller names one by one for the trimmed salesperson text, case-sensitively. The
     * flag is reset first so an earlier match does not carry over. It returns false when the list
     * is null or empty.
     */
    public boolean getSellerBoolean() {
        isSellerSelected = false;
        if (arrSellerList != null && arrSellerList.size() > 0) {
            for (int i = 0; i < arrSellerList.size(); i++) {

                if (arrSellerList.get(i).NAME.equals(utils.getEdtVal(autoSalesPersonName).trim())) {
                    isSellerSelected = true;
                    break;
                }

            }
        }

        return isSellerSelected;
    }

    private void callRegistration() {
        if (utils.checkInternetConnection(SignUpActivity.this)) {
            // Seller name and seller id are both sent as "Rapnet" when the first option is
            // checked, or when the second is checked with an empty name. Otherwise the typed name
            // and the id from getSellerNameToId are sent. Without a connection the call is skipped
            // and no message is shown here.
            new ApiRegistration(SignUpActivity.this,
                    utils.getEdtVal(edtEmail),
                    utils.getEdtVal(edtPassword),
                    utils.getEdtVal(edtFirstName),
                    utils.getEdtVal(edtLastName),
                    utils.getEdtVal(edtPhoneNumber),

                    (rbRapNet.isChecked() || (rbVaibhavGems.isChecked() && utils.isEmptyEdt(autoSalesPersonName, true)))
                            ? "Rapnet" : utils.getEdtVal(autoSalesPersonName),
                    CountryName,
                    CountrySeq,

                    (rbRapNet.isChecked() || (rbVaibhavGems.isChecked() && utils.isEmptyEdt(autoSalesPersonName, true)))
                            ? "Rapnet" : getSellerNameToId(),
                    new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel responseModel, String mMessage, boolean isError) {
                            // On an error reply nothing is shown by this callback.
                            if (!isError) {
                                // Code "1" shows the server message and closes the screen. Any
                                // other code shows the message and keeps the form open so the user
                                // can correct it.
                                if ((responseModel.RegistrationResult).Code.equals("1")) {
                                    vaibhavApplication.pvToast(SignUpActivity.this, mMessage);
                                    onBackPressed();
                                } else {
                                    vaibhavApplication.pvToast(SignUpActivity.this, mMessage);
                                }
                            }
                        }
                    });
        }
    }

    private void callGetSellerList() {
        if (utils.checkInternetConnection(SignUpActivity.this)) {
            new ApiGetSellerList(SignUpActivity.this,
                    new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel responseModel, String mMessage, boolean isError) {
                            // Any reply whose message is not exactly "SUCCESS" is ignored, so the
                            // seller list and the suggestions stay as they were.
                            if (!mMessage.equals("SUCCESS")) {

                            } else if (!isError) {
                                Log.e("SellerList", "responseModel");
                                // The response list replaces the field outright, and it is the
                                // list that getSellerBoolean and getSellerNameToId search.
                                arrSellerList = responseModel.getSellerListResults;
                                Log.e("SellerList", "" + arrSellerList.size());
                                final List<String> listAutoCompleteSellerName = new ArrayList<String>();

                                if (arrSellerList != null && arrSellerList.size() > 0) {
                                    for (int i = 0; i < arrSellerList.size(); i++) {
                                        listAutoCompleteSellerName.add(arrSellerList.get(i).NAME);
                                    }

                                    // Builds the suggestion adapter from the seller names in list
                                    // order with the raw_spinner row layout. Suggestions appear
                                    // only after three characters have been typed.
                                    ArrayAdapter<String> adapterState = new ArrayAdapter<String>(SignUpActivity.this, R.layout.raw_spinner, listAutoCompleteSellerName);
                                    // Hint Threshold
                                    autoSalesPersonName.setThreshold(3);
                                    autoSalesPersonName.setAdapter(adapterState);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(autoSalesPersonName.getWindowToken(), 0);
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Like getSellerBoolean, this compares the trimmed text (getEdtVal trims). When nothing
     * matches it returns "".
     */
    private String getSellerNameToId() {
        // Returns the ID of the first seller whose NAME equals the field text, and "" when none
        // does; callRegistration calls it only for the second option with a non-empty name.
        if (arrSellerList.size() > 0) {
            for (int i = 0; i < arrSellerList.size(); i++) {

                if (arrSellerList.get(i).NAME.equals(utils.getEdtVal(autoSalesPersonName))) {
                    return arrSellerList.get(i).ID;
                }

            }
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hiding the keyboard is wrapped because getCurrentFocus() can return null when no view has
     * focus. A failure is only logged, so the screen still closes. The transition is set after
     * finishing so the exit uses the signupout and loginin animations.
     */
    @Override
    public void onBackPressed() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.signupout_anim, R.anim.loginin_anim);
    }

    /**
     * Stores the country list only for a reply whose message is "SUCCESS" and which is not an
     * error. A new list built from the response becomes the source for the country dialog and is
     * also passed to the application.
     */
    private void callGetCountryFlagList() {
        if (utils.checkInternetConnection(SignUpActivity.this)) {
            new ApiGetCountryList(this,
                    new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel responseModel, String mMessage, boolean isError) {
                            if (!mMessage.equals("SUCCESS")) {

                            } else if (!isError) {
                                // A copy of the response list is kept here, and the application
                                // saves it as JSON in its own preferences.
                                arrGetCountryList = new ArrayList<ResponseModel.GetCountryListResult>(responseModel.getCountryListResults);
                                vaibhavApplication.setGetCountryFlagList(arrGetCountryList);
                            }
                        }
                    });
        }
    }

}

/*
 * Lets a user ask for a password reset by email. A button click checks that the email field is
 * filled and matches Android's email pattern, then calls ApiForgetPassword with the field's value.
 * The result comes back through OnAPIExecuteInterface; on success the screen closes and the
 * returned message is shown as a toast.
 */
package com.selnemex.vaibhavgems;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.WebService.ApiForgetPassword;

public class ForgotPasswordActivity extends AppCompatActivity {

    /* Main Layout */
    private Button btnResetPass;
    private EditText edtForgotEmail;

    /* Variables */
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Held for pvToast, which every validation and result message on this screen goes through.
        vaibhavApplication = (VaibhavApplication) getApplication();
        actionbar();
        findViewById();
        init();

    }

    private void actionbar() {
        /* Handle Actionbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.Forgot_Password));
        getSupportActionBar().setCustomView(view);
    }

    /* Find all views */
    private void findViewById() {
        edtForgotEmail = findViewById(R.id.edtForgotEmail);
        btnResetPass = findViewById(R.id.btnResetPass);
    }

    /**
     * Wires the reset button: a blank field stops at the first toast and a value failing
     * Patterns.EMAIL_ADDRESS at the second, so only a matching address reaches callForgetPassword.
     */
    private void init() {
        btnResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check Validation
                if (utils.isEmptyEdt(edtForgotEmail, true)) {
                    vaibhavApplication.pvToast(ForgotPasswordActivity.this, getResources().getString(R.string.Msg_Txt_Email));
                    return;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(utils.getEdtVal(edtForgotEmail)).matches()) {
                    vaibhavApplication.pvToast(ForgotPasswordActivity.this, getResources().getString(R.string.Msg_Txt_Email_Valid));
                } else {
                    callForgetPassword();
                }
            }
        });
    }

    /**
     * Sends the email field's current value; when checkInternetConnection fails, this method makes
     * no request.
     */
    private void callForgetPassword() {
        if (utils.checkInternetConnection(this)) {
            new ApiForgetPassword(this, utils.getEdtVal(edtForgotEmail), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String mesg, boolean isError) {
                    // When isError is true, the callback shows nothing here.
                    if (!isError) {
                        // Code "1" is the only success case: the screen closes first and then the
                        // message shows; any other code keeps the screen open with the same kind
                        // of toast.
                        if (responseModel.ForgetPasswordResult.Code.equals("1")) {
                            onBackPressed();
                            vaibhavApplication.pvToast(ForgotPasswordActivity.this, mesg);
                        } else {
                            vaibhavApplication.pvToast(ForgotPasswordActivity.this, mesg);
                        }
                    }
                }
            });
        }
    }


    /* Handle the actionbar home button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home arrow is handled the same way as the back key.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only this screen closes, so the login screen it was opened from shows again.
        finish();
    }

}

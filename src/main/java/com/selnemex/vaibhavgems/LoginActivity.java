package com.selnemex.vaibhavgems;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnemex.vaibhavgems.Custom.PVFingerprintHandler;
import com.selnemex.vaibhavgems.Custom.PVRememberMe;
import com.selnemex.vaibhavgems.Global.LoginSession;
import com.selnemex.vaibhavgems.Global.Utils;

/**
 * Login with user name and password, or with a fingerprint when Touch ID is switched on in the
 * drawer and a previous login is stored. Utils.callClientLogin opens the next screen.
 */
public class LoginActivity extends AppCompatActivity implements PVFingerprintHandler.OnFingerPrintLoginInterface {

    /* Main Layout */
    private EditText edtUserName, edtPassword;
    private CheckBox chkRememberMe;
    private Button btnLogin;
    private TextView txtTouchID, txtForgotPassword, txtSignUp;

    /* Variables */
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();
    private PVFingerprintHandler pvFingerprintHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        vaibhavApplication = (VaibhavApplication) getApplication();
        findViewById();
        init();
    }

    /* Find all views */
    private void findViewById() {
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        chkRememberMe = findViewById(R.id.chkRememberMe);
        btnLogin = findViewById(R.id.btnLogin);
        txtTouchID = findViewById(R.id.txtTouchID);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        txtSignUp = findViewById(R.id.txtSignUp);
    }

    private void init() {
        // Filled from the last login that had "remember me" checked.
        if (!utils.isEmpty(PVRememberMe.getUserName(this))) {
            edtUserName.setText(PVRememberMe.getUserName(this));
            edtPassword.setText(PVRememberMe.getPassword(this));
            chkRememberMe.setChecked(true);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.isEmptyEdt(edtUserName, true)) {
                    vaibhavApplication.pvToast(LoginActivity.this, getResources().getString(R.string.Msg_Txt_Login_UserName));
                } else if (utils.isEmptyEdt(edtPassword, true)) {
                    vaibhavApplication.pvToast(LoginActivity.this, getResources().getString(R.string.Msg_Txt_Password));
                } else {
                    utils.callClientLogin(LoginActivity.this, utils.getEdtVal(edtUserName), utils.getEdtVal(edtPassword), chkRememberMe, utils, vaibhavApplication, true, true);
                }
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                // The mirror of the transition SignUpActivity leaves with.
                overridePendingTransition(R.anim.signupin_anim, R.anim.loginout_anim);
            }
        });

        startFingerprint();
    }

    /**
     * Listens for a fingerprint when the device has one enrolled, the drawer's Touch ID switch
     * (SwitchPref/SwitchFlag) is on and LoginSession still holds a user.
     */
    private void startFingerprint() {
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null && utils.isFingerExist(this)
                && getSharedPreferences("SwitchPref", Context.MODE_PRIVATE).getBoolean("SwitchFlag", false)
                && !utils.isEmpty(new LoginSession(this).getUser_Name())) {
            txtTouchID.setVisibility(View.VISIBLE);
            pvFingerprintHandler = new PVFingerprintHandler(this);
            pvFingerprintHandler.startAuth(fingerprintManager, null);
        }
    }

    @Override
    public void OnFingerPrintLogin(String strName, String strPassword) {
        // No CheckBox: the typed fields play no part, so the remembered data stays as it is.
        utils.callClientLogin(this, strName, strPassword, null, utils, vaibhavApplication, true, true);
    }

    @Override
    protected void onDestroy() {
        if (pvFingerprintHandler != null) {
            pvFingerprintHandler.cancel();
        }
        super.onDestroy();
    }
}

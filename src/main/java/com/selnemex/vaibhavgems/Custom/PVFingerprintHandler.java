/*
 * Handles fingerprint authentication for a login screen. startAuth starts a scan with the system
 * FingerprintManager and passes this object as the callback. A failed attempt updates the
 * txtTouchID label, shakes it and vibrates the device. A successful one reads the saved user name
 * and password from LoginSession and hands them to the activity through
 * OnFingerPrintLoginInterface. Errors and help messages only go to update, which does nothing.
 */
package com.selnemex.vaibhavgems.Custom;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.selnemex.vaibhavgems.Global.LoginSession;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.R;

@TargetApi(Build.VERSION_CODES.M)
public class PVFingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private Utils utils = new Utils();
    private boolean flag = false;
    private OnFingerPrintLoginInterface onFingerPrintLoginInterface;
    private Activity activity;

    public PVFingerprintHandler(Activity activity) {
        this.activity = activity;
        // The activity must implement OnFingerPrintLoginInterface, or this cast throws
        // ClassCastException at construction.
        onFingerPrintLoginInterface = (OnFingerPrintLoginInterface) activity;
    }

    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        // A fresh signal is made before the permission check, so after startAuth cancel() always
        // has one to call, even when the scan never started.
        cancellationSignal = new CancellationSignal();
        // Without the USE_FINGERPRINT permission the method returns quietly, and no callback is
        // ever made.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Flags are 0 and no handler is given; the SecurityException catch only logs.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (SecurityException ex) {
            Log.i("EXsce",""+ex);
        }
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        this.update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        this.update("Fingerprint Authentication failed.", false);
        // Needs a view with id txtTouchID in the activity's current layout; otherwise findViewById
        // returns null and this line throws.
        TextView txtTouchID = (TextView) activity.findViewById(R.id.txtTouchID);
        txtTouchID.setText(activity.getResources().getString(R.string.Try_Again));
        txtTouchID.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 300 milliseconds.
        v.vibrate(300);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        this.update("Fingerprint Authentication succeeded.", true);
        // The login runs only when utils.isAppBackgroundOrNot returns true for this activity.
        if(utils.isAppBackgroundOrNot(activity)) {
            TextView txtTouchID = (TextView) activity.findViewById(R.id.txtTouchID);
            txtTouchID.setText(activity.getResources().getString(R.string.Use_Touch_ID));
            String Username = null, Password = null;
            LoginSession loginSession = new LoginSession(activity);
            Username = loginSession.getUser_Name();
            Password = loginSession.getUser_Pass();
            // No login happens when no user name is stored; the password is passed on as read,
            // possibly null.
            if (Username != null && !Username.isEmpty()) {
                onFingerPrintLoginInterface.OnFingerPrintLogin(Username, Password);
            }
        }
    }

    /**
     * Empty hook that every authentication callback calls with a message and a success flag.
     */
    public void update(String e, Boolean success) {
    }

    public interface OnFingerPrintLoginInterface {
        void OnFingerPrintLogin(String strName, String strPassword);
    }
}

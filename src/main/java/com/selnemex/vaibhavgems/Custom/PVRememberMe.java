package com.selnemex.vaibhavgems.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selnemex.vaibhavgems.R;

/**
 * After a successful login, keeps the user name and password typed on the login screen
 * (edtUserName, edtPassword) when "remember me" is checked, and forgets them otherwise. They live
 * in a preferences file of their own, because LoginSession clears the default one.
 */
public class PVRememberMe {

    private static final String PREF_NAME = "REMEMBER_ME_PREF";
    private static final String USER_NAME = "USER_NAME";
    private static final String PASSWORD = "PASSWORD";

    public PVRememberMe(Activity activity, CheckBox chkRememberMe) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (chkRememberMe.isChecked()) {
            EditText edtUserName = activity.findViewById(R.id.edtUserName);
            EditText edtPassword = activity.findViewById(R.id.edtPassword);
            editor.putString(USER_NAME, edtUserName.getText().toString());
            editor.putString(PASSWORD, edtPassword.getText().toString());
        } else {
            editor.clear();
        }
        editor.apply();
    }

    /**
     * The remembered user name, or "" when nothing is remembered.
     */
    public static String getUserName(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(USER_NAME, "");
    }

    /**
     * The remembered password, or "" when nothing is remembered.
     */
    public static String getPassword(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PASSWORD, "");
    }
}

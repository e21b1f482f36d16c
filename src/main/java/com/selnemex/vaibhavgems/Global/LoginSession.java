/*
 * Stores login credentials and a logged-in flag on the device, in two places. The flag lives in
 * the private "LOGIN_PREF" file through one long-lived editor. User id, name and password go to
 * the app's default SharedPreferences. createLoginSession wipes both stores before writing. The
 * getters read each value back from the store it was written to.
 */
package com.selnemex.vaibhavgems.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class LoginSession {
    Context _Context;
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    public static final String LoginData = "LOGINDATA";
    public static final String DEVICETOKEN = "DEVICETOKEN";
    // Shared preferences file name
    private final String PREF_NAME = "LOGIN_PREF";
    public final String User_Id = "USER_ID";
    public final String User_Name = "USER_NAME";
    public final String User_Pass = "PASSWORD";
    public final String IS_LOGIN = "ISLOOGEDIN";

    public final String User_Flag = "USER_FLAG";

    /**
     * The editor is created once and reused by every method, so edits left pending by one call are
     * included in the next commit.
     */
    public LoginSession(Context context) {
        this._Context = context;
        pref = _Context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String User, String Username, String Password) {

        // This flag survives the clearLoginSession call just below. A SharedPreferences Editor
        // applies clear() before any puts in the same commit, whatever the call order, so the
        // commit inside clearLoginSession stores IS_LOGIN as true.
        editor.putBoolean(IS_LOGIN, true);

        clearLoginSession();

        // The three apply() calls queue after the clear().apply() issued in clearLoginSession. The
        // in-memory preferences therefore end up holding the new values.
        PreferenceManager.getDefaultSharedPreferences(_Context).edit().putString(User_Id, User).apply();
        PreferenceManager.getDefaultSharedPreferences(_Context).edit().putString(User_Pass, Password).apply();
        PreferenceManager.getDefaultSharedPreferences(_Context).edit().putString(User_Name, Username).apply();

        // commit changes
        editor.commit();
    }

    /**
     * Clear session details
     */
    public void clearLoginSession() {
        // Clearing all data from Shared Pref
        PreferenceManager.getDefaultSharedPreferences(_Context).edit().clear().apply();

        // When clearLoginSession runs with no pending put, this commit empties LOGIN_PREF, and
        // isLoggedIn then returns false.
        editor.clear();
        editor.commit();
    }

    // Get UserID
    public String getUser_Id() {
        // Returns "" when nothing is stored, for example right after clearLoginSession.
        return PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Id, "");
    }

    // Get UserPassword
    public String getUser_Pass() {
        return PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Pass, "");
    }

    // Get User_Name
    public String getUser_Name() {
        return PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Name, "");
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Reads LOGIN_PREF, not the default preferences that hold the credentials, so this flag
        // and the stored user id are kept in separate stores.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Unlike the single getters, which default to "", missing id, name or password map to null
        // here.
        user.put(User_Id, PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Id, null));
        user.put(User_Name, PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Name, null));
        user.put(User_Pass, PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Pass, null));
        // User_Flag comes back as the string "false" when absent, not as a boolean.
        user.put(User_Flag, PreferenceManager.getDefaultSharedPreferences(_Context).getString(User_Flag, "false"));
        // return user
        return user;
    }
}

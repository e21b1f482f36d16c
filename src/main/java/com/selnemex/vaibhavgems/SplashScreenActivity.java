/*
 * Shows the splash layout, clears every posted notification and loads the stone status list,
 * either from the cached JSON string or, when that is empty, from the server. After a fixed 2.5
 * second delay it checks the app version. A forced update opens a dialog that cannot be cancelled
 * and points to the store. Any other outcome, including no connection or an error response, goes
 * to moveToLoginPage. That method copies launch extras into static Utils fields, opens either the
 * notification target screen or LoginActivity with a matching Utils.isCallResult value, and then
 * finishes this activity.
 */
package com.selnemex.vaibhavgems;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.LoginSession;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.WebService.ApiGetStoneStatus;
import com.selnemex.vaibhavgems.WebService.Apiappversion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class SplashScreenActivity extends AppCompatActivity {

    private ImageView imgSplashBG;
    private ProgressBar progressBar;

    private LoginSession loginSession;
    private CheckBox chkRememberMe;
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();

    List<ResponseModel.GetStoneStatusResult> arrStatusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        vaibhavApplication = (VaibhavApplication) getApplication();
        // Cancels every notification the app has posted as soon as the splash opens;
        // moveToLoginPage repeats this when the launch intent carries extras.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        loginSession = new LoginSession(this);
        // This must run before init, because the delayed task in init hides progressBar and would
        // otherwise act on a null field.
        findViewById();
        init();
    }

    private void findViewById() {
        imgSplashBG             = findViewById(R.id.imgSplashBG);
        progressBar             = findViewById(R.id.progressBar);
    }

    private void init()
    {
        try {
                // The cached value is the JSON text written by callStatusList, so once a fetch has
                // succeeded, later launches parse it here and make no network call.
                String getStatusList = Utils.getStatusObject(SplashScreenActivity.this);
                if(utils.isEmpty(getStatusList))
                {
                    callStatusList();
                }
                else
                {
                    // TypeToken keeps the generic element type, which Gson needs in order to build
                    // GetStoneStatusResult objects rather than generic maps.
                    Type listType=new TypeToken<ArrayList<ResponseModel.GetStoneStatusResult>>(){}.getType();
                    vaibhavApplication.arrStatusList = new Gson().fromJson(getStatusList,listType);
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The delay does not wait for callStatusList, which reports through a callback, so the
        // version check can start before the status list has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                callApiappversion();
            }
        },2500);
    }

    /**
     * Navigation is blocked only by a SUCCESS status with no error flag and an isforceUpdat value
     * of exactly "1"; every other result, and a missing connection, falls through to
     * moveToLoginPage.
     */
    private void callApiappversion() {
        if(utils.checkInternetConnection(this)) {
            new Apiappversion(SplashScreenActivity.this, false, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel model, String ResponseStatus, boolean Error) {
                    if (ResponseStatus.equals("SUCCESS") && !Error) {
                        if (model.appversionResult.isforceUpdat.equals("1")) {
                            // The dialog has only a positive button and cannot be dismissed by the
                            // user. This branch never calls moveToLoginPage, so the app stays on
                            // the splash screen unless the user leaves for the store.
                            new AlertDialog.Builder(SplashScreenActivity.this)
                                    .setCancelable(false)
                                    .setTitle(getResources().getString(R.string.Update_Available))
                                    .setMessage(getResources().getString(R.string.Msg_UpdateApp))
                                    .setPositiveButton(getResources().getString(R.string.Update), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String appPackageName = getPackageName();
                                            try {
                                                // The market scheme opens an installed store app. If
                                                // no activity handles it, ActivityNotFoundException
                                                // is caught and the web store page for the same
                                                // package name opens instead.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        else
                        {
                            moveToLoginPage();
                        }
                    }
                    else
                    {
                        moveToLoginPage();
                    }
                }
            });
        }
        else
        {
            moveToLoginPage();
        }
    }

    /**
     * The list is requested only when a connection exists. With no connection, or with a failed
     * response, nothing is cached, so the next launch finds the cache still empty and tries again.
     */
    private void callStatusList() {
        if(utils.checkInternetConnection(SplashScreenActivity.this)) {
            new ApiGetStoneStatus(SplashScreenActivity.this, vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel model, String ResponseStatus, boolean Error) {
                    if (ResponseStatus.equals("SUCCESS") && !Error) {
                        // Saves the list as JSON for init to read on later launches, and gives the
                        // application its own copy in a new ArrayList.
                        Utils.setStatusObject(SplashScreenActivity.this, new Gson().toJson(model.getStoneStatusResult));
                        vaibhavApplication.arrStatusList = new ArrayList<>(model.getStoneStatusResult);
                    }
                }
            });
        }
    }

    /**
     * Every branch, including the exception path, starts one activity and then finishes the
     * splash, so pressing Back does not return here.
     */
    private void moveToLoginPage()
    {

        try{
            if(getIntent().getExtras() != null)
            {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                // The three extras are kept in static Utils fields so the next screen can read
                // them; any of them is null when the intent lacks that key.
                Utils.strStoneNoList = getIntent().getExtras().getString("StoneNoList");
                Utils.strSearchCriteria = getIntent().getExtras().getString("SearchCriteria");
                Utils.strRedirectPage = getIntent().getExtras().getString("RedirectPage");
                Log.e("In SplashActivity 2","((( strStoneNoList >>> " + Utils.strStoneNoList + " strSearchCriteria >>> " + Utils.strSearchCriteria + " strRedirectPage >>> " + Utils.strRedirectPage + " )))");

                // A non-empty token together with both search criteria and redirect page opens the
                // notification target directly, with isCallResult false. Criteria and page without
                // a token open LoginActivity with isCallResult true. Anything else is a plain
                // login with the flag false.
                if (!utils.isEmpty(vaibhavApplication.L_TOKEN) && !utils.isEmpty(Utils.strSearchCriteria) && !utils.isEmpty(Utils.strRedirectPage)) {
                    Log.e("Launcher Intent ", " 3 >>>> Token Is Not Null");
                    Utils.isCallResult = false;
                    startActivity(utils.notificationMoveToPage(getApplication(), getApplicationContext(), Utils.strSearchCriteria, Utils.strRedirectPage, Utils.strStoneNoList));
                    finish();
                }
                else if (!utils.isEmpty(Utils.strSearchCriteria) && !utils.isEmpty(Utils.strRedirectPage)) {
                    Log.e("Launcher Intent ", " 4  >>>>Else If Token Is Null");
                    Utils.isCallResult = true;
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Utils.isCallResult = false;
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    finish();
                }
            }
            else
            {
                Log.e("Launcher Intent ", " 6 >>>> Get Intent Is Null ");
                Utils.isCallResult = false;
                startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                finish();
            }
        }
        catch (Exception e){
            // Any exception while reading extras or starting the target falls back to a plain
            // login with isCallResult false.
            e.printStackTrace();
            Log.e("Launcher Intent ", " 7 >>>>  Is Exception >>>>> " + e.toString());
            Utils.isCallResult = false;
            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
            finish();
        }
    }
}

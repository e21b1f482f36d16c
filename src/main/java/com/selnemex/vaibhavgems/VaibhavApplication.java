/*
 * Acts as the process-wide Application object that activities reach through getApplication() to
 * share session values, cached lists and request parameter key strings. On creation it stores
 * itself in a static context, forces light mode and initializes Firebase Analytics. The party list
 * and the country list are saved as Gson JSON in two private SharedPreferences files, each under
 * the key "list", and read back through matching getters. Those accessors depend on the static
 * context set in onCreate. It also wraps logging and toast display.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class VaibhavApplication extends Application {
    /**
     * Session values; all start empty except Source and the fixed IP string. SplashScreenActivity
     * checks L_TOKEN for emptiness when choosing between the notification target page and login.
     */
    public String Source = "Android";
    public String L_UDID = "";
    public String L_IPAddress = "192.168.1.110";
    public String L_BID_ALLOW = "";
    public String L_BUY_ALLOW = "";
    public String L_DISPLAY_NAME = "";
    public String L_EMAIL_ID = "";
    public String L_HOLD_DURATION = "";
    public String L_HOLD_TYPE = "";
    public String L_ISKYC = "";
    public String L_QUOT_ALLOW = "";
    public String L_SELLER_DISPLAY_NAME = "";
    public String L_SELLER_EMAIL_ID = "";
    public String L_SELLER_PHONE_NO = "";
    public String L_SELLER_SKYPE_ID = "";
    public String L_KEY_FILE_PATH = "";
    public String L_STATUS = "";
    public String L_TOKEN = "";
    public String L_USER_ID = "";
    public String L_USER_NAME = "";
    public String L_USER_TYPE = "";
    public String L_LAST_NAME = "";
    public String L_FIRST_NAME = "";
    public String L_ProfileImage = "";
    public boolean L_SALESMAN = false;
    public String L_PARTY_SEQ = "";
    public String L_PRICE_CHANGE_ALLOW = "";
    public String L_USER_PRICE_CHANGE_ALLOWED = "";
    public String L_RAPNET_DEL_ALLOW = "";

    /**
     * These three lists have no initializer, so they stay null until some other code assigns them.
     */
    public List<ResponseModel.DATA> arrCompareList, arrCopyList, arrOfferList;
    /**
     * Filled by SplashScreenActivity from the cached JSON or from the server; it starts as an
     * empty list rather than null.
     */
    public List<ResponseModel.GetStoneStatusResult> arrStatusList = new ArrayList<>();

    /**
     * Each key string equals its constant's name without the P_ prefix, except P_COUNTRY_SEQ
     * ("CountrySeq") and P_MSG ("msg"). Pairs such as P_Token and P_TOKEN differ only in case and
     * produce different keys.
     */
    public String

            P_Token = "Token", P_Start = "Start", P_End = "End", P_Msg = "Msg",
            P_TOKEN = "TOKEN", P_START = "START", P_END = "END", P_SORT = "SORT",

            P_ORDER_TYPE = "ORDER_TYPE", P_SHAPE = "SHAPE", P_FROM_CTS = "FROM_CTS",
            P_TO_CTS = "TO_CTS", P_COLOR = "COLOR", P_CLARITY = "CLARITY",
            P_LAB = "LAB", P_CUT = "CUT", P_POLISH = "POLISH", P_SYMM = "SYMM",
            P_FLS = "FLS", P_LOCATION = "LOCATION", P_FROM_TABLE_PER = "FROM_TABLE_PER",
            P_TO_TABLE_PER = "TO_TABLE_PER", P_FROM_DEPTH_PER = "FROM_DEPTH_PER",
            P_TO_DEPTH_PER = "TO_DEPTH_PER", P_FROM_LENGTH = "FROM_LENGTH", P_TO_LENGTH = "TO_LENGTH",
            P_FROM_WIDTH = "FROM_WIDTH", P_TO_WIDTH = "TO_WIDTH", P_FROM_DEPTH = "FROM_DEPTH",
            P_TO_DEPTH = "TO_DEPTH", P_FROM_RATE = "FROM_RATE", P_TO_RATE = "TO_RATE",
            P_FROM_VALUE = "FROM_VALUE", P_TO_VALUE = "TO_VALUE", P_FROM_NET_RATE = "FROM_NET_RATE",
            P_TO_NET_RATE = "TO_NET_RATE", P_FROM_NET_VALUE = "FROM_NET_VALUE",
            P_TO_NET_VALUE = "TO_NET_VALUE", P_FROM_DISC_PER = "FROM_DISC_PER",
            P_TO_DISC_PER = "TO_DISC_PER", P_PACKET_NO = "PACKET_NO", P_FROM_RATIO = "FROM_RATIO",
            P_TO_RATIO = "TO_RATIO", P_FROM_CROWN_HEIGHT = "FROM_CROWN_HEIGHT",
            P_TO_CROWN_HEIGHT = "TO_CROWN_HEIGHT", P_FROM_CROWN_ANGLE = "FROM_CROWN_ANGLE",
            P_TO_CROWN_ANGLE = "TO_CROWN_ANGLE", P_FROM_PAV_HEIGHT = "FROM_PAV_HEIGHT",
            P_TO_PAV_HEIGHT = "TO_PAV_HEIGHT", P_FROM_PAV_ANGLE = "FROM_PAV_ANGLE",
            P_TO_PAV_ANGLE = "TO_PAV_ANGLE", P_GIRDLE = "GIRDLE", P_CULET = "CULET",
            P_SHADE = "SHADE", P_MILKY = "MILKY", P_EYE_CLEAN = "EYE_CLEAN",
            P_CENTER_NATTS = "CENTER_NATTS", P_SIDE_NATTS = "SIDE_NATTS", P_SIDE_FEATHER = "SIDE_FEATHER",
            P_CENTER_FEATHER = "CENTER_FEATHER", P_KEY_TO_SYMBOLS = "KEY_TO_SYMBOLS",
            P_KEY_TO_SYMBOLS_TYPE = "KEY_TO_SYMBOLS_TYPE", P_SEARCH_CRITERIA = "SEARCH_CRITERIA",
            P_TYPE = "TYPE",P_STOCK_TYPE = "STOCK_TYPE",

            P_SUBJECT = "SUBJECT", P_MESSAGE = "MESSAGE", P_EMAIL_ID = "EMAIL_ID",
            P_SAVED_NAME = "SAVED_NAME", P_FIRST_NAME = "FIRST_NAME", P_LAST_NAME = "LAST_NAME",
            P_COMP_NAME = "COMP_NAME", P_ADDRESS = "ADDRESS", P_CITY = "CITY", P_COUNTRY = "COUNTRY",
            P_COUNTRY_SEQ = "CountrySeq", P_PHONE_NO = "PHONE_NO", P_MOBILE_NO = "MOBILE_NO",
            P_PIN_CODE = "PIN_CODE", P_MSG = "msg",

            P_EXPORT_EXCEL = "EXPORT_EXCEL";

    /**
     * SEQ_NO starts as "0", while the other three start empty.
     */
    public String PHOTO_LINK = "", SEQ_NO= "0", PHOTO_NAME= "", strNotificationPACKET_LIST= "";
    /**
     * The LinkedHashMap keeps entries in insertion order, although callers see only the HashMap
     * type.
     */
    public HashMap<String, String> mapSelectedData = new LinkedHashMap<>();
    public List<ResponseModel.GetCustListDataResult> GetCustListDataList = new ArrayList<>();

    public String EditTextVal = "", strSSHoldDuration = "", strSSClient = "" , strHoldDuPrice = "",
                    strSSDisc = "", strSSCompany = "", strSSComment = "", strSSOfferDisc = "",
                    strSSOfferPrice = "", strRapNetDeleteRecoverPacketNo = "";

    /**
     * Reads the JSON saved by setGetPartyListDataList. When nothing has been saved, the default
     * empty string makes Gson return null, so callers must handle null as well as an empty list.
     */
    public ArrayList<ResponseModel.GetPartyListDataResult> getGetPartyListDataList()
    {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences("PartyList", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString("list", "");
        Type type = new TypeToken<ArrayList<ResponseModel.GetPartyListDataResult>>(){}.getType();
        return gson.fromJson(json, type);
    }
    /**
     * Serializes the whole list and replaces any earlier value. apply writes to disk in the
     * background but updates the in-memory preferences at once, so a following getter call sees
     * the new list.
     */
    public void setGetPartyListDataList(List<ResponseModel.GetPartyListDataResult> GetPartyListDataList) {
        SharedPreferences prefs = mContext.getSharedPreferences("PartyList", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(GetPartyListDataList);
        editor.putString("list", json);
        editor.apply();
    }
//-----------------------------For Country Flag----------------------------------
    public void setGetCountryFlagList(List<ResponseModel.GetCountryListResult> GetCountryFlagList) {
        // Uses the same storage pattern as the party list but a separate preferences file, so both
        // can use the key "list" without clashing.
        SharedPreferences prefs = mContext.getSharedPreferences("CountryFlag", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(GetCountryFlagList);
        editor.putString("list", json);
        editor.apply();
    }
    /**
     * Returns null, not an empty list, if no country list has been saved yet.
     */
    public List<ResponseModel.GetCountryListResult> getGetCountryFlagList()
    {
        SharedPreferences appSharedPrefs = mContext.getSharedPreferences("CountryFlag", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString("list", "");
        Type type = new TypeToken<ArrayList<ResponseModel.GetCountryListResult>>(){}.getType();
        return gson.fromJson(json, type);
    }
//-----------------------------For Country Flag----------------------------------

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every SharedPreferences accessor above goes through this static reference, so they work
        // only after this assignment has run.
        mContext = this;
        // Forces light mode across the app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        FirebaseAnalytics.getInstance(this);
    }

    private static Context mContext;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    public void pvLog(String tag, String msg, String type){
        // The type letter is matched regardless of case through toUpperCase. Only "I" and "E" log
        // anything, any other letter is silently ignored, and a null type throws.
        switch (type.toUpperCase()) {
            case "I" : Log.i(tag, msg); break;
            case "E" : Log.e(tag, msg);break;
        }
    }

    public void pvToast(Activity activity, String message) {
        Utils.customToast(activity,message);
    }
}

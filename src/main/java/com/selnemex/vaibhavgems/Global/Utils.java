/*
 * Helpers shared across the app's screens for a stone-trading client. They format numeric strings,
 * test for blank values and join selected stones or notifications into comma lists. They also
 * check a selection of stones before an action's dialog or screen opens, run the login request and
 * route notification page names to navigation screens. Most checks rest on isEmpty, which also
 * treats the text "null" as blank. Shared state lives on the VaibhavApplication object and in the
 * static fields below. callClientLogin fills the permission fields, such as L_BUY_ALLOW,
 * L_HOLD_DURATION and L_USER_ID, that addRemoveValidation reads later, and the Intent form of
 * notificationMoveToPage fills mapSelectedData through addMapData.
 */
package com.selnemex.vaibhavgems.Global;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnemex.vaibhavgems.Custom.PVRememberMe;
import com.selnemex.vaibhavgems.Dialog.AddRemoveDialog;
import com.selnemex.vaibhavgems.DiamondCompareActivity;
import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.MyOffer;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiGetUserPhotoData;
import com.selnemex.vaibhavgems.WebService.ApiLogin;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Fixed key names kept here so other classes share one spelling.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SHARED_PREF = "ah_firebase";

    /**
     * Process-wide mutable strings; callClientLogin reads strRedirectPage, strSearchCriteria and
     * strStoneNoList when isCallResult is true, so they must already hold the redirect data before
     * the login callback runs.
     */
    public static String L_UDID = "", strRedirectPage = "", strSearchCriteria = "", strStoneNoList = "", strCounter = "", strExportExcelUrl = "";
    /**
     * Decides in callClientLogin whether a successful login opens the screen built from the static
     * redirect fields or goes straight to the dashboard.
     */
    public static boolean isCallResult = false;
    public static Boolean isFromDetail = true;

    public static String getURLExtension(String fileUrl) {
        return MimeTypeMap.getFileExtensionFromUrl(fileUrl);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller keeps ownership of both. Any exception from either stream ends the loop and is
     * dropped, so the method returns normally even after a partial copy.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;

        try {
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the field text without outer spaces, so "  abc " gives "abc".
     */
    public String getEdtVal(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Blank means null, the literal text "null", or a string of only whitespace; most methods
     * below test server fields with it before parsing or comparing them.
     */
    public boolean isEmpty(String s) {
        return (s == null || s.equals("null") || s.trim().equals("") || s.isEmpty());
    }

    /**
     * Focus moves only when isFocus is true and the field is blank; if several blank fields are
     * checked in a row with isFocus, the last one checked ends up holding focus.
     */
    public boolean isEmptyEdt(EditText editText, Boolean isFocus) {
        boolean isempty = isEmpty(editText.getText().toString());
        if (isFocus) if (isempty) editText.requestFocus();
        return isempty;
    }

    /***** SET TWO POINT DECIMAL FORMAT ******/
    public String setTwoPointDecimalFormatter(String value) {
        // Any spelling of zero, and any blank value, returns "0.00" without parsing; other values
        // are parsed and formatted with two decimals, so "3.456" gives "3.46". Non-numeric text
        // such as "abc" throws NumberFormatException. String.format uses the device's default
        // locale, so the decimal separator follows the device settings.
        return !isEmpty(value) && !value.equals("0") && !value.equals("-0") && !value.equals("0.0") && !value.equals("-0.0") && !value.equals("0.00") && !value.equals("-0.00") ? String.format("%.2f", Double.parseDouble(value)) : "0.00";
    }

    /**
     * Uses the same list of zero spellings as setTwoPointDecimalFormatter: "12.5" gives 12.5,
     * blank or "-0.00" gives 0.0, and non-numeric text throws NumberFormatException.
     */
    public Double convertDouble(String netValue) {
        return !isEmpty(netValue) && !netValue.equals("0") && !netValue.equals("-0") && !netValue.equals("0.0") && !netValue.equals("-0.0") && !netValue.equals("0.00") && !netValue.equals("-0.00") ? Double.parseDouble(netValue) : 0.0;
    }

    /***** SET 2 POINT DECIMAL  ******/
    public String setDecimalFormatter(String value) {
        String formatted = "0.00";
        // Locale.US fixes the comma for grouping and the point for decimals whatever the device
        // locale is.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);

        // Zero spellings get the plain "0.00" pattern so they print without grouping; every other
        // value gets the grouped pattern.
        if (isEmpty(value) || value.equals("0") || value.equals("-0") || value.equals("0.0") || value.equals("-0.0") || value.equals("0.00") || value.equals("-0.00")) {
            df.applyPattern("0.00");
        } else {
            // When a pattern has several grouping commas, DecimalFormat uses the interval after
            // the last one, so this pattern groups by threes: "1234567.891" gives "1,234,567.89".
            df.applyPattern("#,##,###.00");
        }
        // Blank input skips parsing and returns the "0.00" set above; non-numeric text throws
        // NumberFormatException from parseDouble.
        if (!isEmpty(value)) formatted = df.format(Double.parseDouble(value));
        return formatted;
    }

    /***** SET ROUND DECIMAL  ******/
    public String setDecimalFormatterRound(String value) {
        // Whole-number variant of setDecimalFormatter: blank input returns "0", and "1234567.6"
        // gives "1,234,568" once the fraction is rounded away.
        String formatted = "0";
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);

        if (isEmpty(value) || value.equals("0") || value.equals("-0") || value.equals("0.0") || value.equals("-0.0") || value.equals("0.00") || value.equals("-0.00")) {
            df.applyPattern("0");
        } else {
            df.applyPattern("#,##,###");
        }
        if (!isEmpty(value)) formatted = df.format(Double.parseDouble(value));
        return formatted;
    }

    /***** CHANGE TAB FONT ******/
    public void changeTabLayoutFont(Activity activity, TabLayout mTabLayout, String path) {
        // The TabLayout's first child is taken as the strip that holds one ViewGroup per tab; if
        // the view tree has another shape, the casts throw ClassCastException.
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgTab.getChildCount(); i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // A Typeface is loaded from the asset path for each TextView found; a path
                    // that is not in the app's assets makes createFromAsset throw.
                    Typeface font = Typeface.createFromAsset(activity.getAssets(), path);
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    /**
     * Returns "" when the map is null or empty or lacks the key; addMapData stores its keys
     * upper-cased, so a lookup there needs an upper-case key.
     */
    public String getSelectedDataValue(String key, Map<String, String> mapSelectedData) {
        String value = "";
        if (mapSelectedData != null && mapSelectedData.size() != 0) {
            if (mapSelectedData.containsKey(key)) value = mapSelectedData.get(key);
        }
        return value;
    }

    /**
     * Returns true for blank, zero or negative input: "" gives true, "0.0" gives true, "-2" gives
     * true and "5" gives false. Text that fails to parse, such as "abc", is logged and leaves the
     * result false.
     */
    public boolean isZeroCheck(String transfer) {
        boolean isInValid = false;
        if (isEmpty(transfer)) return true;
        try {
            Double value = Double.parseDouble(transfer);
            isInValid = (value == 0 || value == 0.0 || value < 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInValid;
    }

    public String getFileName(String url) {
        String value = "";
        String value1 = "";
        final int lastPathSeparator = url.lastIndexOf('/');
        final int lastDataSeparator = url.length();
        value = url.substring(lastPathSeparator + 1, lastDataSeparator);
        final int lastfileExtn = value.lastIndexOf('.');
        value1 = lastfileExtn >= 0 ? value.substring(0, lastfileExtn) : value;

        final int lastfileExtension = url.lastIndexOf(".");
        value1 = lastfileExtension >= 0 ? url.substring(lastfileExtension) : "";

        return value;
    }
    public String getCertName(String str)
    {
        // Takes the last 12 characters, lower-cases them and turns each '/' into '_':
        // "ab/CD/EFGH.pdf" has 14 characters, so substring(2, 14) gives "/CD/EFGH.pdf" and the
        // result is "_cd_efgh.pdf". Input shorter than 12 characters makes the start index
        // negative and throws StringIndexOutOfBoundsException.
        int i = str.length();
        return str.substring(i-12, i).toLowerCase().replaceAll("/","_");
    }



    /**
     * Blank input gives "-". Otherwise the value is formatted and then the unit is appended after
     * a space: "12.5" with DECIMAL and "ct" gives "12.50 ct". An enum value not named in the
     * switch blanks the value, so only " ct" remains.
     */
    public String isEmptyValOrNot(String value, Enum_Vaibhav.FormatterType formatterType, String type) {
        if (!isEmpty(value)) {
            switch (formatterType) {
                case NONE:
                    break;
                case TWOPOINT:
                    value = setTwoPointDecimalFormatter(value);
                    break;
                case DECIMAL:
                    value = setDecimalFormatter(value);
                    break;
                default:
                    value = "";
                    break;
            }
            value = value + " " + type;
        } else value = "-";
        return value;
    }

    /***** EMAIL VALIDATION ******/
    public boolean isValidEmail(String email) {
        return email.matches("[a-zA-Z0-9._@-]+@[a-z.]+\\.+[a-z]+");
    }

    /***** INTERNET CONNECTION CHECK ******/
    public boolean checkInternetConnection(Activity activity) {
        // A null activity returns false at once with no toast.
        if (activity != null) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Online only when an active network exists and reports itself both available and
            // connected.
            if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow();
                return true;
            } else {
                if (activity != null)
                    ((VaibhavApplication) activity.getApplication()).pvToast(activity, activity.getResources().getString(R.string.Msg_Error_Internet));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to
                    // take effect; 0xFFFF0000 is opaque red in ARGB.
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0xFFFF0000);
                }

                return false;
            }
        }
        return false;
    }

    /**
     * The sparse array is keyed by list position: with lstData [A, B, C] and positions 0 and 2 set
     * true, the result is [A, C]. Positions not present count as false, and keys at or past the
     * list size are never looked at.
     */
    public List<ResponseModel.DATA> getSelectedArrList(List<ResponseModel.DATA> lstData, SparseBooleanArray sparseBooleanArray) {
        ArrayList<ResponseModel.DATA> list = new ArrayList<>();

        if (lstData.size() != 0) {
            for (int i = 0; i < lstData.size(); i++) {
                if (sparseBooleanArray.get(i, false)) {
                    list.add(lstData.get(i));
                }
            }
        }
        Log.e("select", "" + list);
        Log.e("stone", "" + lstData);
        return list;
    }

    /***** NOTIFICATION MOVE TO PAGE ******/
    public void notificationMoveToPage(Activity activity, String strREDIRECT_PAGE_NAME, String strPacketList, VaibhavApplication vaibhavApplication) {
        // Page names match ignoring case. A name that is not one of the three known pages starts
        // nothing but still finishes the activity, while a blank name leaves it open.
        if (!isEmpty(strREDIRECT_PAGE_NAME)) {
            if (strREDIRECT_PAGE_NAME.equalsIgnoreCase("DASHBOARD")) {
                activity.startActivity(new Intent(activity, PVNavigationActivity.class).putExtra("NavigationType", Enum_Vaibhav.NavigationType.DASHBOARD).putExtra("NavigationBtnType", Enum_Vaibhav.NavigationBtnType.NAV_SLIDER));
            } else if (strREDIRECT_PAGE_NAME.equalsIgnoreCase("RESULTPAGE")) {
                activity.startActivity(new Intent(activity, PVNavigationActivity.class).putExtra("NavigationType", Enum_Vaibhav.NavigationType.RESULT_WHITE).putExtra("NavigationBtnType", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
            } else if (strREDIRECT_PAGE_NAME.equalsIgnoreCase("MYPURCHASE")) {
                activity.startActivity(new Intent(activity, PVNavigationActivity.class).putExtra("NavigationType", Enum_Vaibhav.NavigationType.MY_PURCHASE).putExtra("NavigationBtnType", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
            }
            activity.finish();
        }
    }

    /***** CALL PHONE ******/
    public void callPhone(Activity activity, String strPhone, int requestCode) {


        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + strPhone));

        // Without the CALL_PHONE grant the permission is requested and the method returns, so no
        // call is placed this time; the user's answer reaches the activity's
        // onRequestPermissionsResult under requestCode.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, requestCode);
            return;
        }
        activity.startActivity(intent);

    }

    /***** SKYPE Installed Or Not  ******/
    public boolean isSkypeClientInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the false case here.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the selected stones against the action and the user's rights copied in at login, then
     * opens AddRemoveDialog, starts a screen, copies to the clipboard or shows a message. Problems
     * stop the action through a toast or an alert, and no partial action runs.
     */
    public void addRemoveValidation(Activity activity, List<ResponseModel.DATA> arrSelectedList, Enum_Vaibhav.AddRemoveType addRemoveType, Enum_Vaibhav.NavigationType navigationType, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnAddDeleteInterface onAddDeleteInterface) {
        // An empty selection shows the Msg_Raws_Stone toast at the end and takes no action.
        if (arrSelectedList.size() != 0) {
            String msg = "";
            // An AddRemoveType that is not listed in this switch matches no case, so nothing runs
            // and msg stays blank, which means no toast either.
            switch (addRemoveType) {
                case ADD_TO_CART:
                case REMOVE_CART:
                case UNHOLD_STONE:
                case HOLD:
                case BUY_NOW:
                case COPY:
                case EMAIL_STONE:
                case MAKE_OFFER:
                case MAKE_OFFER_SMART:
                case EXPORT_EXCEL:

                    if (addRemoveType == Enum_Vaibhav.AddRemoveType.COPY) {
                        // COPY places the text from getSelectedCopyStone on the clipboard with an
                        // empty label and opens no dialog.
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("", getSelectedCopyStone(arrSelectedList));
                        clipboardManager.setPrimaryClip(clipData);
                    } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.HOLD) {
                        // The hold duration comes from login; blank counts as 0, and zero or less
                        // refuses the hold with the contact-salesperson toast. A non-numeric
                        // duration throws NumberFormatException from parseFloat.
                        float mHoldDuration = !isEmpty(vaibhavApplication.L_HOLD_DURATION) ? Float.parseFloat(vaibhavApplication.L_HOLD_DURATION) : 0;
                        if (mHoldDuration > 0) {

                            for (int i = 0; i < arrSelectedList.size(); i++) {
                                // One stone already at stage "H" under a salesman code other than
                                // the current user's blocks the whole hold: the alert shows and
                                // the method returns before any dialog opens.
                                if ("H".equalsIgnoreCase(arrSelectedList.get(i).STAGE) && !arrSelectedList.get(i).MEMO_SALESMAN_CODE.equals(vaibhavApplication.L_USER_ID)) {
                                    new AlertDialog.Builder(activity)
                                            .setCancelable(false)
                                            .setTitle(activity.getResources().getString(R.string.app_name))
                                            .setMessage(activity.getResources().getString(R.string.Msg_Err_Hold_StonenotForHold))
                                            .setPositiveButton(activity.getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();

                                    return;
                                }
                            }
                            new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);
                        } else
                            vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                    } else {
                        if (addRemoveType == Enum_Vaibhav.AddRemoveType.MAKE_OFFER) {
                            // The selection goes to the offer screen twice: as a new list on
                            // arrOfferList and as Gson JSON in the ARRMAKEOFFER extra. The new
                            // ArrayList keeps later changes to the caller's list out of
                            // arrOfferList, but the DATA objects themselves are shared.
                            vaibhavApplication.arrOfferList = new ArrayList<>(arrSelectedList);
                            activity.startActivity(new Intent(activity, MyOffer.class).putExtra("ARRMAKEOFFER", new Gson().toJson(arrSelectedList)).putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.MY_OFFERS));
                        } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.BUY_NOW) {
                            // isEmpty runs first so a null flag never reaches equals; only the
                            // exact value "1" allows buying.
                            if (isEmpty(vaibhavApplication.L_BUY_ALLOW) || !vaibhavApplication.L_BUY_ALLOW.equals("1")) {
                                vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                                return;
                            } else {
                                for (int i = 0; i < arrSelectedList.size(); i++) {
                                    // For buying, stones at stage "H" or "M" under another
                                    // salesman's code block the whole purchase.
                                    if (!arrSelectedList.get(i).MEMO_SALESMAN_CODE.equals(vaibhavApplication.L_USER_ID) && ("H".equalsIgnoreCase(arrSelectedList.get(i).STAGE) || "M".equalsIgnoreCase(arrSelectedList.get(i).STAGE))) {
                                        new AlertDialog.Builder(activity)
                                                .setCancelable(false)
                                                .setTitle(activity.getResources().getString(R.string.app_name))
                                                .setMessage(activity.getResources().getString(R.string.Msg_Err_Hold_StonenotForHold))
                                                .setPositiveButton(activity.getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();

                                        return;
                                    }

                                }
                            }
                            // Reached only after every selected stone passed the check above.
                            new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);

                        } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.MAKE_OFFER_SMART) {
                            vaibhavApplication.arrOfferList = new ArrayList<>(arrSelectedList);
                            // Same as MAKE_OFFER except that the offer screen is told
                            // RESULT_SMARTSEARCH as its navigation type.
                            activity.startActivity(new Intent(activity, MyOffer.class).putExtra("ARRMAKEOFFER", new Gson().toJson(arrSelectedList)).putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.RESULT_SMARTSEARCH));
                            Log.e("arrSelectedList", "" + arrSelectedList.size());
                        } else {
                            // The remaining listed types go straight to the dialog with no extra
                            // checks: ADD_TO_CART, REMOVE_CART, UNHOLD_STONE, EMAIL_STONE and
                            // EXPORT_EXCEL.
                            new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);
                        }

                    }
                    break;

                case ADD_TO_COMPARE:
                    // Comparing needs at least two stones; a single stone only shows the
                    // Msg_Compare_Stone toast.
                    if (arrSelectedList.size() >= 2) {
                        vaibhavApplication.arrCompareList = new ArrayList<>(arrSelectedList);
                        activity.startActivity(new Intent(activity, DiamondCompareActivity.class).putExtra("ARRCOMPARELIST", new Gson().toJson(arrSelectedList)));
                    } else
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Compare_Stone));
                    break;

                case ADD_PRICE_CHANGE:
                case ADD_PRICE_CHANGE_SMART_SEARCH:
                    // Price change needs the login flag set to "1" and exactly one stone; two or
                    // more set msg, which is shown after the switch.
                    if (isEmpty(vaibhavApplication.L_PRICE_CHANGE_ALLOW) || !vaibhavApplication.L_PRICE_CHANGE_ALLOW.equals("1")) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                        return;
                    } else if (arrSelectedList.size() == 1) {
                        new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);
                    } else msg = activity.getResources().getString(R.string.Msg_Allow_One_Stone);
                    break;

                case RAPNET_DELETE:
                case RAPNET_DELETE_SMART_SEARCH:
                    // RapNet delete follows the same rule as price change but is gated by
                    // L_RAPNET_DEL_ALLOW.
                    if (isEmpty(vaibhavApplication.L_RAPNET_DEL_ALLOW) || !vaibhavApplication.L_RAPNET_DEL_ALLOW.equals("1")) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                        return;
                    } else if (arrSelectedList.size() == 1) {
                        new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);
                    } else msg = activity.getResources().getString(R.string.Msg_Allow_One_Stone);
                    break;

                case RAPNET_DELETE_RECOVER:
                    // Recover uses the same flag as delete but accepts any number of stones.
                    if (isEmpty(vaibhavApplication.L_RAPNET_DEL_ALLOW) || !vaibhavApplication.L_RAPNET_DEL_ALLOW.equals("1")) {
                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Error_ContactSalesPerson));
                        return;
                    } else
                        new AddRemoveDialog(activity, arrSelectedList, addRemoveType, navigationType, vaibhavApplication, onAddDeleteInterface);
                    break;
            }
            // msg is set only by the one-stone-only branches, so this toast appears only when
            // those branches reject a multi-stone selection.
            if (!isEmpty(msg)) {
                vaibhavApplication.pvToast(activity, msg);
            }
        } else
            vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_Raws_Stone));
    }

    public String getSelectedStoneId(List<ResponseModel.DATA> arrSelectedList) {
        StringBuilder packetId = new StringBuilder();
        if (arrSelectedList.size() != 0) {
            // Every id is written with a leading comma: ["A1", "B2"] builds ",A1,B2", and
            // substring(1) below drops the first comma to give "A1,B2". An empty list returns "".
            for (int i = 0; i < arrSelectedList.size(); i++) packetId.append("," + arrSelectedList.get(i).PACKET_NO);
        }
        return (!isEmpty(packetId.toString())) ? packetId.toString().substring(1) : "";
    }

    public void addMapData(VaibhavApplication vaibhavApplication, String strSearchCriteria) {
        // The map is cleared first so keys from an earlier search cannot survive. Malformed JSON
        // throws in the JSONObject constructor before any put, which leaves the map empty.
        vaibhavApplication.mapSelectedData.clear();
        Log.i("SEARCH CRITERIA : ", "ALEX : " + strSearchCriteria);
        try {
            if (!isEmpty(strSearchCriteria)) {
                JSONObject obj = new JSONObject(strSearchCriteria);

                for (Iterator<?> it = obj.keys(); it.hasNext(); ) {
                    String key = it.next().toString();
                    String value = obj.getString(key);
                    // Keys are stored upper-cased, so {"shape":"RD"} becomes SHAPE -> RD; if both
                    // "shape" and "SHAPE" are present, whichever the iterator reaches later wins.
                    vaibhavApplication.mapSelectedData.put(key.toUpperCase(), value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isWriteStoragePermissionGranted(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // While the request is pending this returns false, and the answer arrives in the
            // activity's permission callback under request code 2, so the caller has to try again
            // after the grant.
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Matching is on the upper-cased code, so "rd" and "RD" give the same icon. Any code not
     * listed keeps the icn_s_other icon set at the start, and a null shape throws
     * NullPointerException.
     */
    public int getShapeImage(String shape) {
        int res = R.drawable.icn_s_other;
        switch (shape.toUpperCase()) {
            case "RD":
            case "RMB":
            case "ROUND":
                res = R.drawable.icn_s_round;
                break;
            case "PR":
            case "PS":
            case "PRINCESS":
                res = R.drawable.icn_s_princess;
                break;
            case "EM":
            case "EMERALD":
                res = R.drawable.icn_s_emerald;
                break;
            case "CR":
            case "CS":
            case "CH":
            case "CUSHION":
                res = R.drawable.icn_s_cushion;
                break;
            case "CB":
            case "CMB":
                res = R.drawable.icn_s_cmb;
                break;
            case "PEAR":
                res = R.drawable.icn_s_pear;
                break;
            case "R":
            case "RN":
            case "RADIANT":
                res = R.drawable.icn_s_radiant;
                break;
            case "HT":
            case "HEART":
                res = R.drawable.icn_s_heart;
                break;
            case "MQ":
            case "MARQUISE":
                res = R.drawable.icn_s_marquise;
                break;
            case "OV":
            case "OVAL":
                res = R.drawable.icn_s_oval;
                break;
            case "AS":
            case "ASSCHER":
                res = R.drawable.icn_s_asscher;
                break;
            case "SQ.EMERLAD":
            case "S.EM":
                res = R.drawable.icn_s_sq_emarld;
                break;
            case "BG":
            case "BAGUETTE":
                res = R.drawable.icn_s_baguette;
                break;
            case "TR":
            case "TRILLIANT":
                res = R.drawable.icn_s_trillion_shape;
                break;
            case "OTHER":
                res = R.drawable.icn_s_other;
                break;
        }
        return res;
    }

    /**
     * Known codes are expanded and any other value comes back upper-cased: "cb" gives "CMB", "ch"
     * stays "CH" and "xyz" gives "XYZ".
     */
    public String getShapeFullName(String shape) {
        String strShape = "OTHER";
        switch (shape.toUpperCase()) {
            case "RD":
                strShape = "ROUND";
                break;
            case "PR":
                strShape = "PRINCESS";
                break;
            case "EM":
                strShape = "EMERALD";
                break;
            case "CR":
            case "CS":
                strShape = "CUSHION";
                break;
            case "CH":
                strShape = "CH";
                break;
            case "CB":
                strShape = "CMB";
                break;
            case "PEAR":
                strShape = "PEAR";
                break;
            case "R":
            case "RN":
                strShape = "RADIANT";
                break;
            case "HT":
                strShape = "HEART";
                break;
            case "MQ":
                strShape = "MARQUISE";
                break;
            case "OV":
                strShape = "OVAL";
                break;
            case "AS":
                strShape = "ASSCHER";
                break;
            case "OTHER":
                strShape = "OTHER";
                break;
            default:
                strShape = shape.toUpperCase();
        }
        return strShape;
    }

    public int getStageColor(Activity mActivity, String strStage) {
        // The stage letter is matched ignoring case; any other stage, blank included, gets the
        // c_595959 colour, and a null stage throws.
        switch (strStage.toUpperCase()) {
            case "M":
                return mActivity.getResources().getColor(R.color.c_EB9C15);
            case "H":
                return mActivity.getResources().getColor(R.color.c_1A3EF0);
            case "A":
                return mActivity.getResources().getColor(R.color.c_33C716);
            case "T":
                return mActivity.getResources().getColor(R.color.c_F56614);
            case "U":
                return mActivity.getResources().getColor(R.color.c_657078);
            default:
                return mActivity.getResources().getColor(R.color.c_595959);

        }
    }

    public void openDefaultBrowser(Activity activity, String webUrl) {
        try {
            if (!webUrl.contains("http://") && !webUrl.contains("https://"))
                webUrl = "http://" + webUrl;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getJsonObjectVal(String key, JSONObject obj) {
        String status = "";
        try {
            // has is checked first so a missing key gives "" rather than a JSONException.
            status = obj.has(key) ? obj.getString(key) : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public String loadJSONFromAsset(Activity activity, String assetName) {
        String json = null;
        try {
            // The whole asset is read with a single read into a buffer sized by available(), then
            // decoded as UTF-8; an IOException returns null, so callers must handle null.
            InputStream is = activity.getAssets().open(assetName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns true when a process named after this app's package is running at foreground
     * importance, and false otherwise or when anything in the check throws.
     */
    public boolean isAppBackgroundOrNot(Activity activity) {
        try {
            class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
                @Override
                protected Boolean doInBackground(Context... params) {
                    final Context context = params[0].getApplicationContext();
                    return isAppOnForeground(context);
                }

                private boolean isAppOnForeground(Context context) {

                    ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                    // getRunningAppProcesses can return null, and that case counts as not in the
                    // foreground.
                    if (appProcesses == null) {
                        return false;
                    }
                    final String packageName = context.getPackageName();
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        // The process name must equal the package name exactly, so a secondary
                        // process named like "package:service" never matches.
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            // get() blocks the calling thread until doInBackground has finished; an interrupt or
            // execution exception goes to the catch below and gives false.
            return new ForegroundCheckTask().execute(activity).get();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isFingerExist(Activity activity) {
        // Below API 23 this always returns false; above it, both detected hardware and at least
        // one enrolled fingerprint are needed, and a null manager also gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);

            try {
                if (fingerprintManager != null && !fingerprintManager.isHardwareDetected())
                    return false;
                else return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else return false;
    }

    public void callClientLogin(Activity mActivity, String strUsername, String strPassword, CheckBox chkremember, Utils objUtils, VaibhavApplication vaibhavApplication, boolean flag, boolean isLogin) {

        // Offline, checkInternetConnection has already shown its toast, and no request is sent.
        if (!checkInternetConnection(mActivity)) return;
        new ApiLogin(mActivity, strUsername, strPassword, chkremember, flag, new Interface_Vaibhav.OnAPIExecuteInterface() {

            @Override
            public void OnAPIResponseExecute(ResponseModel objResponse, String msg, boolean error) {
                // A call that got no reply has no model; ApiLogin has told the user already.
                if (objResponse == null) return;
                // Code "1" in the first login result means success; any other code shows the
                // message the API passed back.
                if (objResponse.loginResult.get(0).Code.equals("1")) {
                    // The username is attached to Crashlytics reports from this point on.
                    FirebaseCrashlytics.getInstance().setUserId(strUsername);

                    ResponseModel.LoginResult loginResult = objResponse.loginResult.get(0);
                    vaibhavApplication.L_BID_ALLOW = loginResult.BID_ALLOW;
                    vaibhavApplication.L_BUY_ALLOW = loginResult.BUY_ALLOW;
                    vaibhavApplication.L_QUOT_ALLOW = loginResult.QUOT_ALLOW;
                    vaibhavApplication.L_DISPLAY_NAME = loginResult.DISPLAY_NAME;
                    vaibhavApplication.L_EMAIL_ID = loginResult.EMAIL_ID;
                    vaibhavApplication.L_HOLD_DURATION = loginResult.HOLD_DURATION;
                    vaibhavApplication.L_HOLD_TYPE = loginResult.HOLD_TYPE;
                    vaibhavApplication.L_ISKYC = loginResult.IS_KYC;
                    vaibhavApplication.L_SELLER_DISPLAY_NAME = loginResult.SELLER_DISPLAY_NAME;
                    vaibhavApplication.L_SELLER_EMAIL_ID = loginResult.SELLER_EMAIL_ID;
                    vaibhavApplication.L_SELLER_PHONE_NO = loginResult.SELLER_PHONE_NO;
                    vaibhavApplication.L_SELLER_SKYPE_ID = loginResult.SELLER_SKYPE_ID;
                    vaibhavApplication.L_KEY_FILE_PATH = loginResult.KEY_FILE_PATH;
                    vaibhavApplication.L_STATUS = loginResult.STATUS;
                    vaibhavApplication.L_TOKEN = loginResult.TOKEN;
                    vaibhavApplication.L_USER_ID = loginResult.USER_ID;
                    vaibhavApplication.L_USER_NAME = loginResult.USER_NAME;
                    vaibhavApplication.L_USER_TYPE = loginResult.USER_TYPE;
                    vaibhavApplication.L_FIRST_NAME = loginResult.FIRST_NAME;
                    vaibhavApplication.L_LAST_NAME = loginResult.LAST_NAME;
                    vaibhavApplication.L_PARTY_SEQ = loginResult.PARTY_SEQ;
                    vaibhavApplication.L_PRICE_CHANGE_ALLOW = loginResult.PRICE_CHANGE_ALLOW;
                    vaibhavApplication.L_USER_PRICE_CHANGE_ALLOWED = loginResult.USER_PRICE_CHANGE_ALLOWED;
                    vaibhavApplication.L_RAPNET_DEL_ALLOW = loginResult.RAPNET_DEL_ALLOW;


                    // User types SALESMAN and SALESHEAD, in any case, mark a salesman; a blank or
                    // other type clears the flag. getSellerName depends on this flag.
                    if (!objUtils.isEmpty(vaibhavApplication.L_USER_TYPE) && (vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESMAN") || vaibhavApplication.L_USER_TYPE.toUpperCase().equals("SALESHEAD"))) {
                        vaibhavApplication.L_SALESMAN = true;
                    } else {
                        vaibhavApplication.L_SALESMAN = false;
                    }

                    // Remember-me runs only when a checkbox was passed in.
                    if (chkremember != null)
                        new PVRememberMe(mActivity, chkremember);
                    // A login session holding the user id, username and password is created only
                    // when isLogin is true.
                    if (isLogin)
                        new LoginSession(mActivity).createLoginSession(loginResult.USER_ID, strUsername, strPassword);

                    if (isCallResult) {
                        Application application = mActivity.getApplication();
                        Context context = mActivity.getApplicationContext();
                        // Builds the redirect from the static fields; notificationMoveToPage also
                        // stores strStoneNoList on the application object.
                        Intent intent = objUtils.notificationMoveToPage(application, context, strSearchCriteria, strRedirectPage, strStoneNoList);
                        // A redirect page the app does not know names no screen: the dashboard opens instead.
                        if (intent.getComponent() == null)
                            intent = new Intent(mActivity, PVNavigationActivity.class).putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.DASHBOARD).putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_SLIDER);
                        mActivity.startActivity(intent);
                    } else {
                        // Without a pending redirect the dashboard opens with the slider button.
                        mActivity.startActivity(new Intent(mActivity, PVNavigationActivity.class).putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.DASHBOARD).putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_SLIDER));
                    }

                    // Finishing removes the login screen, so Back from the next screen does not
                    // return to it.
                    mActivity.finish();
                } else
                    vaibhavApplication.pvToast(mActivity, msg);
            }
        });
    }

    public String getBitmapToBase64(Activity mActivity, Bitmap bitmap) {
        String imgString = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect; a compression failure
            // is printed and leaves the result "".
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] imageBytes = baos.toByteArray();

            // Base64.DEFAULT breaks the output into lines with newline characters.
            imgString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgString;
    }

    public String getAlphaNumericString(int n) {
        String AlphaNumericString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // Math.random() is below 1, so index stays within 0 to length minus 1; n of 0 returns
            // "", and a negative n throws from the StringBuilder constructor.
            int index = (int) (AlphaNumericString.length() * Math.random());
            sb.append(AlphaNumericString.charAt(index));
        }
        return sb.toString();
    }

    public void callGetUserPhotoData(Activity mActivity, VaibhavApplication vaibhavApplication, ImageView imgUser) {
        // Offline, no request is sent and the image view keeps whatever it already shows.
        if (!checkInternetConnection(mActivity)) return;

        new ApiGetUserPhotoData(mActivity, vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
            @Override
            public void OnAPIResponseExecute(ResponseModel responseModel, String msg, boolean error) {

                // A photo loads only when msg is exactly "SUCCESS", error is false and a non-blank
                // link came back; every other case shows the default user icon.
                if (msg.equals("SUCCESS") && !error) {
                    if (responseModel != null && responseModel.getUserPhotoDataResult != null && !isEmpty(responseModel.getUserPhotoDataResult.PHOTO_LINK)) {
                        // The link, sequence number and name are kept on the application object so
                        // other screens can use them.
                        vaibhavApplication.PHOTO_LINK = responseModel.getUserPhotoDataResult.PHOTO_LINK;
                        vaibhavApplication.SEQ_NO = responseModel.getUserPhotoDataResult.SEQ_NO;
                        vaibhavApplication.PHOTO_NAME = responseModel.getUserPhotoDataResult.PHOTO_NAME;
                        // The placeholder shows while loading and icn_user shows on failure;
                        // NO_CACHE keeps Picasso from reading or writing its memory cache, so a
                        // new photo stored under the same link is fetched again.
                        Picasso.with(mActivity).load(responseModel.getUserPhotoDataResult.PHOTO_LINK).placeholder(R.drawable.progress_logo).error(R.drawable.icn_user).memoryPolicy(MemoryPolicy.NO_CACHE).into(imgUser);

                    } else
                        imgUser.setImageResource(R.drawable.icn_user);
                } else
                    imgUser.setImageResource(R.drawable.icn_user);
            }
        });
    }

    public String getSelectedSequence(List<ResponseModel.GetNotificationResult> arrNotificationlst) {
        StringBuilder packetId = new StringBuilder();
        if (arrNotificationlst.size() != 0) {
            for (int i = 0; i < arrNotificationlst.size(); i++) {
                // Only unread notifications whose title is "Client Logged In", ignoring case, are
                // collected; for example, unread ones with SEQ_NO 4 and 9 give "4,9".
                if (arrNotificationlst.get(i).TITLE.toLowerCase().equals("Client Logged In".toLowerCase())) {
                    if (isEmpty(arrNotificationlst.get(i).READ_TIME))
                        packetId.append("," + arrNotificationlst.get(i).SEQ_NO);
                }
            }
        }
        return (!isEmpty(packetId.toString())) ? packetId.toString().substring(1) : "";
    }

    public String getSelectedSequenceALL(List<ResponseModel.GetNotificationResult> arrNotificationlst) {
        StringBuilder packetId = new StringBuilder();
        if (arrNotificationlst.size() != 0) {
            for (int i = 0; i < arrNotificationlst.size(); i++) {
                // Collects every unread notification, where unread means a blank READ_TIME,
                // whatever its title.
                if (isEmpty(arrNotificationlst.get(i).READ_TIME))
                    packetId.append("," + arrNotificationlst.get(i).SEQ_NO);
            }
        }
        return (!isEmpty(packetId.toString())) ? packetId.toString().substring(1) : "";
    }

    /**
     * Builds one text block per stone, separated by a line of '=' characters. Blank text fields
     * print "-", blank inclusion counts print "0", prices get a "$" prefix and the discount a "%"
     * suffix.
     */
    public String getSelectedCopyStone(List<ResponseModel.DATA> arrSelectedList) {
        StringBuilder packetId = new StringBuilder();
        if (arrSelectedList.size() != 0) {
            for (int i = 0; i < arrSelectedList.size(); i++) {
                ResponseModel.DATA item = arrSelectedList.get(i);
                if (i == 0) {
                    // The ratio always goes through setTwoPointDecimalFormatter, which returns
                    // "0.00" for blank input and never a blank value, so the ratio never prints
                    // "-"; a non-numeric ratio throws.
                    packetId.append("\n\nPacket No : " + (!isEmpty(item.PACKET_NO) ? item.PACKET_NO : "-") + "\n" + "Report No : " + (!isEmpty(item.REPORT_NO) ? item.REPORT_NO : "-") + "\n" + (!isEmpty(item.SHAPE) ? item.SHAPE : "-") + "  " + (!isEmpty(item.CTS) ? item.CTS : "-") + "  " + (!isEmpty(item.COLOR) ? item.COLOR : "-") + "  " + (!isEmpty(item.PURITY) ? item.PURITY : "-") + "  " + (!isEmpty(item.CUT) ? item.CUT : "-") + "  "
                            + (!isEmpty(item.POLISH) ? item.POLISH : "-") + "  " + (!isEmpty(item.SYMM) ? item.SYMM : "-") + "  " + (!isEmpty(item.FLS) ? item.FLS : "-") + "  " + (!isEmpty(item.LAB) ? item.LAB : "-") + "\n" + "LWD       : " + (!isEmpty(item.LWD) ? item.LWD : "-") + "\n" + "Ratio     :" + (!isEmpty(setTwoPointDecimalFormatter(item.RATIO)) ? setTwoPointDecimalFormatter(item.RATIO) : "-") + "\n" + "Table     : " + (!isEmpty(item.TABLE_PER) ? item.TABLE_PER : "-") + "  Depth: " + (!isEmpty(item.DEPTH_PER) ? item.DEPTH_PER : "-") + "\n" + "Inc       :" + "CB" + (!isEmpty(item.CENTER_NATTS) ? item.CENTER_NATTS : "0") + " " + "SB" + (!isEmpty(item.SIDE_NATTS) ? item.SIDE_NATTS : "0") + " " + "CW" + (!isEmpty(item.CENTER_FEATHER) ? item.CENTER_FEATHER : "0") + " " + "SW" + (!isEmpty(item.SIDE_FEATHER) ? item.SIDE_FEATHER : "0") + "\n" + "Shade     :" + (!isEmpty(item.SHADE) ? item.SHADE : "-") + "\n" + "Rap       :" + (!isEmpty(item.RATE) ? ("$" + item.RATE) : "-") + "\n" + "Disc(%)   :" + (!isEmpty(item.DISC_PER) ? (item.DISC_PER + "%") : "-") + "\n" + "Net Rate  :" + (!isEmpty(item.NET_RATE) ? ("$" + item.NET_RATE) : "-") + "\n" + "Net Value :" + (!isEmpty(item.NET_VALUE) ? ("$" + item.NET_VALUE) : "-") + "\n" + "DNA       :" + (!isEmpty(item.DNA_LINK) ? item.DNA_LINK : "-") + "\n" + "Location  :" + (!isEmpty(item.LOCATION) ? item.LOCATION : "-") + "\n" + "Status    :" + (!isEmpty(item.STAGE) ? item.STAGE : "-") + "\n" + "Int Status:" + (!isEmpty(item.INT_STAGE) ? item.INT_STAGE : "-"));
                } else {

                    packetId.append("\n\n=====================" + "\n\nPacket No : " + (!isEmpty(item.PACKET_NO) ? item.PACKET_NO : "-") + "\n" + "Report No : " + (!isEmpty(item.REPORT_NO) ? item.REPORT_NO : "-") + "\n" + (!isEmpty(item.SHAPE) ? item.SHAPE : "-") + "  " + (!isEmpty(item.CTS) ? item.CTS : "-") + "  " + (!isEmpty(item.COLOR) ? item.COLOR : "-") + "  " + (!isEmpty(item.PURITY) ? item.PURITY : "-") + "  " + (!isEmpty(item.CUT) ? item.CUT : "-") + "  "
                            + (!isEmpty(item.POLISH) ? item.POLISH : "-") + "  " + (!isEmpty(item.SYMM) ? item.SYMM : "-") + "  " + (!isEmpty(item.FLS) ? item.FLS : "-") + "  " + (!isEmpty(item.LAB) ? item.LAB : "-") + "\n" + "LWD       : " + (!isEmpty(item.LWD) ? item.LWD : "-") + "\n" + "Ratio     :" + (!isEmpty(setTwoPointDecimalFormatter(item.RATIO)) ? setTwoPointDecimalFormatter(item.RATIO) : "-") + "\n" + "Table     : " + (!isEmpty(item.TABLE_PER) ? item.TABLE_PER : "-") + "  Depth: " + (!isEmpty(item.DEPTH_PER) ? item.DEPTH_PER : "-") + "\n" + "Inc       :" + "CB" + (!isEmpty(item.CENTER_NATTS) ? item.CENTER_NATTS : "0") + " " + "SB" + (!isEmpty(item.SIDE_NATTS) ? item.SIDE_NATTS : "0") + " " + "CW" + (!isEmpty(item.CENTER_FEATHER) ? item.CENTER_FEATHER : "0") + " " + "SW" + (!isEmpty(item.SIDE_FEATHER) ? item.SIDE_FEATHER : "0") + "\n" + "Shade     :" + (!isEmpty(item.SHADE) ? item.SHADE : "-") + "\n" + "Rap       :" + (!isEmpty(item.RATE) ? ("$" + item.RATE) : "-") + "\n" + "Disc(%)   :" + (!isEmpty(item.DISC_PER) ? (item.DISC_PER + "%") : "-") + "\n" + "Net Rate  :" + (!isEmpty(item.NET_RATE) ? ("$" + item.NET_RATE) : "-") + "\n" + "Net Value :" + (!isEmpty(item.NET_VALUE) ? ("$" + item.NET_VALUE) : "-") + "\n" + "DNA       :" + (!isEmpty(item.DNA_LINK) ? item.DNA_LINK : "-") + "\n" + "Location  :" + (!isEmpty(item.LOCATION) ? item.LOCATION : "-") + "\n" + "Status    :" + (!isEmpty(item.STAGE) ? item.STAGE : "-") + "\n" + "Int Status:" + (!isEmpty(item.INT_STAGE) ? item.INT_STAGE : "-"));
                }
            }
        }
        // The first block starts with "\n\n" and substring(1) removes only one character, so the
        // copied text begins with a single newline.
        return (!isEmpty(packetId.toString())) ? packetId.toString().substring(1) : "";
    }

    public String getDisplayName(String strFirstName, String strLastName) {
        // "jOHN" and "smith" give "John Smith"; a null or empty last name leaves a trailing space,
        // as in "John ".
        return camelCaseConversion(strFirstName) + " " + camelCaseConversion(strLastName);
    }

    public String getSellerName(VaibhavApplication vaibhavApplication) {
        // A salesman sees their own user name; any other user sees the display name of the seller
        // assigned at login.
        return vaibhavApplication.L_SALESMAN ? vaibhavApplication.L_USER_NAME : vaibhavApplication.L_SELLER_DISPLAY_NAME;

    }

    public String camelCaseConversion(final String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // A single character is just upper-cased, so "a" gives "A".
        if (str.length() == 1) {
            return str.toUpperCase();
        }
        final StringBuffer sb = new StringBuffer(str.length());
        final List<String> words = Arrays.asList(str.split(" "));
        if (words != null && words.size() > 0) {
            for (int i = 0; i < words.size(); i++) {
                // Two spaces in a row, or a leading one, leave an empty word between them.
                if (words.get(i).isEmpty()) continue;
                // Each word is lower-cased before its first letter is raised: "hELLO wORLD" gives
                // "Hello World", and "mcDONALD" gives "Mcdonald".
                final char[] charArray = words.get(i).toLowerCase().toCharArray();
                charArray[0] = Character.toUpperCase(charArray[0]);
                sb.append(new String(charArray));
                sb.append(" ");
            }
        }
        // trim removes the space added after the last word.
        return sb.toString().trim();
    }

    public void setTabItemCustomFont(Activity mActivity, TabLayout mTabLayout) {

        // Uses the same tab-strip layout as changeTabLayoutFont, with the font asset path read
        // from the R.string.Medium resource.
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(mActivity.getResources().getDimensionPixelSize(R.dimen.DP_4dp));
                    Typeface font = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.Medium));
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    public String getSelectedSortData(List<ModelClass> arrSortList) {
        StringBuilder packetId = new StringBuilder();
        if (arrSortList.size() != 0) {
            for (int i = 0; i < arrSortList.size(); i++) {
                // A blank order is set to "ASC" on the model itself, so the caller's list keeps
                // that change after the call.
                if (isEmpty(arrSortList.get(i).getOrder())) arrSortList.get(i).setOrder("ASC");

                List<String> items = Arrays.asList(arrSortList.get(i).getTag().split(","));
                for (int j = 0; j < items.size(); j++) {
                    // Each comma-separated tag gets its item's order: tags "CTS,COLOR" with "DESC"
                    // give "CTS DESC,COLOR DESC".
                    packetId.append("," + items.get(j) + " " + arrSortList.get(i).getOrder());
                }
            }
        }
        String sortData = (!isEmpty(packetId.toString())) ? packetId.toString().substring(1) : "";
        Log.e("Sort Data", sortData);
        return sortData;
    }

    public Intent notificationMoveToPage(Application application, Context context, String strSearchCriteria, String strREDIRECT_PAGE_NAME, String strPacketList) {

        VaibhavApplication vaibhavApplication = ((VaibhavApplication) application);
        // The packet list is stored on the application object before any matching, even when no
        // page matches.
        vaibhavApplication.strNotificationPACKET_LIST = strPacketList;
        // With no matching page this empty Intent is returned with no component; callClientLogin
        // checks for that case.
        Intent intent = new Intent();
        Log.e("notificationMoveToPage", " 1  strSearchCriteria >>> " + strSearchCriteria + " strREDIRECT_PAGE_NAME >>> " + strREDIRECT_PAGE_NAME + " strPacketList >>> " + strPacketList);


        Enum_Vaibhav.NavigationType navigationType = null;
        if (!isEmpty(strREDIRECT_PAGE_NAME)) {
            // Page names match after upper-casing, so "offer" maps to MY_OFFERS_NOTIFY; any other
            // name leaves navigationType null.
            switch (strREDIRECT_PAGE_NAME.toUpperCase()) {
                case "HOLDLIST":
                    navigationType = Enum_Vaibhav.NavigationType.HOLDLIST_NOTIFY;
                    break;
                case "OFFER":
                    navigationType = Enum_Vaibhav.NavigationType.MY_OFFERS_NOTIFY;
                    break;
                case "SEARCH":
                    navigationType = Enum_Vaibhav.NavigationType.RESULT_WHITE_NOTIFY;
                    break;
                case "MYCART":
                    navigationType = Enum_Vaibhav.NavigationType.MY_CART_NOTIFY;
                    break;
                case "MYPURCHASE":
                    navigationType = Enum_Vaibhav.NavigationType.MY_PURCHASE;
                    break;
            }
        }

        if (navigationType != null) {
            if (navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE_NOTIFY) {
                // Only a SEARCH redirect reloads the search criteria; addMapData clears
                // mapSelectedData before filling it.
                addMapData(vaibhavApplication, strSearchCriteria);
            }

            intent = new Intent(context, PVNavigationActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK);
        }
        return intent;
    }

    public Bitmap getBitmapFromURL(String src) {
        try {
            // This blocks until the image has downloaded, so it must run off the main thread. An
            // IOException returns null, and decodeStream also returns null for data it cannot
            // decode.
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    public void setSwipeRefreshLayoutScroll(ListView mStoneResultlist, SwipeRefreshLayout mswipeRefresh) {
        // A null or empty list counts as top 0 and enables refreshing; otherwise a first child at
        // top -40 disables it, so a pull only refreshes when the list is scrolled to its top edge.
        int topRowVerticalPosition =
                (mStoneResultlist == null || mStoneResultlist == null || mStoneResultlist.getChildCount() == 0) ? 0 : mStoneResultlist.getChildAt(0).getTop();
        mswipeRefresh.setEnabled(topRowVerticalPosition >= 0);

    }

    public SpannableStringBuilder getColoredString(Activity activity, String a, String b) {
        String string = a + b;
        SpannableStringBuilder str = new SpannableStringBuilder(string);
        // Text a gets colour c_464646 and text b gets c_ff0000; for a "Price: " and b "N/A",
        // characters 0 to 6 take the first colour and 7 to 9 the second.
        str.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.c_464646)), 0, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.c_ff0000)), a.length(), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * True only when every stone has a non-blank DISC_PER and stage "H"; an empty list gives true
     * because 0 equals 0.
     */
    public boolean getHoldStatusForList(List<ResponseModel.DATA> arrSelectedList) {
        boolean holdlist = false;
        List<ResponseModel.DATA> filterList = new ArrayList<ResponseModel.DATA>();


        for (int i = 0; i < arrSelectedList.size(); i++) {
            if (!isEmpty(arrSelectedList.get(i).DISC_PER)) {
                if ("H".equalsIgnoreCase(arrSelectedList.get(i).STAGE)) {
                    filterList.add(arrSelectedList.get(i));
                }
            }
        }
        if (filterList.size() == arrSelectedList.size()) {
            holdlist = true;
        }
        return holdlist;
    }

    public boolean isAllSelected(List<ResponseModel.DATA> arrSelectedList) {
        // Returns at the first unselected item; an empty list gives true.
        for (int i = 0; i < arrSelectedList.size(); i++) {
            if (!arrSelectedList.get(i).isSelected) {

                return false;

            }

        }
        return true;
    }

    /**
     * Continue calls proceed on the handler and cancel calls cancel. The dialog is not shown while
     * the activity is finishing, and a null activity does nothing, so the handler gets neither
     * call.
     */
    public static void onSSLErrorDialog(final Activity activity, final SslErrorHandler handler) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            String message = "Your connection to this site is not secure";

            builder.setMessage(message);
            builder.setPositiveButton("continue", (dialog, which) -> handler.proceed());
            builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());

            final AlertDialog dialog = builder.create();
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public static void customToast(Activity activity, String toasString) {
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The toast body comes from R.layout.custom_toast, with its text set on txtToast and
            // the toast centred on screen.
            View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(R.id.custom_toast_layout));

            TextView text = (TextView) layout.findViewById(R.id.txtToast);
            text.setText(toasString);

            Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void setStatusObject(Context context, String mStatusString) {
        // The text is kept under the key "Status_response" in the private "Status_Pref" file, and
        // getStatusObject reads the same key back.
        SharedPreferences status_pref = context.getSharedPreferences("Status_Pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor statusEditor = status_pref.edit();
        statusEditor.putString("Status_response", mStatusString);
        statusEditor.apply();
        statusEditor.commit();
    }

    public static String getStatusObject(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Status_Pref", Context.MODE_PRIVATE);
        // Returns "" when no status has been stored yet.
        return pref.getString("Status_response", "");
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        /*
         * If no view currently has focus, create a new one, just so we can grab
         * a window token from it
         */
        if (v == null) {
            v = new View(activity);
        }
        // Flag 0 hides the keyboard with no special conditions.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public String getStockType(Enum_Vaibhav.NavigationType mNavigationType) {
        String strValue = "";
        // Maps the screen to the stock type sent with its request: MY_CART gives "CART" and
        // SAVED_SEARCH gives "FULL". Any navigation type not listed returns "", which is logged as
        // well.
        switch (mNavigationType) {
            case SAVED_SEARCH:
            case RESULT_WHITE:
                strValue = "FULL";
                break;
            case MY_CART:
                strValue = "CART";
                break;
            case RESULT_WHITE_NOTIFY:
                strValue = "FULL";
                break;
            case SAVE_DEMAND:
                strValue = "FULL";
                break;
            case HOLDLIST:
                strValue = "HOLD";
                break;
            case NEW_ARRIVAL:
                strValue = "NEW";
                break;
            case UPCOMING:
                strValue = "UPCOM";
                break;
            case PRICE_REVISED:
                strValue = "REVISE";
                break;
            case MY_PURCHASE:
                strValue = "BUY";
                break;
            case MY_OFFERS:
                strValue = "OFFER";
                break;
            case EXCLUSIVE_STONES:
                strValue = "EXCLUSIVE";
                break;
        }
        Log.e("Get STOCK TYPE", " >>>>> " + strValue);

        return strValue;
    }


}

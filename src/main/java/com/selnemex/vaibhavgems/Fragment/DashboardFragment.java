/*
 * Drives the dashboard screen: onCreateView builds a custom action bar, looks up and sizes the
 * views, then init fires the counter, cust-list, party-list, banner and country requests and wires
 * the tiles, contact icons and smart-search box. Each request answers through an
 * OnAPIExecuteInterface callback that either fills views or stores lists on the shared
 * VaibhavApplication instance. On Enter, smart-search text is split into a type word plus stone
 * numbers; lookups go through callGetFullStock, while "@" commands go through callSearchStone,
 * which writes extra fields onto VaibhavApplication and hands fetched rows to
 * Utils.addRemoveValidation with this fragment as listener. onActivityResult records the returned
 * code and appends scanned stones to the box, and onResume refreshes counters and clears the box
 * for custom result codes.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnemex.vaibhavgems.Adapter.DashboardBannerAdapter;
import com.selnemex.vaibhavgems.Custom.PVDashboardViewPager;
import com.selnemex.vaibhavgems.Custom.PVHelpToolTipDialog;
import com.selnemex.vaibhavgems.Custom.PVViewCorner;
import com.selnemex.vaibhavgems.DiamondDetailActivity;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.QrScannerActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiDashBoard;
import com.selnemex.vaibhavgems.WebService.ApiGetBannerData;
import com.selnemex.vaibhavgems.WebService.ApiGetCountryList;
import com.selnemex.vaibhavgems.WebService.ApiGetCustListData;
import com.selnemex.vaibhavgems.WebService.ApiGetFullStock;
import com.selnemex.vaibhavgems.WebService.ApiGetPartyList;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dashboard fragment that is also the OnAddDeleteInterface listener passed by callSearchStone to
 * Utils.addRemoveValidation, so OnAddToSuccess and OnDeleteToSuccess are its callbacks for that
 * flow.
 */
public class DashboardFragment extends Fragment implements Interface_Vaibhav.OnAddDeleteInterface {
    /**
     * Inflated in onCreateView; findViewById reads every dashboard view from it, so it must be set
     * before that method runs.
     */
    private View rootView;
    private RelativeLayout loutDashboardFooter, loutDashboardExclusiveStone;
    /**
     * Banner pager; it gets an adapter only in setPager, which runs once the banner request has
     * answered.
     */
    private PVDashboardViewPager pagerDashboard;
    private RelativeLayout loutDashboardSearch, loutDashboardNewArrival, loutDashboardPriceRevised, loutDashboardUpcoming;
    private RelativeLayout loutDashboardHoldList, loutDashboardMyOffer, loutDashboardMyCart, loutDashboardMyPurchase;
    private TextView txtDashboardSearch, txtNewArrival, txtPriceRevised, txtUpcoming;
    private TextView txtExclusiveStone, txtHoldList, txtMyOffer, txtMyCart, txtMyPurchase;
    private ImageView imgQRScannerBtn;
    private ImageView imgUser, imgCall, imgMail, imgWhatsapp, imgSkype;
    private TextView txtName, txtEmail;

    /**
     * Set in onCreateView from the hosting activity; holds the user and seller fields read
     * throughout this fragment and the lists the requests store.
     */
    private VaibhavApplication vaibhavApplication;
    /**
     * Recreated on every setPager call over whatever banner list is current at that moment.
     */
    private DashboardBannerAdapter dashboardBannerAdapter;
    /**
     * Starts empty and is replaced as a whole by a successful banner response.
     */
    private List<ResponseModel.GetBannerDataResult> arrBannerList = new ArrayList<>();
    private Utils utils = new Utils();

    /**
     * Lives in the custom action-bar view, not in rootView, so actionBar() assigns it;
     * callDashBoard hides and fills it, which is why actionBar() must run before init().
     */
    private TextView txtNotificationCounter;

    private TextView txtCounterSearch, txtCounterNewArrival, txtCounterPriceRevised;
    private TextView txtCounterUpcoming, txtCounterExclusiveStone, txtCounterHoldList;
    private TextView txtCounterMyOffer, txtCounterMyCart, txtCounterMyPurchase;
    /**
     * Display size in pixels, read in onCreateView before findViewById uses it to size the button
     * strip, banner and footer.
     */
    int width, height;

    private LinearLayout llBtnDashboard;
    private ScrollView scrollBtnDashboard;
    private TextView txtCounter;
    private RelativeLayout rlBanner;
    /**
     * Result code of the last activity that returned here; onActivityResult writes it, onResume
     * reads it and resets it to 0. Because RESULT_CANCELED is also 0, a cancelled return looks the
     * same as no return at all.
     */
    private int resultCodeCheck = 0;
    /* Picasso keeps only a weak reference to its target, so the fragment holds it until it is called */
    private Target target;

    /**
     * The smart-search box: typed commands run on Enter or Done, QR scans are appended to it, and
     * navigation away and some returned results clear it.
     */
    private EditText edtSmartSearch;

    /**
     * Filled by callGetCountryFlagList and then handed to the application instance.
     */
    private List<ResponseModel.GetCountryListResult> arrGetCountryList = new ArrayList<>();

    /**
     * Replaces the action bar content with a custom view showing a welcome title, the user's
     * display name as subtitle and a notification icon with a counter badge. The view is installed
     * only by the final setCustomView call, so every lookup and listener is set up on it
     * beforehand.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = actionBarView.findViewById(R.id.txtActionBarTitle);
        TextView txtActionBarSubTitle = actionBarView.findViewById(R.id.txtActionBarSubTitle);
        txtActionBarSubTitle.setVisibility(View.VISIBLE);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Welcome));
        // utils.getDisplayName builds the subtitle from the first and last name fields kept on the
        // application instance.
        txtActionBarSubTitle.setText(utils.getDisplayName(vaibhavApplication.L_FIRST_NAME, vaibhavApplication.L_LAST_NAME));

        RelativeLayout loutNotificationCounter = actionBarView.findViewById(R.id.loutNotificationCounter);
        ImageView imgNotification = actionBarView.findViewById(R.id.imgNotification);
        imgNotification.setVisibility(View.VISIBLE);

        ImageView imgSearchStone = actionBarView.findViewById(R.id.imgSearchStone);
        // The search-stone icon is hidden here; its listener below toggles the smart-search box
        // and asks for the soft keyboard when the box is shown.
        imgSearchStone.setVisibility(View.GONE);

        loutNotificationCounter.setVisibility(View.VISIBLE);
        txtNotificationCounter = actionBarView.findViewById(R.id.txtNotificationCounter);
        txtNotificationCounter.setVisibility(View.VISIBLE);

        // Opens the notification list inside PVNavigationActivity with a back button and empties
        // the smart-search box so it is blank on return.
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PVNavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.NOTIFICATION_DASHBOARD)
                        .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
                edtSmartSearch.setText("");
            }
        });

        imgSearchStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSoftInput works on the view that holds focus, so focus is requested first;
                // SHOW_IMPLICIT leaves the final choice of showing the keyboard to the system.
                if (edtSmartSearch.getVisibility() == View.VISIBLE) {
                    edtSmartSearch.setVisibility(View.GONE);
                } else {
                    edtSmartSearch.setVisibility(View.VISIBLE);
                    edtSmartSearch.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(edtSmartSearch, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionBarView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: the display size is read first because findViewById sizes views from it,
     * actionBar creates txtNotificationCounter which init's first request hides, and init uses
     * every view that findViewById looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        utils.hideKeyboard(getActivity());

        PVHelpToolTipDialog pvHelpToolTipDialog = new PVHelpToolTipDialog(getActivity(), PVHelpToolTipDialog.HelpToolTipType.H_HOME);

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        actionBar();
        findViewById();
        init();
        return rootView;
    }

    /**
     * Looks up every view in rootView and sizes three areas from the display: on a 1080 x 1920
     * display the button strip and the banner are each 1080 x 480 and the footer 1080 x 192. The
     * layout params are changed before the first layout pass, so they apply when the view is first
     * measured.
     */
    private void findViewById() {
        loutDashboardFooter = (RelativeLayout) rootView.findViewById(R.id.loutDashboardFooter);
        pagerDashboard = (PVDashboardViewPager) rootView.findViewById(R.id.pagerDashboard);

        loutDashboardSearch = (RelativeLayout) rootView.findViewById(R.id.loutDashboardSearch);
        loutDashboardNewArrival = (RelativeLayout) rootView.findViewById(R.id.loutDashboardNewArrival);
        loutDashboardPriceRevised = (RelativeLayout) rootView.findViewById(R.id.loutDashboardPriceRevised);
        loutDashboardUpcoming = (RelativeLayout) rootView.findViewById(R.id.loutDashboardUpcoming);
        loutDashboardExclusiveStone = (RelativeLayout) rootView.findViewById(R.id.loutDashboardExclusiveStone);
        loutDashboardHoldList = (RelativeLayout) rootView.findViewById(R.id.loutDashboardHoldList);
        loutDashboardMyOffer = (RelativeLayout) rootView.findViewById(R.id.loutDashboardMyOffer);
        loutDashboardMyCart = (RelativeLayout) rootView.findViewById(R.id.loutDashboardMyCart);
        loutDashboardMyPurchase = (RelativeLayout) rootView.findViewById(R.id.loutDashboardMyPurchase);

        txtDashboardSearch = (TextView) rootView.findViewById(R.id.txtDashboardSearch);
        txtNewArrival = (TextView) rootView.findViewById(R.id.txtNewArrival);
        txtPriceRevised = (TextView) rootView.findViewById(R.id.txtPriceRevised);
        txtUpcoming = (TextView) rootView.findViewById(R.id.txtUpcoming);
        txtExclusiveStone = (TextView) rootView.findViewById(R.id.txtExclusiveStone);
        txtHoldList = (TextView) rootView.findViewById(R.id.txtHoldList);
        txtMyOffer = (TextView) rootView.findViewById(R.id.txtMyOffer);
        txtMyCart = (TextView) rootView.findViewById(R.id.txtMyCart);
        txtMyPurchase = (TextView) rootView.findViewById(R.id.txtMyPurchase);

        imgQRScannerBtn = (ImageView) rootView.findViewById(R.id.imgQRScannerBtn);
        imgUser = (ImageView) rootView.findViewById(R.id.imgUser);
        imgCall = (ImageView) rootView.findViewById(R.id.imgCall);
        imgMail = (ImageView) rootView.findViewById(R.id.imgMail);
        imgWhatsapp = (ImageView) rootView.findViewById(R.id.imgWhatsapp);
        imgSkype = (ImageView) rootView.findViewById(R.id.imgSkype);
        txtName = (TextView) rootView.findViewById(R.id.txtName);
        txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);

        txtCounterSearch = (TextView) rootView.findViewById(R.id.txtCounterSearch);
        txtCounterNewArrival = (TextView) rootView.findViewById(R.id.txtCounterNewArrival);
        txtCounterPriceRevised = (TextView) rootView.findViewById(R.id.txtCounterPriceRevised);
        txtCounterUpcoming = (TextView) rootView.findViewById(R.id.txtCounterUpcoming);
        txtCounterExclusiveStone = (TextView) rootView.findViewById(R.id.txtCounterExclusiveStone);
        txtCounterHoldList = (TextView) rootView.findViewById(R.id.txtCounterHoldList);
        txtCounterMyOffer = (TextView) rootView.findViewById(R.id.txtCounterMyOffer);
        txtCounterMyCart = (TextView) rootView.findViewById(R.id.txtCounterMyCart);
        txtCounterMyPurchase = (TextView) rootView.findViewById(R.id.txtCounterMyPurchase);

        edtSmartSearch = (EditText) rootView.findViewById(R.id.edtSmartSearch);

        llBtnDashboard = rootView.findViewById(R.id.llBtnDashboard);
        rlBanner = rootView.findViewById(R.id.rlBanner);

        llBtnDashboard.getLayoutParams().width = width;
        llBtnDashboard.getLayoutParams().height = height / 4;

        rlBanner.getLayoutParams().width = width;
        rlBanner.getLayoutParams().height = height / 4;

        loutDashboardFooter.getLayoutParams().width = width;
        loutDashboardFooter.getLayoutParams().height = height / 10;

        // Gives the search box a rounded background in the given colour, with the radius from
        // R.dimen.DP_6dp applied to all four corners.
        new PVViewCorner().setCorner(edtSmartSearch, getActivity().getResources().getColor(R.color.c_F8F8F8), getResources().getDimensionPixelSize(R.dimen.DP_6dp), PVViewCorner.CornerTypeEnum.C_ALL);
    }

    /**
     * Sends the request only when a connection is available; on success the list is copied and
     * stored on the application instance, while a failure or no connection leaves the stored list
     * as it was.
     */
    private void callGetCountryFlagList() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetCountryList(getActivity(), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                    if (status.equals("SUCCESS") && !isError) {
                        arrGetCountryList = new ArrayList<>(responseModel.getCountryListResults);
                        vaibhavApplication.setGetCountryFlagList(arrGetCountryList);
                    }
                }
            });
        }
    }

    /**
     * Fires five requests; init does not use their results itself, each callback applies its own.
     * It then loads the profile image and installs all click and editor listeners.
     */
    private void init() {
        callDashBoard();

        callGetCustListData();
        callGetPartyListData();
        callGetBannerData();
        callGetCountryFlagList();

        // With an image path the picture is fetched through Picasso; with none the default user
        // icon is shown.
        if (!utils.isEmpty(vaibhavApplication.L_KEY_FILE_PATH)) {
            // MemoryPolicy.NO_CACHE keeps the picture out of Picasso's memory cache, so a replaced
            // image at the same path is not served from memory. With a Target, the placeholder and
            // error drawables go to onPrepareLoad and onBitmapFailed, which leave imgUser
            // unchanged; only onBitmapLoaded sets it.
            Picasso.with(getActivity())
                    .load(vaibhavApplication.L_KEY_FILE_PATH)
                    .placeholder(R.drawable.progress_logo)
                    .error(R.drawable.icn_user)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            imgUser.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        } else {
            imgUser.setImageResource(R.drawable.icn_user);
        }

        // A selected TextView is what lets a marquee-ellipsized layout scroll long text without
        // focus.
        txtName.setSelected(true);
        txtEmail.setSelected(true);

        txtName.setText(vaibhavApplication.L_SELLER_DISPLAY_NAME);

        // All tiles share one listener factory and the tile's id picks the destination, so a new
        // tile needs both a call here and a branch in setBtnClick.
        setBtnClick(loutDashboardSearch);
        setBtnClick(loutDashboardNewArrival);
        setBtnClick(loutDashboardPriceRevised);
        setBtnClick(loutDashboardUpcoming);
        setBtnClick(loutDashboardExclusiveStone);
        setBtnClick(loutDashboardHoldList);
        setBtnClick(loutDashboardMyOffer);
        setBtnClick(loutDashboardMyCart);
        setBtnClick(loutDashboardMyPurchase);

        imgQRScannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5001 is the request code onActivityResult checks before appending the scanned
                // stone number to the search box.
                Intent i = new Intent(getActivity(), QrScannerActivity.class);
                startActivityForResult(i, 5001);
            }
        });

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 1001 request code is checked in onRequestPermissionsResult, which
                // retries the call once permission is answered.
                if (!utils.isEmpty(vaibhavApplication.L_SELLER_PHONE_NO)) {
                    utils.callPhone(getActivity(), vaibhavApplication.L_SELLER_PHONE_NO, 1001);
                } else {
                    vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_MobileNo));
                }
            }
        });

        imgMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text ACTION_SEND addressed to the seller, with empty subject and
                // body.
                if (!utils.isEmpty(vaibhavApplication.L_SELLER_EMAIL_ID)) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{vaibhavApplication.L_SELLER_EMAIL_ID});
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.setType("text/plain");
                    email.putExtra(Intent.EXTRA_TEXT, "");

                    // Searches the activities able to handle this intent for one whose package
                    // ends in ".gm" or whose activity name contains "gmail"; the loop keeps
                    // overwriting best, so the last match wins. With a match the intent is made
                    // explicit; without one startActivity resolves it normally, which can bring up
                    // the chooser.
                    PackageManager pm = getActivity().getPackageManager();
                    final List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
                    ResolveInfo best = null;
                    for (final ResolveInfo info : matches)
                        if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                            best = info;

                    if (best != null)
                        email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                    startActivity(email);
                } else {
                    vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_Email));
                }
            }
        });

        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller number goes unencoded into the query of the send URL with an empty
                // message; any exception while starting the view intent, such as no app to handle
                // it, shows the Msg_Na_Whatsapp toast.
                if (!utils.isEmpty(vaibhavApplication.L_SELLER_PHONE_NO)) {
                    try {
                        String message = "";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + vaibhavApplication.L_SELLER_PHONE_NO + "&text=" + message));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_Whatsapp));
                    }
                } else {
                    vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_WhatsappID));
                }
            }
        });

        imgSkype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both a Skype ID and an installed client, the latter checked by
                // utils.isSkypeClientInstalled; the chat opens through the skype: URI with the
                // ?chat action, and each missing condition shows its own toast.
                if (!utils.isEmpty(vaibhavApplication.L_SELLER_SKYPE_ID)) {
                    if (utils.isSkypeClientInstalled(getActivity())) {
                        Uri uri = Uri.parse(vaibhavApplication.L_SELLER_SKYPE_ID);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + vaibhavApplication.L_SELLER_SKYPE_ID + "?chat"));
                        startActivity(intent);
                    } else {
                        vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_Skype));
                    }
                } else {
                    vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_SkypeID));
                }
            }
        });

        // The first word of the entered text selects the action, the following words are stone numbers
        edtSmartSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on Done from the soft keyboard or on a hardware Enter; checking ACTION_DOWN
                // stops the key's down and up events from starting the search twice.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Newlines and runs of two or more whitespace characters become one space, so
                    // "VID  101\n102" turns into "VID 101 102".
                    String strEnteredText = utils.getEdtVal(edtSmartSearch).trim().replaceAll("\\n|\\s{2,}", " ");
                    // Text with a space is treated as a type word plus stone numbers; a single
                    // word, or parts joined only by commas as the QR scan writes them, goes to the
                    // else branch and is looked up whole.
                    if (!utils.isEmpty(strEnteredText) && strEnteredText.contains(" ")) {

                        List<String> list = null;
                        // Spaces become commas before the split, so "VID 101 102" gives ["VID",
                        // "101", "102"]; the first element, upper-cased, is the type word and the
                        // rest are stone numbers.
                        list = Arrays.asList(strEnteredText.trim().replaceAll(" ", ",").split(","));
                        StringBuilder sb = new StringBuilder();
                        if (list != null && list.size() > 0) {
                            String sType = list.get(0).toUpperCase();
                            // An "@" anywhere in the text, or a type word containing one of these
                            // action words, routes to callSearchStone, which reads the
                            // "@"-separated values. The checks use contains, so "HOLDS" or
                            // "REORDER" match as well.
                            if (strEnteredText.trim().contains("@")
                                    || sType.contains("BUY") || sType.contains("ORDER")
                                    || sType.contains("PURCHASE") || sType.contains("HOLD")
                                    || sType.contains("OFFER") || sType.contains("DELPOLICY")) {
                                callSearchStone(strEnteredText, sType);
                            } else {
                                List<ResponseModel.DATA> arrSelectedList = new ArrayList<>();
                                // Index 0 is the type word, so only later elements are joined:
                                // ["CERT", "101", "102"] builds ",101,102", which the substring
                                // below turns into "101,102".
                                for (int i = 0; i < list.size(); i++) {
                                    if (i > 0) {
                                        sb.append("," + list.get(i));

                                        ResponseModel.DATA dataSet = new ResponseModel.DATA();
                                        dataSet.PACKET_NO = list.get(i);
                                        arrSelectedList.add(dataSet);
                                    }
                                }
                                String strStoneNo = "";
                                if (!utils.isEmpty(sb.toString()))
                                    strStoneNo = sb.toString().substring(1);

                                // Type families are tested in this order and the first match wins;
                                // for example "VID 101 102" calls callGetFullStock("101,102",
                                // SMART_SEARCH_VIDEO), which opens the detail of the first
                                // returned row.
                                if (sType.contains("VID") || sType.contains("VIDEO") || sType.contains("VDO")) {
                                    callGetFullStock(strStoneNo, Enum_Vaibhav.NavigationType.SMART_SEARCH_VIDEO);
                                } else if (sType.contains("CERT") || sType.contains("CERTIFICATE") || sType.contains("CERTI")) {
                                    callGetFullStock(strStoneNo, Enum_Vaibhav.NavigationType.SMART_SEARCH_CERTI);
                                } else if (sType.contains("IMG") || sType.contains("IMAGE") || sType.contains("IMGE")) {
                                    callGetFullStock(strStoneNo, Enum_Vaibhav.NavigationType.SMART_SEARCH_IMAGE);
                                } else {
                                    // Any other first word is not an action, so the whole
                                    // normalised text, spaces included, goes to smart search: "101
                                    // 102" is searched as "101 102".
                                    callGetFullStock(strEnteredText, Enum_Vaibhav.NavigationType.SMART_SEARCH);
                                }
                            }
                        }
                    } else {
                        // Uses the raw box text, not the normalised copy; callGetFullStock does
                        // nothing when it is empty.
                        callGetFullStock(utils.getEdtVal(edtSmartSearch), Enum_Vaibhav.NavigationType.SMART_SEARCH);
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still follows.
                return false;
            }
        });
    }

    /**
     * Builds a fresh adapter over the current banner list on every call and restarts the pager's
     * cycling auto-scroll with these settings and no fade.
     */
    private void setPager() {
        dashboardBannerAdapter = new DashboardBannerAdapter(getActivity(), arrBannerList, vaibhavApplication);
        pagerDashboard.setAdapter(dashboardBannerAdapter);
        pagerDashboard.setCycle(true);
        pagerDashboard.startAutoScroll(10000);
        pagerDashboard.setAnimationEnabled(true);
        pagerDashboard.setDurationScroll(700);
        pagerDashboard.setFadeEnabled(false);
    }

    /**
     * lout is final so the listener can compare its id; a layout whose id has no branch does
     * nothing when clicked.
     */
    private void setBtnClick(final RelativeLayout lout) {
        lout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lout.getId() == R.id.loutDashboardSearch) {
                    goToActivity(Enum_Vaibhav.NavigationType.STOCK_SEARCH);
                } else if (lout.getId() == R.id.loutDashboardNewArrival) {
                    goToActivity(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
                } else if (lout.getId() == R.id.loutDashboardPriceRevised) {
                    goToActivity(Enum_Vaibhav.NavigationType.PRICE_REVISED);
                } else if (lout.getId() == R.id.loutDashboardUpcoming) {
                    goToActivity(Enum_Vaibhav.NavigationType.UPCOMING);
                } else if (lout.getId() == R.id.loutDashboardExclusiveStone) {
                    goToActivity(Enum_Vaibhav.NavigationType.EXCLUSIVE_STONES);
                } else if (lout.getId() == R.id.loutDashboardHoldList) {
                    goToActivity(Enum_Vaibhav.NavigationType.HOLDLIST);
                } else if (lout.getId() == R.id.loutDashboardMyOffer) {
                    goToActivity(Enum_Vaibhav.NavigationType.MY_OFFERS);
                } else if (lout.getId() == R.id.loutDashboardMyCart) {
                    goToActivity(Enum_Vaibhav.NavigationType.MY_CART);
                } else if (lout.getId() == R.id.loutDashboardMyPurchase) {
                    goToActivity(Enum_Vaibhav.NavigationType.MY_PURCHASE);
                }
            }
        });
    }

    /**
     * Every tile opens PVNavigationActivity with its NavigationType and a back button; the search
     * box is emptied so it is blank on return.
     */
    private void goToActivity(Enum_Vaibhav.NavigationType navigationType) {
        startActivity(new Intent(getActivity(), PVNavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", navigationType)
                .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
        edtSmartSearch.setText("");
    }

    /**
     * setPager runs even on failure, then with the earlier list (empty on first load), so the
     * pager still gets an adapter; with no connection no request is made and setPager is not
     * called at all.
     */
    private void callGetBannerData() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetBannerData(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                    if (status.equals("SUCCESS") && !isError) {
                        arrBannerList = new ArrayList<>(responseModel.getBannerDataResult);
                    }
                    setPager();
                }
            });
        }
    }

    /**
     * On success the response list is copied into the application's GetCustListDataList; a failure
     * or no connection keeps the earlier value.
     */
    private void callGetCustListData() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetCustListData(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                    if (status.equals("SUCCESS") && !isError) {
                        vaibhavApplication.GetCustListDataList = new ArrayList<>(responseModel.GetCustListDataResult);
                    }
                }
            });
        }
    }

    /**
     * On success the response list goes to setGetPartyListDataList; a failure or no connection
     * stores nothing.
     */
    private void callGetPartyListData() {
        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetPartyList(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                    if (status.equals("SUCCESS") && !isError) {
                        vaibhavApplication.setGetPartyListDataList(responseModel.getPartyListDataResults);
                    }
                }
            });
        }
    }

    /**
     * Hides every counter badge before asking for fresh counts, then shows only those whose count
     * is non-empty and not "0": TOTAL_CART_LIST "3" shows a "3" badge, "0" leaves it hidden. With
     * no connection the badges keep their state. onResume calls this too, so counts refresh
     * whenever the screen returns.
     */
    private void callDashBoard() {
        if (utils.checkInternetConnection(getActivity())) {
            txtCounterSearch.setVisibility(View.GONE);
            txtCounterNewArrival.setVisibility(View.GONE);
            txtCounterPriceRevised.setVisibility(View.GONE);
            txtCounterUpcoming.setVisibility(View.GONE);
            txtCounterExclusiveStone.setVisibility(View.GONE);
            txtCounterHoldList.setVisibility(View.GONE);
            txtCounterMyOffer.setVisibility(View.GONE);
            txtCounterMyCart.setVisibility(View.GONE);
            txtNotificationCounter.setVisibility(View.GONE);
            txtCounterMyPurchase.setVisibility(View.GONE);
            new ApiDashBoard(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                    if (status.equals("SUCCESS") && !isError) {
                        // The response can come back after the fragment is detached, when resource
                        // lookups through getActivity() would fail; such responses are dropped.
                        if (!isAdded() || getActivity() == null)
                            return;

                        // Only the first row of dashBoardResult is read.
                        final ResponseModel.DashBoardResult dashBoardResult = responseModel.dashBoardResult.get(0);
                        // The tile captions are reset from string resources along with the counts.
                        String strSearch = getActivity().getResources().getString(R.string.Stock_Search);
                        txtDashboardSearch.setText(strSearch);

                        txtMyCart.setText(getActivity().getResources().getString(R.string.My_Cart));
                        txtMyOffer.setText(getActivity().getResources().getString(R.string.My_Offers));
                        txtHoldList.setText(getActivity().getResources().getString(R.string.Hold_List));
                        txtNewArrival.setText(getActivity().getResources().getString(R.string.New_Arrival));

                        txtCounterSearch.setText(dashBoardResult.TOTAL_SEARCH_INVENTORY);
                        txtCounterNewArrival.setText(dashBoardResult.TOTAL_NEW_ARRIVAL);

                        txtCounterPriceRevised.setText(dashBoardResult.TOTAL_REVISE_PRICE_LIST);
                        txtCounterUpcoming.setText(dashBoardResult.TOTAL_UPCOMING_LIST);

                        txtCounterExclusiveStone.setText(dashBoardResult.TOTAL_EXCLUSIVE_LIST);
                        txtCounterHoldList.setText(dashBoardResult.TOTAL_HOLD_LIST);

                        txtCounterMyOffer.setText(dashBoardResult.TOTAL_NEW_OFFERS);
                        txtCounterMyCart.setText(dashBoardResult.TOTAL_CART_LIST);

                        txtNotificationCounter.setText(dashBoardResult.TOTAL_NOTIFY_LIST);
                        txtCounterMyPurchase.setText(dashBoardResult.TOTAL_BUY_LIST);

                        // The test compares strings, so a count such as "00" is treated as
                        // non-zero and shown.
                        if (!dashBoardResult.TOTAL_SEARCH_INVENTORY.isEmpty() && !dashBoardResult.TOTAL_SEARCH_INVENTORY.equals("0"))
                            txtCounterSearch.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_NEW_ARRIVAL.isEmpty() && !dashBoardResult.TOTAL_NEW_ARRIVAL.equals("0"))
                            txtCounterNewArrival.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_HOLD_LIST.isEmpty() && !dashBoardResult.TOTAL_HOLD_LIST.equals("0"))
                            txtCounterHoldList.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_NEW_OFFERS.isEmpty() && !dashBoardResult.TOTAL_NEW_OFFERS.equals("0"))
                            txtCounterMyOffer.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_CART_LIST.isEmpty() && !dashBoardResult.TOTAL_CART_LIST.equals("0"))
                            txtCounterMyCart.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_UPCOMING_LIST.isEmpty() && !dashBoardResult.TOTAL_UPCOMING_LIST.equals("0"))
                            txtCounterUpcoming.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_REVISE_PRICE_LIST.isEmpty() && !dashBoardResult.TOTAL_REVISE_PRICE_LIST.equals("0"))
                            txtCounterPriceRevised.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_EXCLUSIVE_LIST.isEmpty() && !dashBoardResult.TOTAL_EXCLUSIVE_LIST.equals("0"))
                            txtCounterExclusiveStone.setVisibility(View.VISIBLE);

                        if (!dashBoardResult.TOTAL_NOTIFY_LIST.isEmpty() && !dashBoardResult.TOTAL_NOTIFY_LIST.equals("0"))
                            txtNotificationCounter.setVisibility(View.VISIBLE);
                        if (!dashBoardResult.TOTAL_BUY_LIST.isEmpty() && !dashBoardResult.TOTAL_BUY_LIST.equals("0"))
                            txtCounterMyPurchase.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    }

    /**
     * Appends a count on a new line in parentheses when it parses above zero: ("Hold List", "4")
     * gives "Hold List\n(4)", while "0" or an empty value returns the caption unchanged. A
     * non-numeric count throws NumberFormatException from Integer.parseInt.
     */
    private String getZeroValorNot(String strValue, String counterValue) {
        String strTem = "";
        if (!utils.isEmpty(counterValue) && Integer.parseInt(counterValue) > 0)
            strTem = "\n(" + counterValue + ")";
        return strValue + strTem;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 is the request code the call icon passes to utils.callPhone; with the permission
        // granted the call is retried with the seller number, or a toast says no number is set.
        if (requestCode == 1001) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!utils.isEmpty(vaibhavApplication.L_SELLER_PHONE_NO)) {
                    utils.callPhone(getActivity(), vaibhavApplication.L_SELLER_PHONE_NO, 1001);
                } else {
                    vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_MobileNo));
                }
            } else {
                utils.callPhone(getActivity(), vaibhavApplication.L_SELLER_PHONE_NO, 1001);
            }
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels every notification this app has posted whenever the dashboard returns to the
        // foreground, then reloads the counters.
        NotificationManager nMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        callDashBoard();

        Log.i("TEST : ", "" + resultCodeCheck);
        // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so only custom result codes, for
        // example 1, clear the search box; an OK or cancelled return keeps the text. Resetting to
        // 0 makes the check apply once per returned result.
        if (resultCodeCheck != 0 && resultCodeCheck != getActivity().RESULT_OK) {
            edtSmartSearch.setText("");
        }
        resultCodeCheck = 0;

        // Focus is taken from the activity's focused view and from the search box, so no view
        // keeps focus when the dashboard comes back.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        edtSmartSearch.clearFocus();

    }


    /**
     * Empty input does nothing and no connection shows Msg_Na_Stone_Id. Smart search stores the
     * text in EditTextVal; every other type clears mapSelectedData first and puts the stone
     * numbers under P_PACKET_NO, so no earlier key stays in the map.
     */
    private void callGetFullStock(final String strStoneNo, final Enum_Vaibhav.NavigationType navigationType) {
        if (!utils.isEmpty(strStoneNo)) {
            if (utils.checkInternetConnection(getActivity())) {
                if (navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH) {
                    vaibhavApplication.EditTextVal = strStoneNo;
                } else {
                    vaibhavApplication.mapSelectedData.clear();
                    vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_PACKET_NO, strStoneNo);
                }
                // Page 1 of size 1 is enough because a non-empty result opens either the
                // navigation screen or the detail of data.get(0). The API receives SMART_SEARCH
                // for smart search and RESULT_WHITE for every video, certificate and image type.
                int nPageNumber = 1;
                int nPageSize = 1;
                String strSortCol = "";
                new ApiGetFullStock(getActivity(), nPageNumber, nPageSize, strSortCol, vaibhavApplication, utils, navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH ? Enum_Vaibhav.NavigationType.SMART_SEARCH : Enum_Vaibhav.NavigationType.RESULT_WHITE, true, new Interface_Vaibhav.OnAPIExecuteInterface() {
                    @Override
                    public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                        // The response can arrive after the user has left the dashboard.
                        if (!isAdded() || getActivity() == null)
                            return;
                        if (status.equals("SUCCESS") && !isError) {
                            List<ResponseModel.DATA> data = null;
                            // Smart search answers in getSmartSearchResults and every other type
                            // in getFullStockResult; a null or empty list shows Msg_Error_Result.
                            switch (navigationType) {
                                case SMART_SEARCH:
                                    data = responseModel.getSmartSearchResults.data;
                                    break;
                                default:
                                    data = responseModel.getFullStockResult.data;
                                    break;
                            }

                            if (data != null && data.size() > 0) {
                                // Smart search opens PVNavigationActivity with only the type; the
                                // detail branch serialises the first row with Gson and passes it
                                // as ARRITEM.
                                if (navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH){
                                    startActivity(new Intent(getActivity(), PVNavigationActivity.class)
                                            .putExtra("NAVIGATIONTYPE", navigationType)
                                            .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
                                } else {
                                    // Request code 1000 returns through onActivityResult, which
                                    // records the result code for onResume.
                                    startActivityForResult(new Intent(getActivity(), DiamondDetailActivity.class)
                                            .putExtra("NAVIGATIONTYPE", navigationType)
                                            .putExtra("ARRITEM", new Gson().toJson(data.get(0))), 1000);
                                }
                            } else {
                                vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Error_Result));
                            }

                        } else {
                            vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Error_Result));
                        }
                    }
                });
            } else {
                vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Na_Stone_Id));
            }
        }
    }

    /**
     * Listener callback that re-runs onResume's steps directly: notifications cancelled, counters
     * reloaded and the returned-result check.
     */
    @Override
    public void OnAddToSuccess() {
        onResume();
    }

    /**
     * Clears the search box whatever the AddRemoveType.
     */
    @Override
    public void OnDeleteToSuccess(Enum_Vaibhav.AddRemoveType addRemoveType) {
        edtSmartSearch.setText("");
    }


    /**
     * Handles commands such as "HOLD 101 102@5@C1@2@note": the text is split on "@", the first
     * part yields the stones after the type word ("101,102"), and the later parts fill strSSDisc
     * "5", strSSCompany "C1", strSSHoldDuration "2" and strSSComment "note". Rows for those stones
     * are fetched, then passed to Utils.addRemoveValidation with the matching AddRemoveType and
     * this fragment as listener.
     */
    public void callSearchStone(final String strEnteredText, final String strType) {
        List<String> list = Arrays.asList(strEnteredText.split("@"));
        final List<ResponseModel.DATA> arrSelectedList = new ArrayList<>();
        List<String> listStone = null;
        StringBuilder sb = new StringBuilder();
        // String.split drops trailing empty strings, so text made only of "@" gives an empty list
        // and therefore no stones.
        if (list.size() > 0)
            listStone = Arrays.asList(list.get(0).trim().replaceAll(" ", ",").split(","));

        if (listStone != null && listStone.size() > 0) {
            for (int i = 0; i < listStone.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                    sb.append(listStone.get(i));

                    ResponseModel.DATA dataSet = new ResponseModel.DATA();
                    dataSet.PACKET_NO = listStone.get(i);
                    arrSelectedList.add(dataSet);
                }
            }
        }

        // Drops the leading comma, so ",101,102" becomes "101,102"; with no stone numbers, as in
        // "HOLD@5", the string is empty and nothing further happens.
        final String strStoneNo = utils.isEmpty(sb.toString()) ? "" : sb.toString().substring(1);

        if (!utils.isEmpty(strStoneNo)) {
            // Unlike callGetFullStock, the map is not cleared first, so keys put earlier stay
            // beside P_PACKET_NO. The request asks for up to 100 rows; with no connection nothing
            // happens and no toast is shown.
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_PACKET_NO, strStoneNo);
            // The rows built from the typed numbers are discarded; only rows from the response are
            // passed on.
            arrSelectedList.clear();
            if (utils.checkInternetConnection(getActivity())) {
                new ApiGetFullStock(getActivity(), 1, 100, "", vaibhavApplication, utils, Enum_Vaibhav.NavigationType.RESULT_WHITE, true, new Interface_Vaibhav.OnAPIExecuteInterface() {
                    @Override
                    public void OnAPIResponseExecute(ResponseModel responseModel, String status, boolean isError) {
                        // The response can arrive after the user has left the dashboard.
                        if (!isAdded() || getActivity() == null)
                            return;
                        if (status.equals("SUCCESS") && !isError) {
                            arrSelectedList.addAll(responseModel.getFullStockResult.data);
                            // PRICE and RAPNETDEL use only the value after their own "@".
                            vaibhavApplication.strHoldDuPrice = "";
                            // The number of "@" parts decides which fields are set, and fields the
                            // command leaves out keep their earlier value on the application
                            // instance: "BUY 101@5@C1@note" sets strSSDisc "5", strSSCompany "C1"
                            // and strSSComment "note".
                            if (strType.contains("BUY") || strType.contains("ORDER") || strType.contains("PURCHASE")) {
                                if (list.size() == 2) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                } else if (list.size() == 3) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                    vaibhavApplication.strSSCompany = list.get(2);
                                } else if (list.size() == 4) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                    vaibhavApplication.strSSCompany = list.get(2);
                                    vaibhavApplication.strSSComment = list.get(3);
                                }
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.BUY_NOW, Enum_Vaibhav.NavigationType.SMART_SEARCH, vaibhavApplication, DashboardFragment.this);

                            } else if (strType.contains("HOLD")) {
                                // HOLD takes one more value than BUY: the fourth part goes to
                                // strSSHoldDuration and a fifth to strSSComment.
                                if (list.size() == 2) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                } else if (list.size() == 3) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                    vaibhavApplication.strSSCompany = list.get(2);
                                } else if (list.size() == 4) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                    vaibhavApplication.strSSCompany = list.get(2);
                                    vaibhavApplication.strSSHoldDuration = list.get(3);
                                } else if (list.size() == 5) {
                                    vaibhavApplication.strSSDisc = list.get(1);
                                    vaibhavApplication.strSSCompany = list.get(2);
                                    vaibhavApplication.strSSHoldDuration = list.get(3);
                                    vaibhavApplication.strSSComment = list.get(4);
                                }
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.HOLD, Enum_Vaibhav.NavigationType.HOLD_SMART_SEARCH, vaibhavApplication, DashboardFragment.this);
                            } else if(strType.contains("OFFER")) {
                                if (list.size() == 2) {
                                    vaibhavApplication.strSSOfferDisc = list.get(1);
                                }
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.MAKE_OFFER_SMART, Enum_Vaibhav.NavigationType.SMART_SEARCH, vaibhavApplication, DashboardFragment.this);
                            } else if(strType.contains("RAPNETDEL")) {
                                if (list.size() == 2) {
                                    vaibhavApplication.strHoldDuPrice = list.get(1);
                                }
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.RAPNET_DELETE_SMART_SEARCH, Enum_Vaibhav.NavigationType.SMART_SEARCH, vaibhavApplication, DashboardFragment.this);
                            } else if(strType.contains("PRICE")) {
                                if (list.size() == 2) {
                                    vaibhavApplication.strHoldDuPrice = list.get(1);
                                }
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE_SMART_SEARCH, Enum_Vaibhav.NavigationType.SMART_SEARCH, vaibhavApplication, DashboardFragment.this);
                            } else if(strType.contains("DELPOLICY")) {
                                // DELPOLICY passes the comma-joined stone numbers through
                                // strRapNetDeleteRecoverPacketNo and reads no "@" values.
                                vaibhavApplication.strRapNetDeleteRecoverPacketNo = strStoneNo;
                                utils.addRemoveValidation(getActivity(), arrSelectedList, Enum_Vaibhav.AddRemoveType.RAPNET_DELETE_RECOVER, Enum_Vaibhav.NavigationType.SMART_SEARCH, vaibhavApplication, DashboardFragment.this);
                            }
                        } else {
                            vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Error_Result));
                        }
                    }
                });
            }
        }
    }

    /**
     * Records the result code for onResume; an OK result for request 5001 appends the scanned
     * stone to the search box with commas between the parts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultCodeCheck = resultCode;
        // A detail opened from here has no list underneath whose reload its back press skips.
        if (requestCode == 1000) Utils.isFromDetail = true;
        Log.i("TEST RESULT: ", "" + resultCodeCheck);
        // data is read only for the scan request with an OK result; getActivity().RESULT_OK reads
        // the static Activity constant.
        if (requestCode == 5001 && resultCode == getActivity().RESULT_OK) {
            // The leading space becomes the comma separating the scanned stone from the existing text
            String strStoneNo = " " + data.getStringExtra("STONENO");
            // For example a scanned "AB  12" becomes " AB 12" and then ",AB,12"; after "VID" in
            // the box this gives "VID,AB,12", and with an empty box the leading comma is dropped
            // to leave "AB,12".
            strStoneNo = " " + strStoneNo.trim().replaceAll("\\s{2,}", " ");
            String strNewFormate = utils.getEdtVal(edtSmartSearch) + strStoneNo.replaceAll(" ", ",");
            if (strNewFormate.length() > 0 && strNewFormate.startsWith(","))
                edtSmartSearch.setText(strNewFormate.substring(1));
            else
                edtSmartSearch.setText(strNewFormate);
        }
    }


    /**
     * When the client package is missing, opens its store page; otherwise starts its Main activity
     * explicitly with the skype: chat URI. FLAG_ACTIVITY_NEW_TASK is set because context need not
     * be an Activity, and starting an activity from a non-Activity context requires that flag. Any
     * exception is only printed.
     */
    public void goToSkype(Context context, String userSkypeId){
        try {
            if(!isSkypeClientInstalled(context)) {
                Uri marketUri = Uri.parse("market://details?id=com.skype.raider");
                Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
                return;
            }
            Uri skypeUri = Uri.parse("skype:" + userSkypeId + "?chat");
            Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);
            myIntent.setComponent(new ComponentName("com.skype.raider", "com.skype.raider.Main"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false; any successful lookup gives true.
     */
    public boolean isSkypeClientInstalled(Context context) {
        PackageManager myPackageMgr = context.getPackageManager();
        try {
            myPackageMgr.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return (false);
        }
        return (true);
    }


}

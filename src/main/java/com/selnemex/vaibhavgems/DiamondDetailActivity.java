/*
 * Shows the details of one stone. The stone arrives as JSON in the launching intent, and the
 * screen fills a status header, a media pager with a thumbnail strip, a three-tab data pager and a
 * row of footer actions chosen by the navigation type. onCreate must read the intent before
 * actionbar(), findViewById() and init() run, because those read arrItem and navigationType.
 * Footer and more-menu actions go through Utils.addRemoveValidation or AddRemoveDialog with this
 * activity as the callback. OnDeleteToSuccess then either closes the screen with RESULT_OK or, for
 * hold and unhold, updates the header and footer in place. setZoom switches between a compact
 * layout and a full-screen media view, and a back press leaves zoom before it leaves the screen.
 */
package com.selnemex.vaibhavgems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnemex.vaibhavgems.Adapter.DetailDataAdapter;
import com.selnemex.vaibhavgems.Adapter.DetailImageVideoAdapter;
import com.selnemex.vaibhavgems.Adapter.DetailImageVideoSubAdapter;
import com.selnemex.vaibhavgems.Adapter.ResultListAdapter;
import com.selnemex.vaibhavgems.Custom.PVFooterMenuAdapter;
import com.selnemex.vaibhavgems.Custom.PVHelpToolTipDialog;
import com.selnemex.vaibhavgems.Custom.PVImageWithText;
import com.selnemex.vaibhavgems.Custom.PVRoundMoreMenu;
import com.selnemex.vaibhavgems.Custom.PVUrlToDownload;
import com.selnemex.vaibhavgems.Custom.PVViewCorner;
import com.selnemex.vaibhavgems.Dialog.AddRemoveDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.DetailIVCModel;
import com.selnemex.vaibhavgems.Model.E_FooterMenu;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the add/delete callback so that the dialogs and validations started from the footer
 * or the more menu can report success back to this screen.
 */
public class DiamondDetailActivity extends AppCompatActivity implements Interface_Vaibhav.OnAddDeleteInterface {
    /**
     * Holds the selection that is handed to the compare action; onCreate fills it with the same
     * single stone as arrList.
     */
    final List<ResponseModel.DATA> arrSelectedList = new ArrayList<>();
    /**
     * Holds the one stone that every footer and menu action works on, and from which the footer
     * decides between Hold and UnHold.
     */
    final List<ResponseModel.DATA> arrList = new ArrayList<>();
    final List<ResponseModel.GetStoneStatusResult> arrStatusList = new ArrayList<>();
    private RecyclerView rvFooterMenu;
    PVFooterMenuAdapter footerMenuAdapter;
    private VaibhavApplication vaibhavApplication;
    /**
     * Index of the tab last chosen by the user, from 0 to 2, which is also the page shown by
     * viewPagerData.
     */
    private int position;
    private Enum_Vaibhav.NavigationType navigationType = null;
    /**
     * Set in actionbar() from navigationType; while it stays null, tapping the more button does
     * nothing.
     */
    private Enum_Vaibhav.MoreMenuType moreMenuType = null;
    /**
     * The stone parsed from the ARRITEM extra; it stays null when the extra is absent, so most
     * view code checks it first.
     */
    private ResponseModel.DATA arrItem = null;
    private TextView txtSize, txtStatus, txtDiscount, txtNickName, txtPackNumber, txtColorColor, txtRap, txtCts, txtAmts;
    private ImageView ivStatus, imgDownload, imgShare, imgZoomOut, imgZoom, imgMore;
    /**
     * Media entries built by setFlipperData in a fixed order; an index here is the same page in
     * viewPager and the same cell in the thumbnail strip.
     */
    private List<DetailIVCModel> arrImageVideoList = new ArrayList<>();
    private Enum_Vaibhav.DetailImageVideoType detailImageVideoType;
    private ViewPager viewPager, viewPagerData;
    private Bitmap myBitmap;
    private LinearLayout loutAmt, lldown, loutDetailData;
    private RelativeLayout loutPager;
    private View viewFooter;
    private TabLayout loutTab;

    private TextView txtLength, txtWidth, txtDepth, txtDepthper, txtTable, txtTablePer, txtGirdle, txtPavHeight
            , txtPvaAngel, txtCrHeight, txtCrAngle, txtCulet, txtReport, txtCut;

    private TextView txtShape, txtSymm, txtPolish, txtFls, txtMilky, txtReportComment, txtKeyToSym, txtKeyToSymbols;

    private TextView txtCW, txtSW, txtCB, txtSB;

    private TextView txtLocation, txtLab, txtClarity, txtRoughMine, txtShade, txtTing, txtComment;

    private TextView txtMes, txtRation, txtEyeClean;

    private RecyclerView rvImageVideoSub;
    private DetailImageVideoSubAdapter detailImageVideoSubAdapter;
    private DetailDataAdapter detailDataAdapter;

    /**
     * One helper instance used for the emptiness checks and number formatting, and handed on to
     * the adapters.
     */
    private Utils utils = new Utils();
    /**
     * Footer entries; its size sets the grid's column count, and updateFooterList refills this
     * same list when a hold state changes.
     */
    List<E_FooterMenu> arrFooterList = new ArrayList<>();

    /**
     * Wraps the drawable through DrawableCompat so the tint also applies on older platform
     * versions; callers must use the returned drawable, not the one passed in.
     */
    public static Drawable setTint(Drawable d, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * Builds the custom toolbar view and chooses the more-menu type. navigationType must be
     * non-null, because a switch on a null enum throws a NullPointerException.
     */
    private void actionbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_fragment, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.txtActionBarTitle);
        TextView mSubTitleTextView = mCustomView.findViewById(R.id.txtActionBarSubTitle);
        TextView mCounterTextView = mCustomView.findViewById(R.id.txtNotificationCounter);
        // The notification counter in the shared action bar layout is always hidden on this
        // screen.
        mCounterTextView.setVisibility(View.GONE);
        mTitleTextView.setText(getResources().getString(R.string.Diamond_Details));
        // The subtitle is hidden by default and shown only when a stone was parsed.
        mSubTitleTextView.setVisibility(View.GONE);
        if (arrItem != null) {
            mSubTitleTextView.setVisibility(View.VISIBLE);
        }
        // The subtitle joins shape and packet number with a space; for example, SHAPE "ROUND" and
        // PACKET_NO "A101" give "ROUND A101".
        mSubTitleTextView.setText(arrItem != null ? arrItem.SHAPE + " " + arrItem.PACKET_NO : "");
        // Result, offer, search and demand screens use the result detail menu, cart screens use
        // the same menu, and hold lists use the hold detail menu. Any other navigation type leaves
        // moreMenuType null.
        switch (navigationType) {
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case RESULT_FANCY:
            case RESULT_SMARTSEARCH:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case UPCOMING:
            case EXCLUSIVE_STONES:
            case MY_OFFERS:
            case MY_OFFERS_NOTIFY:
            case SMART_SEARCH:
            case SMART_SEARCH_IMAGE:
            case SMART_SEARCH_VIDEO:
            case SMART_SEARCH_CERTI:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
                moreMenuType = Enum_Vaibhav.MoreMenuType.MENU_RESULT_DETAIL;
                break;
            case MY_CART:
            case MY_CART_NOTIFY:
                moreMenuType = Enum_Vaibhav.MoreMenuType.MENU_RESULT_DETAIL;
                break;
            case HOLDLIST:
            case HOLDLIST_NOTIFY:
                moreMenuType = Enum_Vaibhav.MoreMenuType.MENU_HOLD_DETAIL;
                break;
        }
        imgMore = mCustomView.findViewById(R.id.imgMore);
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No menu is built without a stone or a menu type, so the tap is ignored in those
                // cases.
                if (arrItem != null && moreMenuType != null) {
                    // The menu is created with a callback, and the item the user picks is routed
                    // by the switch below.
                    PVRoundMoreMenu moreMenu = new PVRoundMoreMenu(DiamondDetailActivity.this, moreMenuType, vaibhavApplication, new Interface_Vaibhav.OnMoreMenuItemClickInterface() {
                        @Override
                        public void onMenuItemClick(Enum_Vaibhav.MoreMenuType menuItem) {
                            // Each item opens an AddRemoveDialog on arrList with the matching
                            // action type, except compare, which goes straight to validation.
                            // Items not listed here are ignored.
                            switch (menuItem) {
                                case EXPORT_EXCEL:
                                    // This activity is passed as the add/delete callback, so a
                                    // successful action ends up in OnAddToSuccess or
                                    // OnDeleteToSuccess.
                                    new AddRemoveDialog(DiamondDetailActivity.this, arrList, Enum_Vaibhav.AddRemoveType.EXPORT_EXCEL, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                    break;
                                case COMPARE_STONE:
                                    // Handed over as the stone lists hand their selection.
                                    utils.addRemoveValidation(DiamondDetailActivity.this, arrSelectedList, Enum_Vaibhav.AddRemoveType.ADD_TO_COMPARE, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                    break;
                                case EXPORT_EXCEL_EMAIL:
                                    new AddRemoveDialog(DiamondDetailActivity.this, arrList, Enum_Vaibhav.AddRemoveType.EMAIL_STONE, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                    break;
                                case UNHOLD_STONE:
                                    new AddRemoveDialog(DiamondDetailActivity.this, arrList, Enum_Vaibhav.AddRemoveType.UNHOLD_STONE, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                    break;

                                case HOLD_STONE:
                                    new AddRemoveDialog(DiamondDetailActivity.this, arrList, Enum_Vaibhav.AddRemoveType.HOLD, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                    break;
                            }
                        }
                    });
                }
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById() runs further down, or every lookup would
        // return null.
        setContentView(R.layout.activity_diamond_detail);
        try {
            // A missing NAVIGATIONTYPE extra leaves navigationType null.
            navigationType = (Enum_Vaibhav.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
            // Gson turns the JSON string back into a DATA object; when the key is absent, arrItem
            // stays null.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ARRITEM")) {
                String arrItemStr = getIntent().getStringExtra("ARRITEM");
                arrItem = new Gson().fromJson(arrItemStr, new TypeToken<ResponseModel.DATA>() {
                }.getType());
            }
            // arrList always receives exactly one element, the parsed stone, which footer and menu
            // actions then act on; the stone is also the selection that compare gets.
            arrList.add(arrItem);
            arrSelectedList.add(arrItem);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
        // Shows the help tooltip for the detail screen each time the screen is created.
        new PVHelpToolTipDialog(DiamondDetailActivity.this, PVHelpToolTipDialog.HelpToolTipType.H_DETAIL);
        // Must be assigned before actionbar(), because the more-menu callback created there passes
        // vaibhavApplication on.
        vaibhavApplication = (VaibhavApplication) getApplication();
        // Order matters: the toolbar needs the parsed stone, and init() needs the views bound by
        // findViewById().
        actionbar();
        findViewById();
        init();

    }

    /**
     * Binds the header, pager, zoom, download, share and footer views that init(),
     * setFlipperData() and setZoom() use.
     */
    private void findViewById() {
        loutDetailData = findViewById(R.id.loutDetailData);
        lldown = findViewById(R.id.lldown);
        txtSize = findViewById(R.id.txtSize);
        ivStatus = findViewById(R.id.ivStatus);
        txtStatus = findViewById(R.id.txtStatus);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtNickName = findViewById(R.id.txtNickName);
        txtPackNumber = findViewById(R.id.txtPackNumber);
        txtColorColor = findViewById(R.id.txtColorColor);
        loutPager = findViewById(R.id.loutPager);
        loutAmt = findViewById(R.id.loutAmt);
        viewFooter = findViewById(R.id.viewFooter);
        viewPager = findViewById(R.id.viewPager);
        viewPagerData = findViewById(R.id.viewPagerData);
        rvImageVideoSub = findViewById(R.id.rvImageVideoSub);
        imgZoom = findViewById(R.id.imgZoom);
        imgDownload = findViewById(R.id.imgDownloadDetail);
        imgShare = findViewById(R.id.imgShare);
        imgZoomOut = findViewById(R.id.imgZoomOut);
        loutTab = findViewById(R.id.loutTab);
        rvFooterMenu = findViewById(R.id.rvFooterMenu);
        txtRap = findViewById(R.id.txtRap);
        txtCts = findViewById(R.id.txtCts);
        txtAmts = findViewById(R.id.txtAmts);
    }

    /**
     * Sets up the tabs, fills the header from the stone, wires the zoom, download and share
     * buttons, then builds the media pager and the footer.
     */
    private void init() {
        // Three tabs are added and the first is selected; tab indices 0 to 2 must match the pages
        // of viewPagerData.
        loutTab.addTab(loutTab.newTab().setText(getResources().getString(R.string.Diamond_Details)), true);
        loutTab.addTab(loutTab.newTab().setText(getResources().getString(R.string.Measurements)));
        loutTab.addTab(loutTab.newTab().setText(getResources().getString(R.string.AdditionalInfo)));

        // Moves the data pager when a tab is picked; the pager's own listener in setFlipperData
        // moves the tab back, keeping the two in step.
        loutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                viewPagerData.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (arrItem != null) {

            // Each price shows "$" followed by the rounded value, or "$0" when the field is empty.
            txtRap.setText("$" + (!utils.isEmpty(arrItem.RATE) ? utils.setDecimalFormatterRound(arrItem.RATE) : "0"));
            txtCts.setText("$" + (!utils.isEmpty(arrItem.NET_RATE) ? utils.setDecimalFormatterRound(arrItem.NET_RATE) : "0"));
            txtAmts.setText("$" + (!utils.isEmpty(arrItem.NET_VALUE) ? utils.setDecimalFormatterRound(arrItem.NET_VALUE) : "0"));
            // Selecting the text view lets a marquee-ellipsized label scroll.
            txtNickName.setSelected(true);
            if (!utils.isEmpty(arrItem.NICKNAME)) {
                txtNickName.setVisibility(View.VISIBLE);
            } else {
                txtNickName.setVisibility(View.GONE);
            }

            txtNickName.setText(arrItem.NICKNAME);
            txtNickName.setSelected(true);

            // Stage codes are matched case-insensitively, and unknown codes are shown as they are.
            if ("A".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("Available");
            } else if ("M".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("Memo");
            } else if ("H".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("Hold");
            } else if ("T".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("Transfer");
            } else if ("U".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("Upcoming");
            } else if ("TM".equalsIgnoreCase(arrItem.STAGE)) {
                txtStatus.setText("TM");
            } else {
                txtStatus.setText(arrItem.STAGE);
            }
            // STAGE_COLOR is parsed as a color string such as "#RRGGBB"; an empty value falls back
            // to the grey color resource. Color.parseColor throws on text it cannot parse.
            ivStatus.setColorFilter(!utils.isEmpty(arrItem.STAGE_COLOR) ? Color.parseColor(arrItem.STAGE_COLOR) : getResources().getColor(R.color.c_595959));
            // A discount such as "-35.50" is shown as "-35.50%"; an empty discount hides the
            // label.
            String discPer = arrItem.DISC_PER;
            if (!utils.isEmpty(discPer)) {
                txtDiscount.setText(discPer + "%");
            } else {
                txtDiscount.setVisibility(View.GONE);
                txtDiscount.setText("");
            }
        }
        // Both zoom buttons toggle the view: while the detail data is visible the layout is
        // compact, so the tap zooms in; while it is hidden, the tap zooms out.
        imgZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setZoom(loutDetailData.getVisibility() == View.VISIBLE);
            }
        });
        imgZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setZoom(loutDetailData.getVisibility() == View.VISIBLE);
            }
        });
        // Downloads whatever the media pager is showing; nothing happens when there is no stone or
        // no media.
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrItem != null && arrImageVideoList.size() > 0) {
                    int imagePosition = viewPager.getCurrentItem();
                    String url = arrImageVideoList.get(imagePosition).getUrl().replaceAll(" ", "%20");
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + url;
                    }
                    try {
                        // Images and certificates download the page URL. Video downloads VIDEO_MP4
                        // instead, because the video page is built from VIDEO_JSON; when VIDEO_MP4
                        // is empty, a toast says no video is available.
                        switch (arrImageVideoList.get(imagePosition).getDetailImageVideoType()) {
                            case IMAGE:
                                new PVUrlToDownload(DiamondDetailActivity.this, url, "Image", null);
                                break;
                            case VIDEO:
                                if (!utils.isEmpty(arrItem.VIDEO_MP4)) {
                                    new PVUrlToDownload(DiamondDetailActivity.this, arrItem.VIDEO_MP4, "Video", null);
                                } else {
                                    vaibhavApplication.pvToast(DiamondDetailActivity.this, getResources().getString(R.string.Msg_Na_Video));
                                }
                                break;
                            case CERTIFICATE:
                                if (!utils.isEmpty(url)) {
                                    new PVUrlToDownload(DiamondDetailActivity.this, url, "Certificate", null);
                                } else {
                                    vaibhavApplication.pvToast(DiamondDetailActivity.this, getResources().getString(R.string.Msg_Na_Certificate));
                                }
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure starting the download is shown to the user as a toast with
                        // the exception text.
                        Utils.customToast(DiamondDetailActivity.this, ex.toString() + "");
                    }
                }
            }
        });
        // Shares the current media page, in a way that depends on its type.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrItem != null && arrImageVideoList.size() > 0) {
                    int imagePosition = viewPager.getCurrentItem();
                    // tempUrl keeps the URL without an added scheme and is used to render bitmaps;
                    // url, which always has a scheme, is what gets shared as text for video.
                    String tempUrl = arrImageVideoList.get(imagePosition).getUrl().replaceAll(" ", "%20");
                    String url = (!tempUrl.contains("http://") && !tempUrl.contains("https://")) ? "http://" + tempUrl : tempUrl;
                    switch (arrImageVideoList.get(imagePosition).getDetailImageVideoType()) {
                        case IMAGE:
                            // The image caption is the shape and packet number joined by a hyphen,
                            // for example "ROUND-A101".
                            String title = arrItem.SHAPE + "-" + arrItem.PACKET_NO;
                            // ProcessingBitmap renders the image with the caption and returns a
                            // bitmap. The callback turns that bitmap into a content URI, grants
                            // read access and opens a share chooser.
                            PVImageWithText.ProcessingBitmap(DiamondDetailActivity.this, tempUrl, "" + title, new PVImageWithText.OnSuccessInterface() {
                                @Override
                                public void OnBitmapConvert(Bitmap myBitmap, Uri uri) {
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_STREAM, PVImageWithText.getImageUri(DiamondDetailActivity.this.getApplication(), myBitmap));
                                    share.setType("image/*");
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(share, "send"));
                                }
                            });
                            break;
                        // Video is shared as a plain-text link, sent straight to startActivity
                        // without a chooser.
                        case VIDEO:
                            Intent sendVideo = new Intent();
                            sendVideo.setAction(Intent.ACTION_SEND);
                            sendVideo.putExtra(Intent.EXTRA_TEXT, url);
                            sendVideo.setType("text/plain");
                            startActivity(sendVideo);
                            break;
                        case CERTIFICATE:
                            // The certificate is rendered with an empty caption, and only when
                            // CERTI_JPG is present.
                            if (arrItem != null && !utils.isEmpty(arrItem.CERTI_JPG)) {
                                StringBuilder str = new StringBuilder();
                                PVImageWithText.ProcessingBitmap(DiamondDetailActivity.this, tempUrl, str.toString(), new PVImageWithText.OnSuccessInterface() {
                                    @Override
                                    public void OnBitmapConvert(Bitmap myBitmap, Uri uri) {
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_STREAM, PVImageWithText.getImageUri(DiamondDetailActivity.this.getApplication(), myBitmap));
                                        share.setType("image/*");
                                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(share, "send"));
                                    }
                                });
                            }
                            break;
                    }
                }
            }
        });
        // The media and data pagers are built only for a parsed stone; the footer is always set
        // up, because it depends only on navigationType.
        if (arrItem != null) {
            setFlipperData();
        }
        setFooterData();
    }

    /**
     * Builds the media list from the stone, attaches the main pager, the thumbnail strip and the
     * data pager, links their selection listeners, and for smart-search entries opens on the
     * requested media type.
     */
    private void setFlipperData() {
        // Draws a one-dp border in a light grey around every corner of the media pager.
        new PVViewCorner().setCorner(viewPager, getResources().getColor(R.color.c_DCDCDC),
                getResources().getDimensionPixelSize(R.dimen.DP_1dp),
                PVViewCorner.CornerTypeEnum.C_ALL);
        // Pages appear in this order: real image, heart, ASST scope, arrow, video, certificate,
        // and empty fields are skipped. For example, a stone with only REAL_IMAGE and CERTI_JPG
        // gets two pages: 0 is the image and 1 is the certificate.
        if (!utils.isEmpty(arrItem.REAL_IMAGE)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.REAL_IMAGE, Enum_Vaibhav.DetailImageVideoType.IMAGE));
        }
        if (!utils.isEmpty(arrItem.HEART_IMAGE)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.HEART_IMAGE, Enum_Vaibhav.DetailImageVideoType.IMAGE));
        }
        if (!utils.isEmpty(arrItem.ASST_SCOPE_IMAGE)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.ASST_SCOPE_IMAGE, Enum_Vaibhav.DetailImageVideoType.IMAGE));
        }
        if (!utils.isEmpty(arrItem.ARROW_IMAGE)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.ARROW_IMAGE, Enum_Vaibhav.DetailImageVideoType.IMAGE));
        }
        if (!utils.isEmpty(arrItem.VIDEO_JSON)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.VIDEO_JSON, Enum_Vaibhav.DetailImageVideoType.VIDEO));
        }
        if (!utils.isEmpty(arrItem.CERTI_JPG)) {
            arrImageVideoList.add(new DetailIVCModel(arrItem.CERTI_JPG, Enum_Vaibhav.DetailImageVideoType.CERTIFICATE));
        }

        // The list is created when it is declared, so this branch runs even when no media was
        // added, which leaves an empty pager.
        if (arrImageVideoList != null) {
            DetailImageVideoAdapter detailImageVideoAdapter = new
                    DetailImageVideoAdapter(DiamondDetailActivity.this, arrImageVideoList, arrItem, utils, new Interface_Vaibhav.OnDetailImageVideoRawClickInterface() {
                @Override
                public void onRawClick() {
                    imgZoom.performClick();
                }
            });
            viewPager.setAdapter(detailImageVideoAdapter);
            viewPager.setVisibility(View.VISIBLE);

            rvImageVideoSub.setLayoutManager(new LinearLayoutManager(DiamondDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // A horizontal strip of thumbnails; tapping one scrolls the main pager to the same
            // index.
            detailImageVideoSubAdapter = new DetailImageVideoSubAdapter(DiamondDetailActivity.this,
                    arrImageVideoList, arrItem, utils, new Interface_Vaibhav.OnImageVideoSubClickRawInterface() {
                @Override
                public void onImageVideoSubItemClick(int position) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            rvImageVideoSub.setAdapter(detailImageVideoSubAdapter);

            // When a page is selected, its thumbnail is highlighted and scrolled into view,
            // keeping the strip in step with the pager.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (detailImageVideoSubAdapter != null) {
                        detailImageVideoSubAdapter.setSelectedItem(i);
                        rvImageVideoSub.smoothScrollToPosition(i);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The data pager receives the whole stone; its pages correspond to the three tabs
            // added in init().
            detailDataAdapter = new DetailDataAdapter(DiamondDetailActivity.this, arrItem, utils);
            viewPagerData.setAdapter(detailDataAdapter);

            viewPagerData.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Selects the matching tab; getTabAt returns null for an index past the last
                    // tab, so the adapter must not have more pages than there are tabs.
                    loutTab.getTabAt(i).select();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Smart-search entries open directly on the matching media type, zoomed in
            Enum_Vaibhav.DetailImageVideoType detailImageVideoType = null;
            // Only the three smart-search media types choose a starting page; every other
            // navigation type leaves the target null.
            switch (navigationType) {
                case SMART_SEARCH_IMAGE:
                    detailImageVideoType = Enum_Vaibhav.DetailImageVideoType.IMAGE;
                    break;
                case SMART_SEARCH_VIDEO:
                    detailImageVideoType = Enum_Vaibhav.DetailImageVideoType.VIDEO;
                    break;
                case SMART_SEARCH_CERTI:
                    detailImageVideoType = Enum_Vaibhav.DetailImageVideoType.CERTIFICATE;
                    break;
            }
            // Opens on the first entry of the requested type and zooms in. For example,
            // SMART_SEARCH_VIDEO with a real image and a video jumps to index 1; if no entry
            // matches, the screen stays on page 0, not zoomed.
            if (arrImageVideoList.size() > 0 && detailImageVideoType != null) {
                for (int i = 0; i < arrImageVideoList.size(); i++) {
                    if (detailImageVideoType == arrImageVideoList.get(i).getDetailImageVideoType()) {
                        viewPager.setCurrentItem(i);
                        setZoom(true);
                        break;
                    }
                }
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Called after an add action succeeds; the screen stays open and only onResume is run again.
     */
    @Override
    public void OnAddToSuccess() {
        onResume();
    }

    /**
     * Result, offer and search screens show Make Offer, Buy Now, Hold or UnHold, and Add to Cart.
     * Cart screens swap Add to Cart for Remove from Cart, and hold lists always show UnHold. Other
     * navigation types get no footer.
     */
    private void setFooterData() {
        switch (navigationType) {
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case RESULT_FANCY:
            case RESULT_SMARTSEARCH:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case UPCOMING:
            case EXCLUSIVE_STONES:
            case MY_OFFERS:
            case MY_OFFERS_NOTIFY:
            case SMART_SEARCH:
            case SMART_SEARCH_IMAGE:
            case SMART_SEARCH_VIDEO:
            case SMART_SEARCH_CERTI:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER));
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW));
                // When utils reports a hold status for the stone's list, the third button offers
                // UnHold instead of Hold.
                if (arrList != null && arrList.size() > 0 && utils.getHoldStatusForList(arrList)) {
                    arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE));
                } else {
                    arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Hold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD));
                }
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Add_To_Cart), String.valueOf(R.drawable.icn_d_cart), Enum_Vaibhav.AddRemoveType.ADD_TO_CART));
                break;
            case MY_CART:
            case MY_CART_NOTIFY:
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER));
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW));
                if (arrList != null && arrList.size() > 0 && utils.getHoldStatusForList(arrList)) {
                    arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE));
                } else {
                    arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Hold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD));
                }
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Remove_Cart), String.valueOf(R.drawable.icn_cart_remove), Enum_Vaibhav.AddRemoveType.REMOVE_CART));
                break;
            case HOLDLIST:
            case HOLDLIST_NOTIFY:
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER));

                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW));
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.UnHold), String.valueOf(R.drawable.icn_unhold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE));
                arrFooterList.add(new E_FooterMenu(getResources().getString(R.string.Add_To_Cart), String.valueOf(R.drawable.icn_d_cart), Enum_Vaibhav.AddRemoveType.ADD_TO_CART));
                break;
        }
        if (arrFooterList.size() != 0) {
            // The column count equals the number of buttons, so all of them sit in one row; four
            // entries give four columns.
            GridLayoutManager layoutManager = new GridLayoutManager(DiamondDetailActivity.this, arrFooterList.size(), GridLayoutManager.VERTICAL, false);
            rvFooterMenu.setLayoutManager(layoutManager);
            footerMenuAdapter = new PVFooterMenuAdapter(DiamondDetailActivity.this, arrFooterList, new Interface_Vaibhav.OnFooterMenuClickInterface() {
                @Override
                public void onFooterMenuClick(Enum_Vaibhav.AddRemoveType addRemoveType) {
                    // Every listed footer action goes through the shared validation with the
                    // one-stone list and this activity as the callback; a null type or an empty
                    // list is ignored.
                    if (addRemoveType != null && arrList != null && arrList.size() > 0) {
                        switch (addRemoveType) {
                            case MAKE_OFFER:
                            case BUY_NOW:
                            case UNHOLD_STONE:
                            case HOLD:
                            case REMOVE_CART:
                            case ADD_TO_CART:
                                utils.addRemoveValidation(DiamondDetailActivity.this, arrList, addRemoveType, navigationType, vaibhavApplication, DiamondDetailActivity.this);
                                break;
                        }
                    }
                }
            });
            rvFooterMenu.setAdapter(footerMenuAdapter);

        }
    }

    /**
     * Handles a successful action. Hold lists always close with RESULT_OK. Elsewhere, hold and
     * unhold update the screen in place, and any other action closes it.
     */
    @Override
    public void OnDeleteToSuccess(Enum_Vaibhav.AddRemoveType addRemoveType) {
        // Returns the launching intent with RESULT_OK so that the caller can tell something
        // changed.
        if (navigationType == Enum_Vaibhav.NavigationType.HOLDLIST || navigationType == Enum_Vaibhav.NavigationType.HOLDLIST_NOTIFY) {
            setResult(RESULT_OK, getIntent());
            onBackPressed();
        } else {
            if (addRemoveType == Enum_Vaibhav.AddRemoveType.HOLD || addRemoveType == Enum_Vaibhav.AddRemoveType.UNHOLD_STONE) {
                if (addRemoveType == Enum_Vaibhav.AddRemoveType.HOLD) {
                    // After a hold, the status reads Hold and the nickname line shows the
                    // signed-in user's first name. The fixed tint is then replaced by the hold
                    // color from the status list when one is found.
                    txtStatus.setText("Hold");
                    ivStatus.setColorFilter(getResources().getColor(R.color.c_1A3EF0));
                    txtNickName.setVisibility(View.VISIBLE);
                    txtNickName.setText(vaibhavApplication.L_FIRST_NAME);
                    txtNickName.setSelected(true);
                    String statusHex = getStatusColorFromAddRemoveType(true);
                    ivStatus.setColorFilter(!utils.isEmpty(statusHex) ? Color.parseColor(statusHex) : getResources().getColor(R.color.c_595959));
                    // Passing false turns the footer's Hold button into UnHold.
                    updateFooterList(false);
                } else if (addRemoveType == Enum_Vaibhav.AddRemoveType.UNHOLD_STONE) {
                    // After an unhold, the status reads Available and the nickname is hidden; the
                    // tint comes from the status list's available entry when present.
                    txtStatus.setText("Available");
                    ivStatus.setColorFilter(getResources().getColor(R.color.c_33C716));
                    txtNickName.setVisibility(View.GONE);
                    String statusHex = getStatusColorFromAddRemoveType(false);
                    ivStatus.setColorFilter(!utils.isEmpty(statusHex) ? Color.parseColor(statusHex) : getResources().getColor(R.color.c_595959));
                    // Passing true turns the footer's UnHold button back into Hold.
                    updateFooterList(true);
                }
                // The result is set without closing, so the caller receives RESULT_OK whenever the
                // user leaves.
                setResult(RESULT_OK, getIntent());
            } else {
                // Offer, buy and cart actions report RESULT_OK and leave at once.
                setResult(RESULT_OK, getIntent());
                onBackPressed();
            }
        }
    }

    /**
     * Scans the application's status list for STAGE "H" (hold) or "A" (available), matched
     * case-sensitively, unlike init(). Later matches overwrite earlier ones, so the last matching
     * HEX_CODE wins; an empty or null list returns "". For example, two "H" entries give the
     * second entry's hex.
     */
    private String getStatusColorFromAddRemoveType(boolean holdStatus) {
        String tempHex = "";
        if (vaibhavApplication.arrStatusList != null && vaibhavApplication.arrStatusList.size() > 0) {
            for (int i = 0; i < vaibhavApplication.arrStatusList.size(); i++) {
                if (holdStatus) {
                    if (vaibhavApplication.arrStatusList.get(i).STAGE.equals("H")) {
                        tempHex = vaibhavApplication.arrStatusList.get(i).HEX_CODE;
                    }
                } else {
                    if (vaibhavApplication.arrStatusList.get(i).STAGE.equals("A")) {
                        tempHex = vaibhavApplication.arrStatusList.get(i).HEX_CODE;
                    }
                }
            }
        }
        return tempHex;
    }

    /**
     * Rebuilds the footer with its hold-type button swapped and every other entry kept in place.
     * For example, with false, [Offer, Buy, Hold, Cart] becomes [Offer, Buy, UnHold, Cart].
     * Nothing changes on hold-list screens.
     */
    private void updateFooterList(boolean isHoldType) {

        List<E_FooterMenu> arrTempFooter = new ArrayList<>();
        if (navigationType != Enum_Vaibhav.NavigationType.HOLDLIST && navigationType != Enum_Vaibhav.NavigationType.HOLDLIST_NOTIFY
                && arrFooterList != null && arrFooterList.size() > 0) {
            if (isHoldType) {
                arrTempFooter.clear();
                for (int i = 0; i < arrFooterList.size(); i++) {
                    if (arrFooterList.get(i).getADDREMOVETYPE() == Enum_Vaibhav.AddRemoveType.UNHOLD_STONE) {
                        arrTempFooter.add(new E_FooterMenu(getResources().getString(R.string.Hold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD));
                    } else {
                        arrTempFooter.add(arrFooterList.get(i));
                    }
                }
            } else {
                arrTempFooter.clear();
                for (int i = 0; i < arrFooterList.size(); i++) {
                    if (arrFooterList.get(i).getADDREMOVETYPE() == Enum_Vaibhav.AddRemoveType.HOLD) {
                        arrTempFooter.add(new E_FooterMenu(getResources().getString(R.string.UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE));
                    } else {
                        arrTempFooter.add(arrFooterList.get(i));
                    }
                }

            }
            // The list is refilled in place rather than reassigned, and the adapter is then told
            // to redraw.
            arrFooterList.clear();
            arrFooterList.addAll(arrTempFooter);
            if (footerMenuAdapter != null) {
                footerMenuAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so it too leaves zoom before
            // leaving the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A visible footer means the compact layout is showing, so the screen closes after setting
        // the static detail flags on ResultListAdapter and Utils; otherwise the media is zoomed
        // and the back press only zooms out.
        if (rvFooterMenu.getVisibility() == View.VISIBLE) {
            ResultListAdapter.isDetailClick = true;
            Utils.isFromDetail = false;
            super.onBackPressed();
            finish();
        } else {
            setZoom(false);
        }

    }

    /**
     * Switches between the full-screen media view (true) and the compact detail layout (false),
     * resizing the pager and moving the download, share and zoom buttons.
     */
    private void setZoom(boolean zoomIn) {
        if (arrItem != null && arrImageVideoList.size() > 0) {
            int imagePosition = viewPager.getCurrentItem();
            arrImageVideoList.get(imagePosition).getDetailImageVideoType();
        }
        // Button margins are set first, because setZoomBtnMargin applies one set of layout params
        // to all four buttons.
        setZoomBtnMargin(zoomIn);
        // When zooming in, the pager fills its parent, everything except the media and its buttons
        // is hidden, and the button row becomes horizontal, centered at the bottom with a 20dp
        // bottom margin.
        if (zoomIn) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            loutPager.setLayoutParams(params);
            loutDetailData.setVisibility(View.GONE);
            rvFooterMenu.setVisibility(View.GONE);
            rvImageVideoSub.setVisibility(View.GONE);
            txtDiscount.setVisibility(View.GONE);
            txtNickName.setVisibility(View.GONE);
            imgZoom.setVisibility(View.GONE);
            imgZoomOut.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            loutAmt.setVisibility(View.GONE);
            imgMore.setVisibility(View.GONE);
            viewFooter.setVisibility(View.GONE);
            lldown.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams popUpDetailParams = (RelativeLayout.LayoutParams)
                    lldown.getLayoutParams();
            // removeRule is only available from API 17, so on older devices the earlier
            // right-align rule stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                popUpDetailParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            popUpDetailParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popUpDetailParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popUpDetailParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.DP_20dp));
            lldown.setLayoutParams(popUpDetailParams);
            lldown.setVisibility(View.VISIBLE);

        } else {
            // The compact layout fixes the pager at 160dp tall and restores the hidden views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.DP_160dp));
            loutPager.setLayoutParams(params);
            loutDetailData.setVisibility(View.VISIBLE);
            rvFooterMenu.setVisibility(View.VISIBLE);
            rvImageVideoSub.setVisibility(View.VISIBLE);
            imgZoom.setVisibility(View.VISIBLE);
            imgZoomOut.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.VISIBLE);

            // Zooming in hid the discount and nickname no matter what they held, so both are
            // worked out again from the stone here.
            if (arrItem != null && !utils.isEmpty(arrItem.DISC_PER)) {
                txtDiscount.setVisibility(View.VISIBLE);
                txtDiscount.setText(arrItem.DISC_PER + "%");
            } else {
                txtDiscount.setVisibility(View.GONE);
                txtDiscount.setText("");
            }
            loutAmt.setVisibility(View.VISIBLE);
            viewFooter.setVisibility(View.VISIBLE);
            imgMore.setVisibility(View.VISIBLE);
            if (arrItem != null && !utils.isEmpty(arrItem.NICKNAME)) {
                txtNickName.setVisibility(View.VISIBLE);
            } else {
                txtNickName.setVisibility(View.GONE);
            }

            txtNickName.setText(arrItem != null ? arrItem.NICKNAME : "");
            txtNickName.setSelected(true);
            // The button row goes back to a vertical column aligned right, 3dp from the top and
            // 10dp from the right.
            lldown.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams popUpDetailParams = (RelativeLayout.LayoutParams)
                    lldown.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and later, the bottom rule added by zoom-in is removed before right
                // alignment returns.
                popUpDetailParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            popUpDetailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            popUpDetailParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.DP_3dp),
                    getResources().getDimensionPixelSize(R.dimen.DP_10dp), 0);
            lldown.setLayoutParams(popUpDetailParams);
        }
    }

    /**
     * A single LayoutParams object is shared by the zoom, download, zoom-out and share buttons, so
     * a change reaches all four. When zoomed in, the margins are 5, 20, 20 and 15dp (left, top,
     * right, bottom); in compact mode there is only a 3dp top margin.
     */
    public void setZoomBtnMargin(boolean zoomIn) {
        LinearLayout.LayoutParams popUpDownloadParms = (LinearLayout.LayoutParams) imgZoom.getLayoutParams();
        if (zoomIn) {
            popUpDownloadParms.setMargins(getResources().getDimensionPixelSize(R.dimen.DP_5dp),
                    getResources().getDimensionPixelSize(R.dimen.DP_20dp),
                    getResources().getDimensionPixelSize(R.dimen.DP_20dp),
                    getResources().getDimensionPixelSize(R.dimen.DP_15dp));
        } else {
            popUpDownloadParms.setMargins(0, getResources().getDimensionPixelSize(R.dimen.DP_3dp), 0, 0);
        }
        imgZoom.setLayoutParams(popUpDownloadParms);
        imgDownload.setLayoutParams(popUpDownloadParms);
        imgZoomOut.setLayoutParams(popUpDownloadParms);
        imgShare.setLayoutParams(popUpDownloadParms);
    }

    /**
     * Returns the VaibhavGems folder under the app's external pictures directory, creating it with
     * a single-level mkdir when it is missing, and logging when creation succeeds.
     */
    public File getMainDirectoryName(Context context) {
        File mainDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "VaibhavGems");
        if (!mainDir.exists()) {

            if (mainDir.mkdir())
                Log.e("Create Directory", "Main Directory Created : " + mainDir);
        }

        return mainDir;
    }

    /**
     * Writes the bitmap as a JPEG at quality 85 into the given folder, creating the folder first
     * if needed. Errors are only printed, and the File is returned either way, so the return value
     * does not show whether the write succeeded.
     */
    public File store(Bitmap bm, String fileName, File main) {
        File dir = new File(main.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(main.getAbsolutePath(), fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}

/*
 * Runs a three-tab diamond stock screen: a search form, a list of saved searches and a list of
 * demands. On creation it fetches the criteria options as comma-separated strings, splits them
 * into lists and binds one selection adapter per criterion. Every selection tap, debounced text
 * edit, price mode switch or keyboard close calls callGetSearchFullStock. That call rewrites
 * vaibhavApplication.mapSelectedData from the form and shows the returned stone count in the
 * action bar. Tapping a saved or demand row resets the form and refills it from that row's JSON,
 * then records the row's sequence number and update flag, which SaveSearchDialog passes to the
 * save requests.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.DemandListAdapter;
import com.selnemex.vaibhavgems.Adapter.DiamondImageAdapter;
import com.selnemex.vaibhavgems.Adapter.SavedListAdapter;
import com.selnemex.vaibhavgems.Custom.PVHelpToolTipDialog;
import com.selnemex.vaibhavgems.Custom.PVKeyboardVisibleGoneEvent;
import com.selnemex.vaibhavgems.Custom.PVLimitSelectionAdapter;
import com.selnemex.vaibhavgems.Custom.PVSegmentGroup;
import com.selnemex.vaibhavgems.Custom.PVSingleMultiSelectionDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiGetDemandSaveSearch;
import com.selnemex.vaibhavgems.WebService.ApiGetFullStock;
import com.selnemex.vaibhavgems.WebService.ApiSaveDemand;
import com.selnemex.vaibhavgems.WebService.ApiSaveSearch;
import com.selnemex.vaibhavgems.WebService.ApiSavedSearchList;
import com.selnemex.vaibhavgems.WebService.ApiSearchCriteria;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state lives in fields: the criteria option lists, the adapters built from them once the
 * criteria arrive, and the name, sequence number and update flags of the saved or demand entry now
 * loaded into the form. Adapters stay null until the criteria response is handled, which is why
 * every method that reads or resets a selection checks its adapter for null first.
 */
public class DiamondSearchFragment extends Fragment {
    private View rootView;
    private ImageView imgResetHeader, imgAdvanceSearch;
    private CardView cardAdvanceSearch;
    private LinearLayout loutSearch, loutAdvanceSearch, loutFooter, loutDemandList, loutSavedList, loutBtnDemand, loutBtnSearch, loutBtnSavedSearch;
    private RelativeLayout loutSizePlusBtn, loutSizeCloseBtn;
    private ScrollView scrollMain;
    private Button btnAdvance;
    private TextView txtActionBarSubTitle, txtSavedSearch, txtDemand;
    private TabLayout loutTab;
    private LinearLayout loutSizeFromTo, loutSizeMulti;
    private RadioButton rbPricePerCts, rbDiscPer, rbPriceTotal, rbContains, rbDoesNotContains;
    private RadioGroup rgKeyToSymbol;
    private CheckBox chkThreeEX, chkEXMinus, chkVGPlus, chkVGMinus;
    private RecyclerView rvSavedList, rvDemandList;
    private RecyclerView listShape, listColor, listClarity, listCut, listPolish, listSymmetry, listFlour, listLab, listExcludeShades, listMilky, listCenterBlack, listCenterWhite, listSideBlack, listSideWhite, listLocation;
    private EditText edtSizeFrom, edtSizeTo, edtSizeMulti, edtPriceFrom, edtPriceTo, edtTablePerFrom, edtTablePerTo, edtDepthPerFrom, edtDepthPerTo, edtLengthFrom, edtLengthTo, edtWidthFrom, edtWidthTo, edtDepthFrom, edtDepthTo, edtRatioFrom, edtRatioTo, edtCrownHeightFrom, edtCrownHeightTo,
            edtCrownAngleFrom, edtCrownAngleTo, edtPavDepthFrom, edtPavDepthTo, edtPavAngleFrom, edtPavAngleTo, edtSavedName, edtKeyToSymbol, edtStoneOrCertiNo;
    private PVSegmentGroup pvSegmentSearch, pvSegmentPrice;
    private VaibhavApplication vaibhavApplication;
    /**
     * Index of the tab last selected: 0 for the form, 1 for saved searches, 2 for demands.
     */
    private int position;
    /**
     * Read from the NAVIGATIONTYPE argument in onCreate and null without arguments;
     * onActivityResult uses it to pick which save dialog, if any, opens after request 1001.
     */
    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * Rows of the saved and demand tabs. Each successful list call replaces these with new lists,
     * and a new row adapter is built on the replacement.
     */
    private List<ResponseModel.GetSaveSearchResult> arrSaveSearchList = new ArrayList<>();
    private List<ResponseModel.GetDemandSaveSearchResult> arrDemandSearchList = new ArrayList<>();
    private SavedListAdapter savedListAdaper;
    private DemandListAdapter demandListAdapter;
    private ApiGetFullStock apiGetFullStock;
    private DiamondImageAdapter adapterShape;
    /**
     * Null until setSearchData creates them, and only created for criteria whose option list is
     * non-empty. Each adapter's mapSelect maps positions in the matching arr...List to true, and
     * its strSelectedItems is the value setSelectedSearchData sends for that criterion.
     */
    private PVLimitSelectionAdapter adapterColor, adapterClarity, adapterCut, adapterPolish, adapterSymmetry, adapterFluor, adapterLab, adapterExcludeShades, adapterMilky, adapterCenterBlack, adapterCenterWhite, adapterSideBlack, adapterSideWhite, adapterLocation;

    /**
     * Option lists parsed from the criteria response by setSplitValAndId. Positions in each list
     * are the keys of the matching adapter's mapSelect, so restoring a saved search looks each
     * stored id up here and marks the position where it was found. The order of a list must
     * therefore stay the same as the one its adapter shows.
     */
    private List<ResponseModel.SearchCriteriaResult> arrShapeList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrShapeOtherList = new ArrayList<>();
    /**
     * Other shapes and sizes copied into ResponseModel objects with TITLE and ID, the form the
     * selection dialogs take; arrShapeOtherDialogList is handed to DiamondImageAdapter and
     * arrSizeDialogList to the size picker opened from loutSizePlusBtn.
     */
    private List<ResponseModel> arrShapeOtherDialogList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrSizeList = new ArrayList<>();
    private List<ResponseModel> arrSizeDialogList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrColorList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrClarityList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrCutList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrPolishList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrSymmetryList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrFluorList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrLabList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrLocationList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrExcludeShadesList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrMilkyList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrCenterBlackList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrCenterWhiteList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrSideBlackList = new ArrayList<>();
    private List<ResponseModel.SearchCriteriaResult> arrSideWhiteList = new ArrayList<>();
    /**
     * Key-to-symbol options, parsed straight into TITLE/ID models by the two-argument
     * setSplitValAndId because they are only shown in a selection dialog and never in a chip list.
     */
    private List<ResponseModel> arrKeyToSymbolList = new ArrayList<>();

    private String jsonObj = "";
    /**
     * True after a saved search (isUpdateSaveAndSearch) or a demand (isUpdateDemand) was loaded
     * into the form. footerBtnSaveUpdate turns them into button labels and visibility, and
     * SaveSearchDialog passes the matching one to its save request together with strSeqNo.
     */
    private boolean isUpdateSaveAndSearch = false, isUpdateDemand = false;
    /**
     * Name and SEQ_NO of the loaded entry. The names prefill the edit dialog and decide whether
     * the footer buttons open a new save or an edit; resetSelectedData clears the names, while
     * resetData clears strSeqNo.
     */
    private String strSavedSearchName = "", strDemandName = "", strSeqNo = "";
    public String SaveSearchName = "";


    /**
     * Pause after the last keystroke before a count request is sent.
     */
    private final long DELAY = 1000; // in ms
    /**
     * One timer shared by all text fields, so an edit in any field cancels the count still pending
     * from an edit in another field.
     */
    private Timer timer;
    private Utils utils = new Utils();
    private String Other = "";
    /**
     * Start and end carats of the multi-size choices, each value prefixed with a comma, the first
     * comma being dropped when sent. For example, the text "1.00-1.49,2.00-2.49" gives
     * ",1.00,2.00" and ",1.49,2.49". Rebuilt by the size picker's onDone and emptied by resetData.
     */
    StringBuilder strBuilderFrom = new StringBuilder();
    StringBuilder strBuilderTo = new StringBuilder();
    /**
     * TOTAL_COUNT text from the last count response. The search and demand buttons parse it,
     * reading an empty value as 0 stones.
     */
    private String strFoundStoneCount = "";

    /**
     * Installs the custom action bar view with the screen title and keeps its subtitle and reset
     * icon in fields, since setCounterTxt writes the count into the subtitle and the tab listener
     * hides both outside the form tab. It must run before init, which uses those fields.
     */
    private void actionBar() {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View cv = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);

        TextView txtActionBarTitle = (TextView) cv.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = (TextView) cv.findViewById(R.id.txtActionBarSubTitle);

        TextView txtNotificationCounter = (TextView) cv.findViewById(R.id.txtNotificationCounter);

        // The counter badge of the shared action bar layout is hidden on this screen.
        txtNotificationCounter.setVisibility(View.GONE);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.Stock_Search));

        imgResetHeader = (ImageView) cv.findViewById(R.id.imgReset);
        imgResetHeader.setVisibility(View.VISIBLE);

        imgResetHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both resets are needed: resetSelectedData forgets the loaded entry's names and
                // flags, and resetData clears every criterion, strSeqNo and the footer, leaving a
                // fresh unsaved search.
                resetSelectedData();
                resetData();
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(0);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(cv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                // A missing or wrongly typed argument leaves navigationType null; the exception is
                // caught and printed instead of stopping the fragment.
                navigationType = (Enum_Vaibhav.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diamondsearch, container, false);
        // Panning instead of resizing keeps the long form's layout fixed while the keyboard is up;
        // the mode is set on the whole activity window, not only this fragment.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        // Constructed only for its effect with the H_SEARCH type; the instance is not kept.
        new PVHelpToolTipDialog(getActivity(), PVHelpToolTipDialog.HelpToolTipType.H_SEARCH);

        // Closing the keyboard also refreshes the count, so a finished edit is counted as soon as
        // the keyboard goes away and not only when the debounce timer fires.
        PVKeyboardVisibleGoneEvent.setEventListener(getActivity(), isOpen -> {
            if (!isOpen) callGetSearchFullStock();
        });
        // Order matters: actionBar and findViewById fill the view fields that init's listeners and
        // first requests use.
        actionBar();

        findViewById();
        init();

        return rootView;
    }

    /**
     * Binds every view of the inflated layout to its field. Must run after rootView is inflated
     * and before init, which attaches listeners to these fields.
     */
    private void findViewById() {
        scrollMain = (ScrollView) rootView.findViewById(R.id.scrollMain);
        loutSearch = (LinearLayout) rootView.findViewById(R.id.loutSearch);
        btnAdvance = (Button) rootView.findViewById(R.id.btnAdvance);
        loutAdvanceSearch = (LinearLayout) rootView.findViewById(R.id.loutAdvanceSearch);
        loutBtnSavedSearch = (LinearLayout) rootView.findViewById(R.id.loutBtnSavedSearch);
        loutFooter = (LinearLayout) rootView.findViewById(R.id.loutFooter);
        loutDemandList = (LinearLayout) rootView.findViewById(R.id.loutDemandList);
        loutSavedList = (LinearLayout) rootView.findViewById(R.id.loutSavedList);
        txtSavedSearch = (TextView) rootView.findViewById(R.id.txtSavedSearch);
        txtDemand = (TextView) rootView.findViewById(R.id.txtDemand);
        loutTab = (TabLayout) rootView.findViewById(R.id.loutTab);
        pvSegmentPrice = (PVSegmentGroup) rootView.findViewById(R.id.pvSegmentPrice);
        rbPricePerCts = (RadioButton) rootView.findViewById(R.id.rbPricePerCts);
        rbDiscPer = (RadioButton) rootView.findViewById(R.id.rbDiscPer);
        rbPriceTotal = (RadioButton) rootView.findViewById(R.id.rbPriceTotal);

        chkThreeEX = (CheckBox) rootView.findViewById(R.id.chkThreeEX);
        chkEXMinus = (CheckBox) rootView.findViewById(R.id.chkEXMinus);
        chkVGPlus = (CheckBox) rootView.findViewById(R.id.chkVGPlus);
        chkVGMinus = (CheckBox) rootView.findViewById(R.id.chkVGMinus);

        listShape = (RecyclerView) rootView.findViewById(R.id.listShape);
        rvSavedList = (RecyclerView) rootView.findViewById(R.id.rvSavedList);
        rvDemandList = (RecyclerView) rootView.findViewById(R.id.rvDemandList);

        loutSizeFromTo = (LinearLayout) rootView.findViewById(R.id.loutSizeFromTo);
        loutSizeMulti = (LinearLayout) rootView.findViewById(R.id.loutSizeMulti);
        loutSizePlusBtn = (RelativeLayout) rootView.findViewById(R.id.loutSizePlusBtn);
        loutSizeCloseBtn = (RelativeLayout) rootView.findViewById(R.id.loutSizeCloseBtn);

        listColor = (RecyclerView) rootView.findViewById(R.id.listColor);
        listColor.requestDisallowInterceptTouchEvent(false);
        listClarity = (RecyclerView) rootView.findViewById(R.id.listClarity);
        listCut = (RecyclerView) rootView.findViewById(R.id.listCut);
        listPolish = (RecyclerView) rootView.findViewById(R.id.listPolish);
        listSymmetry = (RecyclerView) rootView.findViewById(R.id.listSymmetry);
        listFlour = (RecyclerView) rootView.findViewById(R.id.listFlour);
        listLab = (RecyclerView) rootView.findViewById(R.id.listLab);
        listLocation = (RecyclerView) rootView.findViewById(R.id.listLocation);
        listExcludeShades = (RecyclerView) rootView.findViewById(R.id.listExcludeShades);
        listMilky = (RecyclerView) rootView.findViewById(R.id.listMilky);
        listCenterBlack = (RecyclerView) rootView.findViewById(R.id.listCenterBlack);
        listCenterWhite = (RecyclerView) rootView.findViewById(R.id.listCenterWhite);
        listSideBlack = (RecyclerView) rootView.findViewById(R.id.listSideBlack);
        listSideWhite = (RecyclerView) rootView.findViewById(R.id.listSideWhite);

        edtSizeFrom = (EditText) rootView.findViewById(R.id.edtSizeFrom);
        edtSizeTo = (EditText) rootView.findViewById(R.id.edtSizeTo);
        edtSizeMulti = (EditText) rootView.findViewById(R.id.edtSizeMulti);
        edtStoneOrCertiNo = (EditText) rootView.findViewById(R.id.edtStoneOrCertiNo);
        edtKeyToSymbol = (EditText) rootView.findViewById(R.id.edtKeyToSymbol);

        edtPriceFrom = (EditText) rootView.findViewById(R.id.edtPriceFrom);
        edtPriceTo = (EditText) rootView.findViewById(R.id.edtPriceTo);
        edtTablePerFrom = (EditText) rootView.findViewById(R.id.edtTablePerFrom);
        edtTablePerTo = (EditText) rootView.findViewById(R.id.edtTablePerTo);
        edtDepthPerFrom = (EditText) rootView.findViewById(R.id.edtDepthPerFrom);
        edtDepthPerTo = (EditText) rootView.findViewById(R.id.edtDepthPerTo);
        edtLengthFrom = (EditText) rootView.findViewById(R.id.edtLengthFrom);
        edtLengthTo = (EditText) rootView.findViewById(R.id.edtLengthTo);
        edtWidthFrom = (EditText) rootView.findViewById(R.id.edtWidthFrom);
        edtWidthTo = (EditText) rootView.findViewById(R.id.edtWidthTo);
        edtDepthFrom = (EditText) rootView.findViewById(R.id.edtDepthFrom);
        edtDepthTo = (EditText) rootView.findViewById(R.id.edtDepthTo);
        edtRatioFrom = (EditText) rootView.findViewById(R.id.edtRatioFrom);
        edtRatioTo = (EditText) rootView.findViewById(R.id.edtRatioTo);
        edtCrownHeightFrom = (EditText) rootView.findViewById(R.id.edtCrownHeightFrom);
        edtCrownHeightTo = (EditText) rootView.findViewById(R.id.edtCrownHeightTo);
        edtCrownAngleFrom = (EditText) rootView.findViewById(R.id.edtCrownAngleFrom);
        edtCrownAngleTo = (EditText) rootView.findViewById(R.id.edtCrownAngleTo);
        edtPavDepthFrom = (EditText) rootView.findViewById(R.id.edtPavDepthFrom);
        edtPavDepthTo = (EditText) rootView.findViewById(R.id.edtPavDepthTo);
        edtPavAngleFrom = (EditText) rootView.findViewById(R.id.edtPavAngleFrom);
        edtPavAngleTo = (EditText) rootView.findViewById(R.id.edtPavAngleTo);

        rgKeyToSymbol = (RadioGroup) rootView.findViewById(R.id.rgKeyToSymbol);
        rbContains = (RadioButton) rootView.findViewById(R.id.rbContains);
        rbDoesNotContains = (RadioButton) rootView.findViewById(R.id.rbDoesNotContains);

        loutBtnDemand = (LinearLayout) rootView.findViewById(R.id.loutBtnDemand);
        loutBtnSearch = (LinearLayout) rootView.findViewById(R.id.loutBtnSearch);
    }

    /**
     * Forgets which saved or demand entry is loaded, so the footer buttons show their plain Saved
     * Search and Demand labels again. strSeqNo is left as it is; resetData clears it.
     */
    void resetSelectedData() {
        strSavedSearchName = "";
        strDemandName = "";
        isUpdateSaveAndSearch = false;
        isUpdateDemand = false;
        footerBtnSaveUpdate();
    }

    /**
     * Sets up tabs, listeners and the first two requests. The criteria request and the first count
     * are started together; if the criteria have not arrived when the count runs, the adapters are
     * still null and only the text fields and size values go into that first count.
     */
    private void init() {

        rgKeyToSymbol.check(R.id.rbContains);
        // Tabs are added before the listener is attached, so selecting the form tab here runs none
        // of the tab switch code; the form's starting visibility is the layout's own.
        loutTab.addTab(loutTab.newTab().setText(getActivity().getResources().getString(R.string.Search)), true);
        loutTab.addTab(loutTab.newTab().setText(getActivity().getResources().getString(R.string.Saved)));
        loutTab.addTab(loutTab.newTab().setText(getActivity().getResources().getString(R.string.demand)));
        utils.setTabItemCustomFont(getActivity(), loutTab);
        loutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                utils.hideKeyboard(getActivity());
                position = tab.getPosition();

                // The form tab's tag is 1 after a saved or demand row opened it and 0 after
                // resetData; an untagged tab reads as -1.
                int count = -1;
                if (tab.getTag() != null) {
                    count = (int) tab.getTag();
                }

                // Only the form tab shows the reset icon, the footer buttons and the count
                // subtitle. The saved and demand tabs fetch their list again on every selection,
                // so the list shown is fresh each time the tab opens.
                switch (position) {
                    case 0:
                        imgResetHeader.setVisibility(View.VISIBLE);
                        scrollMain.setVisibility(View.VISIBLE);
                        loutDemandList.setVisibility(View.GONE);
                        loutSavedList.setVisibility(View.GONE);
                        loutFooter.setVisibility(View.VISIBLE);
                        txtActionBarSubTitle.setVisibility(View.VISIBLE);
                        break;
                    case 1:


                        imgResetHeader.setVisibility(View.GONE);
                        scrollMain.setVisibility(View.GONE);
                        loutDemandList.setVisibility(View.GONE);
                        loutSavedList.setVisibility(View.VISIBLE);
                        loutFooter.setVisibility(View.GONE);
                        txtActionBarSubTitle.setVisibility(View.GONE);

                        callSaveSearchList();

                        break;

                    case 2:
                        imgResetHeader.setVisibility(View.GONE);
                        scrollMain.setVisibility(View.GONE);
                        loutDemandList.setVisibility(View.VISIBLE);
                        loutSavedList.setVisibility(View.GONE);
                        loutFooter.setVisibility(View.GONE);
                        txtActionBarSubTitle.setVisibility(View.GONE);
                        callGetDemandSearchList();

                        break;
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        callSearchCriteria();

        callGetSearchFullStock();

        pvSegmentPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The discount field accepts a sign, so a value like -20 can be typed; per-carat
                // and total price take unsigned decimals. The same two price fields are sent under
                // different keys for each mode (see setSelectedSearchData), so each switch
                // requests a new count.
                switch (i) {

                    case R.id.rbDiscPer:
                        edtPriceFrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        edtPriceTo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        onSearchClickRawInterface().onRawClick("");
                        break;
                    case R.id.rbPriceTotal:
                    case R.id.rbPricePerCts:
                        edtPriceFrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        edtPriceTo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        onSearchClickRawInterface().onRawClick("");
                        break;
                }
            }
        });
        // Checked after the listener is attached; if this changes the checked button the listener
        // runs, setting the input types and requesting a count.
        pvSegmentPrice.check(R.id.rbPricePerCts);

        loutSizePlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrSizeDialogList.size() >= 0) {
                    // Opens the size picker over arrSizeDialogList, targeting edtSizeMulti.
                    PVSingleMultiSelectionDialog p = new PVSingleMultiSelectionDialog(getActivity(), arrSizeDialogList, edtSizeMulti, false, new Interface_Vaibhav.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<ResponseModel> arrResponse) {
                            List<String> arrString;
                            // onDone reads the picked sizes back from edtSizeMulti's text. An
                            // empty field brings back the from/to inputs; a filled one keeps the
                            // multi-size row shown instead.
                            if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
                                strBuilderFrom = new StringBuilder();
                                strBuilderTo = new StringBuilder();
                                // Only a single picked response splits the text into start and end
                                // carats, expecting "from-to" items joined by commas: "1.00-1.49"
                                // gives ",1.00" and ",1.49". With several responses both builders
                                // stay empty, and setSelectedSearchData then sends the whole text
                                // as the from value with an empty to value.
                                if (arrResponse.size() ==  1) {
                                    arrString = Arrays.asList(utils.getEdtVal(edtSizeMulti).split(","));

                                    if (arrString != null && arrString.size() > 0) {
                                        for (int i = 0; i < arrString.size(); i++) {
                                            List<String> list = Arrays.asList(arrString.get(i).split("-"));
                                            strBuilderFrom.append("," + list.get(0));
                                            strBuilderTo.append("," + list.get(1));
                                        }
                                    }

                                    loutSizeMulti.setVisibility(View.VISIBLE);
                                    loutSizeFromTo.setVisibility(View.GONE);
                                } else {
                                    loutSizeMulti.setVisibility(View.VISIBLE);
                                    loutSizeFromTo.setVisibility(View.GONE);
                                }
                            } else {
                                loutSizeMulti.setVisibility(View.GONE);
                                loutSizeFromTo.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        loutSizeCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires this field's TextWatcher, so the count is refreshed
                // after the debounce delay with the from/to fields in force again.
                edtSizeMulti.setText("");
                loutSizeMulti.setVisibility(View.GONE);
                loutSizeFromTo.setVisibility(View.VISIBLE);
            }
        });




        // The four grade presets act as one group: each click passes the box's new state to
        // setEx_Vg_Selection, which unchecks the other three, sets the cut, polish and symmetry
        // selections and requests a count.
        chkThreeEX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEx_Vg_Selection(Enum_Vaibhav.Ex_Type.THREEEX, chkThreeEX.isChecked());
            }
        });

        chkEXMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEx_Vg_Selection(Enum_Vaibhav.Ex_Type.EXMINUS, chkEXMinus.isChecked());
            }
        });

        chkVGPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEx_Vg_Selection(Enum_Vaibhav.Ex_Type.VGPLUS, chkVGPlus.isChecked());
            }
        });

        chkVGMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEx_Vg_Selection(Enum_Vaibhav.Ex_Type.VGMINUS, chkVGMinus.isChecked());
            }
        });

        edtKeyToSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only opens once key-to-symbol options exist. Its done and cancel
                // handlers do nothing here; any text left in edtKeyToSymbol reaches the count
                // through the TextWatcher registered below.
                if (arrKeyToSymbolList.size() > 0){
                    PVSingleMultiSelectionDialog p = new PVSingleMultiSelectionDialog(getActivity(), arrKeyToSymbolList, edtKeyToSymbol, false, new Interface_Vaibhav.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<ResponseModel> arrResponse) {

                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        // Every free-text criterion gets the debounced watcher, so typing anywhere in the form
        // refreshes the count one DELAY after the last change.
        setEdtTextChangedCounter(edtSizeFrom);
        setEdtTextChangedCounter(edtSizeTo);
        setEdtTextChangedCounter(edtSizeMulti);
        setEdtTextChangedCounter(edtStoneOrCertiNo);
        setEdtTextChangedCounter(edtKeyToSymbol);

        setEdtTextChangedCounter(edtPriceFrom);
        setEdtTextChangedCounter(edtPriceTo);
        setEdtTextChangedCounter(edtTablePerFrom);
        setEdtTextChangedCounter(edtTablePerTo);
        setEdtTextChangedCounter(edtDepthPerFrom);
        setEdtTextChangedCounter(edtDepthPerTo);
        setEdtTextChangedCounter(edtLengthFrom);
        setEdtTextChangedCounter(edtLengthTo);
        setEdtTextChangedCounter(edtWidthFrom);
        setEdtTextChangedCounter(edtWidthTo);
        setEdtTextChangedCounter(edtDepthFrom);
        setEdtTextChangedCounter(edtDepthTo);
        setEdtTextChangedCounter(edtRatioFrom);
        setEdtTextChangedCounter(edtRatioTo);
        setEdtTextChangedCounter(edtCrownHeightFrom);
        setEdtTextChangedCounter(edtCrownHeightTo);
        setEdtTextChangedCounter(edtCrownAngleFrom);
        setEdtTextChangedCounter(edtCrownAngleTo);
        setEdtTextChangedCounter(edtPavDepthFrom);
        setEdtTextChangedCounter(edtPavDepthTo);
        setEdtTextChangedCounter(edtPavAngleFrom);
        setEdtTextChangedCounter(edtPavAngleTo);


        btnAdvance.setText(getResources().getText(R.string.Advance_Search));
        btnAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loutAdvanceSearch.getVisibility() == View.GONE) {
                    loutAdvanceSearch.setVisibility(View.VISIBLE);
                    btnAdvance.setText(getResources().getText(R.string.Hide));

                    // The scroll is posted so it runs after the visibility change has been laid
                    // out; reading getTop right away could give a position from before the panel
                    // appeared or vanished.
                    pvSegmentPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.smoothScrollTo(0, loutAdvanceSearch.getTop());
                        }
                    });
                } else {
                    btnAdvance.setText(getResources().getText(R.string.Advance_Search));
                    loutAdvanceSearch.setVisibility(View.GONE);
                    pvSegmentPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollMain.smoothScrollTo(0, loutSearch.getTop());
                        }
                    });
                }
            }
        });


        loutBtnDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no demand loaded, callSaveDemand first checks the stone count; with one
                // loaded, the edit dialog opens prefilled with its name.
                if (utils.isEmpty(strDemandName))
                    callSaveDemand();
                else
                    SaveSearchDialog(Enum_Vaibhav.NavigationType.UPDATE_DEMAND);
            }
        });
        loutBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBtnSearchDemand();
            }
        });
        loutBtnSavedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A loaded saved search opens the dialog titled Edit with its name filled in;
                // otherwise the plain Save dialog opens. strSeqNo and isUpdateSaveAndSearch go
                // with the request either way.
                if (!utils.isEmpty(strSavedSearchName)) {
                    SaveSearchDialog(Enum_Vaibhav.NavigationType.SAVE_SEARCH);
                } else
                    SaveSearchDialog(Enum_Vaibhav.NavigationType.STOCK_SEARCH);

            }
        });
    }

    /**
     * Opens PVNavigationActivity, passing RESULT_WHITE as NAVIGATIONTYPE and NAV_BACK as
     * NAVIGATIONBTNTYPE, only when the last count found stones. With no stones it offers to save
     * the criteria as a demand instead, with a message such as "0 " followed by the
     * Msg_Que_Save_DemandSearch text. An empty count reads as zero.
     */
    private void callBtnSearchDemand() {

        int totalStone = 0;
        if (!utils.isEmpty(strFoundStoneCount))
            totalStone = Integer.parseInt(strFoundStoneCount);

        if (totalStone > 0) {
            startActivity(new Intent(getActivity(), PVNavigationActivity.class)
                    .putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.RESULT_WHITE)
                    .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK)
            );
        } else {
            String strMsg = String.valueOf(totalStone) + " " + getActivity().getString(R.string.Msg_Que_Save_DemandSearch);
            new AlertDialog.Builder(getActivity()).setCancelable(false)
                    .setTitle(getActivity().getResources().getString(R.string.app_name))
                    .setMessage(strMsg)
                    .setPositiveButton(getActivity().getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SaveSearchDialog(Enum_Vaibhav.NavigationType.SAVE_DEMAND);
                        }
                    }).setNegativeButton(getActivity().getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    /**
     * Asks for confirmation only when stones exist: a count of 12 shows "12 " and the question
     * text, and Yes opens the demand dialog. A count of 0 or none opens the demand dialog at once.
     * Either way the dialog is of type SAVE_DEMAND.
     */
    private void callSaveDemand() {

        int totalStone = 0;
        if (!utils.isEmpty(strFoundStoneCount))
            totalStone = Integer.parseInt(strFoundStoneCount);

        if (totalStone > 0) {
            String strMsg = String.valueOf(totalStone) + " " + getActivity().getString(R.string.Msg_Que_Save_DemandSearch);
            new AlertDialog.Builder(getActivity()).setCancelable(false)
                    .setTitle(getActivity().getResources().getString(R.string.app_name))
                    .setMessage(strMsg)
                    .setPositiveButton(getActivity().getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SaveSearchDialog(Enum_Vaibhav.NavigationType.SAVE_DEMAND);
                        }
                    }).setNegativeButton(getActivity().getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        } else
            SaveSearchDialog(Enum_Vaibhav.NavigationType.SAVE_DEMAND);
    }

    /**
     * Fetches saved searches when online; offline nothing happens and the current list stays. On
     * success each row gets a SEARCH_DISPLAY summary built from its SEARCH_CRITERIA JSON, and a
     * new layout manager and adapter are created. Only a non-empty result builds a new adapter.
     */
    private void callSaveSearchList() {

        if (utils.checkInternetConnection(getActivity()))
            new ApiSavedSearchList(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {

                    // Any other message, or the failure flag, leaves the list as it was.
                    if (Message.equals("SUCCESS") && !isFailure) {

                        arrSaveSearchList = new ArrayList<>(responseModel.getSaveSearchResult);

                        if (arrSaveSearchList != null && arrSaveSearchList.size() > 0) {

                            for (int i = 0; i < arrSaveSearchList.size(); i++) {
                                ResponseModel.GetSaveSearchResult getSaveSearchResult = arrSaveSearchList.get(i);
                                getSaveSearchResult.SEARCH_DISPLAY = getSavedSearchCriteriaToDisplayName(getSaveSearchResult.SEARCH_CRITERIA);
                                arrSaveSearchList.set(i, getSaveSearchResult);
                            }

                            LinearLayoutManager linearLayoutManager
                                    = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

                            rvSavedList.setLayoutManager(linearLayoutManager);
                            savedListAdaper = new SavedListAdapter(getActivity(), arrSaveSearchList, vaibhavApplication, new Interface_Vaibhav.OnSavedSearchClickInterface() {
                                @Override
                                public void onRawClick(ResponseModel.GetSaveSearchResult searchResult, JSONObject jsonObject) {

                                    if (jsonObject != null) {

                                        // Selecting the form tab runs the tab listener's form
                                        // branch; the tag 1 set here is put back to 0 by resetData
                                        // on the next line.
                                        loutTab.getTabAt(0).setTag(1).select();

                                        // The form is cleared before restoring, because the
                                        // restore methods add selections to mapSelect without
                                        // clearing it and leave fields absent from the JSON
                                        // untouched.
                                        resetData();

                                        // Shows the basic form with the advanced panel folded,
                                        // whatever state the form tab was left in.
                                        btnAdvance.setText(getResources().getText(R.string.Advance_Search));
                                        scrollMain.setVisibility(View.VISIBLE);
                                        loutSavedList.setVisibility(View.GONE);
                                        loutDemandList.setVisibility(View.GONE);
                                        loutFooter.setVisibility(View.VISIBLE);
                                        loutSearch.setVisibility(View.VISIBLE);
                                        loutAdvanceSearch.setVisibility(View.GONE);
                                        btnAdvance.setVisibility(View.VISIBLE);
                                        loutBtnSavedSearch.setVisibility(View.VISIBLE);

                                        if (jsonObject != null) {
                                            // Flags are set after resetSelectedData clears them
                                            // and before setSavedRecentSearchData, whose first
                                            // step redraws the footer from them: the saved button
                                            // then reads Edit and the demand button is hidden.
                                            resetSelectedData();
                                            isUpdateSaveAndSearch = true;
                                            isUpdateDemand = false;
                                            setSavedRecentSearchData(jsonObject);
                                        }
                                        // Kept for the edit dialog: strSeqNo goes to the save
                                        // request and the name prefills the dialog and makes the
                                        // saved-search button open it in edit mode.
                                        strSeqNo = searchResult.SEQ_NO;
                                        strSavedSearchName = searchResult.SEARCH_NAME;
                                    }
                                }

                                @Override
                                public void onRawDeleteClick() {
                                    // A deleted row triggers a full reload of the list.
                                    resetSaveSearchList();
                                }
                            });
                            rvSavedList.setAdapter(savedListAdaper);
                        }
                    }
                }
            });
    }

    /**
     * Fetches the option strings for every criterion. Only the first result object is used; each
     * of its fields is a comma-separated list parsed by setSplitValAndId, after which the dialog
     * copies are made and setSearchData builds the adapters.
     */
    private void callSearchCriteria() {
        if (utils.checkInternetConnection(getActivity()))
            new ApiSearchCriteria(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {
                    // On any other reply the option lists stay as they are and no adapters are
                    // built, so list criteria are left out of every count.
                    if (Message.equals("SUCCESS") && !isFailure) {

                        ResponseModel.SearchCriteriaResult searchCriteriaResult = responseModel.searchCriteriaResult.get(0);

                        // Shapes and other shapes come as value:id pairs, the natts and feather
                        // lists below as id:value pairs, and the rest as plain values used as both
                        // id and value.
                        setSplitValAndId(arrShapeList, searchCriteriaResult.SHAPE, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_SECOND);
                        setSplitValAndId(arrShapeOtherList, searchCriteriaResult.OTHER_SHAPE, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_SECOND);
                        setSplitValAndId(arrSizeList, searchCriteriaResult.SIZE, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrColorList, searchCriteriaResult.COLOR, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrClarityList, searchCriteriaResult.CLARITY, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrCutList, searchCriteriaResult.CUT, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrPolishList, searchCriteriaResult.POLISH, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrSymmetryList, searchCriteriaResult.SYMM, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrFluorList, searchCriteriaResult.FLS, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        String strLabList = "";
                        // An OTHER choice is appended to a non-empty lab list, so "A,B" becomes
                        // "A,B,OTHER". With an empty lab string the split yields one empty entry.
                        if (!utils.isEmpty(searchCriteriaResult.LAB)){
                            strLabList = searchCriteriaResult.LAB +",OTHER";
                        }
                        setSplitValAndId(arrLabList, strLabList, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrLocationList, searchCriteriaResult.LOCATION, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrExcludeShadesList, searchCriteriaResult.SHADE, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrMilkyList, searchCriteriaResult.MILKY, Enum_Vaibhav.SearchCriteriaDataType.NONE);
                        setSplitValAndId(arrCenterBlackList, searchCriteriaResult.CENTER_NATTS, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_FIRST);
                        setSplitValAndId(arrCenterWhiteList, searchCriteriaResult.CENTER_FEATHER, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_FIRST);
                        setSplitValAndId(arrSideBlackList, searchCriteriaResult.SIDE_NATTS, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_FIRST);
                        setSplitValAndId(arrSideWhiteList, searchCriteriaResult.SIDE_FEATHER, Enum_Vaibhav.SearchCriteriaDataType.SPLIT_ID_FIRST);
                        setSplitValAndId(arrKeyToSymbolList, searchCriteriaResult.KEY_TO_SYMBOLS);

                        // Sizes and other shapes are also copied into TITLE/ID models for the
                        // selection dialogs, value as title and id unchanged.
                        if (arrSizeList.size() > 0){
                            for (int i=0; i<arrSizeList.size(); i++){
                                ResponseModel sizeModel = new ResponseModel();
                                sizeModel.TITLE = arrSizeList.get(i).PARAMETER_VAL;
                                sizeModel.ID = arrSizeList.get(i).PARAMETER_ID;
                                arrSizeDialogList.add(sizeModel);
                            }
                        }

                        if (arrShapeOtherList.size() > 0){
                            for (int i=0; i<arrShapeOtherList.size(); i++){
                                ResponseModel shapeModel = new ResponseModel();
                                shapeModel.TITLE = arrShapeOtherList.get(i).PARAMETER_VAL;
                                shapeModel.ID = arrShapeOtherList.get(i).PARAMETER_ID;
                                arrShapeOtherDialogList.add(shapeModel);
                            }
                        }

                        // Adapters are only created now; until this runs, presets and restores
                        // find null adapters and change nothing in the lists.
                        setSearchData();
                    }
                }
            });
    }

    /**
     * Splits a comma-separated option string into SearchCriteriaResult entries appended to
     * arrList. NONE uses each item as both value and id: "D,E" gives D/D and E/E. SPLIT_ID_FIRST
     * reads "id:value": "3:X" gives id 3, value X. SPLIT_ID_SECOND reads "value:id": "A:5" gives
     * value A, id 5, and an item with no colon uses its text as both. Items are added, never
     * replaced, and an empty string adds one blank entry because splitting "" yields one empty
     * item.
     */
    private void setSplitValAndId(List<ResponseModel.SearchCriteriaResult> arrList, String strResonse, Enum_Vaibhav.SearchCriteriaDataType searchCriteriaDataType) {
        List<String> arrString = Arrays.asList(strResonse.split(","));
        if (arrString != null && arrString.size() > 0) {
            switch (searchCriteriaDataType) {
                case NONE:
                    for (int i = 0; i < arrString.size(); i++) {
                        ResponseModel.SearchCriteriaResult searchCriteriaResult = new ResponseModel.SearchCriteriaResult();
                        searchCriteriaResult.PARAMETER_VAL = arrString.get(i);
                        searchCriteriaResult.PARAMETER_ID = arrString.get(i);
                        arrList.add(searchCriteriaResult);
                    }
                    break;
                case SPLIT_ID_FIRST:
                    for (int i = 0; i < arrString.size(); i++) {
                        List<String> list = Arrays.asList(arrString.get(i).split(":"));
                        ResponseModel.SearchCriteriaResult searchCriteriaResult = new ResponseModel.SearchCriteriaResult();
                        searchCriteriaResult.PARAMETER_ID = list.get(0);
                        searchCriteriaResult.PARAMETER_VAL = list.get(1);
                        arrList.add(searchCriteriaResult);
                    }
                    break;

                case SPLIT_ID_SECOND:
                    for (int i = 0; i < arrString.size(); i++) {
                        List<String> list = Arrays.asList(arrString.get(i).split(":"));
                        ResponseModel.SearchCriteriaResult searchCriteriaResult = new ResponseModel.SearchCriteriaResult();
                        searchCriteriaResult.PARAMETER_VAL = (list.size() >= 1) ? list.get(0) : "";
                        searchCriteriaResult.PARAMETER_ID = (list.size() == 2) ? list.get(1) : list.get(0);
                        arrList.add(searchCriteriaResult);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Same as NONE above, but into TITLE/ID models for a selection dialog: "P,Q" gives two models
     * whose title and id are equal.
     */
    private void setSplitValAndId(List<ResponseModel> arrList, String strResonse) {
        List<String> arrString = Arrays.asList(strResonse.split(","));
        if (arrString.size() >0){
            for (int i = 0; i < arrString.size(); i++) {
                ResponseModel responseModel = new ResponseModel();
                responseModel.TITLE = arrString.get(i);
                responseModel.ID = arrString.get(i);
                arrList.add(responseModel);
            }
        }
    }

    /**
     * Creates a list adapter for every criterion with options: shapes in a six-column grid, the
     * rest in horizontal rows. Each adapter gets its own click listener from
     * onSearchClickRawInterface, so any tap refreshes the count. The boolean arguments vary by
     * list: the third is false only for lab and location, and the last is true only for the four
     * natts and feather lists.
     */
    private void setSearchData() {
        if (arrShapeList != null && arrShapeList.size() > 0) {
            GridLayoutManager gridLayoutManager
                    = new GridLayoutManager(getActivity(), 6, RecyclerView.VERTICAL, false);
            listShape.setLayoutManager(gridLayoutManager);

            adapterShape = new DiamondImageAdapter(getActivity(), arrShapeList,arrShapeOtherDialogList, onSearchClickRawInterface());
            listShape.setAdapter(adapterShape);
        }
        if (arrColorList != null && arrColorList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listColor.setLayoutManager(linearLayoutManager);
            adapterColor = new PVLimitSelectionAdapter(getActivity(), arrColorList, true, onSearchClickRawInterface(),false);
            listColor.setAdapter(adapterColor);
        }
        if (arrClarityList != null && arrClarityList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listClarity.setLayoutManager(linearLayoutManager);
            adapterClarity = new PVLimitSelectionAdapter(getActivity(), arrClarityList, true, onSearchClickRawInterface(),false);
            listClarity.setAdapter(adapterClarity);
        }
        if (arrCutList != null && arrCutList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listCut.setLayoutManager(linearLayoutManager);
            adapterCut = new PVLimitSelectionAdapter(getActivity(), arrCutList, true, onSearchClickRawInterface(),false);
            listCut.setAdapter(adapterCut);
        }
        if (arrPolishList != null && arrPolishList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listPolish.setLayoutManager(linearLayoutManager);

            adapterPolish = new PVLimitSelectionAdapter(getActivity(), arrPolishList, true, onSearchClickRawInterface(),false);
            listPolish.setAdapter(adapterPolish);
        }
        if (arrSymmetryList != null && arrSymmetryList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listSymmetry.setLayoutManager(linearLayoutManager);
            adapterSymmetry = new PVLimitSelectionAdapter(getActivity(), arrSymmetryList, true, onSearchClickRawInterface(),false);
            listSymmetry.setAdapter(adapterSymmetry);
        }
        if (arrFluorList != null && arrFluorList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listFlour.setLayoutManager(linearLayoutManager);
            adapterFluor = new PVLimitSelectionAdapter(getActivity(), arrFluorList, true, onSearchClickRawInterface(),false);
            listFlour.setAdapter(adapterFluor);
        }
        if (arrLabList != null && arrLabList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listLab.setLayoutManager(linearLayoutManager);
            adapterLab = new PVLimitSelectionAdapter(getActivity(), arrLabList, false, onSearchClickRawInterface(),false);
            listLab.setAdapter(adapterLab);
        }

        if (arrLocationList != null && arrLocationList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listLocation.setLayoutManager(linearLayoutManager);
            adapterLocation = new PVLimitSelectionAdapter(getActivity(), arrLocationList, false, onSearchClickRawInterface(),false);
            listLocation.setAdapter(adapterLocation);
        }
        if (arrExcludeShadesList != null && arrExcludeShadesList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listExcludeShades.setLayoutManager(linearLayoutManager);
            adapterExcludeShades = new PVLimitSelectionAdapter(getActivity(), arrExcludeShadesList, true, onSearchClickRawInterface(),false);
            listExcludeShades.setAdapter(adapterExcludeShades);
        }
        if (arrMilkyList != null && arrMilkyList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listMilky.setLayoutManager(linearLayoutManager);
            adapterMilky = new PVLimitSelectionAdapter(getActivity(), arrMilkyList, true, onSearchClickRawInterface(),false);
            listMilky.setAdapter(adapterMilky);
        }
        if (arrCenterBlackList != null && arrCenterBlackList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listCenterBlack.setLayoutManager(linearLayoutManager);
            adapterCenterBlack = new PVLimitSelectionAdapter(getActivity(), arrCenterBlackList, true, onSearchClickRawInterface(),true);
            listCenterBlack.setAdapter(adapterCenterBlack);
        }
        if (arrCenterWhiteList != null && arrCenterWhiteList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listCenterWhite.setLayoutManager(linearLayoutManager);
            adapterCenterWhite = new PVLimitSelectionAdapter(getActivity(), arrCenterWhiteList, true, onSearchClickRawInterface(),true);
            listCenterWhite.setAdapter(adapterCenterWhite);
        }
        if (arrSideBlackList != null && arrSideBlackList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listSideBlack.setLayoutManager(linearLayoutManager);
            adapterSideBlack = new PVLimitSelectionAdapter(getActivity(), arrSideBlackList, true, onSearchClickRawInterface(),true);
            listSideBlack.setAdapter(adapterSideBlack);
        }
        if (arrSideWhiteList != null && arrSideWhiteList.size() > 0) {
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            listSideWhite.setLayoutManager(linearLayoutManager);
            adapterSideWhite = new PVLimitSelectionAdapter(getActivity(), arrSideWhiteList, true, onSearchClickRawInterface(),true);
            listSideWhite.setAdapter(adapterSideWhite);
        }

    }

    /**
     * Returns a new listener on each call; the clicked string is ignored and every click requests
     * a fresh count for the whole form.
     */
    public Interface_Vaibhav.OnSearchClickRawInterface onSearchClickRawInterface() {

        return new Interface_Vaibhav.OnSearchClickRawInterface() {
            @Override
            public void onRawClick(String str) {
                callGetSearchFullStock();
            }
        };
    }

    /**
     * Attaches the debounced count refresh to one text field; only afterTextChanged acts.
     */
    private void setEdtTextChangedCounter(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: refresh the stone count once typing pauses
                if (timer != null)
                    timer.cancel();
                // A cancelled Timer accepts no new tasks, so each edit needs a new one. Typing
                // three characters within a second sends a single request, about DELAY ms after
                // the last.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The count reads and writes the form's views, so it runs on the UI thread.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                callGetSearchFullStock();
                            }
                        });
                        timer.purge();
                    }
                }, DELAY);
            }
        });
    }

    /**
     * Requests the stone count for the current form. Any earlier count request is cancelled
     * through its call first, and the map is rebuilt before the new request is made. Offline, or
     * on a failed or empty reply, the subtitle shows 0 stones. A TOTAL_COUNT of "37" shows "37  "
     * followed by the Stones_Found text.
     */
    private void callGetSearchFullStock() {

        if (apiGetFullStock != null && apiGetFullStock.call != null)
            apiGetFullStock.call.cancel();
        setSelectedSearchData();
        if (utils.checkInternetConnection(getActivity()))
            apiGetFullStock = new ApiGetFullStock(getActivity(), 1, 50, "", vaibhavApplication, utils, Enum_Vaibhav.NavigationType.STOCK_SEARCH_COUNT, false, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {

                    if (Message.equals("SUCCESS") && !isFailure) {
                        if (responseModel.getStockCountResult != null) {
                            strFoundStoneCount = responseModel.getStockCountResult.TOTAL_COUNT;

                            // The count is shown only when non-empty and not "0"; otherwise "0" is
                            // shown, so the subtitle does not go blank.
                            setCounterTxt(strFoundStoneCount, (!utils.isEmpty(strFoundStoneCount) && !strFoundStoneCount.equals("0")));
                        } else
                            setCounterTxt("", false);
                    } else
                        setCounterTxt("", false);
                }
            });
        else
            setCounterTxt("", false);

    }

    private void setCounterTxt(String strCount, boolean isShow) {

        // Replies can arrive after the fragment has left its activity, so the text is only set
        // while the fragment is added.
        if (isAdded() && getActivity() != null) {
            txtActionBarSubTitle.setVisibility(View.VISIBLE);
            txtActionBarSubTitle.setText((isShow ? strCount : "0") + "  " + getActivity().getResources().getString(R.string.Stones_Found));
        }
    }

    /**
     * Rebuilds vaibhavApplication.mapSelectedData from the form. Clearing first matters: switching
     * the price mode from per carat to discount must drop the net-rate keys, and an emptied stone
     * number must drop P_PACKET_NO, since both are only put when they apply.
     */
    private void setSelectedSearchData() {
        vaibhavApplication.mapSelectedData.clear();

        if (adapterShape != null) {
            // Shape ids are kept with "$" separators inside the adapter and sent with commas. Ids
            // of other shapes, held in the tag of edtShapeOther, are appended after them with a comma. For
            // example, strSelectedItems "1$2" and the tag "9" become "1,2,9".
            String strShape = (!utils.isEmpty(adapterShape.strSelectedItems) ? adapterShape.strSelectedItems.replaceAll("\\$", ",") : "") + (adapterShape.edtShapeOther.getTag() != null && !utils.isEmpty(adapterShape.edtShapeOther.getTag().toString()) ? (utils.isEmpty(adapterShape.strSelectedItems) ? "" : ",") + adapterShape.edtShapeOther.getTag().toString().replaceAll("\\$", ",") : "");
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SHAPE, strShape);
        }
        // The multi-size row wins over the from/to fields whenever it is shown. With split
        // builders, "1.00-1.49,2.00-2.49" is sent as from "1.00,2.00" and to "1.49,2.49"; without
        // them the raw multi text goes as the from value and the to value is empty.
        if (loutSizeMulti.getVisibility() == View.VISIBLE){
            if (!utils.isEmpty(strBuilderFrom.toString()) && !utils.isEmpty(strBuilderTo.toString())){
                vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_CTS, strBuilderFrom.substring(1));
                vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_CTS, strBuilderTo.substring(1));
            }else{
                vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_CTS, utils.getEdtVal(edtSizeMulti));
                vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_CTS, "");
            }
        }else{
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_CTS, utils.getEdtVal(edtSizeFrom));
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_CTS, utils.getEdtVal(edtSizeTo));
        }
        // List criteria send the adapter's strSelectedItems as the adapter keeps it; a criterion
        // whose adapter does not exist yet sends no key.
        if (adapterColor != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_COLOR, adapterColor.strSelectedItems);
        }
        if (adapterClarity != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_CLARITY, adapterClarity.strSelectedItems);
        }
        if (adapterCut != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_CUT, adapterCut.strSelectedItems);
        }
        if (adapterPolish != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_POLISH, adapterPolish.strSelectedItems);
        }
        if (adapterSymmetry != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SYMM, adapterSymmetry.strSelectedItems);
        }
        if (adapterFluor != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FLS, adapterFluor.strSelectedItems);
        }
        if (adapterLab != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_LAB, adapterLab.strSelectedItems);
        }
        if (adapterLocation != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_LOCATION, adapterLocation.strSelectedItems);
        }

        // The stone or certificate number is only sent when typed; key-to-symbol and the
        // measurement ranges are always sent, empty or not.
        if (!utils.isEmpty(utils.getEdtVal(edtStoneOrCertiNo))) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_PACKET_NO, utils.getEdtVal(edtStoneOrCertiNo));
        }
        if (adapterExcludeShades != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SHADE, adapterExcludeShades.strSelectedItems);
        }
        if (adapterMilky != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_MILKY, adapterMilky.strSelectedItems);
        }
        if (adapterCenterBlack != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_CENTER_NATTS, adapterCenterBlack.strSelectedItems);
        }
        if (adapterCenterWhite != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_CENTER_FEATHER, adapterCenterWhite.strSelectedItems);
        }
        if (adapterSideBlack != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SIDE_NATTS, adapterSideBlack.strSelectedItems);
        }
        if (adapterSideWhite != null) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SIDE_FEATHER, adapterSideWhite.strSelectedItems);
        }
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_KEY_TO_SYMBOLS, utils.getEdtVal(edtKeyToSymbol));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE, rbContains.isChecked() ? "CONTAIN" : "NOT_CONTAIN");
        // One price mode is checked at a time, and the two price fields go under that mode's from
        // and to keys only. With discount checked and -20 in the from field, P_FROM_DISC_PER is
        // -20 and no net-rate or net-value keys exist.
        if (rbPricePerCts.isChecked()) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_NET_RATE, utils.getEdtVal(edtPriceFrom));
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_NET_RATE, utils.getEdtVal(edtPriceTo));
        } else if (rbDiscPer.isChecked()) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_DISC_PER, utils.getEdtVal(edtPriceFrom));
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_DISC_PER, utils.getEdtVal(edtPriceTo));
        } else if (rbPriceTotal.isChecked()) {
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_NET_VALUE, utils.getEdtVal(edtPriceFrom));
            vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_NET_VALUE, utils.getEdtVal(edtPriceTo));
        }
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_TABLE_PER, utils.getEdtVal(edtTablePerFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_TABLE_PER, utils.getEdtVal(edtTablePerTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_DEPTH_PER, utils.getEdtVal(edtDepthPerFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_DEPTH_PER, utils.getEdtVal(edtDepthPerTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_LENGTH, utils.getEdtVal(edtLengthFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_LENGTH, utils.getEdtVal(edtLengthTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_WIDTH, utils.getEdtVal(edtWidthFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_WIDTH, utils.getEdtVal(edtWidthTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_DEPTH, utils.getEdtVal(edtDepthFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_DEPTH, utils.getEdtVal(edtDepthTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_RATIO, utils.getEdtVal(edtRatioFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_RATIO, utils.getEdtVal(edtRatioTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_CROWN_HEIGHT, utils.getEdtVal(edtCrownHeightFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_CROWN_HEIGHT, utils.getEdtVal(edtCrownHeightTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_CROWN_ANGLE, utils.getEdtVal(edtCrownAngleFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_CROWN_ANGLE, utils.getEdtVal(edtCrownAngleTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_PAV_HEIGHT, utils.getEdtVal(edtPavDepthFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_PAV_HEIGHT, utils.getEdtVal(edtPavDepthTo));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_FROM_PAV_ANGLE, utils.getEdtVal(edtPavAngleFrom));
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_TO_PAV_ANGLE, utils.getEdtVal(edtPavAngleTo));

        // The JSON copy of every entry is made before P_SEARCH_CRITERIA is added, and the map was
        // cleared above, so the JSON holds no older copy of itself. It is then stored under
        // P_SEARCH_CRITERIA next to the separate keys.
        JSONObject jsonObject = new JSONObject();

        try {
            if (vaibhavApplication.mapSelectedData != null && vaibhavApplication.mapSelectedData.size() > 0) {

                Iterator<Map.Entry<String, String>> iterator = vaibhavApplication.mapSelectedData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vaibhavApplication.mapSelectedData.put(vaibhavApplication.P_SEARCH_CRITERIA, jsonObject.toString());
        Log.i("P_SEARCH_CRITERIA : ", "NA " + vaibhavApplication.mapSelectedData.get(vaibhavApplication.P_SEARCH_CRITERIA));
    }

    /**
     * Returns the form to its start state: no loaded entry, every criterion cleared, size back to
     * from/to, price per carat, key-to-symbol set to contains. Each cleared text field fires its
     * TextWatcher, so a count for the empty form follows after DELAY.
     */
    private void resetData() {

        loutTab.getTabAt(0).setTag(0);
        strSeqNo = "";
        isUpdateSaveAndSearch = false;
        isUpdateDemand = false;
        footerBtnSaveUpdate();
        loutBtnSavedSearch.setVisibility(View.VISIBLE);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollMain.smoothScrollTo(0, 0);
            }
        });

        // Unchecking the preset boxes does not run their click listeners, so no preset is applied;
        // the cut, polish and symmetry selections are cleared below with the rest.
        chkThreeEX.setChecked(false);
        chkEXMinus.setChecked(false);
        chkVGPlus.setChecked(false);
        chkVGMinus.setChecked(false);
        rbContains.setChecked(true);
        rbPricePerCts.setChecked(true);

        // Recolors the boxes to match their cleared state, since setChecked alone does not change
        // the colors.
        setEXVGSelectionColor(chkThreeEX, chkThreeEX.isChecked());
        setEXVGSelectionColor(chkEXMinus, chkEXMinus.isChecked());
        setEXVGSelectionColor(chkVGPlus, chkVGPlus.isChecked());
        setEXVGSelectionColor(chkVGMinus, chkVGMinus.isChecked());

        vaibhavApplication.mapSelectedData.clear();
        loutSizeFromTo.setVisibility(View.VISIBLE);
        loutSizeMulti.setVisibility(View.GONE);

        if (adapterShape != null) {

            listShape.smoothScrollToPosition(0);
            // Clears the main shape picks and the other-shape text and tag; an empty tag is read
            // as no other shapes by setSelectedSearchData.
            adapterShape.mapSelect.clear();
            adapterShape.edtShapeOther.setText("");
            adapterShape.edtShapeOther.setTag("");
            adapterShape.notifyDataSetChanged();
        }

        clearMapAndAdapter(listColor, adapterColor);
        clearMapAndAdapter(listClarity, adapterClarity);
        clearMapAndAdapter(listCut, adapterCut);
        clearMapAndAdapter(listPolish, adapterPolish);
        clearMapAndAdapter(listSymmetry, adapterSymmetry);
        clearMapAndAdapter(listFlour, adapterFluor);
        clearMapAndAdapter(listLab, adapterLab);
        clearMapAndAdapter(listExcludeShades, adapterExcludeShades);
        clearMapAndAdapter(listMilky, adapterMilky);
        clearMapAndAdapter(listCenterBlack, adapterCenterBlack);
        clearMapAndAdapter(listCenterWhite, adapterCenterWhite);
        clearMapAndAdapter(listSideBlack, adapterSideBlack);
        clearMapAndAdapter(listSideWhite, adapterSideWhite);
        clearMapAndAdapter(listLocation, adapterLocation);

        edtSizeFrom.setText("");
        edtSizeTo.setText("");
        edtSizeMulti.setText("");
        // Resetting the builders matters because setSelectedSearchData prefers them over the field
        // text when the multi row is shown.
        strBuilderFrom = new StringBuilder();
        strBuilderTo = new StringBuilder();
        edtStoneOrCertiNo.setText("");
        edtKeyToSymbol.setText("");
        edtPriceFrom.setText("");
        edtPriceTo.setText("");
        edtTablePerFrom.setText("");
        edtTablePerTo.setText("");
        edtDepthPerFrom.setText("");
        edtDepthPerTo.setText("");
        edtLengthFrom.setText("");
        edtLengthTo.setText("");
        edtWidthFrom.setText("");
        edtWidthTo.setText("");
        edtDepthFrom.setText("");
        edtDepthTo.setText("");
        edtRatioFrom.setText("");
        edtRatioTo.setText("");
        edtCrownHeightFrom.setText("");
        edtCrownHeightTo.setText("");
        edtCrownAngleFrom.setText("");
        edtCrownAngleTo.setText("");
        edtPavDepthFrom.setText("");
        edtPavDepthTo.setText("");
        edtPavAngleFrom.setText("");
        edtPavAngleTo.setText("");

    }

    /**
     * Both the position map and strSelectedItems are cleared, since the map drives what the list
     * shows and strSelectedItems is what setSelectedSearchData sends. A null adapter means the
     * criteria never arrived and there is nothing to clear.
     */
    private void clearMapAndAdapter(RecyclerView recyclerView, PVLimitSelectionAdapter adapter) {

        if (adapter != null) {

            recyclerView.smoothScrollToPosition(0);
            adapter.mapSelect.clear();
            adapter.strSelectedItems = "";
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies one of the four grade presets. All boxes are unchecked first and only the clicked
     * one gets its new state back, so at most one stays checked. THREEEX picks EX for cut, polish
     * and symmetry; EXMINUS picks EX cut and EX,VG polish and symmetry; VGPLUS picks VG cut and
     * EX,VG for the other two; VGMINUS picks VG cut and VG,GD. Unchecking a box clears those three
     * lists.
     */
    private void setEx_Vg_Selection(Enum_Vaibhav.Ex_Type exType, boolean checked) {
        chkThreeEX.setChecked(false);
        chkEXMinus.setChecked(false);
        chkVGPlus.setChecked(false);
        chkVGMinus.setChecked(false);

        switch (exType) {
            case THREEEX:
                chkThreeEX.setChecked(checked);
                setExVGSelected(arrCutList, adapterCut, "EX", checked);
                setExVGSelected(arrPolishList, adapterPolish, "EX", checked);
                setExVGSelected(arrSymmetryList, adapterSymmetry, "EX", checked);
                break;
            case EXMINUS:
                chkEXMinus.setChecked(checked);
                setExVGSelected(arrCutList, adapterCut, "EX", checked);
                setExVGSelected(arrPolishList, adapterPolish, "EX,VG", checked);
                setExVGSelected(arrSymmetryList, adapterSymmetry, "EX,VG", checked);
                break;
            case VGPLUS:
                chkVGPlus.setChecked(checked);
                setExVGSelected(arrCutList, adapterCut, "VG", checked);
                setExVGSelected(arrPolishList, adapterPolish, "EX,VG", checked);
                setExVGSelected(arrSymmetryList, adapterSymmetry, "EX,VG", checked);
                break;
            case VGMINUS:
                chkVGMinus.setChecked(checked);
                setExVGSelected(arrCutList, adapterCut, "VG", checked);
                setExVGSelected(arrPolishList, adapterPolish, "VG,GD", checked);
                setExVGSelected(arrSymmetryList, adapterSymmetry, "VG,GD", checked);
                break;
        }
        // Colors follow the final checked states, then the count is refreshed with the new
        // selections.
        setEXVGSelectionColor(chkThreeEX, chkThreeEX.isChecked());
        setEXVGSelectionColor(chkEXMinus, chkEXMinus.isChecked());
        setEXVGSelectionColor(chkVGPlus, chkVGPlus.isChecked());
        setEXVGSelectionColor(chkVGMinus, chkVGMinus.isChecked());
        callGetSearchFullStock();
    }

    /**
     * Replaces an adapter's selection with the positions whose PARAMETER_VAL equals each code in
     * strValue; codes missing from the list are skipped. For a list [EX, VG, GD] and "EX,VG",
     * mapSelect becomes {0:true, 1:true}. With checked false the selection is emptied.
     * getSelected_Items is called on the adapter after mapSelect changes, before the redraw.
     */
    private void setExVGSelected(List<ResponseModel.SearchCriteriaResult> arrCriteriaList, PVLimitSelectionAdapter adapter, String strValue, boolean checked) {
        if (adapter != null) {
            if (checked) {
                adapter.mapSelect.clear();
                List<String> list = Arrays.asList(strValue.split(","));
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < arrCriteriaList.size(); j++) {
                        if (arrCriteriaList.get(j).PARAMETER_VAL.equals(list.get(i))) {
                            adapter.mapSelect.put(j, true);
                            break;
                        }
                    }
                }
            } else {
                adapter.mapSelect.clear();
            }
            adapter.getSelected_Items();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checked boxes get white text on the selected background; unchecked ones get the c_6d6e71
     * text color on the unselected background.
     */
    public void setEXVGSelectionColor(CheckBox checkBox, boolean bool) {
        if (bool) {
            checkBox.setTextColor(getResources().getColor(R.color.c_WHITE));
            checkBox.setBackgroundResource(R.drawable.bg_search_raw_selected);
        } else {
            checkBox.setTextColor(getResources().getColor(R.color.c_6d6e71));
            checkBox.setBackgroundResource(R.drawable.bg_search_raw_unselected);
        }
    }

    /**
     * Shows the name dialog for saving or editing a search or demand. The criteria JSON is
     * captured when the dialog opens, from a freshly rebuilt map, and reused when Save is pressed.
     */
    public void SaveSearchDialog(Enum_Vaibhav.NavigationType navigationType) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_savedsearch);
        // The dialog window is sized to wrap its content.
        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);

        TextView txtDialogTitle = (TextView) dialog.findViewById(R.id.txtDialogTitle);
        TextView txtSelectedCriteria = (TextView) dialog.findViewById(R.id.txtSelectedCriteria);

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
        // The name field is looked up for every dialog, so the field always refers to the dialog
        // shown last.
        edtSavedName = (EditText) dialog.findViewById(R.id.edtSavedName);

        // Rebuilds the map so the dialog saves what the form shows now.
        setSelectedSearchData();

        JSONObject jsonObject = new JSONObject();

        try {
            if (vaibhavApplication.mapSelectedData != null && vaibhavApplication.mapSelectedData.size() > 0) {

                Iterator<Map.Entry<String, String>> iterator = vaibhavApplication.mapSelectedData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    // Entries whose key, upper-cased, equals SEARCH_CRITERIA are left out, so the
                    // saved JSON holds the separate criteria keys only.
                    if (!entry.getKey().toUpperCase().equals("SEARCH_CRITERIA"))
                        jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The criteria summary from getDemandCriteria is set for every type but only made visible
        // for the two demand types.
        txtSelectedCriteria.setVisibility(View.GONE);
        txtSelectedCriteria.setText(getResources().getString(R.string.Search_Criteria) + " : " + getDemandCriteria());

        // SAVE_SEARCH and UPDATE_DEMAND edit a loaded entry and prefill its name; SAVE_DEMAND
        // starts a new demand; every other type, such as STOCK_SEARCH or RESULT_WHITE, gets the
        // plain Save title and an empty name.
        if (navigationType == Enum_Vaibhav.NavigationType.SAVE_SEARCH) {
            txtDialogTitle.setText(getResources().getString(R.string.Edit));
            edtSavedName.setText(strSavedSearchName);
        } else if (navigationType == Enum_Vaibhav.NavigationType.UPDATE_DEMAND) {
            txtDialogTitle.setText(getResources().getString(R.string.Edit));
            txtSelectedCriteria.setVisibility(View.VISIBLE);
            edtSavedName.setText(strDemandName);
        } else if (navigationType == Enum_Vaibhav.NavigationType.SAVE_DEMAND) {
            txtDialogTitle.setText(getResources().getString(R.string.Demand));
            txtSelectedCriteria.setVisibility(View.VISIBLE);
        } else {
            txtDialogTitle.setText(getResources().getString(R.string.Save));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demand types go to ApiSaveDemand with isUpdateDemand, all others to
                // ApiSaveSearch with isUpdateSaveAndSearch; both get strSeqNo and the JSON
                // captured above. An empty name shows a toast and keeps the dialog open. Offline,
                // the dialog closes without any request.
                if (navigationType == Enum_Vaibhav.NavigationType.SAVE_DEMAND || navigationType == Enum_Vaibhav.NavigationType.UPDATE_DEMAND) {
                    if (!utils.isEmptyEdt(edtSavedName, true)) {
                        if (utils.checkInternetConnection(getActivity())) {
                            Log.e("ApiSaveDemand", utils.getEdtVal(edtSavedName) + " jsonSavedData " + jsonObject.toString() + "vaibhavApplication " + vaibhavApplication);
                            new ApiSaveDemand(getActivity(), utils.getEdtVal(edtSavedName), jsonObject.toString(), vaibhavApplication, strSeqNo, isUpdateDemand, new Interface_Vaibhav.OnAPIExecuteInterface() {
                                @Override
                                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {
                                    if (Message.equals("SUCCESS") && !isFailure) {
                                        // Message is "SUCCESS" in this branch, and that text is
                                        // the toast.
                                        vaibhavApplication.pvToast(getActivity(), Message);
                                    }
                                }
                            });
                        }
                        dialog.dismiss();
                    } else {
                        vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Txt_Save_Search_Name));
                    }
                } else {
                    if (!utils.isEmptyEdt(edtSavedName, true)) {
                        if (utils.checkInternetConnection(getActivity())) {
                            Log.e("jsonSavedData", utils.getEdtVal(edtSavedName) + " jsonSavedData " + jsonObject.toString() + " strSeqNo " + strSeqNo + " isUpdateSaveAndSearch " + isUpdateSaveAndSearch + " vaibhavApplication " + vaibhavApplication + " utils " + utils);
                            new ApiSaveSearch(getActivity(), utils.getEdtVal(edtSavedName), jsonObject.toString(), strSeqNo, isUpdateSaveAndSearch, vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                                @Override
                                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {
                                    if (Message.equals("SUCCESS") && !isFailure) {
                                        vaibhavApplication.pvToast(getActivity(), Message);
                                    }
                                }
                            });
                        }
                        dialog.dismiss();
                    } else {
                        vaibhavApplication.pvToast(getActivity(), getResources().getString(R.string.Msg_Txt_Save_Search_Name));
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Fills the form from a saved criteria JSON, key by key. Callers reset the form first, because
     * list selections are added to mapSelect and fields not in the JSON keep their content. The
     * footer is redrawn first from flags the caller has already set, and after the loop one count
     * request covers the restored form.
     */
    private void setSavedRecentSearchData(JSONObject jsonObject) {

        Iterator<String> iterator = jsonObject.keys();

        try {
            footerBtnSaveUpdate();
            while (iterator.hasNext()) {

                String strKey = iterator.next().toString();
                // Reads with the key the iterator returned, then matches it upper-cased, so the
                // JSON keys may be in any case.
                String strValue = jsonObject.getString(strKey);
                strKey = strKey.toUpperCase();

                // Shape ids may belong to the main grid or to the other-shape list;
                // setSavedRecentShapeSelection sorts them.
                if (strKey.equals(vaibhavApplication.P_SHAPE))
                    setSavedRecentShapeSelection(arrShapeList, strValue, adapterShape);
                if (strKey.equals(vaibhavApplication.P_FROM_CTS)) {
                    loutSizeMulti.setVisibility(View.GONE);
                    loutSizeFromTo.setVisibility(View.VISIBLE);
                    edtSizeFrom.setText(strValue);
                }
                // A from value with several ranges keeps the multi-range layout, whichever key
                // comes first; the form saves such ranges with an empty to value.
                if (strKey.equals(vaibhavApplication.P_TO_CTS) && !jsonObject.optString(vaibhavApplication.P_FROM_CTS).contains(",")) {
                    loutSizeMulti.setVisibility(View.GONE);
                    loutSizeFromTo.setVisibility(View.VISIBLE);
                    edtSizeTo.setText(strValue);
                }
                // A from value like "1.00,2.00" goes back into the multi-size text as it stands;
                // the builders stay empty, so a later send puts that text in the from key with an
                // empty to key.
                if (strKey.equals(vaibhavApplication.P_FROM_CTS) && strValue.contains(",")){
                    loutSizeMulti.setVisibility(View.VISIBLE);
                    loutSizeFromTo.setVisibility(View.GONE);
                    edtSizeMulti.setText(strValue);
                }
                if (strKey.equals(vaibhavApplication.P_COLOR))
                    setSavedRecentSelection(arrColorList, strValue, adapterColor);
                if (strKey.equals(vaibhavApplication.P_CLARITY))
                    setSavedRecentSelection(arrClarityList, strValue, adapterClarity);
                if (strKey.equals(vaibhavApplication.P_CUT))
                    setSavedRecentSelection(arrCutList, strValue, adapterCut);
                if (strKey.equals(vaibhavApplication.P_POLISH))
                    setSavedRecentSelection(arrPolishList, strValue, adapterPolish);
                if (strKey.equals(vaibhavApplication.P_SYMM))
                    setSavedRecentSelection(arrSymmetryList, strValue, adapterSymmetry);
                if (strKey.equals(vaibhavApplication.P_FLS))
                    setSavedRecentSelection(arrFluorList, strValue, adapterFluor);
                if (strKey.equals(vaibhavApplication.P_LAB))
                    setSavedRecentSelection(arrLabList, strValue, adapterLab);
                if (strKey.equals(vaibhavApplication.P_PACKET_NO))
                    edtStoneOrCertiNo.setText(strValue);

                if (strKey.equals(vaibhavApplication.P_SHADE))
                    setSavedRecentSelection(arrExcludeShadesList, strValue, adapterExcludeShades);
                if (strKey.equals(vaibhavApplication.P_MILKY))
                    setSavedRecentSelection(arrMilkyList, strValue, adapterMilky);
                if (strKey.equals(vaibhavApplication.P_CENTER_NATTS))
                    setSavedRecentSelection(arrCenterBlackList, strValue, adapterCenterBlack);
                if (strKey.equals(vaibhavApplication.P_CENTER_FEATHER))
                    setSavedRecentSelection(arrCenterWhiteList, strValue, adapterCenterWhite);
                if (strKey.equals(vaibhavApplication.P_SIDE_NATTS))
                    setSavedRecentSelection(arrSideBlackList, strValue, adapterSideBlack);
                if (strKey.equals(vaibhavApplication.P_SIDE_FEATHER))
                    setSavedRecentSelection(arrSideWhiteList, strValue, adapterSideWhite);
                if (strKey.equals(vaibhavApplication.P_KEY_TO_SYMBOLS))
                    edtKeyToSymbol.setText(strValue);
                // Any other type value leaves the radio as resetData set it, on contains.
                if (strKey.equals(vaibhavApplication.P_KEY_TO_SYMBOLS_TYPE)){
                    if (strValue.equals("CONTAIN")){
                        rbContains.setChecked(true);
                    }else if (strValue.equals("NOT_CONTAIN")){
                        rbDoesNotContains.setChecked(true);
                    }
                }

                // A non-empty price value selects the radio for its mode. The from and to fields
                // are shared by all modes, so if several modes had values, the last key read
                // decides both the radio and the field text.
                if ((strKey.equals(vaibhavApplication.P_FROM_NET_RATE) && !utils.isEmpty(strValue)) || (strKey.equals(vaibhavApplication.P_TO_NET_RATE) && !utils.isEmpty(strValue)))
                    rbPricePerCts.setChecked(true);
                if ((strKey.equals(vaibhavApplication.P_FROM_DISC_PER) && !utils.isEmpty(strValue)) || (strKey.equals(vaibhavApplication.P_TO_DISC_PER) && !utils.isEmpty(strValue)))
                    rbDiscPer.setChecked(true);
                if ((strKey.equals(vaibhavApplication.P_FROM_NET_VALUE) && !utils.isEmpty(strValue)) || (strKey.equals(vaibhavApplication.P_TO_NET_VALUE) && !utils.isEmpty(strValue)))
                    rbPriceTotal.setChecked(true);
                if (strKey.equals(vaibhavApplication.P_FROM_NET_RATE) || strKey.equals(vaibhavApplication.P_FROM_DISC_PER) || strKey.equals(vaibhavApplication.P_FROM_NET_VALUE))
                    edtPriceFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_NET_RATE) || strKey.equals(vaibhavApplication.P_TO_DISC_PER) || strKey.equals(vaibhavApplication.P_TO_NET_VALUE))
                    edtPriceTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_TABLE_PER))
                    edtTablePerFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_TABLE_PER))
                    edtTablePerTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_DEPTH_PER))
                    edtDepthPerFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_DEPTH_PER))
                    edtDepthPerTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_LENGTH))
                    edtLengthFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_LENGTH))
                    edtLengthTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_WIDTH))
                    edtWidthFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_WIDTH))
                    edtWidthTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_DEPTH))
                    edtDepthFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_DEPTH))
                    edtDepthTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_RATIO))
                    edtRatioFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_RATIO))
                    edtRatioTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_CROWN_HEIGHT))
                    edtCrownHeightFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_CROWN_HEIGHT))
                    edtCrownHeightTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_CROWN_ANGLE))
                    edtCrownAngleFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_CROWN_ANGLE))
                    edtCrownAngleTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_PAV_HEIGHT))
                    edtPavDepthFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_PAV_HEIGHT))
                    edtPavDepthTo.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_FROM_PAV_ANGLE))
                    edtPavAngleFrom.setText(strValue);
                if (strKey.equals(vaibhavApplication.P_TO_PAV_ANGLE))
                    edtPavAngleTo.setText(strValue);
            }

        } catch (JSONException e) {
            // A JSONException stops the loop at that key; the count below still runs for what was
            // restored so far.
            e.printStackTrace();
        }

        callGetSearchFullStock();

    }


    /**
     * Builds the one-line summary shown in the saved and demand lists. Entries with empty values
     * are skipped. For example, {"COLOR":"D,E","LAB":""} gives "COLOR=D,E;". Empty or unparsable
     * criteria give "". Keys in any case are shown upper-cased, as setSavedRecentSearchData reads them.
     */
    private String getSavedSearchCriteriaToDisplayName(String strSavedSearchCriteria) {
        String strSearchItems = "";

        JSONObject jsonObject = null;
        try {
            if (!utils.isEmpty(strSavedSearchCriteria)) {
                jsonObject = new JSONObject(strSavedSearchCriteria);

                Iterator<?> iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String strKey = iterator.next().toString();
                    // getString turns numbers and other JSON values into text, so non-string
                    // criteria are shown too; only empty strings are skipped.
                    String strValue = jsonObject.getString(strKey);

                    if (!utils.isEmpty(strValue))
                        strSearchItems += strKey.toUpperCase() + "=" + strValue + ";";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strSearchItems;
    }

    /**
     * Restores shape picks from a comma-separated id list. Ids found in the main shape list mark
     * their grid position; ids found among the other shapes rebuild edtShapeOther, names as its
     * text and ids as its tag, both comma-joined without a leading comma. For "2,9", where 2 is a
     * main id and 9 an other id with value X, the position of 2 is marked, the text becomes "X"
     * and the tag "9". Ids in neither list are ignored.
     */
    private void setSavedRecentShapeSelection(List<ResponseModel.SearchCriteriaResult> arrShapeList, String strShapeID, DiamondImageAdapter adapter) {
        List<String> list = Arrays.asList(strShapeID.split(","));
        if (arrShapeList.size() == 0 || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < arrShapeList.size(); j++) {
                    if (list.get(i).equals(arrShapeList.get(j).PARAMETER_ID)) {
                        adapter.mapSelect.put(j, true);
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (arrShapeOtherList  !=  null && arrShapeOtherList.size() > 0 && list.size() > 0){
            StringBuilder valBuilder = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();
            if (adapter != null) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < arrShapeOtherList.size(); j++) {
                        if (list.get(i).equals(arrShapeOtherList.get(j).PARAMETER_ID)) {
                            valBuilder.append("," + arrShapeOtherList.get(j).PARAMETER_VAL);
                            idBuilder.append("," + arrShapeOtherList.get(j).PARAMETER_ID);
                            break;
                        }
                    }
                }
                // Through the tag the other shapes reach setSelectedSearchData again, which
                // appends them after the grid ids.
                adapter.edtShapeOther.setText(!utils.isEmpty(valBuilder.toString()) ? valBuilder.toString().substring(1) : "");
                adapter.edtShapeOther.setTag(!utils.isEmpty(idBuilder.toString()) ? idBuilder.toString().substring(1) : "");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks every position in arrTempList whose PARAMETER_ID appears in the comma-separated
     * selection; unknown ids are ignored and existing marks are kept. For options [D, E, F] and
     * "E,F", positions 1 and 2 become true.
     */
    private void setSavedRecentSelection(List<ResponseModel.SearchCriteriaResult> arrTempList, String strSelection, PVLimitSelectionAdapter adapter) {
        List<String> list = Arrays.asList(strSelection.split(","));
        if (arrTempList.size() == 0 || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < arrTempList.size(); j++) {
                    if (list.get(i).equals(arrTempList.get(j).PARAMETER_ID)) {
                        adapter.mapSelect.put(j, true);
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the saved list, redraws its adapter if one exists, then fetches the list again.
     */
    private void resetSaveSearchList() {
        arrSaveSearchList.clear();
        if (savedListAdaper != null)
            savedListAdaper.notifyDataSetChanged();
        callSaveSearchList();
    }

    /**
     * Same as resetSaveSearchList, for the demand list.
     */
    private void resetDemandSearchList() {
        arrDemandSearchList.clear();
        if (demandListAdapter != null)
            demandListAdapter.notifyDataSetChanged();
        callGetDemandSearchList();
    }

    /**
     * Sets the footer from the two flags: with neither set both buttons show their plain labels; a
     * loaded saved search relabels its button Edit and hides the demand button; a loaded demand
     * hides the saved-search button and relabels the demand button Edit.
     */
    private void footerBtnSaveUpdate() {

        Log.i("isUpdateDemand", isUpdateDemand +"  isUpdateSaveAndSearch  : "+ isUpdateSaveAndSearch);
        txtSavedSearch.setText(isUpdateSaveAndSearch ? getActivity().getResources().getString(R.string.Edit) : getActivity().getResources().getString(R.string.SavedSearch));
        loutBtnSavedSearch.setVisibility(isUpdateDemand ? View.GONE : View.VISIBLE);
        txtDemand.setText(isUpdateDemand ? getActivity().getResources().getString(R.string.Edit) : getActivity().getResources().getString(R.string.Demand));
        loutBtnDemand.setVisibility(isUpdateSaveAndSearch ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles results from screens started for requests 1001 and 5001. After any result, whatever
     * its codes, the fragment calls the activity's back action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 reopens the save dialog only when this fragment was created with
        // RESULT_WHITE or SAVE_DEMAND; other navigation types open nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE)
                SaveSearchDialog(Enum_Vaibhav.NavigationType.RESULT_WHITE);
            else if (navigationType == Enum_Vaibhav.NavigationType.SAVE_DEMAND)
                SaveSearchDialog(Enum_Vaibhav.NavigationType.SAVE_DEMAND);
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            // Request 5001 appends the returned STONENO list to the stone number field as
            // comma-separated items. With the field holding "A1" and "B2 C3" returned, the value
            // becomes " B2 C3", then "A1,B2,C3"; on an empty field the leading comma is dropped,
            // giving "B2,C3".
            String stoneNo = " " + data.getStringExtra("STONENO");
            stoneNo.trim().replaceAll("\\s{2,}", " ");
            stoneNo = utils.getEdtVal(edtStoneOrCertiNo) + stoneNo.replaceAll(" ", ",");
            edtStoneOrCertiNo.setText(stoneNo.length() > 0 && stoneNo.startsWith(",") ? stoneNo.substring(1) : stoneNo);
        }
        getActivity().onBackPressed();
    }

    /**
     * Fetches demands the way callSaveSearchList fetches saved searches, with the same
     * SEARCH_DISPLAY summaries and a new adapter only for a non-empty result.
     */
    private void callGetDemandSearchList() {
        if (utils.checkInternetConnection(getActivity()))
            new ApiGetDemandSaveSearch(getActivity(), vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String Message, boolean isFailure) {
                    if (Message.equals("SUCCESS") && !isFailure) {

                        arrDemandSearchList = new ArrayList<>(responseModel.getDemandSaveSearchResults);

                        if (arrDemandSearchList != null && arrDemandSearchList.size() > 0) {

                            for (int i = 0; i < arrDemandSearchList.size(); i++) {
                                ResponseModel.GetDemandSaveSearchResult getDemandSaveSearchResult = arrDemandSearchList.get(i);
                                getDemandSaveSearchResult.SEARCH_DISPLAY = getSavedSearchCriteriaToDisplayName(getDemandSaveSearchResult.SEARCH_CRITERIA);
                                arrDemandSearchList.set(i, getDemandSaveSearchResult);
                            }

                            LinearLayoutManager linearLayoutManager
                                    = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

                            rvDemandList.setLayoutManager(linearLayoutManager);
                            demandListAdapter = new DemandListAdapter(getActivity(), arrDemandSearchList, vaibhavApplication, new Interface_Vaibhav.OnDemandSearchClickInterface() {
                                @Override
                                public void onRawClick(ResponseModel.GetDemandSaveSearchResult searchResult, JSONObject jsonObject) {

                                    if (jsonObject != null) {

                                        // The form is cleared before the demand is restored, since
                                        // restores add to existing selections.
                                        resetData();

                                        scrollMain.setVisibility(View.VISIBLE);
                                        loutSavedList.setVisibility(View.GONE);
                                        loutDemandList.setVisibility(View.GONE);
                                        loutFooter.setVisibility(View.VISIBLE);
                                        loutSearch.setVisibility(View.VISIBLE);
                                        loutAdvanceSearch.setVisibility(View.GONE);
                                        btnAdvance.setVisibility(View.VISIBLE);

                                        loutTab.getTabAt(0).setTag(1).select();
                                        btnAdvance.setText(getResources().getText(R.string.Advance_Search));
                                        if (jsonObject != null) {
                                            resetSelectedData();

                                            // Marks a demand as loaded before restoring, so the
                                            // footer drawn by setSavedRecentSearchData hides the
                                            // saved-search button and labels the demand button
                                            // Edit.
                                            isUpdateDemand = true;
                                            isUpdateSaveAndSearch = false;
                                            setSavedRecentSearchData(jsonObject);
                                        }
                                        // The name prefills the edit dialog and makes the demand
                                        // button open it instead of callSaveDemand; strSeqNo goes
                                        // with the update request.
                                        strDemandName = searchResult.SEARCH_NAME;
                                        strSeqNo = searchResult.SEQ_NO;
                                    }
                                }

                                @Override
                                public void onRawDeleteClick() {
                                    // A deleted demand triggers a full reload of the demand list.
                                    resetDemandSearchList();
                                }
                            });
                            rvDemandList.setAdapter(demandListAdapter);
                        }
                    }
                }
            });
    }

    /**
     * Builds the summary line for the demand dialog from the map as last rebuilt. Only the
     * P_SHAPE, P_FROM_CTS, P_TO_CTS, P_COLOR, P_CLARITY, P_CUT, P_POLISH, P_SYMM, P_FLS and P_LAB
     * values are used, each prefixed with a space and without its key, in the map's iteration
     * order. Color "A,B" and clarity "C" give " A,B C" or the reverse; empty values still add a
     * space.
     */
    private String getDemandCriteria() {
        String strSearchText = "";

        try {

            if ((vaibhavApplication.mapSelectedData != null) && (vaibhavApplication.mapSelectedData.size() > 0)) {

                Iterator<Map.Entry<String, String>> iterator = vaibhavApplication.mapSelectedData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String strKey = entry.getKey().toUpperCase();
                    String strValue = entry.getValue();

                    if (strKey.equals(vaibhavApplication.P_SHAPE) || strKey.equals(vaibhavApplication.P_FROM_CTS) || strKey.equals(vaibhavApplication.P_TO_CTS) ||
                            strKey.equals(vaibhavApplication.P_COLOR) || strKey.equals(vaibhavApplication.P_CLARITY) || strKey.equals(vaibhavApplication.P_CUT) ||
                            strKey.equals(vaibhavApplication.P_POLISH) || strKey.equals(vaibhavApplication.P_SYMM) || strKey.equals(vaibhavApplication.P_FLS) || strKey.equals(vaibhavApplication.P_LAB))
                        strSearchText += " " + strValue;


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strSearchText;
    }
}

/*
 * Shows a paged list of diamond stones loaded from the server for one navigation mode taken from
 * the fragment arguments, with a mode-specific action bar, a footer of bulk actions and a totals
 * summary. onCreate reads the mode, and onCreateView builds the action bar, binds the views,
 * installs the scroll listener and builds the footer. Loading starts from resetData, which is
 * called from onResume when Utils.isFromDetail is set, after a sort, after a delete, or on a
 * returning activity result. resetData clears the rows and the adapter selections and calls
 * callGetFullStock, which first fetches stage colours and then asks for a range of rows. The rows
 * are appended to arrResultList and each is tinted by its stage; the first page creates an adapter
 * and later pages only refresh it. Purchase mode groups rows by order number and uses its own
 * adapter, and every other mode uses a selectable result adapter whose selection drives the footer
 * and the summary.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.DiamondPurchaseAdapter;
import com.selnemex.vaibhavgems.Adapter.ResultListAdapter;
import com.selnemex.vaibhavgems.Custom.PVFooterMenuAdapter;
import com.selnemex.vaibhavgems.Custom.PVRoundMoreMenu;
import com.selnemex.vaibhavgems.Custom.PVViewCorner;
import com.selnemex.vaibhavgems.Dialog.ExportEmailPdfDialog;
import com.selnemex.vaibhavgems.Dialog.SortingDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Summary_Calculation;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.E_FooterMenu;
import com.selnemex.vaibhavgems.Model.ModelClass;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiGetFullStock;
import com.selnemex.vaibhavgems.WebService.ApiGetStoneStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnAddDeleteInterface because this fragment passes itself as the listener to the
 * dialogs and to addRemoveValidation; a success report for an add re-runs onResume, and a success
 * report for a delete reloads from row 1.
 */
public class DiamondResultFragment extends Fragment implements Interface_Vaibhav.OnAddDeleteInterface {

    private ImageView imgSelectAll,imgNoDataFound,imgErrorDis;
    private Button btnSelectAll;
    /**
     * Read in onCreate from the "NAVIGATIONTYPE" argument; it must be set before onCreateView,
     * because actionBar, setFooterData and getArrResultList all switch on it, and a switch on a
     * null enum throws NullPointerException.
     */
    private Enum_Vaibhav.NavigationType navigationType;
    private ListView listResult;
    private View rootView;
    private VaibhavApplication vaibhavApplication;
    /**
     * Set in actionBar according to the mode; it stays null for MY_PURCHASE, SAVED_SEARCH,
     * SAVE_DEMAND and any mode the switch does not list, and then a tap on the more icon opens
     * nothing.
     */
    Enum_Vaibhav.MoreMenuType moreMenuType = null;
    /**
     * The rows on screen; the same list instance is handed to both adapters, so it is only cleared
     * and refilled in place, and the adapters pick up changes on notifyDataSetChanged.
     */
    private List<ResponseModel.DATA> arrResultList = new ArrayList<>();
    /**
     * Stage to colour table, replaced on each successful status call and kept from the previous
     * call when a status call fails.
     */
    private List<ResponseModel.GetStoneStatusResult> arrStatusList = new ArrayList<>();
    private ResultListAdapter resultListAdapter;
    /**
     * Row range sent to the stock request, starting at row 1; the first request asks for 1 to 50,
     * and once 50 rows are loaded the next asks for 51 to 100. preLast holds the lastItem value
     * that last triggered a page load.
     */
    private int startPageNo=1,endPageNo=50,preLast = 0;
    private SparseBooleanArray sparseSelectArray = new SparseBooleanArray();
    /**
     * Server TOTAL_COUNT, parsed in getArrResultList; paging stops once the list row count equals
     * it.
     */
    private int totalRecord = 0;
    /**
     * Sort string returned by SortingDialog; it is sent with every stock request and passed to the
     * export dialogs.
     */
    private String strSortData="";
    /**
     * The sort choices, kept across dialog openings so that SortingDialog gets the previous
     * choices back.
     */
    private List<ModelClass> arrSaveList = new ArrayList<>();
    private LinearLayout loutSummary,loutPurchaseStatus;
    /**
     * Footer items; the footer adapter holds this same instance, so the Hold and UnHold swap
     * rewrites it in place.
     */
    List<E_FooterMenu> arrFooterList = new ArrayList<>();
    PVFooterMenuAdapter footerMenuAdapter;
    /**
     * Passed to Summary_Calculation whenever the summary is computed over the whole list rather
     * than over a selection.
     */
    private Map<Integer, Boolean> Map_Select = new HashMap<>();
    /**
     * Set by the scroll listener before it requests a page and cleared at the end of the status
     * callback in callGetFullStock, so a second scroll event cannot start an overlapping request.
     */
    private boolean isLoading = false;
    private DiamondPurchaseAdapter purchaseListAdapter;
    private RecyclerView rvFooterMenu;
    private TextView txtActionBarSubTitle,txtErrorMsg;
    private TextView txtHeader;
    private View viewStatusPending,viewStatusConfirmed,viewStatusCancelled;
    /**
     * One helper instance, shared with the adapters, the summary and the API calls that this
     * fragment creates.
     */
    private Utils utils = new Utils();
    @Override
    public void onResume() {
        super.onResume();
        if(Utils.isFromDetail){
            // Reloads the first 50 rows; no load is started in onCreateView, so this is the usual
            // first load.
            resetData(50);
        }else{
            Utils.isFromDetail = true;
        }
    }

    /**
     * Inflates a custom action bar view, sets the title and the more-menu type for the mode, and
     * wires the more and sort icons. It needs an attached AppCompatActivity and a set
     * navigationType, and it must run before init because init and callGetFullStock write into the
     * txtActionBarSubTitle it assigns.
     */
    private void actionBar(){
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.actionbar_fragment, null);
        String strTitle = "";
        TextView txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        TextView txtTitleValue = mCustomView.findViewById(R.id.txtNotificationCounter);
        // The counter badge in the shared layout is not used on this screen.
        txtTitleValue.setVisibility(View.GONE);
        ImageView imgMore = mCustomView.findViewById(R.id.imgMore);
        ImageView imgSort = mCustomView.findViewById(R.id.imgSort);
        // The more icon is visible by default; only MY_PURCHASE hides it. The sort icon is shown
        // only for the browse modes that set it visible below.
        imgMore.setVisibility(View.VISIBLE);
        // Modes that no case lists keep an empty title and set no moreMenuType.
        switch (navigationType) {
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
                strTitle = getResources().getString(R.string.Search_Result);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                imgSort.setVisibility(View.VISIBLE);
                break;
            case HOLDLIST:
            case HOLDLIST_NOTIFY:
                strTitle = getResources().getString(R.string.Hold_List);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_HOLD;
                break;
            case MY_OFFERS:
            case MY_OFFERS_NOTIFY:
                strTitle = getResources().getString(R.string.My_Offers);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_MY_OFFER;
                break;
            case MY_PURCHASE:
                strTitle = getResources().getString(R.string.My_Purchase);
                imgMore.setVisibility(View.GONE);
                break;
            case NEW_ARRIVAL:
                strTitle = getResources().getString(R.string.New_Arrival);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                imgSort.setVisibility(View.VISIBLE);
                break;
            case PRICE_REVISED:
                strTitle = getResources().getString(R.string.Price_Revised);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                imgSort.setVisibility(View.VISIBLE);
                break;
            case UPCOMING:
                strTitle = getResources().getString(R.string.Upcoming);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                imgSort.setVisibility(View.VISIBLE);
                break;
            case EXCLUSIVE_STONES:
                strTitle = getResources().getString(R.string.Exclusive_Stones);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                imgSort.setVisibility(View.VISIBLE);
                break;
            case MY_CART:
            case MY_CART_NOTIFY:
                strTitle = getResources().getString(R.string.My_Cart);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                break;
            case SMART_SEARCH:
                strTitle = getResources().getString(R.string.Smart_Search);
                moreMenuType = Enum_Vaibhav.MoreMenuType.M_RESULT_WHITE;
                break;
            case SAVED_SEARCH:
                strTitle = getResources().getString(R.string.Saved_Search);
                break;
            case SAVE_DEMAND:
                strTitle = getResources().getString(R.string.Save_Demand_Search);
                break;
        }
        txtActionBarTitle.setText(strTitle);
        // Kept in a field because each load writes "Total (n) out of m" into it or clears it.
        txtActionBarSubTitle = mCustomView.findViewById(R.id.txtActionBarSubTitle);
        txtActionBarSubTitle.setVisibility(View.VISIBLE);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when rows are loaded and the mode has a menu type; every
                // action below works on the adapter's current selection.
                if(arrResultList != null && arrResultList.size() > 0 && moreMenuType != null) {
                    new PVRoundMoreMenu(getActivity(), moreMenuType, vaibhavApplication, new Interface_Vaibhav.OnMoreMenuItemClickInterface() {
                        @Override
                        public void onMenuItemClick(Enum_Vaibhav.MoreMenuType type) {
                            switch (type) {
                                case EXPORT_EXCEL:
                                    // The selected rows are sent together with the current sort
                                    // string, and the export dialog reports back through this
                                    // fragment.
                                    new ExportEmailPdfDialog(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.EXPORT_EXCEL, navigationType, strSortData, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case COMPARE_STONE:
                                    // addRemoveValidation receives the selection, the action type,
                                    // the mode and this fragment as the OnAddDeleteInterface
                                    // listener.
                                    utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.ADD_TO_COMPARE, navigationType, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case EXPORT_EXCEL_EMAIL:
                                    new ExportEmailPdfDialog(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.EXPORT_EXCEL_EMAIL, navigationType, strSortData, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case COPY:
                                    // The copied message is shown before the copy validation runs,
                                    // whatever that validation then does.
                                    Utils.customToast(getActivity(),getActivity().getResources().getString(R.string.Msg_Txt_Copy_Successfully));
                                    utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.COPY, navigationType, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case UNHOLD_STONE:
                                    utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.UNHOLD_STONE, navigationType, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case CLEAR_SELECTION:
                                    clearSelection();
                                    break;
                                case PRICE_CHANGE:
                                    utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.ADD_PRICE_CHANGE, navigationType, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                case M_RAPNET_DELETE:
                                    utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, Enum_Vaibhav.AddRemoveType.RAPNET_DELETE, navigationType, vaibhavApplication,DiamondResultFragment.this);
                                    break;
                                // imgSelectAll's selected state means that everything is selected.
                                // Example: when it is selected, a tap clears it and calls
                                // setAllSelection(true), which deselects; otherwise it sets the
                                // state and selects every row.
                                case SELECT_ALL:
                                    if(imgSelectAll.isSelected()){
                                        imgSelectAll.setSelected(false);
                                        setAllSelection(true);
                                    }else{
                                        imgSelectAll.setSelected(true);
                                        setAllSelection(false);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        });

        imgSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with arrSaveList; on Done the new choices replace its
                // contents in place, so the next opening shows them.
                new SortingDialog(getActivity(), arrSaveList, new Interface_Vaibhav.OnDoneClickInterface() {
                    @Override
                    public void onDoneClick(String strSortData1, List<ModelClass> arrSaveList1) {
                        strSortData = strSortData1;
                        arrSaveList.clear();
                        arrSaveList.addAll(arrSaveList1);
                        // A new order makes the loaded pages invalid, so the list restarts at row
                        // 1 with 50 rows.
                        resetData(50);
                    }
                });
            }
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            navigationType = (Enum_Vaibhav.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: vaibhavApplication must be set before actionBar, whose menu uses it,
        // and views must be bound before init, which reads them.
        rootView = inflater.inflate(R.layout.fragment_diamondresult, container, false);
        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();
        actionBar();
        findViewById(rootView);
        init();
        return rootView;
    }

    private void findViewById(View rootView){
        // Binds every view that init and the load callbacks use; the header text is shown only in
        // UPCOMING mode.
        loutSummary = (LinearLayout) rootView.findViewById(R.id.loutSummary);
        listResult = (ListView)rootView. findViewById(R.id.listResult);
        imgNoDataFound = (ImageView) rootView.findViewById(R.id.imgNoDataFound);
        btnSelectAll = (Button) rootView.findViewById(R.id.btnSelectAll);
        imgSelectAll = (ImageView) rootView.findViewById(R.id.imgSelectAll);
        txtErrorMsg = (TextView) rootView.findViewById(R.id.txtErrorMsg);
        rvFooterMenu = (RecyclerView) rootView.findViewById(R.id.rvFooterMenu);
        txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
        imgErrorDis = (ImageView) rootView.findViewById(R.id.imgErrorDis);
        loutPurchaseStatus = (LinearLayout) rootView.findViewById(R.id.loutPurchaseStatus);
        viewStatusPending = rootView.findViewById(R.id.viewStatusPending);
        viewStatusConfirmed = rootView.findViewById(R.id.viewStatusConfirmed);
        viewStatusCancelled = rootView.findViewById(R.id.viewStatusCancelled);
        if(navigationType == Enum_Vaibhav.NavigationType.UPCOMING){
            txtHeader.setVisibility(View.VISIBLE);
        }else{
            txtHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the layout for the mode, colours the purchase-status legend, installs the
     * infinite-scroll listener and builds the footer once for this view.
     */
    private void init() {
        // Purchase mode replaces the totals summary with a legend of order statuses.
        loutSummary.setVisibility(navigationType == Enum_Vaibhav.NavigationType.MY_PURCHASE ? View.GONE : View.VISIBLE);
        loutPurchaseStatus.setVisibility(navigationType == Enum_Vaibhav.NavigationType.MY_PURCHASE ? View.VISIBLE : View.GONE);
        PVViewCorner pvViewCorner = new PVViewCorner();
        // Each legend swatch gets its colour and a 3dp corner radius on all corners.
        pvViewCorner.setCorner(viewStatusPending,getResources().getColor(R.color.c_FF9500),getResources().getDimensionPixelSize(R.dimen.DP_3dp), PVViewCorner.CornerTypeEnum.C_ALL);
        pvViewCorner.setCorner(viewStatusConfirmed,getResources().getColor(R.color.c_34C759),getResources().getDimensionPixelSize(R.dimen.DP_3dp), PVViewCorner.CornerTypeEnum.C_ALL);
        pvViewCorner.setCorner(viewStatusCancelled,getResources().getColor(R.color.c_FF3B30),getResources().getDimensionPixelSize(R.dimen.DP_3dp), PVViewCorner.CornerTypeEnum.C_ALL);
        listResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible position, so it equals totalItemCount when
                // the bottom row shows. Example: with 50 rows, first visible 44 and 6 visible, 44
                // + 6 = 50, which equals 50.
                final int lastItem = firstVisibleItem + visibleItemCount;
                try {
                    // Load the next page once the end of the list is reached
                    if (!isLoading && preLast != lastItem && lastItem == totalItemCount && totalItemCount!=totalRecord) {
                        // The next range starts after the rows actually held, so a short page does
                        // not leave a gap. Example: 50 rows loaded gives a start of 51.
                        startPageNo = arrResultList.size() + 1;
                        // The end only grows by 50 per load, so each request spans up to 50 rows
                        // from the new start.
                        endPageNo = endPageNo + 50;
                        isLoading = true;
                        preLast = lastItem;
                        callGetFullStock();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The footer is built once per view; only its Hold or UnHold entry changes later.
        setFooterData();
    }


    /**
     * Clears the rows and all selection state and then loads again from row 1; endNo sets the end
     * of the first range, and every caller passes 50.
     */
    private void resetData(int endNo){
        // arrResultList is cleared in place because both adapters hold this same list.
        arrResultList.clear();
        if(resultListAdapter != null) {
            // The adapter keys its selection by position, so the old selections would point at the
            // wrong rows after a reload.
            resultListAdapter.sparseSelectArray.clear();
            resultListAdapter.Map_Select.clear();
            resultListAdapter.arrSelectedList.clear();
            resultListAdapter.notifyDataSetChanged();
        }
        if(purchaseListAdapter != null){
            purchaseListAdapter.notifyDataSetChanged();
        }
        // The summary is computed over the now-empty list before the request starts.
        new Summary_Calculation(getActivity(),arrResultList,navigationType,utils,Map_Select);
        startPageNo = 1;
        endPageNo = endNo;
        // Resetting preLast lets the scroll listener fire again at position 50 of the new list.
        preLast = 0;
        callGetFullStock();
    }

    /**
     * Runs two calls in a chain: the stone status call first, then, inside its callback, the stock
     * call for startPageNo to endPageNo. The stock call starts only when the internet check
     * passes, and its rows are used only while the fragment is still attached.
     */
    private void callGetFullStock() {
        new ApiGetStoneStatus(getActivity(),vaibhavApplication, new Interface_Vaibhav.OnAPIExecuteInterface() {
            @Override
            public void OnAPIResponseExecute(ResponseModel responseModel, String result, boolean isError) {
                // The result string must not be null, because equals is called on it; only
                // "SUCCESS" with no error flag updates the colour table.
                if (result.equals("SUCCESS") && !isError) {
                    // The status rows are copied into a new list, so later changes to the response
                    // list do not reach arrStatusList.
                    arrStatusList = new ArrayList<ResponseModel.GetStoneStatusResult>(responseModel.getStoneStatusResult);
                }

                // The connectivity check comes after the status call, so the status request is
                // made even when offline.
                if (utils.checkInternetConnection(getActivity())) {
                    new ApiGetFullStock(getActivity(), startPageNo, endPageNo, strSortData, vaibhavApplication,utils,navigationType,true, new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel responseModel, String result, boolean isError) {
                            // The callback can arrive after the fragment has left its activity;
                            // view and resource access happens only while it is attached.
                            if (isAdded() && getActivity() != null) {
                                if (result.equals("SUCCESS") && !isError) {
                                    txtErrorMsg.setVisibility(View.GONE);

                                    // After a successful load, the P_SEARCH_CRITERIA entry is
                                    // dropped from the application's shared selection map.
                                    if(vaibhavApplication.mapSelectedData.size() > 0){
                                        vaibhavApplication.mapSelectedData.remove(vaibhavApplication.P_SEARCH_CRITERIA);
                                    }
                                    // The first page replaces the rows; later pages are appended
                                    // after the rows already held.
                                    if(startPageNo == 1) {
                                        arrResultList.clear();
                                    }
                                    // getArrResultList also updates totalRecord, and
                                    // navigationType must be one of the modes it handles, since
                                    // for other modes it returns null.
                                    arrResultList.addAll(getArrResultList(responseModel));

                                    if (arrResultList != null && arrResultList.size() > 0) {
                                        if (arrStatusList != null && arrStatusList.size() > 0) {
                                            // Each row takes the HEX_CODE of the first status
                                            // whose STAGE matches its own, ignoring case; rows
                                            // with no match keep their STAGE_COLOR. Every loaded
                                            // row is matched again on each page, not only the new
                                            // ones.
                                            for (int i = 0; i < arrResultList.size(); i++) {
                                                for (int j = 0; j < arrStatusList.size(); j++) {
                                                    if (arrStatusList.get(j).STAGE.equalsIgnoreCase(arrResultList.get(i).STAGE)) {
                                                        arrResultList.get(i).STAGE_COLOR = arrStatusList.get(j).HEX_CODE;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        imgNoDataFound.setVisibility(View.GONE);
                                        // Purchase mode regroups the whole list on every page, so
                                        // the order groups and their summary rows cover all the
                                        // loaded rows.
                                        if (navigationType == Enum_Vaibhav.NavigationType.MY_PURCHASE) {
                                            groupingPurchaseArray();
                                            if (startPageNo == 1) {
                                                // The first page creates the adapter over
                                                // arrResultList; later pages only notify it, since
                                                // it already shares the list.
                                                purchaseListAdapter = new DiamondPurchaseAdapter(getActivity(), arrResultList,navigationType,utils,DiamondResultFragment.this);
                                                listResult.setAdapter(purchaseListAdapter);
                                            } else {
                                                if(purchaseListAdapter != null) {
                                                    purchaseListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            if (startPageNo == 1) {
                                                // Created only on the first page, with a callback
                                                // that runs after each change in row selection.
                                                resultListAdapter = new ResultListAdapter(getActivity(), arrResultList, navigationType, vaibhavApplication,utils,DiamondResultFragment.this, new Interface_Vaibhav.OnItemSelectionInterface() {
                                                    @Override
                                                    public void onItemClick() {
                                                        // Hold lists are skipped because their footer has a
                                                        // fixed UnHold item; a swap also needs a selection
                                                        // and a footer built for this mode.
                                                        if (navigationType != Enum_Vaibhav.NavigationType.HOLDLIST && navigationType != Enum_Vaibhav.NavigationType.HOLDLIST_NOTIFY && resultListAdapter.arrSelectedList.size() > 0 && arrFooterList.size() > 0 && footerMenuAdapter != null) {
                                                            List<E_FooterMenu>    arrTempList = new ArrayList<>();
                                                            // When the helper reports the selection as held, the
                                                            // Hold item is replaced by an UnHold_STONE item with
                                                            // the same label and icon; otherwise any UnHold item
                                                            // becomes a Hold item, and every other item is kept
                                                            // in its place.
                                                            boolean isHold = utils.getHoldStatusForList(resultListAdapter.arrSelectedList);
                                                            // Swap the Hold / UnHold footer item depending on the selected stones
                                                            if(isHold){
                                                                arrTempList.clear();
                                                                for(int k=0;k<arrFooterList.size();k++){
                                                                    if(arrFooterList.get(k).getADDREMOVETYPE() == Enum_Vaibhav.AddRemoveType.HOLD) {
                                                                        E_FooterMenu eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Hold_UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE);
                                                                        arrTempList.add(eFooterMenu);
                                                                    }else{
                                                                        arrTempList.add(arrFooterList.get(k));
                                                                    }
                                                                }
                                                            }else {
                                                                arrTempList.clear();
                                                                for (int k = 0; k < arrFooterList.size(); k++) {
                                                                    if(arrFooterList.get(k).getADDREMOVETYPE() == Enum_Vaibhav.AddRemoveType.UNHOLD_STONE) {
                                                                        E_FooterMenu eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Hold_UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD);
                                                                        arrTempList.add(eFooterMenu);
                                                                    }else{
                                                                        arrTempList.add(arrFooterList.get(k));
                                                                    }
                                                                }
                                                            }
                                                            // The footer list is refilled in place, because
                                                            // footerMenuAdapter holds arrFooterList itself.
                                                            arrFooterList.clear();
                                                            arrFooterList.addAll(arrTempList);
                                                            footerMenuAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                });
                                                listResult.setAdapter(resultListAdapter);
                                            } else {
                                                if(resultListAdapter != null) {
                                                    resultListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        // Example: 50 rows loaded out of 120 shows "Total (50) out
                                        // of 120", using the localised words.
                                        txtActionBarSubTitle.setText(getResources().getString(R.string.Total)+" ("+ String.valueOf(arrResultList.size())+") "+getResources().getString(R.string.out_of)+" "+String.valueOf(totalRecord));
                                    } else {
                                        txtActionBarSubTitle.setText("");
                                        if(resultListAdapter != null) {
                                            resultListAdapter.notifyDataSetChanged();
                                        }
                                        if(purchaseListAdapter != null){
                                            purchaseListAdapter.notifyDataSetChanged();
                                        }
                                        if (isAdded() && getActivity() != null && navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH) {
                                            getActivity().onBackPressed();
                                        }
                                    }

                                } else {
                                    // On failure an error message chosen by the mode is shown;
                                    // modes that no case lists show the view with its previous
                                    // text.
                                    txtErrorMsg.setVisibility(View.VISIBLE);
                                    switch (navigationType){
                                        case RESULT_WHITE:
                                        case RESULT_WHITE_NOTIFY:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Result));
                                            break;
                                        case EXCLUSIVE_STONES:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_exclusive));
                                            break;
                                        case MY_OFFERS:
                                        case MY_OFFERS_NOTIFY:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_offer));
                                            break;
                                        case SAVED_SEARCH:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_saved_search));
                                            break;
                                        case PRICE_REVISED:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_revised));
                                            break;
                                        case MY_PURCHASE:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_purchased));
                                            break;
                                        case MY_CART_NOTIFY:
                                        case MY_CART:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_cart_result));
                                            break;
                                        case HOLDLIST:
                                        case HOLDLIST_NOTIFY:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_hold));
                                            break;
                                        case UPCOMING:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_upcoming));
                                            break;
                                        case NEW_ARRIVAL:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_arival));
                                            break;
                                        case SAVE_DEMAND:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_demand_search));
                                            break;
                                        case SMART_SEARCH:
                                            txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Result));
                                            vaibhavApplication.pvToast(getActivity(),getResources().getString(R.string.Msg_Error_Result));
                                            break;
                                    }
                                    if (isAdded() && getActivity() != null) {
                                        // For plain results, a missing response, missing rows or a
                                        // TOTAL_COUNT of "0" returns RESULT_OK to the caller and
                                        // closes the screen; smart search closes on any failure.
                                        if(navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE || navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE_NOTIFY){
                                            if(responseModel == null || responseModel.getFullStockResult.data == null || responseModel.getFullStockResult.TOTAL_COUNT.equalsIgnoreCase("0")) {
                                                Intent intent = getActivity().getIntent();
                                                getActivity().setResult(Activity.RESULT_OK, intent);
                                                getActivity().onBackPressed();
                                            }
                                        }else  if (navigationType == Enum_Vaibhav.NavigationType.SMART_SEARCH) {
                                            getActivity().onBackPressed();
                                        }
                                        // On failure the rows that are already loaded stay in the
                                        // list, and only the subtitle is cleared.
                                        txtActionBarSubTitle.setText("");
                                        if(resultListAdapter != null) {
                                            resultListAdapter.notifyDataSetChanged();
                                        }
                                        if(purchaseListAdapter != null){
                                            purchaseListAdapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        if(vaibhavApplication != null && vaibhavApplication.getApplicationContext() !=null && getActivity() !=null){
                                            Utils.customToast(getActivity(),"The internet connection appears to be offline.");
                                        }
                                    }
                                }
                                // The summary is recomputed over all rows after every stock
                                // response, whether it succeeded or failed.
                                if (isAdded() && getActivity() != null) {
                                    new Summary_Calculation(getActivity(),arrResultList,navigationType,utils,Map_Select);
                                }

                            }else{
                                // The fragment is no longer attached: the subtitle and adapters
                                // are still refreshed, and the summary is rebuilt only if the
                                // attachment check now passes.
                                txtActionBarSubTitle.setText("");
                                if(resultListAdapter != null) {
                                    resultListAdapter.notifyDataSetChanged();
                                }
                                if(purchaseListAdapter != null){
                                    purchaseListAdapter.notifyDataSetChanged();
                                }
                                if(isAdded() && getActivity() != null) {
                                    new Summary_Calculation(getActivity(), arrResultList, navigationType,utils,Map_Select);
                                }
                            }
                        }
                    });
                } else {
                    // Offline: no stock request is made, the current rows stay, and only the
                    // subtitle, adapters and summary are refreshed.
                    txtActionBarSubTitle.setText("");
                    if (resultListAdapter != null) {
                        resultListAdapter.notifyDataSetChanged();
                    }
                    if (purchaseListAdapter != null) {
                        purchaseListAdapter.notifyDataSetChanged();
                    }
                    if (isAdded() && getActivity() != null) {
                        new Summary_Calculation(getActivity(), arrResultList, navigationType,utils,Map_Select);
                    }
                }

                // Cleared when the status callback ends, which is after the stock request has been
                // started; the stock callback does not touch this flag.
                isLoading = false;
            }
        });
    }

    /**
     * Picks the response block that holds the rows for the mode, stores its TOTAL_COUNT in
     * totalRecord, or 0 when it is empty, and returns its rows. Example: MY_CART reads
     * getFullStockResult, while MY_CART_NOTIFY reads getCartStockResult. A non-numeric count makes
     * Integer.parseInt throw NumberFormatException, and modes that no case lists return null.
     */
    private List<ResponseModel.DATA> getArrResultList(ResponseModel responseModel){
        switch (navigationType) {
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case HOLDLIST:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case UPCOMING:
            case EXCLUSIVE_STONES:
            case MY_OFFERS:
            case MY_PURCHASE:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
            case MY_CART:
                totalRecord = !utils.isEmpty(responseModel.getFullStockResult.TOTAL_COUNT) ? Integer.parseInt(responseModel.getFullStockResult.TOTAL_COUNT) : 0;
                return responseModel.getFullStockResult.data;
            case MY_CART_NOTIFY:
                totalRecord = !utils.isEmpty(responseModel.getCartStockResult.TOTAL_COUNT) ? Integer.parseInt(responseModel.getCartStockResult.TOTAL_COUNT) : 0;
                return responseModel.getCartStockResult.data;
            case HOLDLIST_NOTIFY:
                totalRecord = !utils.isEmpty(responseModel.getHoldStockResult.TOTAL_COUNT) ? Integer.parseInt(responseModel.getHoldStockResult.TOTAL_COUNT) : 0;
                return responseModel.getHoldStockResult.data;
            case MY_OFFERS_NOTIFY:
                totalRecord = !utils.isEmpty(responseModel.getOfferStockResult.TOTAL_COUNT) ? Integer.parseInt(responseModel.getOfferStockResult.TOTAL_COUNT) : 0;
                return responseModel.getOfferStockResult.data;
            case SMART_SEARCH:
                totalRecord = !utils.isEmpty(responseModel.getSmartSearchResults.TOTAL_COUNT) ? Integer.parseInt(responseModel.getSmartSearchResults.TOTAL_COUNT) : 0;
                return responseModel.getSmartSearchResults.data;
        }
        return null;
    }

    private void clearSelection(){
        // The summary goes back to covering all rows before the adapter's selection is cleared.
        new Summary_Calculation(getActivity(),arrResultList,navigationType,utils,Map_Select);
        if(resultListAdapter != null) {
            resultListAdapter.sparseSelectArray.clear();
            resultListAdapter.Map_Select.clear();
            resultListAdapter.arrSelectedList.clear();
            resultListAdapter.notifyDataSetChanged();
        }
        if(purchaseListAdapter != null){
            purchaseListAdapter.notifyDataSetChanged();
        }
        // The select-all flag is cleared, so the next SELECT_ALL selects every row.
        imgSelectAll.setSelected(false);
    }

    @Override
    public void OnAddToSuccess() {
        // Goes through onResume, so the reload depends on Utils.isFromDetail just as it does on a
        // normal resume.
        onResume();
    }

    @Override
    public void OnDeleteToSuccess(Enum_Vaibhav.AddRemoveType addRemoveType) {
        // Any successful delete or removal reloads the first 50 rows, so removed stones disappear
        // and the paging starts again.
        resetData(50);
    }

    /**
     * Builds four footer actions for the mode groups listed below. Modes not listed get no footer,
     * which leaves footerMenuAdapter null and turns off the Hold and UnHold swap.
     */
    private void setFooterData(){
        arrFooterList.clear();

        switch (navigationType){
            case EXCLUSIVE_STONES:
            case NEW_ARRIVAL:
            case PRICE_REVISED:
            case UPCOMING:
            case RESULT_WHITE:
            case RESULT_WHITE_NOTIFY:
            case RESULT_SMARTSEARCH:
            case RESULT_FANCY:
            case SMART_SEARCH:
            case SAVED_SEARCH:
            case SAVE_DEMAND:
                // The icon is passed as the text form of its drawable resource id.
                E_FooterMenu eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Hold_UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Add_To_Cart), String.valueOf(R.drawable.icn_d_cart), Enum_Vaibhav.AddRemoveType.ADD_TO_CART);
                arrFooterList.add(eFooterMenu);
                break;
            case MY_CART:
            case MY_CART_NOTIFY:
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Hold_UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Remove_Cart), String.valueOf(R.drawable.icn_cart_remove), Enum_Vaibhav.AddRemoveType.REMOVE_CART);
                arrFooterList.add(eFooterMenu);
                break;
            case HOLDLIST:
            case HOLDLIST_NOTIFY:
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Make_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW);
                arrFooterList.add(eFooterMenu);
                // Hold lists offer UnHold in the third slot, where the other modes offer Hold.
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.UnHold), String.valueOf(R.drawable.icn_unhold_stone), Enum_Vaibhav.AddRemoveType.UNHOLD_STONE);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Add_To_Cart), String.valueOf(R.drawable.icn_d_cart), Enum_Vaibhav.AddRemoveType.ADD_TO_CART);
                arrFooterList.add(eFooterMenu);
                break;
            case MY_OFFERS:
            case MY_OFFERS_NOTIFY:
                // In offer modes the first item reads Edit Offer but still sends MAKE_OFFER.
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Edit_Offer), String.valueOf(R.drawable.icn_d_offer), Enum_Vaibhav.AddRemoveType.MAKE_OFFER);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Buy_Now), String.valueOf(R.drawable.icn_buy_now), Enum_Vaibhav.AddRemoveType.BUY_NOW);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Hold_UnHold), String.valueOf(R.drawable.icn_d_hold_stone), Enum_Vaibhav.AddRemoveType.HOLD);
                arrFooterList.add(eFooterMenu);
                eFooterMenu = new E_FooterMenu(getActivity().getResources().getString(R.string.Add_To_Cart), String.valueOf(R.drawable.icn_d_cart), Enum_Vaibhav.AddRemoveType.ADD_TO_CART);
                arrFooterList.add(eFooterMenu);
                break;
        }
        if(arrFooterList.size() != 0){
            // The span count equals the number of items, so all four actions sit side by side in
            // one row.
            GridLayoutManager horizontalLayoutManager =
                    new GridLayoutManager(getActivity(), arrFooterList.size(), GridLayoutManager.VERTICAL, false);
            rvFooterMenu.setLayoutManager(horizontalLayoutManager);
            footerMenuAdapter = new PVFooterMenuAdapter(getActivity(), arrFooterList, new Interface_Vaibhav.OnFooterMenuClickInterface() {
                @Override
                public void onFooterMenuClick(Enum_Vaibhav.AddRemoveType addRemoveType) {
                    // Actions run only when rows exist and the result adapter exists, because the
                    // selection comes from that adapter.
                    if (arrResultList.size() > 0 && addRemoveType != null && resultListAdapter != null) {
                        switch (addRemoveType) {
                            case BUY_NOW:
                            case ADD_TO_CART:
                            case MAKE_OFFER:
                            case REMOVE_CART:
                            case HOLD:
                            case UNHOLD_STONE:
                                // Each of the listed types is forwarded with the current selection
                                // and this fragment as the listener; other types are ignored.
                                utils.addRemoveValidation(getActivity(), resultListAdapter.arrSelectedList, addRemoveType, navigationType, vaibhavApplication, DiamondResultFragment.this);
                                break;
                        }
                    }
                }
            });
            rvFooterMenu.setAdapter(footerMenuAdapter);
        }
    }

    // Groups purchased stones by order number and stores the summary on the first stone of each group
    public void groupingPurchaseArray() {
        // Rebuilds arrResultList so that rows of the same ORDER_NO sit together, each group in the
        // order of its first row. Only the first row of each group carries the group totals.
        if (arrResultList.size() > 0) {
            // LinkedHashMap keeps the groups in the order in which their first rows appeared.
            Map<String, List<ResponseModel.DATA>> hashMap = new LinkedHashMap<>();
            for (int i = 0; i < arrResultList.size(); i++) {
                ResponseModel.DATA object = arrResultList.get(i);
                // A row with no ORDER_NO is keyed by its list index, so it forms a group of its
                // own.
                String key = "";
                if (!utils.isEmpty(arrResultList.get(i).ORDER_NO))
                    key = arrResultList.get(i).ORDER_NO;
                else
                    key = String.valueOf(i);
                if (hashMap.containsKey(key)) {
                    hashMap.get(key).add(object);
                    hashMap.put(key, hashMap.get(key));
                } else {
                    List<ResponseModel.DATA> list = new ArrayList<>();
                    list.add(object);
                    hashMap.put(key, list);
                }
            }
            // The list is cleared in place and refilled, because the purchase adapter shares it.
            arrResultList.clear();
            for (Map.Entry<String, List<ResponseModel.DATA>> entry : hashMap.entrySet()) {
                int pcs = entry.getValue().size();
                double weight = 0;
                double avgValue = 0;
                double disc = 0;
                double netRate = 0;
                double netValue = 0;
                for (int j = 0; j < entry.getValue().size(); j++) {
                    ResponseModel.DATA object = entry.getValue().get(j);
                    // weight sums the carats, netRate sums NET_RATE, avgValue sums carat times
                    // RATE as the gross value, and netValue sums NET_VALUE.
                    weight = weight + utils.convertDouble(object.CTS);
                    disc = disc + utils.convertDouble(object.DISC_PER);
                    netRate = netRate + utils.convertDouble(object.NET_RATE);
                    avgValue = avgValue + (utils.convertDouble(object.CTS) * utils.convertDouble(object.RATE));
                    netValue = netValue + utils.convertDouble(object.NET_VALUE);
                }
                // The discount is the percentage of the net value against the gross value.
                // Example: 1.0 ct at 1000 plus 0.5 ct at 2000 gives a gross of 2000, and a net of
                // 1800 gives (0.9 - 1) * 100 = -10. A gross of zero yields NaN or infinity from
                // the double division, not an exception.
                disc = ((netValue/avgValue)-1) * 100;
                for (int i = 0; i < entry.getValue().size(); i++) {
                    // Only the first row of each group is marked to show the summary; it receives
                    // the piece count, the weight and discount to two decimals, the summed net
                    // rate and the net value.
                    if (i == 0) {
                        entry.getValue().get(i).isSummaryVisible = true;
                        entry.getValue().get(i).pcs = String.valueOf(pcs);
                        entry.getValue().get(i).caratVal = utils.setTwoPointDecimalFormatter(String.valueOf(weight));
                        entry.getValue().get(i).disc = utils.setTwoPointDecimalFormatter(String.valueOf(disc));
                        entry.getValue().get(i).avgPricePerCts = utils.setDecimalFormatter(String.valueOf(netRate));
                        entry.getValue().get(i).avgAmount = utils.setDecimalFormatter(String.valueOf(netValue));
                    }
                    // Every row, including the first, is added back in group order.
                    arrResultList.add(entry.getValue().get(i));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 reloads the list only when it returns OK; request 1001 returns OK to this
        // activity's caller and leaves, whatever its own result.
        if (requestCode == 1000 && resultCode  ==  Activity.RESULT_OK) {
            resetData(50);
        }
        if(requestCode  ==  1001){
            Intent intent = getActivity().getIntent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    /**
     * isDeselect true clears every selection, and false selects every loaded row. Map_Select is
     * keyed by position, so a select over 3 rows gives {0, 1, 2} and adds those 3 rows to
     * arrSelectedList.
     */
    public void setAllSelection(boolean isDeselect) {
        if (resultListAdapter != null && resultListAdapter.arrSelectedList != null && resultListAdapter.Map_Select != null) {
            // Both paths first clear the selection, so the loop below rebuilds it from scratch.
            resultListAdapter.arrSelectedList.clear();
            resultListAdapter.Map_Select.clear();
            for (int i = 0; i < arrResultList.size(); i++) {
                if(!isDeselect){
                    resultListAdapter.Map_Select.put(i, true);
                    resultListAdapter.arrSelectedList.add(arrResultList.get(i));
                }else{
                    resultListAdapter.Map_Select.remove(i);
                    if(resultListAdapter.arrSelectedList.contains(arrResultList.get(i))){
                        resultListAdapter.arrSelectedList.remove(arrResultList.get(i));
                    }
                }
            }
            if (resultListAdapter != null) {
                resultListAdapter.notifyDataSetChanged();
            }
            // The summary covers the selected rows when any are selected, and otherwise covers all
            // the rows.
            if (resultListAdapter.arrSelectedList.size() > 0) {
                new Summary_Calculation(getActivity(), resultListAdapter.arrSelectedList, navigationType,utils,resultListAdapter.Map_Select);
            } else {
                new Summary_Calculation(getActivity(), arrResultList, navigationType,utils,resultListAdapter.Map_Select);
            }
        }
    }
}

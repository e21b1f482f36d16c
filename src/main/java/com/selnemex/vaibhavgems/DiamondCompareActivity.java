/*
 * Shows the stones held in the application's compare list side by side, one column per stone, with
 * fixed row titles on the left. onCreate takes the list from VaibhavApplication, builds the
 * toolbar and binds the views, then calls init, which fills the grid through setCompareData and
 * links the two horizontal scroll views. setCompareData turns each stone into 17 display strings
 * whose order must match the 17 row titles. It hands the same list to two adapters: one for the
 * stone number strip and one for the detail grid. When the grid adapter reports a compare change,
 * notifyData refreshes both and hides the layout once the list is empty.
 */
package com.selnemex.vaibhavgems;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.DiamondCompareAdapter;
import com.selnemex.vaibhavgems.Adapter.DiamondCompareStoneNoAdapter;
import com.selnemex.vaibhavgems.Custom.PVObservableHorizontalScrollView;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiamondCompareActivity extends AppCompatActivity {

    /* Main Layout */
    private LinearLayout loutCompareMain, loutTitle, loutTitleHeader;
    private RecyclerView listData, listStoneNo;
    private PVObservableHorizontalScrollView scrollData, scrollStoneNo;

    /* Variables */
    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * Shared helper for value checks and formatting; this same instance is passed to both
     * adapters.
     */
    private Utils utils = new Utils();
    private List<String> arrTitleList = new ArrayList<>();
    private List<String> arrTitleHeaderList = new ArrayList<>();
    /**
     * After onCreate this is the same list object as VaibhavApplication.arrCompareList; both
     * adapters receive this reference, and notifyData reads its size to decide visibility.
     */
    private List<ResponseModel.DATA> arrCompareList = new ArrayList<>();
    /**
     * One row of 17 strings per stone, in the same order as arrTitleList; row i belongs to stone i
     * of arrCompareList.
     */
    private List<List<String>> arrCompareDataList = new ArrayList<>();
    private DiamondCompareStoneNoAdapter diamondCompareStoneNoAdapter;
    private DiamondCompareAdapter diamondCompareAdapter;
    /**
     * Selection state shared with the stone number adapter; notifyData empties it before building
     * a new adapter on it.
     */
    private Map<String, Boolean> mapSelect = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_compare);

        /* Get Selected Stone */
        vaibhavApplication = (VaibhavApplication) getApplication();
        // The application must hold the stone list before this activity starts, since
        // setCompareData reads its size.
        arrCompareList = vaibhavApplication.arrCompareList;
        Log.e("ArrCompare Size", "" + arrCompareList.size());

        /* Handle Actionbar */
        actionbar();

        /* initialize all views */
        findViewById();
        /* Initial setup */
        init();

    }

    /**
     * Replaces the default toolbar title with an inflated view showing the Compare_Stone string;
     * getSupportActionBar returns this toolbar only because setSupportActionBar runs first.
     */
    private void actionbar() {
        /* Handle Actionbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.Compare_Stone));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * Set in onCreate; onBackPressed nulls its arrCompareList so the list is not held after this
     * screen closes.
     */
    VaibhavApplication vaibhavApplication;

    /* Find all views */
    private void findViewById() {
        loutCompareMain = findViewById(R.id.loutCompareMain);
        listData = findViewById(R.id.listData);
        listStoneNo = findViewById(R.id.listStoneNo);
        scrollData = findViewById(R.id.scrollData);
        scrollStoneNo = findViewById(R.id.scrollStoneNo);
        loutTitle = findViewById(R.id.loutTitle);
        loutTitleHeader = findViewById(R.id.loutTitleHeader);
    }

    /**
     * Runs after findViewById, because setCompareData and the scroll listeners use the bound
     * views.
     */
    private void init() {
        setCompareData();

        // Mirrors horizontal scrolling of the stone number strip onto the data grid so each
        // stone's header stays above its column.
        scrollStoneNo.setScrollViewListener(new PVObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollData.scrollTo(x, y);
            }

            @Override
            public void onScrollStopped() {

            }
        });

        // The reverse link: scrolling the grid moves the stone number strip to the same x offset.
        scrollData.setScrollViewListener(new PVObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollStoneNo.scrollTo(x, y);
            }

            @Override
            public void onScrollStopped() {

            }
        });

        // Nested scrolling is turned off on both lists so they leave sideways movement to the
        // enclosing scroll views.
        listStoneNo.setNestedScrollingEnabled(false);
        listData.setNestedScrollingEnabled(false);
    }

    /**
     * Must run once only, because both title lists are appended to without being cleared first.
     */
    private void setCompareData() {
        arrTitleHeaderList.add(getResources().getString(R.string.Stone_ID).toUpperCase());
        arrTitleHeaderList.add(getResources().getString(R.string.Disc_Per).toUpperCase());
        arrTitleHeaderList.add(getResources().getString(R.string.DollarPerCts).toUpperCase());
        arrTitleHeaderList.add(getResources().getString(R.string.Total).toUpperCase());

        // These 17 titles label the grid rows; adding, removing or reordering one needs the same
        // change in the per-stone loop below.
        arrTitleList.add(getResources().getString(R.string.SHAPE));
        arrTitleList.add(getResources().getString(R.string.SIZE));
        arrTitleList.add(getResources().getString(R.string.COLOR));
        arrTitleList.add(getResources().getString(R.string.CLARITY));
        arrTitleList.add(getResources().getString(R.string.CUT_POL_SYMM));
        arrTitleList.add(getResources().getString(R.string.FLS));
        arrTitleList.add(getResources().getString(R.string.LAB));
        arrTitleList.add(getResources().getString(R.string.MEAS));
        arrTitleList.add(getResources().getString(R.string.RATIO));
        arrTitleList.add(getResources().getString(R.string.TABLE));
        arrTitleList.add(getResources().getString(R.string.DEPTH));
        arrTitleList.add(getResources().getString(R.string.CR_ANGLE));
        arrTitleList.add(getResources().getString(R.string.PAV_ANGLE));
        arrTitleList.add(getResources().getString(R.string.KEY_TO_SYMBOL));
        arrTitleList.add(getResources().getString(R.string.REPORT_COMMENT));
        arrTitleList.add(getResources().getString(R.string.CB_SB));
        arrTitleList.add(getResources().getString(R.string.CW_SW));

        // Clears any title rows already in the layouts before addTitleRaw adds new ones.
        if (loutTitle != null)
            loutTitle.removeAllViews();

        if (loutTitleHeader != null)
            loutTitleHeader.removeAllViews();

        // With an empty list the whole compare layout is hidden and none of the setup below runs.
        loutCompareMain.setVisibility(arrCompareList.size() != 0 ? View.VISIBLE : View.GONE);

        if (arrCompareList.size() != 0) {


            // Both lists lay out sideways, each stone taking one column.
            LinearLayoutManager layoutManagerStoneNo = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            listStoneNo.setLayoutManager(layoutManagerStoneNo);
            LinearLayoutManager layoutManagerData = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            listData.setLayoutManager(layoutManagerData);

            for (int i = 0; i < arrCompareList.size(); i++) {
                ResponseModel.DATA datum = arrCompareList.get(i);
                List<String> arr = new ArrayList<>();
                // Each value passes through isEmptyValOrNot with no formatter; the order of these
                // calls fixes the row each value appears in.
                arr.add(utils.isEmptyValOrNot(datum.SHAPE, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.CTS, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.COLOR, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.PURITY, Enum_Vaibhav.FormatterType.NONE, ""));
                // Combined cells join their parts with dashes, e.g. CUT EX, POLISH VG and SYMM EX
                // give "EX-VG-EX" before the empty check.
                arr.add(utils.isEmptyValOrNot(datum.CUT + "-" + datum.POLISH + "-" + datum.SYMM, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.FLS, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.LAB, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.LWD, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(utils.setTwoPointDecimalFormatter(datum.RATIO), Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.TABLE_PER, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.DEPTH_PER, Enum_Vaibhav.FormatterType.NONE, ""));
                // Angle and height share one cell: a crown angle of 34.5 with an empty
                // CROWN_HEIGHT becomes "34.5-(-)", and with a height of 13.5 it becomes
                // "34.5-(13.5)".
                arr.add(utils.isEmptyValOrNot(datum.CROWN_ANGLE + "-(" + (!utils.isEmpty(datum.CROWN_HEIGHT) ? datum.CROWN_HEIGHT : "-") + ")", Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.PAV_ANGLE + "-(" + (!utils.isEmpty(datum.PAV_HEIGHT) ? datum.PAV_HEIGHT : "-") + ")", Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.KEY_TO_SYMBOLS, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.REPORT_COMMENT, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.CENTER_NATTS + "-" + datum.SIDE_NATTS, Enum_Vaibhav.FormatterType.NONE, ""));
                arr.add(utils.isEmptyValOrNot(datum.CENTER_FEATHER + "-" + datum.SIDE_FEATHER, Enum_Vaibhav.FormatterType.NONE, ""));
                arrCompareDataList.add(arr);
            }

            // The stone number adapter gets mapSelect, while the grid adapter gets the prepared
            // rows and a callback that runs notifyData after a compare change.
            diamondCompareStoneNoAdapter = new DiamondCompareStoneNoAdapter(this, arrCompareList, mapSelect, utils);
            listStoneNo.setAdapter(diamondCompareStoneNoAdapter);
            diamondCompareAdapter = new DiamondCompareAdapter(this, arrCompareList, arrCompareDataList, utils, new Interface_Vaibhav.OnCompareSuccessInterface() {
                @Override
                public void OnCompareSuccess() {
                    notifyData();
                }
            });
            listData.setAdapter(diamondCompareAdapter);

            // Header titles go to loutTitleHeader and the row titles to loutTitle.
            addTitleRaw(arrTitleHeaderList, loutTitleHeader);
            addTitleRaw(arrTitleList, loutTitle);
        }
    }

    /**
     * Inflates raw_compare_title once per string and appends it to the given layout, so rows
     * appear in list order; the parameter hides the field of the same name.
     */
    public void addTitleRaw(List<String> list, LinearLayout loutTitle) {
        for (int k = 0; k < list.size(); k++) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View filter_row = inflater.inflate(R.layout.raw_compare_title, null);
            TextView txtTitle = (TextView) filter_row.findViewById(R.id.txtTitle);
            txtTitle.setTextColor(getResources().getColor(R.color.c_225AA8));
            txtTitle.setText(list.get(k));
            loutTitle.addView(filter_row);
        }
    }

    /**
     * Runs from the grid adapter's callback: selections are reset and the grid redrawn, then the
     * stone number strip gets a new adapter over the same list and the cleared map, and visibility
     * follows the list's current size.
     */
    private void notifyData() {
        mapSelect.clear();
        if (diamondCompareAdapter != null)
            diamondCompareAdapter.notifyDataSetChanged();

        diamondCompareStoneNoAdapter = new DiamondCompareStoneNoAdapter(this, arrCompareList, mapSelect, utils);
        listStoneNo.setAdapter(diamondCompareStoneNoAdapter);
        loutCompareMain.setVisibility(arrCompareList.size() != 0 ? View.VISIBLE : View.GONE);
    }

    /* Handle the actionbar home button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home arrow takes the same path as the back key, so the application's list is
        // cleared either way.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Drops the application's reference to the compare list before the screen closes.
        vaibhavApplication.arrCompareList = null;
        super.onBackPressed();
        finish();
    }
}

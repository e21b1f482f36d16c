/*
 * Lets the user enter an offer discount for each stone passed in as JSON, shows the resulting
 * offer $/ct and amount per stone, and submits all offers in one request. onCreate parses the
 * stones. init then inflates one row per stone and gives its discount field a TextWatcher that
 * calls setOfferData. setOfferData writes offerDiscPer, offerPricePerCts and offerAmount back into
 * that stone and recomputes the summary over the whole list. callAddOfferStone reads those same
 * fields, so a stone counts as offered only once its discount has been computed. The screen closes
 * only after the server reports success.
 */
package com.selnemex.vaibhavgems;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Summary_Calculation;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.WebService.ApiAddOfferStone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Make or edit an offer: one offer discount per stone, from which the offer $/ct and amount follow.
 * The offers are sent as "PACKET_NO:DISC" pairs joined by commas.
 */
public class MyOffer extends AppCompatActivity {

    /* Main Layout */
    private LinearLayout loutOfferList;
    private Button btnSubmitOffer;

    /* Variables */
    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * Shared by the row watchers, the summary and the submit step. setOfferData changes each DATA
     * object here in place, and callAddOfferStone later reads those changes.
     */
    private List<ResponseModel.DATA> arrOfferList = new ArrayList<>();
    private VaibhavApplication vaibhavApplication;
    private Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_offer);

        vaibhavApplication = (VaibhavApplication) getApplication();
        // Decides where each row's starting discount comes from in init, and is passed on to
        // Summary_Calculation.
        navigationType = (Enum_Vaibhav.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
        // A copy parsed from the extra, so the offer values do not touch the list screen's stones.
        arrOfferList = new Gson().fromJson(getIntent().getStringExtra("ARRMAKEOFFER"), new TypeToken<List<ResponseModel.DATA>>() {
        }.getType());

        actionbar();
        findViewById();
        init();
    }

    private void actionbar() {
        /* Handle Actionbar (the window's own action bar) */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_fragment, null);
        TextView txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.Make_Offer));
        getSupportActionBar().setCustomView(view);
    }

    /* Find all views */
    private void findViewById() {
        loutOfferList = findViewById(R.id.loutOfferList);
        btnSubmitOffer = findViewById(R.id.btnSubmitOffer);
    }

    private void init() {
        for (final ResponseModel.DATA data : arrOfferList) {
            // attachToRoot is false because the row is added by addView at the end of the loop,
            // after its texts and watcher are set.
            View rawView = LayoutInflater.from(this).inflate(R.layout.raw_my_offer, loutOfferList, false);
            TextView txtOfferStone = rawView.findViewById(R.id.txtOfferStone);
            TextView txtOfferPrice = rawView.findViewById(R.id.txtOfferPrice);
            EditText edtOfferDisc = rawView.findViewById(R.id.edtOfferDisc);
            final TextView txtOfferValue = rawView.findViewById(R.id.txtOfferValue);

            txtOfferStone.setText(data.PACKET_NO + "  " + data.SHAPE + "  " + data.CTS + "  " + data.COLOR + "  " + data.PURITY);
            txtOfferPrice.setText(getString(R.string.DisPer) + " : " + data.DISC_PER + "   " + getString(R.string.DollarPerCts) + " : $" + utils.setDecimalFormatter(data.NET_RATE)
                    + "   " + getString(R.string.TOTAL) + " : $" + utils.setDecimalFormatter(data.NET_VALUE));

            // Each watcher captures its own stone and value view, so typing in one row only
            // changes that stone and its line.
            edtOfferDisc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed, so " -20 " is handled as "-20".
                    setOfferData(data, s.toString().trim(), txtOfferValue);
                }
            });
            // The smart-search command brings its discount; an edited offer starts from its own.
            // setText runs the watcher above, which fills the offer values.
            edtOfferDisc.setText(navigationType == Enum_Vaibhav.NavigationType.RESULT_SMARTSEARCH ? vaibhavApplication.strSSOfferDisc : data.OFFER_DISC_PER);
            loutOfferList.addView(rawView);
        }

        btnSubmitOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAddOfferStone();
            }
        });
    }

    /**
     * The rule of AddRemoveDialog.calculationBuy: rate after the discount = RATE + RATE × disc / 100,
     * amount = that rate × CTS. Summary_Calculation then totals the offerAmount values. Text that is
     * not (yet) a number, such as "-", leaves the stone without an offer.
     */
    private void setOfferData(ResponseModel.DATA data, String disc, TextView txtOfferValue) {
        // Clearing first means an empty entry, or one that fails to convert, leaves all three
        // fields empty instead of keeping the previous offer; callAddOfferStone then treats the
        // stone as having no offer.
        data.offerDiscPer = data.offerPricePerCts = data.offerAmount = "";
        try {
            if (!utils.isEmpty(disc)) {
                // For example, RATE 1000 and disc -20 give 1000 + 1000 × -20 / 100 = 800 $/ct;
                // with CTS 1.5 the amount is 800 × 1.5 = 1200.
                double offerRate = utils.convertDouble(data.RATE) + (utils.convertDouble(data.RATE) * utils.convertDouble(disc) / 100);
                data.offerPricePerCts = String.valueOf(offerRate);
                data.offerAmount = String.valueOf(offerRate * utils.convertDouble(data.CTS));
                // Set after both values, so an exception from either conversion leaves
                // offerDiscPer empty.
                data.offerDiscPer = disc;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        txtOfferValue.setText(getString(R.string.DollarPerCts) + " : $" + utils.setDecimalFormatter(data.offerPricePerCts)
                + "\n" + getString(R.string.TOTAL) + " : $" + utils.setDecimalFormatter(data.offerAmount));
        // Rebuilt on every change to any row, so the totals always follow each stone's latest
        // offerAmount.
        new Summary_Calculation(this, arrOfferList, navigationType, utils, new HashMap<Integer, Boolean>());
    }

    private void callAddOfferStone() {
        // Each entry is prefixed with a comma, and substring(1) drops the first one. For example,
        // A1 at -20 and B2 at -18.5 give "A1:-20,B2:-18.5".
        StringBuilder packetWithDisc = new StringBuilder();
        for (ResponseModel.DATA data : arrOfferList) {
            // One stone without a computed offer stops the whole submit with a toast, and nothing
            // is sent.
            if (utils.isEmpty(data.offerDiscPer)) {
                vaibhavApplication.pvToast(this, getResources().getString(R.string.Msg_Txt_Discount));
                return;
            }
            packetWithDisc.append(",").append(data.PACKET_NO).append(":").append(data.offerDiscPer);
        }
        if (utils.checkInternetConnection(this)) {
            new ApiAddOfferStone(this, packetWithDisc.substring(1), new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String msg, boolean isError) {
                    // On an error the screen stays open with the entered offers. Only success
                    // shows a message here and closes the screen.
                    if (!isError) {
                        vaibhavApplication.pvToast(MyOffer.this, getResources().getString(R.string.Msg_SUC_Offer));
                        finish();
                    }
                }
            });
        }
    }

    /* Handle the actionbar home button */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

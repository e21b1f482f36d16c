/*
 * Shows a vertical list of buyers drawn from the customer list held by VaibhavApplication, and
 * passes the click callback received from the launching intent on to BuyerListAdapter. onCreate
 * sets up the toolbar first, then points this screen's list field at the application's own list
 * object and reads the callback from the "interface" extra. Both must be in place before this
 * screen starts. The toolbar home arrow goes back the same way as the back key.
 */
package com.selnemex.vaibhavgems;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.BuyerListAdapter;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SelectBuyer extends AppCompatActivity {
    RecyclerView list;

    private VaibhavApplication vaibhavApplication;
    /**
     * The empty list created here is replaced in onCreate by the application's own list, so this
     * field and the application share one list object.
     */
    public List<ResponseModel.GetCustListDataResult> GetCustListDataList = new ArrayList<>();
    private BuyerListAdapter buyerListAdapter;
    Interface_Vaibhav.OnBuyerClickInterface onBuyerClickInterface;

    private Toolbar toolbar;
    TextView txtActionBarSubTitle;

    /**
     * Puts a custom view that shows only the title "Select Buyer" into the toolbar and hides the
     * subtitle and notification counter of the shared layout. It must run after setContentView,
     * because the toolbar is looked up in the activity layout.
     */
    private void actionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.actionbar_fragment, null);

        TextView txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = customView.findViewById(R.id.txtActionBarSubTitle);
        txtActionBarSubTitle.setVisibility(View.GONE);

        TextView txtNotificationCounter = customView.findViewById(R.id.txtNotificationCounter);
        txtNotificationCounter.setVisibility(View.GONE);

        txtActionBarTitle.setText("Select Buyer");
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setCustomView(customView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_buyer);

        actionBar();

        list = findViewById(R.id.list);

        vaibhavApplication = ((VaibhavApplication) getApplication());

        // The callback arrives as a Serializable extra under the key "interface"; if the launcher
        // did not supply it, null is passed on to the adapter.
        onBuyerClickInterface = (Interface_Vaibhav.OnBuyerClickInterface) getIntent().getSerializableExtra("interface");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        GetCustListDataList = vaibhavApplication.GetCustListDataList;

        buyerListAdapter = new BuyerListAdapter(this, GetCustListDataList, vaibhavApplication, onBuyerClickInterface);
        list.setAdapter(buyerListAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

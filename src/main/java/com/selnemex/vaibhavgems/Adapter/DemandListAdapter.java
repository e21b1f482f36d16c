/*
 * Lists saved demand searches and gives each row three actions: reload its criteria into the
 * caller, open its results, or delete it on the server. The search icon parses SEARCH_CRITERIA as
 * JSON and passes the item with that object to the callback. The result icon rebuilds the
 * application's shared selection map from the criteria through addMapData, and only then opens the
 * navigation activity in SAVE_DEMAND mode. Deleting needs a connection and a confirmation, then
 * calls ApiDeleteDemandAndSaveSearch with the row's SEQ_NO. Only a SUCCESS response triggers the
 * callback's onRawDeleteClick; the adapter never removes the row from its own list.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiDeleteDemandAndSaveSearch;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.MyViewHolder> {

    private Activity activity;
    private List<ResponseModel.GetDemandSaveSearchResult> arrSaveSearchList;
    private Utils utils = new Utils();
    private VaibhavApplication vaibhavApplication;
    private Interface_Vaibhav.OnDemandSearchClickInterface onDemandSearchClickInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ImageView imgSearch, imgResult, imgDelete;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            imgSearch = view.findViewById(R.id.imgSearch);
            imgResult = view.findViewById(R.id.imgResult);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }

    public DemandListAdapter(Activity activity, List<ResponseModel.GetDemandSaveSearchResult> arrSaveSearchList, VaibhavApplication vaibhavApplication, Interface_Vaibhav.OnDemandSearchClickInterface onDemandSearchClickInterface) {
        this.activity = activity;
        this.arrSaveSearchList = arrSaveSearchList;
        this.vaibhavApplication = vaibhavApplication;
        this.onDemandSearchClickInterface = onDemandSearchClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_savesearchlist, null);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ResponseModel.GetDemandSaveSearchResult arrItem = arrSaveSearchList.get(position);

        // Shows "-" when Utils reports the name as empty, so the row is never blank.
        holder.txtTitle.setText(!utils.isEmpty(arrItem.SEARCH_NAME) ? arrItem.SEARCH_NAME : "-");

        holder.imgSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stays null when the criteria are empty or fail to parse. The exception is only
                // printed, so the callback is still invoked, with a null object.
                JSONObject object = null;

                try {
                    if (!utils.isEmpty(arrItem.SEARCH_CRITERIA)) {
                        object = new JSONObject(arrItem.SEARCH_CRITERIA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onDemandSearchClickInterface.onRawClick(arrItem, object);

            }
        });

        holder.imgResult.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Must run before the activity starts so the map already holds this search's
                // criteria.
                addMapData(arrItem.SEARCH_CRITERIA);

                activity.startActivity(new Intent(activity, PVNavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.SAVE_DEMAND)
                        .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
            }
        });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog is shown only when checkInternetConnection returns true; otherwise
                // this handler does nothing more.
                if (utils.checkInternetConnection(activity)) {
                    // Not cancelable, so the user must answer Yes or No; AlertDialog buttons
                    // dismiss the dialog on their own.
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle(activity.getResources().getString(R.string.app_name))
                            .setMessage(activity.getResources().getString(R.string.Msg_Que_Delete_From_Delete))
                            .setPositiveButton(activity.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {

                                    new ApiDeleteDemandAndSaveSearch(activity, arrItem.SEQ_NO, "", vaibhavApplication, utils,
                                            new Interface_Vaibhav.OnAPIExecuteInterface() {
                                                @Override
                                                public void OnAPIResponseExecute(ResponseModel resObj, String strErrorMsg, boolean isError) {
                                                    // Both conditions must hold: the message must be
                                                    // exactly "SUCCESS" and isError must be false. On
                                                    // any other result, nothing is shown here and the
                                                    // list stays unchanged.
                                                    if (strErrorMsg.equals("SUCCESS") && !isError) {
                                                        vaibhavApplication.pvToast(activity, activity.getResources().getString(R.string.Msg_SUC_DeleteList));
                                                        // The owner of the callback is responsible for
                                                        // reloading or updating the list, because this
                                                        // adapter leaves arrSaveSearchList as it is.
                                                        onDemandSearchClickInterface.onRawDeleteClick();
                                                    }
                                                }
                                            });
                                }
                            })
                            .setNegativeButton(activity.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrSaveSearchList.size();
    }

    // Copies the saved search criteria into the selection map, keyed in upper case
    public void addMapData(String strSearchCriteria) {

        // Clears every entry first, including a packet number the banner adapter may have stored,
        // so only this search's criteria remain.
        vaibhavApplication.mapSelectedData.clear();

        Log.i("SEARCH CRITERIA DEMAND : ", "DEV : " + strSearchCriteria);

        try {
            if (!utils.isEmpty(strSearchCriteria)) {
                JSONObject object = new JSONObject(strSearchCriteria);
                // Each JSON key becomes an upper-case map key. For example,
                // {"shape":"Round","size":5} yields SHAPE=Round and SIZE=5, because getString
                // turns the number 5 into the text "5".
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = object.getString(key);
                    vaibhavApplication.mapSelectedData.put(key.toUpperCase(), value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows saved searches, one row each, with a search icon, a result icon and a delete icon. The
 * search icon hands the item and its parsed SEARCH_CRITERIA to the host through
 * OnSavedSearchClickInterface. The result icon loads the criteria into the shared
 * VaibhavApplication and opens PVNavigationActivity as SAVED_SEARCH. Delete asks for confirmation,
 * then calls ApiDeleteDemandAndSaveSearch; on success it shows a toast and tells the host through
 * onRawDeleteClick.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiDeleteDemandAndSaveSearch;

import java.util.List;

import org.json.JSONObject;

public class SavedListAdapter extends RecyclerView.Adapter<SavedListAdapter.MyViewHolder> {

    private Activity activity;
    private Utils utils=new Utils();
    private List<ResponseModel.GetSaveSearchResult> arrSaveSearchList;
    private Interface_Vaibhav.OnSavedSearchClickInterface onSavedSearchClickInterface;
    private VaibhavApplication vaibhavApplication;

    public SavedListAdapter(Activity activity,List<ResponseModel.GetSaveSearchResult> arrSaveSearchList,VaibhavApplication vaibhavApplication,Interface_Vaibhav.OnSavedSearchClickInterface onSavedSearchClickInterface){


     this.activity=activity;
     this.arrSaveSearchList=arrSaveSearchList;
     this.vaibhavApplication=vaibhavApplication;
     this.onSavedSearchClickInterface=onSavedSearchClickInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_savesearchlist, null);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  int position) {
       final ResponseModel.GetSaveSearchResult arrItem=arrSaveSearchList.get(position);

       // An empty name shows as "-".
       holder.txtTitle.setText(!utils.isEmpty(arrItem.SEARCH_NAME) ? arrItem.SEARCH_NAME : "-");

       holder.imgSearch.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // jsonObject stays null when the criteria are empty or fail to parse; the error is
               // only printed. The host is called in every case, so it must accept a null criteria
               // object.
               JSONObject jsonObject=null;
               try {
                   if(!utils.isEmpty(arrItem.SEARCH_CRITERIA))
                       jsonObject=new JSONObject(arrItem.SEARCH_CRITERIA);
               } catch (Exception e) {
                   e.printStackTrace();
               }
               onSavedSearchClickInterface.onRawClick(arrItem,jsonObject);
           }
       });

       holder.imgResult.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The criteria string goes into the application first, because the intent itself
               // carries only the navigation type and the back-button type.
               utils.addMapData(vaibhavApplication,arrItem.SEARCH_CRITERIA);
               activity.startActivity(new Intent(activity, PVNavigationActivity.class).putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.SAVED_SEARCH).putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
           }
       });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog appears only when a connection is available; otherwise
                // this listener does nothing more.
                if (utils.checkInternetConnection(activity)) {
                    // The dialog can't be cancelled by back or by touching outside it, so the user
                    // must pick Yes or No.
                    new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.app_name)) .setMessage(activity.getResources().getString(R.string.Msg_Que_Delete_From_Delete)) .setPositiveButton(activity.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes by SEQ_NO with an empty second argument; only a SUCCESS
                            // reply without the error flag leads to the toast and the host call.
                            new ApiDeleteDemandAndSaveSearch(activity, arrItem.SEQ_NO, "", vaibhavApplication,utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                                @Override
                                public void OnAPIResponseExecute(ResponseModel rm, String RESULT, boolean isError) {
                                    if (RESULT.equals("SUCCESS") && !isError) {
                                        utils.customToast(activity, activity.getResources().getString(R.string.Msg_SUC_DeleteList));
                                        // The adapter doesn't remove the row from its own list; it
                                        // leaves that to the host.
                                        onSavedSearchClickInterface.onRawDeleteClick();
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(activity.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrSaveSearchList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private ImageView imgSearch,imgResult,imgDelete;

        public MyViewHolder(View itemView){
            super(itemView);
            txtTitle=(TextView)itemView.findViewById(R.id.txtTitle);
            imgSearch=(ImageView)itemView.findViewById(R.id.imgSearch);
            imgResult=(ImageView)itemView.findViewById(R.id.imgResult);
            imgDelete=(ImageView)itemView.findViewById(R.id.imgDelete);
        }
    }
}

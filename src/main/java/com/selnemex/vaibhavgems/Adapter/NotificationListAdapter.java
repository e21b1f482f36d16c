/*
 * Fills a list of notifications, one row each, with title, date, message, an optional image and a
 * coloured read marker. Tapping a row depends on whether the notification is read. An unread one
 * is marked read through ApiUpdateReadNotificationNew, and its page opens only after a successful
 * reply. A read one opens its page at once. notificationMoveToPage turns REDIRECT_PAGE_NAME into a
 * navigation type and stores the packet list, plus the search criteria for search results, on the
 * shared VaibhavApplication. It then starts PVNavigationActivity, and the host hears of every tap
 * through OnNotificationInterface.
 */
package com.selnemex.vaibhavgems.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.PVNavigationActivity;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiUpdateReadNotificationNew;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationListAdapter extends BaseAdapter {

    private Activity activity;
    private List<ResponseModel.GetNotificationResult> arrResultList;
    private Utils utils;
    private OnNotificationInterface onNotificationInterface;
    /**
     * Set by notificationMoveToPage and read only within that call; it lives in a field, so that
     * method clears it on entry.
     */
    Enum_Vaibhav.NavigationType navigationType = null;
    private VaibhavApplication vaibhavApplication;

    public NotificationListAdapter(Activity activity, List<ResponseModel.GetNotificationResult> arrResultList, VaibhavApplication vaibhavApplication, OnNotificationInterface onNotificationInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.vaibhavApplication = vaibhavApplication;
        this.onNotificationInterface = onNotificationInterface;
        utils = new Utils();

    }

    @Override
    public int getCount() {
        // The count is read from the caller's own list, so it tracks changes made to that list.
        return arrResultList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the notification; rows take their data straight from
        // arrResultList.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Result_Holder holder;
        final ResponseModel.GetNotificationResult arrItem = arrResultList.get(position);
        // A new row is inflated and its views are looked up once, then kept as a Result_Holder
        // tag; a recycled row reuses that holder, so every view below must be set again for each
        // position.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_notification, null);
            holder = new Result_Holder();
            holder.loutNotificationList = (LinearLayout) view.findViewById(R.id.loutNotificationList);
            holder.loutDetail = (LinearLayout) view.findViewById(R.id.loutDetail);
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            holder.ViewNotification = view.findViewById(R.id.ViewNotification);
            view.setTag(holder);

        } else {
            holder = (Result_Holder) view.getTag();
        }

        if (!utils.isEmpty(arrItem.IMAGE_LINK)) {
            // The link is lowercased and its spaces become %20 before loading, so "Img 1.PNG" is
            // requested as "img%201.png"; a failed load shows progress_logo.
            Picasso.with(activity)
                    .load(arrItem.IMAGE_LINK.toLowerCase().replaceAll(" ","%20"))
                    .error(R.drawable.progress_logo)
                    .into(holder.imgIcon);
        } else {
            // This is needed even with no link, because a recycled row would otherwise keep the
            // previous row's image, and its load still running is cancelled.
            Picasso.with(activity).cancelRequest(holder.imgIcon);
            holder.imgIcon.setImageResource(R.drawable.progress_logo);
        }
        holder.txtTitle.setText(arrItem.TITLE);
        holder.txtDate.setText(arrItem.DATE);
        holder.txtDescription.setText(arrItem.MSG_TEXT);

        // Unread notifications are marked red, read ones green
        if (utils.isEmpty(arrItem.READ_TIME)) {
            holder.ViewNotification.setBackgroundColor(Color.RED);
        } else {
            holder.ViewNotification.setBackgroundColor(Color.GREEN);
        }

        // The listener is set again on each bind so it captures this row's item and position, not
        // those of the row the view was recycled from.
        holder.loutNotificationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unread: the read update is sent with the session token and SEQ_NO, and the page
                // opens only if the reply is SUCCESS with no error flag and a page name is
                // present.
                if (utils.isEmpty(arrItem.READ_TIME)) {
                    new ApiUpdateReadNotificationNew(activity, vaibhavApplication.L_TOKEN, arrItem.SEQ_NO, vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel rm, String RESULT, boolean isError) {
                            if (RESULT.equals("SUCCESS") && !isError) {
                                if (!utils.isEmpty(arrItem.REDIRECT_PAGE_NAME)) {
                                    notificationMoveToPage(arrItem);
                                }
                            }
                        }
                    });
                } else {
                    // Already read: no request is made, and the page opens straight away if one is
                    // named.
                    if (!utils.isEmpty(arrItem.REDIRECT_PAGE_NAME)) {
                        notificationMoveToPage(arrItem);
                    }
                }
                // The host is told of every tap, in both branches and whatever the update returns.
                onNotificationInterface.onItemClick(position);
            }
        });
        return view;
    }

    /**
     * Maps the page name, ignoring case, to a navigation type: SEARCH gives RESULT_WHITE, MYCART
     * gives MY_CART_NOTIFY, HOLDLIST gives HOLDLIST_NOTIFY, MYPURCHASE gives MY_PURCHASE and OFFER
     * gives MY_OFFERS_NOTIFY. For example "holdList" becomes HOLDLIST, then pos 2, then
     * HOLDLIST_NOTIFY. Any other name leaves pos at -1 and navigationType null, so no activity
     * starts.
     */
    private void notificationMoveToPage(ResponseModel.GetNotificationResult notificationResult) {

        String strAlertMsg = "";
        int pos = -1;
        // Cleared first so that a type left over from an earlier tap can't open a page for an
        // unknown name.
        navigationType = null;
        String strFlag = notificationResult.REDIRECT_PAGE_NAME;
        String packetList = notificationResult.PACKET_LIST;

        // The packet list is stored on the application before the name is checked, so it is
        // replaced even when no page opens.
        vaibhavApplication.strNotificationPACKET_LIST = packetList;

        if (!utils.isEmpty(strFlag)) {

            switch (strFlag.toUpperCase()) {
                case "SEARCH":
                    pos = 1;
                    break;
                case "HOLDLIST":
                    pos = 2;
                    break;
                case "MYPURCHASE":
                    pos = 3;
                    break;
                case "OFFER":
                    pos = 4;
                    break;
                case "MYCART":
                    pos = 0;
                    break;
            }

            if (pos == 1) {
                activity.getResources().getString(R.string.Go_To_Result);
                navigationType = Enum_Vaibhav.NavigationType.RESULT_WHITE;
            } else if (pos == 0) {
                activity.getResources().getString(R.string.Go_To_Cart);
                strAlertMsg = packetList + " Added To Cart";
                navigationType = Enum_Vaibhav.NavigationType.MY_CART_NOTIFY;
            } else if (pos == 2) {
                activity.getResources().getString(R.string.Go_To_HoldList);
                strAlertMsg = packetList + " Hold stone(s)";
                navigationType = Enum_Vaibhav.NavigationType.HOLDLIST_NOTIFY;
            } else if (pos == 3) {
                activity.getResources().getString(R.string.Go_To_Purchase);
                strAlertMsg = packetList + " Buy stone(s)";
                navigationType = Enum_Vaibhav.NavigationType.MY_PURCHASE;
            } else if (pos == 4) {
                strAlertMsg = packetList + " Offer stone(s)";
                navigationType = Enum_Vaibhav.NavigationType.MY_OFFERS_NOTIFY;
            }

        }

        // Whether or not an alert text was built, an activity starts only when a type was chosen.
        // For RESULT_WHITE, the notification's SEARCH_CRITERIA is loaded into the application
        // first, because the intent carries only the navigation and back-button types.
        if (!utils.isEmpty(strAlertMsg)) {
            if (navigationType != null) {
                if (navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE) {
                    utils.addMapData(vaibhavApplication, notificationResult.SEARCH_CRITERIA);
                }
                activity.startActivity(new Intent(activity, PVNavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
            }
        } else {
            if (navigationType != null) {
                if (navigationType == Enum_Vaibhav.NavigationType.RESULT_WHITE) {
                    utils.addMapData(vaibhavApplication, notificationResult.SEARCH_CRITERIA);
                }
                activity.startActivity(new Intent(activity, PVNavigationActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK));
            }
        }
    }

    /**
     * Caches a row's views so findViewById runs only when a row is first inflated.
     */
    public class Result_Holder {

        public LinearLayout loutNotificationList, loutDetail;
        public TextView txtTitle, txtDescription, txtDate;
        private ImageView imgIcon;
        private View ViewNotification;
    }


    /**
     * Lets the host react to a tapped row by its position.
     */
    public interface OnNotificationInterface {
        public void onItemClick(int position);
    }
}

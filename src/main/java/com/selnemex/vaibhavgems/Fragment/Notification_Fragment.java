/*
 * Shows the user's notifications in a list that loads fifty rows at a time from ApiGetNotification
 * and appends the next window when the list is scrolled to its end. The rows live in
 * arrGetNotificationResult, which the adapter is built from and notified about after each change.
 * startPageNo, endPageNo, preLast and isLoading carry the paging state between the scroll listener
 * and the API callback. resetData restarts from the first window; it is called by the
 * mark-all-read button after its API call succeeds, by the pull-to-refresh listener, and by pushes
 * delivered through MyFirebaseMessagingService while the fragment is resumed. onCreate must run
 * before onCreateView, because the action-bar title depends on the navigation type it reads.
 */
package com.selnemex.vaibhavgems.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnemex.vaibhavgems.Adapter.NotificationListAdapter;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;
import com.selnemex.vaibhavgems.Notification.MyFirebaseMessagingService;
import com.selnemex.vaibhavgems.R;
import com.selnemex.vaibhavgems.VaibhavApplication;
import com.selnemex.vaibhavgems.WebService.ApiGetNotification;
import com.selnemex.vaibhavgems.WebService.ApiUpdateReadNotificationNew;

import java.util.ArrayList;
import java.util.List;

public class Notification_Fragment extends Fragment implements Interface_Vaibhav.OnNotificationListResult, Interface_Vaibhav.OnNotificationRefreshInterface {
    private View rootView;
    private Utils utils = new Utils();
    private Enum_Vaibhav.NavigationType navigationType;
    /**
     * Every loaded notification in display order. It is cleared whenever paging restarts from
     * window 1, so a reload replaces the rows instead of appending to them.
     */
    private List<ResponseModel.GetNotificationResult> arrGetNotificationResult = new ArrayList<>();
    private NotificationListAdapter notificationListAdapter;

    private SwipeRefreshLayout pullToRefresh;
    private ListView listNotifications;
    private TextView txtErrorMsg;
    private ImageView imgNoDataFound;
    Parcelable state;

    private boolean isCallLoginRead = true;
    /**
     * List position captured when an item is tapped and restored after each successful first-page
     * load. A value of 0 means no restore.
     */
    private int clickItemPos = 0;

    // paging
    int totalRecord = 0;
    /**
     * Set when the scroll listener requests a further window and cleared at the end of every API
     * callback, so a burst of scroll events issues at most one request at a time.
     */
    boolean isLoading = false;
    /**
     * Request window bounds sent to ApiGetNotification. The first window is 1 to 50, and each
     * further window starts one past the rows already held; for example, after 100 rows the next
     * request is 101 to 150.
     */
    private int startPageNo = 1;
    /**
     * Grows by 50 for each appended window, whatever number of rows actually arrived; resetData
     * puts it back to 50.
     */
    private int endPageNo = 50;
    /**
     * The lastItem value that last triggered a request, so repeated onScroll calls at the same
     * bottom position do not ask for the same window twice; reset to 0 along with the window.
     */
    private int preLast = 0;

    private VaibhavApplication vaibhavApplication;

    /**
     * Installs a custom action-bar view whose title depends on navigationType and whose select
     * icon offers to mark all loaded notifications as read. It needs navigationType, so it can
     * only run after onCreate.
     */
    private void actionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View topbarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);

        TextView txtActionBarTitle = topbarView.findViewById(R.id.txtActionBarTitle);

        String titleActionBar = "";
        // A navigation type not listed here leaves the title empty.
        switch (navigationType) {
            case NOTIFICATION:
                titleActionBar = "My Account";
                break;
            case NOTIFICATION_DASHBOARD:
                titleActionBar = "Notification";
                break;
        }

        txtActionBarTitle.setText(titleActionBar);
        ImageView more = topbarView.findViewById(R.id.imgMore);
        more.setVisibility(View.GONE);

        ImageView imgSelect = topbarView.findViewById(R.id.imgSelect);
        imgSelect.setVisibility(View.VISIBLE);
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing loaded the tap does nothing. Otherwise a non-cancelable dialog asks
                // for confirmation, so only its Yes or No buttons close it.
                if (arrGetNotificationResult.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setCancelable(false);
                    builder.setTitle(getActivity().getResources().getString(R.string.app_name));
                    builder.setMessage(getActivity().getResources().getString(R.string.Msg_Que_NotificationRead));
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.Yes), (dialog, which) -> {
                        // Builds one sequence string from the rows currently held, so
                        // notifications beyond the windows fetched so far are not included. An
                        // empty string skips the API call; after a successful call, resetData
                        // reloads from window 1.
                        String strSelectedSequenceALL = utils.getSelectedSequenceALL(arrGetNotificationResult);
                        if (!utils.isEmpty(strSelectedSequenceALL)) {
                            callUpdateReadNotification(strSelectedSequenceALL, true);
                        }
                    }).setNegativeButton(getActivity().getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(topbarView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing or wrongly typed argument that throws here falls back to NOTIFICATION,
            // which gives the "My Account" title.
            navigationType = ((Enum_Vaibhav.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE"));
        } catch (Exception e) {
            e.printStackTrace();
            navigationType = Enum_Vaibhav.NavigationType.NOTIFICATION;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification_, container, false);

        vaibhavApplication = (VaibhavApplication) getActivity().getApplication();

        // Order matters: actionBar needs navigationType from onCreate, and init uses the views
        // that findViewById looks up before it starts the first load.
        actionBar();
        findViewById();
        init();

        return rootView;
    }

    private void findViewById() {
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        listNotifications = rootView.findViewById(R.id.listNotifications);
        imgNoDataFound = rootView.findViewById(R.id.imgNoDataFound);
        txtErrorMsg = rootView.findViewById(R.id.txtErrorMsg);
    }

    private void init() {
        // First load, with the loader shown, starting from window 1.
        resetData(true, true);

        pullToRefresh.setRefreshing(false);
        // With the gesture disabled, the refresh listener below takes effect only after
        // setEnabled(true) is called.
        pullToRefresh.setEnabled(false);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from window 1 without the loader and clears clickItemPos, so a manual
                // refresh does not jump back to a previously tapped row.
                resetData(false, true);
            }
        });
        listNotifications.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // lastItem is one past the last visible row; it equals totalItemCount when the
                // bottom of the list is on screen.
                final int lastItem = firstVisibleItem + visibleItemCount;
                try {
                    // load the next page once the end of the list is reached
                    if (!isLoading) {
                        if (preLast != lastItem) {
                            if (lastItem == totalItemCount) {
                                // Another window is fetched only when at least 50 rows are held
                                // and the shown count differs from totalRecord. Example: with 50
                                // rows shown and the bottom reached, startPageNo becomes 51 and
                                // endPageNo becomes 100.
                                if (totalItemCount != totalRecord && arrGetNotificationResult.size() >= 50) {
                                    startPageNo = arrGetNotificationResult.size() + 1;
                                    endPageNo = endPageNo + 50;
                                    isLoading = true;

                                    Log.e("Start Page No", startPageNo + " ArrListSize >> " + arrGetNotificationResult.size() + " ||||| End Page No >> " + endPageNo);

                                    // Recorded before the call, so further scroll events at this
                                    // same bottom position are ignored.
                                    preLast = lastItem;

                                    isCallLoginRead = true;
                                    callGetNotification(true);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests rows startPageNo to endPageNo. On success, a first-window response replaces the
     * list and a later one is appended. Without a connection nothing is requested and only the
     * refresh spinner is stopped.
     */
    private void callGetNotification(Boolean isLoader) {

        if (utils.checkInternetConnection(getActivity())) {
            new ApiGetNotification(getActivity(), startPageNo,
                    endPageNo,vaibhavApplication, isLoader,
                    new Interface_Vaibhav.OnAPIExecuteInterface() {
                        @Override
                        public void OnAPIResponseExecute(ResponseModel responseModel, String message, boolean isError) {

                            // A response counts as success only with both a SUCCESS message and no
                            // error flag. Any other response only shows the error text, and only
                            // when no rows are held.
                            if (message.equals("SUCCESS") && !isError) {
                                if (startPageNo == 1) {
                                    arrGetNotificationResult.clear();
                                }

                                arrGetNotificationResult.addAll(responseModel.getNotificationNewResult.data);

                                Log.e("Notification List Size", " >>> " + arrGetNotificationResult.size());

                                if (arrGetNotificationResult.size() > 0) {
                                    txtErrorMsg.setVisibility(View.GONE);

                                    // The adapter is created on the first non-empty first-window
                                    // result and reused after that; later windows only notify it
                                    // of the appended rows.
                                    if(startPageNo == 1)
                                    {
                                        if (notificationListAdapter == null) {
                                            notificationListAdapter = new NotificationListAdapter(getActivity(), arrGetNotificationResult, vaibhavApplication, new NotificationListAdapter.OnNotificationInterface() {
                                                @Override
                                                public void onItemClick(int pos) {
                                                    isCallLoginRead = true;
                                                    // Records the first visible row, not the tapped
                                                    // position, so a later first-window reload can
                                                    // scroll back near it.
                                                    clickItemPos = listNotifications.getFirstVisiblePosition();
                                                    Log.e("First Visible Count", "" + listNotifications.getFirstVisiblePosition());
                                                }
                                            });
                                            listNotifications.setAdapter(notificationListAdapter);
                                        } else if (notificationListAdapter != null) {
                                            notificationListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    else
                                    {
                                        if (notificationListAdapter != null) {
                                            notificationListAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    // Scrolls back near the item tapped before the reload. An
                                    // appended page leaves the list where it is.
                                    if(clickItemPos>0 && startPageNo == 1)
                                    {
                                        listNotifications.setSelection(clickItemPos);
                                    }

                                } else {

                                    // A successful but empty response hides the image and shows
                                    // the no-notification message instead.
                                    imgNoDataFound.setVisibility(View.GONE);
                                    txtErrorMsg.setVisibility(View.VISIBLE);
                                    txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Notification));

                                }
                            } else if (arrGetNotificationResult == null || arrGetNotificationResult.size() <= 0) {
                                txtErrorMsg.setVisibility(View.VISIBLE);
                                txtErrorMsg.setText(getResources().getString(R.string.Msg_Error_Notification));
                            }

                            if (pullToRefresh.isRefreshing()) {
                                pullToRefresh.setRefreshing(false);
                            }

                            // Cleared on every response, success or not, so the scroll listener
                            // can request the next window.
                            isLoading = false;
                        }
                    });
        } else {
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Sends the sequence string with the stored token. On success it reloads with the loader,
     * restarting at window 1 when isResetCall is true. Without a connection nothing is sent.
     */
    private void callUpdateReadNotification(String strSelectedSequence, boolean isResetCall) {

        Log.e("Update Notification", strSelectedSequence);
        if (utils.checkInternetConnection(getActivity())) {

            new ApiUpdateReadNotificationNew(getActivity(), vaibhavApplication.L_TOKEN, strSelectedSequence, vaibhavApplication, utils, new Interface_Vaibhav.OnAPIExecuteInterface() {
                @Override
                public void OnAPIResponseExecute(ResponseModel responseModel, String message, boolean isError) {
                    if (message.equals("SUCCESS") && !isError) {
                        resetData(true, isResetCall);
                    }
                }
            });
        }
    }

    /**
     * Restarts the paging state when isResetCall is true and always starts a new load. The adapter
     * is notified first so an emptied list shows at once. isLoader false, used by pull-to-refresh,
     * also clears the saved scroll position.
     */
    private void resetData(boolean isLoader, boolean isResetCall) {

        if (isResetCall) {
            startPageNo = 1;
            endPageNo = 50;
            preLast = 0;

            arrGetNotificationResult.clear();
        }

        if (notificationListAdapter != null) {
            notificationListAdapter.notifyDataSetChanged();
        }

        if (!isLoader) {
            clickItemPos = 0;
        }

        callGetNotification(isLoader);
    }

    //region Notification interface register
    @Override
    public void onResume() {
        super.onResume();
        // Registers for push-driven refreshes only while the fragment is resumed; onPause removes
        // the registration, so pushes arriving in the background do not reload this list.
        MyFirebaseMessagingService.setOnNotificationRefreshInterface(this);
    }

    @Override
    public void onNotificationRefresh(String refreshNotification) {
        // Any push reloads from window 1 with the loader, whatever its payload.
        resetData(true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyFirebaseMessagingService.setOnNotificationRefreshInterface(null);
    }

    @Override
    public void onNotificationListResult(String listResult) {

    }
    //endregion

}

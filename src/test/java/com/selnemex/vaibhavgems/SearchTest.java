package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.WebService.ApiClient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Stock search form (DiamondSearchFragment): the live count, the result list, the reset. */
public class SearchTest extends AppTestBase {

    //region helpers shared with SavedSearchTest
    /** Logs the buyer in and opens the search form as the dashboard tile does; waits for the criteria and the first count. */
    static PVNavigationActivity openSearch() {
        login("buyer", "buyer123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PVNavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", Enum_Vaibhav.NavigationType.STOCK_SEARCH)
                .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK);
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
        // The form asks for the count twice at once and cancels the first request; wait for both.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.listShape)).getChildCount() > 0
                && ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Waits until the action-bar subtitle shows the count. */
    static void waitCount(Activity activity, int count) {
        String expected = count + "  " + activity.getString(R.string.Stones_Found);
        // A typed edit is counted one second after it (a real-time Timer); wait for that count's reply.
        long edited = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - edited > 1100
                && ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0
                && expected.equals(text(activity, R.id.txtActionBarSubTitle)));
        ShadowLooper.idleMainLooper();
        assertEquals(expected, text(activity, R.id.txtActionBarSubTitle));
    }

    /** The view viewId in the row at position of a RecyclerView. */
    static View row(Activity activity, int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks the titles in the open multi-select dialog, then Done. */
    static void pick(String... titles) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listBottomSheet);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            for (String title : titles) {
                if (title.equals(((TextView) item.findViewById(R.id.txtTitle)).getText().toString())) tap(item.findViewById(R.id.loutSingleMultiDialogRaw));
            }
        }
        tap(dialog.findViewById(R.id.btnDone));
    }
    //endregion

    @Test
    public void searchByCriteriaCountsAndOpensMatchingStones() {
        PVNavigationActivity activity = openSearch();
        tap(row(activity, R.id.listShape, 0, R.id.loutShapeRaw)); // ROUND
        waitCount(activity, 21);
        tap(row(activity, R.id.listShape, 9, R.id.loutShapeRaw)); // OTHER
        pick("ASSCHER");
        waitCount(activity, 22);
        tap(row(activity, R.id.listColor, 7, R.id.txtLimitRaw)); // K
        waitCount(activity, 3);
        type(activity, R.id.edtSizeFrom, "2");
        type(activity, R.id.edtSizeTo, "5");
        waitCount(activity, 1);
        // The grid shape and the other shape are sent as one comma list, which the result list sends again.
        assertEquals("1,21", ((VaibhavApplication) activity.getApplication()).mapSelectedData.get("SHAPE"));

        click(activity, R.id.loutBtnSearch);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Enum_Vaibhav.NavigationType.RESULT_WHITE, next.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(Enum_Vaibhav.NavigationBtnType.NAV_BACK, next.getSerializableExtra("NAVIGATIONBTNTYPE"));
        Activity result = Robolectric.buildActivity(PVNavigationActivity.class, next).setup().get();
        String total = result.getString(R.string.Total) + " (1) " + result.getString(R.string.out_of) + " 1";
        waitUntil(() -> total.equals(text(result, R.id.txtActionBarSubTitle)));
        ListView list = result.findViewById(R.id.listResult);
        assertEquals("VG1019", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtPacketNo)).getText().toString());
    }

    /** Several size ranges from the size dialog count too; the reset icon clears them with the rest of the form. */
    @Test
    public void resetClearsTheForm() {
        PVNavigationActivity activity = openSearch();
        tap(row(activity, R.id.listShape, 0, R.id.loutShapeRaw));
        click(activity, R.id.loutSizePlusBtn);
        pick("0.30-0.39", "0.40-0.49");
        waitCount(activity, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutSizeMulti).getVisibility());

        click(activity, R.id.imgReset);
        waitCount(activity, 38);
        assertEquals("", text(activity, R.id.edtSizeMulti));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutSizeFromTo).getVisibility());
        assertFalse(row(activity, R.id.listShape, 0, R.id.loutShapeRaw).isSelected());
    }

    /** The 3EX shortcut picks EX in cut, polish and symmetry; the price mode decides which price range is sent. */
    @Test
    public void shortcutAndPriceModeNarrowTheCount() {
        PVNavigationActivity activity = openSearch();
        click(activity, R.id.chkThreeEX);
        waitCount(activity, 10);
        click(activity, R.id.chkThreeEX);
        waitCount(activity, 38);

        tap(activity.findViewById(R.id.rbDiscPer));
        type(activity, R.id.edtPriceFrom, "-10");
        type(activity, R.id.edtPriceTo, "0");
        waitCount(activity, 3);
        tap(activity.findViewById(R.id.rbPriceTotal));
        waitCount(activity, 0);
    }

    /** A typed edit is counted on the screen's own thread: offline, the user is told and the counter shows 0. */
    @Test
    public void typedEditOfflineShowsNoStones() {
        PVNavigationActivity activity = openSearch();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(activity, R.id.edtSizeFrom, "2");
        waitUntil(() -> activity.getString(R.string.Msg_Error_Internet).equals(lastToast()));
        assertEquals("0  " + activity.getString(R.string.Stones_Found), text(activity, R.id.txtActionBarSubTitle));
    }

    /** A count request cancelled by a newer one leaves the counter alone, even when its reply is handed on last. */
    @Test
    public void cancelledCountLeavesTheCounter() throws Exception {
        PVNavigationActivity activity = openSearch();
        // The app's Retrofit hands its replies to this list instead of the main thread, in the order they arrive.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        List<Runnable> replies = new CopyOnWriteArrayList<>();
        field.set(null, retrofit.newBuilder().callbackExecutor(replies::add).build());
        try {
            tap(row(activity, R.id.listShape, 0, R.id.loutShapeRaw)); // counts ROUND
            waitUntil(() -> replies.size() == 1);
            tap(row(activity, R.id.listShape, 0, R.id.loutShapeRaw)); // cancels that count and counts every shape
            waitUntil(() -> replies.size() == 2);
        } finally {
            field.set(null, retrofit);
        }
        replies.get(1).run();
        replies.get(0).run();
        assertEquals("38  " + activity.getString(R.string.Stones_Found), text(activity, R.id.txtActionBarSubTitle));
    }
}

/*
 * Tests the stone result lists that PVNavigationActivity shows for each NavigationType: what each
 * list holds, paging, selection and its summary, sorting, and swiping a row. Helpers from the base
 * class build a list intent, open it and read back the shown packet numbers, subtitle and summary
 * bar. Notification lists go through Utils.notificationMoveToPage and saved ones through
 * addMapData, both of which fill the application's mapSelectedData. moreStock writes a larger copy
 * of the server data and points the server at it with a system property; the paging tests clear
 * that property in finally so later tests use the normal data.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.WebService.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 list types and paging, J24 selection and summary, J25 sorting, and the swipe row. */
public class ResultListTest extends StoneListTestBase {

    @Test
    public void everyListTypeShowsItsStones() {
        login("buyer", "buyer123");
        // One Utils instance serves both notificationMoveToPage and addMapData.
        Utils utils = new Utils();
        // Criteria for shape 1, 1.00 to 1.49 ct and colours D to G, reused for the SEARCH
        // notification and the saved search.
        String rounds = "{\"SHAPE\":\"1\",\"FROM_CTS\":\"1.00\",\"TO_CTS\":\"1.49\",\"COLOR\":\"D,E,F,G\"}";
        // The P_PACKET_NO entry narrows RESULT_WHITE to that single packet.
        app().mapSelectedData.put(app().P_PACKET_NO, "VG1001");
        PVNavigationActivity activity = open(list(RESULT_WHITE));
        assertEquals("VG1001", packets(activity));
        assertEquals("Search Result", text(activity, R.id.txtActionBarTitle));
        // Each list (a notification's page: page:packets), the stones it shows, in the server's order
        String[][] lists = {
                {"NEW_ARRIVAL", "VG1002,VG1006,VG1010,VG1015,VG1023,VG1028,VG1036,VG1040"},
                {"PRICE_REVISED", "VG1003,VG1008,VG1017,VG1026,VG1030"},
                {"UPCOMING", "VG1037,VG1038,VG1039"},
                {"EXCLUSIVE_STONES", "VG1001,VG1004,VG1012,VG1020,VG1027"},
                {"HOLDLIST", "VG1034"},
                {"MY_OFFERS", "VG1012,VG1018"},
                {"MY_CART", "VG1004,VG1010"},
                {"MYPURCHASE:", "VG1029,VG1025"},
                {"SEARCH:", "VG1006,VG1010,VG1033"},
                {"MYCART:VG1010", "VG1010"},
                {"HOLDLIST:VG1034", "VG1034"},
                {"OFFER:VG1018", "VG1018"},
        };
        for (String[] l : lists) {
            // The limit -1 keeps a trailing empty part: "MYPURCHASE:" splits into "MYPURCHASE" and
            // "" and takes the notification path, while "NEW_ARRIVAL" gives one part and opens by
            // list type.
            String[] page = l[0].split(":", -1);
            activity = open(page.length == 1 ? list(Enum_Vaibhav.NavigationType.valueOf(l[0]))
                    : utils.notificationMoveToPage(app(), app(), page[0].equals("SEARCH") ? rounds : "", page[0], page[1]));
            // Each list fits one page, so its subtitle reads "Total (n) out of n".
            int count = l[1].split(",").length;
            assertEquals(l[1], packets(activity));
            assertEquals("Total (" + count + ") out of " + count, text(activity, R.id.txtActionBarSubTitle));
        }
        // activity is now the last list opened in the loop, the OFFER:VG1018 notification.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutSummary).getVisibility());
        assertEquals("Disc : -31.00 %", text(row(activity, 0), R.id.txtOfferDiscount));
        // addMapData loads the criteria into the filter map, and SAVED_SEARCH then returns the
        // same three stones as the SEARCH notification.
        utils.addMapData(app(), rounds);
        assertEquals("VG1006,VG1010,VG1033", packets(open(list(SAVED_SEARCH))));
        utils.addMapData(app(), "{\"SHAPE\":\"6\",\"FROM_CTS\":\"2.00\",\"TO_CTS\":\"5.99\"}");
        assertEquals("VG1035", packets(open(list(SAVE_DEMAND))));
        // Only the upcoming list is checked for its header.
        assertEquals(View.VISIBLE, open(list(UPCOMING)).findViewById(R.id.txtHeader).getVisibility());
        activity = open(list(MY_PURCHASE));
        // The purchase list shows purchase status instead of the summary.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutPurchaseStatus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loutSummary).getVisibility());
    }

    /** Points the stand-in at its data with 40 more stones (copies under new numbers): 78 for the buyer. */
    private static void moreStock() throws Exception {
        Path dir = Files.createTempDirectory("stock");
        // Every file of the normal data is copied, so only stock.json differs in the new
        // directory.
        for (File file : new File("stubs/server-data").listFiles()) {
            Files.copy(file.toPath(), dir.resolve(file.getName()));
        }
        JsonObject stock = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("stock.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray rows = stock.getAsJsonArray("rows");
        // Copies the first 40 rows; substring(3) of "VG1001" is "001", so the copy becomes VG2001
        // and keeps its other fields.
        for (int i = 0; i < 40; i++) {
            JsonArray copy = rows.get(i).getAsJsonArray().deepCopy();
            copy.set(0, new JsonPrimitive("VG2" + copy.get(0).getAsString().substring(3)));
            rows.add(copy);
        }
        Files.write(dir.resolve("stock.json"), stock.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before server.reset(), so the reset uses the new directory.
        System.setProperty("vaibhavgems.standin.data", dir.toString());
        server.reset();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        try {
            moreStock();
            login("buyer", "buyer123");
            PVNavigationActivity activity = open(list(RESULT_WHITE));
            // The first page holds 50 of the 78 stones.
            assertEquals("Total (50) out of 78", text(activity, R.id.txtActionBarSubTitle));
            // Selecting row 49, the last of the first page, makes the list load the next page.
            listOf(activity).setSelection(49);
            waitUntil(() -> listOf(activity).getAdapter().getCount() == 78);
            assertEquals("Total (78) out of 78", text(activity, R.id.txtActionBarSubTitle));
            // Summary over all 78 stones, none selected.
            assertEquals("78 98.72 -40.57 $2,809 $277,335", summary(activity));
        } finally {
            // Cleared in finally, so a failed assertion does not leave later tests on the larger
            // data.
            System.clearProperty("vaibhavgems.standin.data");
        }
    }

    /**
     * A list reloaded from row 1 (here by a new sort) after paging asks for its first page only, and
     * loads the next page at the end again.
     */
    @Test
    public void reloadedListLoadsItsPagesAgain() throws Exception {
        try {
            moreStock();
            login("buyer", "buyer123");
            PVNavigationActivity activity = open(list(RESULT_WHITE));
            listOf(activity).setSelection(49);
            waitUntil(() -> listOf(activity).getAdapter().getCount() == 78);
            // A new sort reloads the list from row 1.
            sortByFirstField(activity);
            // Waits until no request has run for a second, so every request of the reload has replied.
            Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
            // quiet[0] holds the last time a call was seen running; a one-element array because
            // the lambda cannot assign a local.
            long[] quiet = {System.currentTimeMillis()};
            waitUntil(() -> {
                if (calls.runningCallsCount() > 0) quiet[0] = System.currentTimeMillis();
                // True once no call has been seen running for more than 1000 ms.
                return System.currentTimeMillis() - quiet[0] > 1000;
            });
            // Back to 50 of 78: the reload asked only for the first page.
            assertEquals("Total (50) out of 78", text(activity, R.id.txtActionBarSubTitle));
            listOf(activity).setSelection(49);
            waitUntil(() -> listOf(activity).getAdapter().getCount() == 78);
            assertEquals("Total (78) out of 78", text(activity, R.id.txtActionBarSubTitle));
        } finally {
            System.clearProperty("vaibhavgems.standin.data");
        }
    }

    /** A list whose load failed (an empty cart) hides its message once a reload brings stones. */
    @Test
    public void reloadWithStonesHidesTheEarlierError() {
        // The sales user's cart starts empty, so its load shows the cart error.
        login("sales", "sales123");
        // The controller is kept so the cart can be paused and resumed later.
        ActivityController<PVNavigationActivity> cart = Robolectric.buildActivity(PVNavigationActivity.class, list(MY_CART)).setup().visible();
        TextView error = cart.get().findViewById(R.id.txtErrorMsg);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(cart.get().getString(R.string.Msg_Error_cart_result), error.getText().toString());

        PVNavigationActivity arrivals = open(list(NEW_ARRIVAL));
        // Selects the first new arrival, VG1002, and adds it to the cart; the toast marks the
        // server's reply.
        ListActionTest.select(arrivals, 0);
        ListActionTest.footer(arrivals, R.string.Add_To_Cart);
        waitUntil(() -> lastToast() != null);
        cart.pause().resume(); // back to the cart, which reloads
        // The adapter can be null until the reload sets it.
        waitUntil(() -> listOf(cart.get()).getAdapter() != null && "VG1002".equals(packets(cart.get())));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void selectedStonesMakeTheSummary() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        // Fields are count, carats, discount, price per carat and total, over all eight stones
        // while nothing is selected.
        assertEquals("8 10.29 -32.12 $3,134 $32,248", summary(activity));
        // Taps rows 0 and 1, VG1002 and VG1006.
        tap(activity, 0, 1);
        // VG1002 and VG1006: 3.19 ct, $13,446.09 against $18,799 at rap price
        assertEquals("2 3.19 -28.47 $4,215 $13,446", summary(activity));
        // Tapping row 0 again deselects VG1002, leaving VG1006: 3.19 − 1.47 leaves 1.72 ct for
        // VG1002, the size in its copied text.
        tap(activity, 0);
        assertEquals("1 1.47 -30.60 $3,678 $5,407", summary(activity));
        moreMenu(activity, 0);
        // Only laid-out children are checked for the selected state.
        for (int i = 0; i < listOf(activity).getChildCount(); i++) {
            assertTrue(row(activity, i).findViewById(R.id.loutListRaw).isSelected());
        }
        // With all rows selected, the summary equals the whole-list figures.
        assertEquals("8 10.29 -32.12 $3,134 $32,248", summary(activity));
        moreMenu(activity, 1);
        assertFalse(row(activity, 1).findViewById(R.id.loutListRaw).isSelected());
        // With nothing selected, a footer action asks for a selection
        footer(activity, 3);
        assertEquals("Please select at least one stone.", lastToast());
    }

    /** Sorts the list by the first field of the sort dialog (Discount %). */
    private static void sortByFirstField(Activity activity) {
        // The sort icon opens the sort dialog that the dialog() helper returns.
        activity.findViewById(R.id.imgSort).performClick();
        waitUntil(() -> true);
        RecyclerView fields = dialog().findViewById(R.id.rvAdd);
        // Guards that position 0 is still the Discount % field before it is added.
        assertEquals("Discount %", text(fields.getChildAt(0), R.id.txtItem));
        fields.getChildAt(0).findViewById(R.id.mIconeAdd).performClick();
        dialog().findViewById(R.id.btnDone).performClick();
    }

    @Test
    public void sortingReloadsInTheChosenOrder() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        sortByFirstField(activity);
        // The sorted reload is asynchronous; waiting for the expected first packet marks its
        // arrival.
        waitUntil(() -> packets(activity).startsWith("VG1023,"));
        assertEquals("VG1023,VG1040,VG1006,VG1028,VG1010,VG1002,VG1015,VG1036", packets(activity));
    }

    @Test
    public void swipedRowCopiesTheStoneOrOpensItsDetail() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        // A rightward drag of 300 px copies the stone's description.
        swipe(row(activity, 0), 300);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text starts with packet number, report number, then shape, size, colour and
        // clarity.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Packet No : VG1002\nReport No : 2200015838\nROUND  1.72  E  VS1"));
        assertEquals("Copy Successfully", lastToast());
        // A leftward drag opens the stone's detail.
        swipe(row(activity, 1), -300);
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DiamondDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(1000, detail.requestCode);
        // ARRITEM carries the row's stone as JSON, here the row 1 stone, VG1006.
        assertTrue(detail.intent.getStringExtra("ARRITEM").contains("\"PACKET_NO\":\"VG1006\""));
    }

    /** Picks an item of the action bar's more menu: 0 select all, 1 clear selection. */
    private static void moreMenu(Activity activity, int item) {
        activity.findViewById(R.id.imgMore).performClick();
        waitUntil(() -> true);
        // Item 0 selects all, item 1 clears the selection.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        waitUntil(() -> true);
    }

    /** A horizontal finger drag across the row's SwipeLayout. */
    private static void swipe(View row, float dx) {
        long time = SystemClock.uptimeMillis();
        // The drag starts at the row's centre.
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a tenth of dx further: for dx 300 the finger is at x+30,
            // x+60 and so on up to x+300.
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        // The finger lifts 110 ms after the press at the full distance.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        waitUntil(() -> true);
    }
}

/*
 * Drives the notifications screen through Robolectric. openNotifications logs in, builds
 * PVNavigationActivity for the notification type and waits for either rows or the error message.
 * The row, marker and tap helpers work on row views freshly built from the adapter, and the marker
 * colour tells an unread row (red) from a read one (green). moreNotifications swaps in a larger
 * data set through a system property, and standardData clears that property after each test so
 * that later tests get the standard data.
 */
package com.selnemex.vaibhavgems;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationBtnType;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType;
import com.selnemex.vaibhavgems.Notification.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications (J41): the screen the dashboard bell opens, Notification_Fragment. */
public class NotificationListTest extends AppTestBase {

    /**
     * Set by openNotifications and read by every helper, so each test must open the screen first.
     */
    private PVNavigationActivity screen;
    private ListView list;

    /** Logs in and opens the screen as the dashboard bell does; waits for the list or its message. */
    private void openNotifications(String user, String password) {
        login(user, password);
        screen = Robolectric.buildActivity(PVNavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), PVNavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", NavigationType.NOTIFICATION_DASHBOARD)
                .putExtra("NAVIGATIONBTNTYPE", NavigationBtnType.NAV_BACK)).setup().get();
        list = screen.findViewById(R.id.listNotifications);
        // Either outcome ends the wait: rows for a user with notifications, the error message for
        // a user without any.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                || screen.findViewById(R.id.txtErrorMsg).getVisibility() == View.VISIBLE);
    }

    private View row(int position) {
        // Builds a fresh view from the adapter, so it reflects the current data even for a row
        // that is not on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private int marker(int position) {
        // The marker is a plain colour drawable; red marks an unread row and green a read one, as
        // the first test checks.
        return ((ColorDrawable) row(position).findViewById(R.id.ViewNotification).getBackground()).getColor();
    }

    /** Taps the row and returns the screen it opens (after the read mark, for an unread row). */
    private Intent tap(int position) {
        row(position).findViewById(R.id.loutNotificationList).performClick();
        // For an unread row the next screen starts only after the read mark, so the helper waits
        // for a started activity before taking it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Points the stand-in at its data with 56 more read notifications for the buyer: 60 in all. */
    private static void moreNotifications() throws Exception {
        Path dir = Files.createTempDirectory("notes");
        // Copies every data file so that only notifications.json differs in the copy.
        for (File file : new File("stubs/server-data").listFiles()) {
            Files.copy(file.toPath(), dir.resolve(file.getName()));
        }
        JsonArray notes = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("notifications.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        // Each copy is the read note at index 2 under a new title, so 4 originals plus 56 copies
        // make 60.
        for (int i = 0; i < 56; i++) {
            JsonObject note = notes.get(2).getAsJsonObject().deepCopy(); // "Order 1001 confirmed", read
            note.addProperty("TITLE", "Older note " + i);
            notes.add(note);
        }
        Files.write(dir.resolve("notifications.json"), notes.toString().getBytes(StandardCharsets.UTF_8));
        // The property points the server at the copied data, and reset makes it load that data;
        // standardData clears the property after each test.
        System.setProperty("vaibhavgems.standin.data", dir.toString());
        server.reset();
    }

    /** A push message as the messaging service receives it; the open list reloads. */
    private static void push() {
        Map<String, String> data = new HashMap<>();
        data.put("Notification_Id", "7");
        // The message carries Notification_Id 7 with a title and body; handing it to the service
        // makes the open list reload.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Hold placed", "VG1002 on hold", "1", null)));
    }

    private void scrollToEnd() {
        // Selecting the last row acts as a scroll to the end, which triggers loading of the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> true);
    }

    @After
    public void standardData() {
        System.clearProperty("vaibhavgems.standin.data");
    }

    @Test
    public void openNotificationTargetAndMarkAllRead() {
        openNotifications("buyer", "buyer123");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Stones waiting in your cart", ((TextView) row(2).findViewById(R.id.txtTitle)).getText().toString());
        // Before any tap, row 2 is unread (red) and row 1 is read (green).
        assertEquals(Color.RED, marker(2));
        assertEquals(Color.GREEN, marker(1));

        Intent target = tap(2);
        // The cart notification opens the cart and stores its packet list on the application for
        // the target screen.
        assertEquals(NavigationType.MY_CART_NOTIFY, target.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals("VG1004,VG1010", ((VaibhavApplication) screen.getApplication()).strNotificationPACKET_LIST);

        assertTrue(screen.getSupportActionBar().getCustomView().findViewById(R.id.imgSelect).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 4 && marker(0) == Color.GREEN && marker(3) == Color.GREEN);
    }

    /** A search notification loads its criteria into the search filters; a read one opens without a read mark. */
    @Test
    public void searchAndReadNotificationsOpenTheirLists() {
        openNotifications("buyer", "buyer123");
        Intent search = tap(3);
        assertEquals(NavigationType.RESULT_WHITE, search.getSerializableExtra("NAVIGATIONTYPE"));
        VaibhavApplication app = (VaibhavApplication) screen.getApplication();
        // The search criteria are written into the application's selected-data map, e.g. COLOR
        // D,E,F,G and FROM_CTS 1.00.
        assertEquals("D,E,F,G", app.mapSelectedData.get("COLOR"));
        assertEquals("1.00", app.mapSelectedData.get("FROM_CTS"));

        row(1).findViewById(R.id.loutNotificationList).performClick();
        // Row 1 is already read, so its screen starts at once without a wait.
        Intent purchase = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavigationType.MY_PURCHASE, purchase.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals("VG1029,VG1025", app.strNotificationPACKET_LIST);
    }

    /** The notification request is logged by its path alone: the session token stays out of the log. */
    @Test
    public void requestLogLeavesTheTokenOut() {
        openNotifications("buyer", "buyer123");
        String token = ((VaibhavApplication) screen.getApplication()).L_TOKEN;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GetNotificationNewRequest : ");
        assertFalse(logs.isEmpty());
        // No message logged under that tag may contain the token.
        for (ShadowLog.LogItem log : logs) assertFalse(log.msg, log.msg.contains(token));
    }

    @Test
    public void noNotificationsShowsMessage() {
        openNotifications("newbuyer", "newbuyer123");
        assertEquals(screen.getString(R.string.Msg_Error_Notification), ((TextView) screen.findViewById(R.id.txtErrorMsg)).getText().toString());
        screen.getSupportActionBar().getCustomView().findViewById(R.id.imgSelect).performClick();
        // With no notifications, the select icon shows no confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** A push that brings the first notification hides the "no notifications" message. */
    @Test
    public void pushedNotificationReplacesTheMessage() throws Exception {
        openNotifications("newbuyer", "newbuyer123");
        DashboardTest.standIn(screen, "HoldStone", "&PacketNoList=VG1002&HoldDuration=2"); // the server notifies the hold
        push();
        // The list goes from empty to the one pushed note, and the empty message hides.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.txtErrorMsg).getVisibility());
    }

    /** After a tap on a row, the next page appended at the end leaves the list where the user scrolled. */
    @Test
    public void nextPageKeepsTheScrollPosition() throws Exception {
        moreNotifications();
        openNotifications("buyer", "buyer123");
        // Row 5 is selected before the tap, so the expected scroll position is set before paging
        // starts.
        list.setSelection(5);
        waitUntil(() -> true);
        tap(5);
        scrollToEnd();
        // Waits for the second page to bring the total to 60; the first visible row must stay past
        // 40 rather than jump back to the top.
        waitUntil(() -> list.getAdapter().getCount() == 60);
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 40);
    }
}

/*
 * Tests how the app's Firebase messaging service turns a push message into a posted notification,
 * and how the message's RedirectPage and SearchCriteria decide what the notification opens.
 * receive builds the message's data map, hands it to a service started through Robolectric, reads
 * notification 7 back from the shadow NotificationManager and returns the Intent behind its
 * content PendingIntent. The tests then check that intent's target and extras, or start the
 * activity it names. Utils.isFromDetail, Utils.strCounter and the application's mapSelectedData
 * are static or app-wide state shared with the app code, so the tests read them directly.
 */
package com.selnemex.vaibhavgems;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationMessageTest extends AppTestBase {

    /** Hands a push message to the app's messaging service and returns the intent its notification opens. */
    private static Intent receive(String page, String criteria, String stones) {
        Map<String, String> data = new HashMap<>();
        data.put("RedirectPage", page);
        data.put("SearchCriteria", criteria);
        data.put("StoneNoList", stones);
        // The id "7" must match the id later passed to getNotification, or the lookup finds
        // nothing.
        data.put("Notification_Id", "7");
        // The message carries both a data map and a notification payload; the payload's body is
        // the text the assertion below expects in EXTRA_TEXT.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Your cart", "Stones waiting", "2", null)));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Stones waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow keeps the Intent the PendingIntent was built from, so its target and extras
        // can be read without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /* J7: a cart message opens the cart list of the notified stones only. */
    @Test
    public void cartMessageOpensNotifiedStones() {
        login("buyer", "buyer123");
        Intent intent = receive("MYCART", "{}", "VG1010");
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.MY_CART_NOTIFY, intent.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(Enum_Vaibhav.NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));

        Utils.isFromDetail = true; // its value in a fresh app (AppTestBase sets it false)
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
        // The cart loads asynchronously, so the test waits for any packet to show before
        // comparing.
        waitUntil(() -> !AccountTest.packets(activity).isEmpty());
        // The buyer's cart holds VG1004 and VG1010 (the MY_CART case in ResultListTest), so seeing
        // VG1010 alone shows the list is narrowed to the notified stones.
        assertEquals("VG1010", AccountTest.packets(activity));
    }

    /* J7: each redirect page gets its screen; an unknown page or no criteria opens nothing. */
    @Test
    public void redirectPages() {
        // Each pair is a RedirectPage value and the name of the NavigationType its intent must
        // carry; valueOf fails with IllegalArgumentException on a misspelt name instead of failing
        // the assertion.
        String[][] pages = {{"SEARCH", "RESULT_WHITE_NOTIFY"}, {"HOLDLIST", "HOLDLIST_NOTIFY"}, {"OFFER", "MY_OFFERS_NOTIFY"},
                {"MYPURCHASE", "MY_PURCHASE"}};
        for (String[] page : pages) {
            Intent intent = receive(page[0], "{\"SHAPE\":\"6\"}", "VG1034");
            // The page name is the assertion message, so a failure tells which pair broke.
            assertEquals(page[0], Enum_Vaibhav.NavigationType.valueOf(page[1]), intent.getSerializableExtra("NAVIGATIONTYPE"));
        }
        // Every message in the loop carried SHAPE "6", so the criteria have reached the
        // application's filter map by now.
        assertEquals("6", ((VaibhavApplication) RuntimeEnvironment.getApplication()).mapSelectedData.get("SHAPE"));
        // An unknown page leaves the intent with no component, so tapping the notification starts
        // no screen.
        assertNull(receive("NEWS", "{}", "").getComponent());
        // A known page with empty SearchCriteria also opens nothing, unlike "{}" in the cart test.
        assertNull(receive("MYCART", "", "VG1010").getComponent());
    }

    /* J7: criteria keys in any case fill the search filters under their upper-case names. */
    @Test
    public void criteriaKeysInAnyCase() {
        // The keys are lower and mixed case; the assertions below expect them stored as SHAPE and
        // FROM_CTS.
        receive("SEARCH", "{\"shape\":\"6\",\"From_Cts\":\"1.00\"}", "");
        VaibhavApplication app = (VaibhavApplication) RuntimeEnvironment.getApplication();
        assertEquals("6", app.mapSelectedData.get("SHAPE"));
        assertEquals("1.00", app.mapSelectedData.get("FROM_CTS"));
    }

    /* J7: a message with data alone, no notification payload, is still posted and its counter kept. */
    @Test
    public void dataOnlyMessageIsPosted() {
        Map<String, String> data = new HashMap<>();
        data.put("RedirectPage", "MYCART");
        data.put("SearchCriteria", "{}");
        data.put("StoneNoList", "VG1010");
        data.put("Notification_Id", "7");
        data.put("Counter", "3");
        // The null notification payload makes this a data-only message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data, null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals(Enum_Vaibhav.NavigationType.MY_CART_NOTIFY, shadowOf(notification.contentIntent).getSavedIntent().getSerializableExtra("NAVIGATIONTYPE"));
        // The Counter value "3" from the data map must end in the static Utils.strCounter.
        assertEquals("3", Utils.strCounter);
    }
}

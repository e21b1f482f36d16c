/*
 * Checks the dashboard that a logged-in user lands on, and its navigation drawer: counters,
 * banner, tiles, seller contact buttons, QR scanning, a late lookup reply and each drawer row.
 * Most tests start from dashboard, which logs in, builds PVNavigationActivity from the intent the
 * login screen started, and waits until the user's name and the custom action bar are filled in.
 * Started intents are then taken one at a time with next. Tiles and drawer rows are checked by the
 * extras of the intent they start, or by building that intent into a new screen.
 */
package com.selnemex.vaibhavgems;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selnemex.vaibhavgems.Fragment.ChangePasswordFragment;
import com.selnemex.vaibhavgems.Fragment.DiamondResultFragment;
import com.selnemex.vaibhavgems.Fragment.DiamondSearchFragment;
import com.selnemex.vaibhavgems.Fragment.HelpTooltipFragment;
import com.selnemex.vaibhavgems.Fragment.MyAccountFragment;
import com.selnemex.vaibhavgems.Fragment.Notification_Fragment;
import com.selnemex.vaibhavgems.Fragment.WebViewFragment;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationBtnType;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType;
import com.selnemex.vaibhavgems.WebService.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9-J13 and the drawer: the dashboard in PVNavigationActivity (DASHBOARD / NAV_SLIDER). */
public class DashboardTest extends AppTestBase {

    //region helpers (also used by SmartSearchTest)
    static PVNavigationActivity dashboard(String user, String password) {
        // For tests that never need the controller.
        return dashboardScreen(user, password).get();
    }

    /**
     * Returns the controller so a test can later pause, stop and destroy the screen. The wait is
     * needed because the name and the action bar both arrive with web service replies. Clearing
     * the started queue afterwards drops anything started during set-up, so next sees only what
     * the test itself triggers.
     */
    static ActivityController<PVNavigationActivity> dashboardScreen(String user, String password) {
        ActivityController<PVNavigationActivity> screen = Robolectric.buildActivity(PVNavigationActivity.class, login(user, password)).setup();
        PVNavigationActivity activity = screen.get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.txtName)).length() > 0 && activity.getSupportActionBar().getCustomView() != null);
        shadowOf(activity).clearNextStartedActivities();
        return screen;
    }

    static VaibhavApplication app(Activity activity) {
        return (VaibhavApplication) activity.getApplication();
    }

    /**
     * Removes and returns the oldest started intent, or null when none is left, so successive
     * calls walk the queue in order.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the text into the smart-search field and presses Done. */
    static void smartSearch(Activity activity, String text) {
        EditText edt = activity.findViewById(R.id.edtSmartSearch);
        edt.setText(text);
        // Done is sent through onEditorAction, so the field's editor-action listener runs as it
        // would from the keyboard.
        edt.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** A reply of the stand-in, asked directly with the logged-in user's token. */
    static String standIn(Activity activity, String endpoint, String query) throws Exception {
        // The query is appended raw after the token, so extra parameters must bring their own
        // leading & and already be encoded. The reply is read whole and decoded as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + endpoint + "?Token=" + app(activity).L_TOKEN + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
    //endregion

    private static boolean shown(Activity activity, int id) {
        // Compares against VISIBLE only, so INVISIBLE and GONE both count as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dashboardShowsCountersAndSeller() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        View bar = activity.getSupportActionBar().getCustomView();
        // The counters and the notification badge are filled by separate replies, so the test
        // waits for both before reading any text.
        waitUntil(() -> shown(activity, R.id.txtCounterMyCart) && bar.findViewById(R.id.txtNotificationCounter).getVisibility() == View.VISIBLE);

        assertEquals("Welcome", ((TextView) bar.findViewById(R.id.txtActionBarTitle)).getText().toString());
        assertEquals("Asha Rao", ((TextView) bar.findViewById(R.id.txtActionBarSubTitle)).getText().toString());
        assertEquals("3", ((TextView) bar.findViewById(R.id.txtNotificationCounter)).getText().toString());
        assertEquals("Ravi Mehta", text(activity, R.id.txtName));
        // The stand-in counts its own state: 40 stones less the 2 sold, 2 in the cart, 1 on hold, 2 offers, 2 bought.
        assertEquals("38", text(activity, R.id.txtCounterSearch));
        assertEquals("2", text(activity, R.id.txtCounterMyCart));
        assertEquals("1", text(activity, R.id.txtCounterHoldList));
        assertEquals("2", text(activity, R.id.txtCounterMyOffer));
        assertEquals("2", text(activity, R.id.txtCounterMyPurchase));
        assertEquals("3", text(activity, R.id.txtCounterUpcoming));
    }

    @Test
    public void zeroCountersStayHidden() {
        // This user has nothing in the cart, on hold, offered or bought. The loop checks that
        // those four counters read 0 and are hidden, while the search and New Arrival counters are
        // shown.
        PVNavigationActivity activity = dashboard("newbuyer", "newbuyer123");
        waitUntil(() -> shown(activity, R.id.txtCounterSearch));
        assertTrue(shown(activity, R.id.txtCounterNewArrival));
        for (int id : new int[]{R.id.txtCounterMyCart, R.id.txtCounterHoldList, R.id.txtCounterMyOffer, R.id.txtCounterMyPurchase}) {
            assertEquals("0", text(activity, id));
            assertTrue(!shown(activity, id));
        }
    }

    @Test
    public void bannerOpensItsStones() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        View pager = activity.findViewById(R.id.pagerDashboard);
        // The pager's image view exists only once the banner reply has been bound. Clicking it
        // starts a result list with back navigation, and leaves the banner's stone numbers, joined
        // by commas, in the application's shared selection map under PACKET_NO.
        waitUntil(() -> pager.findViewById(R.id.imgPager) != null);
        assertTrue(pager.findViewById(R.id.imgPager).performClick());

        Intent intent = next(activity);
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NavigationType.RESULT_WHITE, intent.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
        assertEquals("VG1001,VG1004,VG1012", app(activity).mapSelectedData.get("PACKET_NO"));
    }

    @Test
    public void tilesOpenTheirLists() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        Map<Integer, NavigationType> tiles = new LinkedHashMap<>();
        tiles.put(R.id.loutDashboardSearch, NavigationType.STOCK_SEARCH);
        tiles.put(R.id.loutDashboardNewArrival, NavigationType.NEW_ARRIVAL);
        tiles.put(R.id.loutDashboardPriceRevised, NavigationType.PRICE_REVISED);
        tiles.put(R.id.loutDashboardUpcoming, NavigationType.UPCOMING);
        tiles.put(R.id.loutDashboardExclusiveStone, NavigationType.EXCLUSIVE_STONES);
        tiles.put(R.id.loutDashboardHoldList, NavigationType.HOLDLIST);
        tiles.put(R.id.loutDashboardMyOffer, NavigationType.MY_OFFERS);
        tiles.put(R.id.loutDashboardMyCart, NavigationType.MY_CART);
        tiles.put(R.id.loutDashboardMyPurchase, NavigationType.MY_PURCHASE);
        for (Map.Entry<Integer, NavigationType> tile : tiles.entrySet()) {
            ((EditText) activity.findViewById(R.id.edtSmartSearch)).setText("VG1001");
            click(activity, tile.getKey());
            Intent intent = next(activity);
            assertEquals(tile.getValue(), intent.getSerializableExtra("NAVIGATIONTYPE"));
            assertEquals(NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
            assertEquals("", text(activity, R.id.edtSmartSearch));
        }
    }

    @Test
    public void contactSellerByCallMailAndWhatsapp() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        ShadowActivity shadow = shadowOf(activity);

        click(activity, R.id.imgCall);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Without CALL_PHONE, tapping call only asks for the permission. Robolectric records that
        // prompt as a started intent, and next consumes it, so the intent checked later is the
        // call itself.
        assertEquals(1001, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(activity).getAction()); // no call yet
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted on the shadow application first and the result is then
        // reported to the activity by hand, because Robolectric does not answer the request
        // itself. Only after that is ACTION_CALL started with the seller's number.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = next(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919820000003", call.getDataString());

        click(activity, R.id.imgMail);
        Intent mail = next(activity);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("ravi@vaibhav.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(activity, R.id.imgWhatsapp);
        // WhatsApp is opened through its web link, with the phone number and an empty text.
        assertEquals("http://api.whatsapp.com/send?phone=+919820000003&text=", next(activity).getDataString());
    }

    @Test
    public void contactWithoutSellerDetailsToasts() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        // Skype needs its app, which is not installed.
        click(activity, R.id.imgSkype);
        assertEquals(activity.getString(R.string.Msg_Na_Skype), lastToast());

        VaibhavApplication app = app(activity);
        // Blanking the three seller fields makes each button fall back to its own not-available
        // toast. The final null check shows that none of the clicks started anything.
        app.L_SELLER_PHONE_NO = app.L_SELLER_EMAIL_ID = app.L_SELLER_SKYPE_ID = "";
        int[][] cases = {{R.id.imgCall, R.string.Msg_Na_MobileNo}, {R.id.imgMail, R.string.Msg_Na_Email},
                {R.id.imgWhatsapp, R.string.Msg_Na_WhatsappID}, {R.id.imgSkype, R.string.Msg_Na_SkypeID}};
        for (int[] c : cases) {
            click(activity, c[0]);
            assertEquals(activity.getString(c[1]), lastToast());
        }
        assertNull(next(activity));
    }

    @Test
    public void scannedStoneLandsInSmartSearch() throws Exception {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        ((EditText) activity.findViewById(R.id.edtSmartSearch)).setText("VG1001");
        click(activity, R.id.imgQRScannerBtn);
        // The scanner is started for a result, so its intent is taken from the for-result queue;
        // receiveResult below must be given that same intent.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        ZXingScannerView view = (ZXingScannerView) scanner.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The scanner view keeps its result handler in a private field. Calling the handler
        // directly feeds it a decoded QR result without a camera.
        java.lang.reflect.Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        ((ZXingScannerView.ResultHandler) handler.get(view)).handleResult(new Result("VG1005", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The scanned number is appended to the field's existing text with a comma, so VG1001 and
        // then VG1005 give VG1001,VG1005.
        assertEquals("VG1001,VG1005", text(activity, R.id.edtSmartSearch));
    }

    /** A denied camera is not asked for again as soon as the scanner resumes. */
    @Test
    public void deniedCameraIsAskedOnce() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        click(activity, R.id.imgQRScannerBtn);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        ActivityController<QrScannerActivity> scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner.get()).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        // Robolectric models the permission dialog as an activity started for a result. Its answer
        // is fed back below with the platform's request-permission extras, marking the camera as
        // denied.
        Intent prompt = shadowOf(scanner.get()).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        // The user denies: the prompt answers and closes, and the scanner resumes.
        scanner.pause();
        shadowOf(scanner.get()).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        scanner.resume();
        assertNull(shadowOf(scanner.get()).getNextStartedActivityForResult());
    }

    /** A stone lookup whose reply comes after the user has left the dashboard ends quietly. */
    @Test
    public void lookupRepliedAfterLeavingEndsQuietly() {
        ActivityController<PVNavigationActivity> screen = dashboardScreen("buyer", "buyer123");
        // VID VG1007 starts a stone lookup through the web service, and the screen is torn down
        // before the reply is handled.
        smartSearch(screen.get(), "VID VG1007");
        screen.pause().stop().destroy();
        // Waiting until the client's dispatcher has no running calls, then idling the main looper,
        // delivers the reply to the destroyed screen. The test passes if handling it neither
        // throws nor starts another screen.
        waitUntil(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertNull(next(screen.get()));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        // Maps each drawer entry to the fragment it should show. Each entry is removed once its
        // row has been opened, so the final isEmpty check proves that every entry was reached.
        Map<NavigationType, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put(NavigationType.STOCK_SEARCH, DiamondSearchFragment.class);
        for (NavigationType type : new NavigationType[]{NavigationType.NEW_ARRIVAL, NavigationType.PRICE_REVISED, NavigationType.UPCOMING,
                NavigationType.EXCLUSIVE_STONES, NavigationType.HOLDLIST, NavigationType.MY_OFFERS, NavigationType.MY_CART, NavigationType.MY_PURCHASE}) {
            screens.put(type, DiamondResultFragment.class);
        }
        screens.put(NavigationType.NOTIFICATION_DASHBOARD, Notification_Fragment.class);
        screens.put(NavigationType.MY_ACCOUNT, MyAccountFragment.class);
        screens.put(NavigationType.CHANGE_PASSWORD, ChangePasswordFragment.class);
        screens.put(NavigationType.HELP_TOOLTIP, HelpTooltipFragment.class);
        screens.put(NavigationType.ABOUT_US, WebViewFragment.class);
        screens.put(NavigationType.CONTACT_US, WebViewFragment.class);

        RecyclerView list = activity.findViewById(R.id.listNavigation);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The adapter has two rows more than the map: the first, the dashboard itself, and the
        // last, which returns to the login screen. The loop handles both separately.
        assertEquals(screens.size() + 2, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand instead of read from the laid-out list, so
            // rows that are off screen can be clicked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertTrue(holder.itemView.findViewById(R.id.loutNavRaw).performClick());
            Intent intent = next(activity);
            if (i == 0) {
                assertNull(intent); // Dashboard: already here
            } else if (i == adapter.getItemCount() - 1) {
                // The last row starts the login screen only later, so the test waits for that
                // intent before checking it.
                waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
                assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
            } else {
                NavigationType type = (NavigationType) intent.getSerializableExtra("NAVIGATIONTYPE");
                // Every other row's intent is built into a new PVNavigationActivity. The fragment
                // in its navigation frame is compared with the expected class, and a failure is
                // labelled with the navigation type's name.
                PVNavigationActivity screen = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
                assertEquals(type.name(), screens.get(type), screen.getSupportFragmentManager().findFragmentById(R.id.frameNavigation).getClass());
                screens.remove(type);
            }
        }
        assertTrue(screens.isEmpty());
    }
}

/*
 * Drives the screens reached from the dashboard's navigation drawer: My Account, change password,
 * help and About. Each test logs in and builds the dashboard; openFromDrawer binds each drawer row
 * by hand, clicks the one whose title matches, and builds the activity that click requested,
 * keeping its controller in screen so a test can later pause and destroy it. Results come from
 * views, toasts, dialogs and started intents. Server replies arrive asynchronously, so tests wait
 * for them with waitUntil instead of reading them at once. The dashboard stays alive underneath,
 * which lets tests see it refresh after a profile save.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnemex.vaibhavgems.WebService.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the dashboard's drawer: My Account (J43-J45), help (J42), About (J46). */
public class ProfileTest extends AppTestBase {

    /**
     * Set by openDashboard and kept after openFromDrawer, so tests can check the drawer header
     * once a screen has saved.
     */
    private PVNavigationActivity dashboard;
    /** The screen openFromDrawer started last. */
    private ActivityController<PVNavigationActivity> screen;

    private void openDashboard() {
        // login returns the intent it leads to after signing in; setup() creates, starts, resumes
        // and shows the activity before the tests touch its views.
        dashboard = Robolectric.buildActivity(PVNavigationActivity.class, login("buyer", "buyer123")).setup().get();
    }

    /** Logs in, taps the drawer row with this title on the dashboard and starts the screen it opens. */
    private PVNavigationActivity openFromDrawer(int title) {
        openDashboard();
        RecyclerView drawer = dashboard.findViewById(R.id.listNavigation);
        // Rows are asked from the adapter by position rather than read from laid-out children, so
        // a row off screen is still found.
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            // A fresh holder is created with view type 0 and bound for each position, then its
            // title is compared with the wanted string.
            RecyclerView.ViewHolder holder = drawer.getAdapter().createViewHolder(drawer, 0);
            drawer.getAdapter().bindViewHolder(holder, i);
            if (text(holder.itemView, R.id.txtTitle).equals(dashboard.getString(title))) {
                // The click goes to loutNavRaw inside the row, the view that starts the next
                // screen.
                holder.itemView.findViewById(R.id.loutNavRaw).performClick();
                // getNextStartedActivity takes the intent the click asked for; building an
                // activity from it starts that screen as its own PVNavigationActivity.
                screen = Robolectric.buildActivity(PVNavigationActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
                return screen.get();
            }
        }
        // Reached only when no row's title equals the string.
        throw new AssertionError("no drawer row " + dashboard.getString(title));
    }

    /** Clicks and returns the toast it shows at once (a check's message), or null. */
    private static String submit(Activity activity, int button) {
        // Clearing the toasts first means a null from lastToast shows that this click raised no
        // message.
        ShadowToast.reset();
        click(activity, button);
        return lastToast();
    }

    @Test
    public void helpOverlayShowsOnceAndHelpScreenHasFourPages() {
        openDashboard();
        // The help overlay is the shown dialog that has a btnNext; get() throws if no such dialog
        // was shown.
        Dialog help = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnNext) != null).findFirst().get();
        assertEquals(dashboard.getString(R.string.Got_It), text(help.getWindow().getDecorView(), R.id.btnNext));
        help.findViewById(R.id.btnNext).performClick();
        assertFalse(help.isShowing());
        // Read with default true, so the false result proves closing the overlay wrote H_HOME into
        // PREFHELPTOOLTIP.
        assertFalse(dashboard.getSharedPreferences("PREFHELPTOOLTIP", Context.MODE_PRIVATE).getBoolean("H_HOME", true));

        PVNavigationActivity helpScreen = openFromDrawer(R.string.Nav_Help); // the next dashboard shows no overlay
        // One overlay dialog across both dashboards shows the second dashboard, built by
        // openFromDrawer, did not show it again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnNext) != null).count());
        assertEquals(4, ((ViewPager) helpScreen.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /**
     * NATIVE graphics mode draws real pixels, so the Bitmap below compresses into a real PNG file
     * for the upload.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsSavesAndChangesPhoto() throws Exception {
        PVNavigationActivity account = openFromDrawer(R.string.My_Account);
        EditText firstName = account.findViewById(R.id.edtFirstName);
        // The profile loads from the server asynchronously; "Asha" is the first name the buyer's
        // data returns.
        waitUntil(() -> firstName.getText().toString().equals("Asha"));
        View page = account.getWindow().getDecorView();
        // The four fields are joined with spaces so a single comparison checks them all.
        assertEquals("+91 9820012345 India Active", text(page, R.id.edtMobileCode) + " " + text(page, R.id.edtMobileNumber)
                + " " + text(page, R.id.edtCountry) + " " + text(page, R.id.txtKycStatus));

        firstName.setText("Ashwini");
        click(account, R.id.btnSave);
        waitUntil(() -> account.getString(R.string.Msg_SUC_Profile).equals(lastToast()));
        // The dashboard still running underneath shows first and last name in its drawer header,
        // so this checks the save also refreshed it.
        waitUntil(() -> text(dashboard.getWindow().getDecorView(), R.id.txtNavName).equals("Ashwini Rao"));

        // The photo: tap the name, pick a picture; the stand-in stores what the app uploads.
        click(account, R.id.txtName);
        // The tap starts a chooser for a result; the actual GET_CONTENT request travels inside it
        // as EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A 40 by 30 pixel blue PNG in a temporary file serves as the picture the user picks.
        File picture = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI to the same request, as if the user had chosen
        // it.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        VaibhavApplication app = (VaibhavApplication) account.getApplication();
        // Picasso holds its target weakly, so a garbage collection while it loads must not lose the
        // upload; it hands its pictures over in batches 200 ms apart, by the looper's clock.
        System.gc();
        // Each poll moves the main looper's clock on by 200 ms so batched loads are delivered, and
        // stops once PHOTO_LINK points under /photos/17-.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return app.PHOTO_LINK.contains("/photos/17-");
        });
        try (InputStream in = new URL(app.PHOTO_LINK).openStream()) {
            // 0x89504E47 is the start of the PNG file signature, so the uploaded file read back
            // from PHOTO_LINK holds PNG data.
            assertEquals(0x89504E47, java.nio.ByteBuffer.wrap(in.readNBytes(4)).getInt());
        }
    }

    /** A first name with two spaces in it is saved and shown with one. */
    @Test
    public void profileNameWithTwoSpaces() {
        PVNavigationActivity account = openFromDrawer(R.string.My_Account);
        EditText firstName = account.findViewById(R.id.edtFirstName);
        waitUntil(() -> firstName.getText().toString().equals("Asha"));
        // Two spaces between the words; the drawer header is expected to show "Asha Devi Rao" with
        // one.
        firstName.setText("Asha  Devi");
        click(account, R.id.btnSave);
        waitUntil(() -> text(dashboard.getWindow().getDecorView(), R.id.txtNavName).equals("Asha Devi Rao"));
    }

    /** A save whose reply comes after the user has left My Account ends quietly. */
    @Test
    public void saveRepliedAfterLeavingEndsQuietly() {
        PVNavigationActivity account = openFromDrawer(R.string.My_Account);
        EditText firstName = account.findViewById(R.id.edtFirstName);
        waitUntil(() -> firstName.getText().toString().equals("Asha"));
        ShadowToast.reset();
        // performClick returns true only when a click listener ran, so the save request has
        // started.
        assertTrue(account.findViewById(R.id.btnSave).performClick());
        // My Account is destroyed while its save request is still running.
        screen.pause().stop().destroy();
        // Waits until OkHttp has no running call, so the reply has arrived.
        waitUntil(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        // Runs the main-thread work the reply posted, so any toast it would raise is shown before
        // the check.
        ShadowLooper.idleMainLooper();
        assertNull(lastToast());
    }

    /** Each required field in turn, and a malformed e-mail; nothing is sent. */
    @Test
    public void profileChecksFields() {
        PVNavigationActivity account = openFromDrawer(R.string.My_Account);
        EditText email = account.findViewById(R.id.edtEmail);
        waitUntil(() -> email.getText().length() > 0);
        // Each pair is a field and the message expected when that field alone is empty.
        int[][] cases = {{R.id.edtFirstName, R.string.Msg_Txt_first_name}, {R.id.edtLastName, R.string.Msg_Txt_last_name},
                {R.id.edtEmail, R.string.Msg_Txt_Email}, {R.id.edtMobileCode, R.string.Msg_Txt_Mobile_Code},
                {R.id.edtMobileNumber, R.string.Msg_Txt_Mobile_No}};
        for (int[] c : cases) {
            String value = text(account.getWindow().getDecorView(), c[0]);
            // The field is emptied, checked, then restored, so each case has exactly one empty
            // field.
            type(account, c[0], "");
            assertEquals(account.getString(c[1]), submit(account, R.id.btnSave));
            type(account, c[0], value);
        }
        // Non-empty but malformed, so it passes the empty check and must fail the format check.
        email.setText("asha@");
        assertEquals(account.getString(R.string.Msg_Txt_Email_Valid), submit(account, R.id.btnSave));
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        PVNavigationActivity screen = openFromDrawer(R.string.Nav_Change_Password);
        type(screen, R.id.edtOldPassword, "buyer123");
        type(screen, R.id.edtNewPassword, "secret99");
        type(screen, R.id.edtConfirmPassword, "secret99");
        click(screen, R.id.btnSubmit);
        // The reply comes asynchronously; the login screen is started only after it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the user cannot go back into the logged-in screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Password changed successfully", lastToast());
        // The new password now logs in to the dashboard.
        assertEquals(PVNavigationActivity.class.getName(), login("buyer", "secret99").getComponent().getClassName());
    }

    /** The checks in their order, then a wrong old password, which the server refuses: the user stays. */
    @Test
    public void changePasswordChecksFields() {
        PVNavigationActivity screen = openFromDrawer(R.string.Nav_Change_Password);
        // Each submit below fills one more field, so the messages must come in this order: old,
        // new, confirm, then new and confirm not matching.
        assertEquals(screen.getString(R.string.Msg_Txt_Old_Password), submit(screen, R.id.btnSubmit));
        type(screen, R.id.edtOldPassword, "wrong");
        assertEquals(screen.getString(R.string.Msg_Txt_New_Password), submit(screen, R.id.btnSubmit));
        type(screen, R.id.edtNewPassword, "secret99");
        assertEquals(screen.getString(R.string.Msg_Txt_Confirm_Password), submit(screen, R.id.btnSubmit));
        type(screen, R.id.edtConfirmPassword, "secret98");
        assertEquals(screen.getString(R.string.Msg_Txt_New_Confirm_Password), submit(screen, R.id.btnSubmit));

        type(screen, R.id.edtConfirmPassword, "secret99");
        click(screen, R.id.btnSubmit);
        // The latest dialog after a valid submit is the request's progress dialog; its closing
        // marks the reply.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // No activity started after the refusal, so the user stays on this screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void myAccountTabsSwitchPages() {
        PVNavigationActivity account = openFromDrawer(R.string.My_Account);
        TabLayout tabs = account.findViewById(R.id.tabLayout);
        ViewPager pager = account.findViewById(R.id.viewPagerMyAccount);
        tabs.getTabAt(2).select();
        // Idling the main looper lets the pager follow the selected tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> {
            ListView notes = account.findViewById(R.id.listNotifications);
            // The notifications page is built lazily, so the list and its adapter may still be
            // null while the buyer's four notifications load.
            return notes != null && notes.getAdapter() != null && notes.getAdapter().getCount() == 4;
        });
        pager.setCurrentItem(1);
        // Moving the pager also moves the tab selection, so tabs and pager stay linked both ways.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(account.findViewById(R.id.btnSubmit).isShown());
    }

    @Test
    public void aboutUsLoadsItsPage() {
        PVNavigationActivity about = openFromDrawer(R.string.Nav_About_Us);
        // The screen's title is in the action bar's custom view, not its standard title.
        assertEquals(about.getString(R.string.Nav_About_Us), text(about.getSupportActionBar().getCustomView(), R.id.txtActionBarTitle));
        ShadowWebView webView = shadowOf((android.webkit.WebView) about.findViewById(R.id.webView));
        // getLastLoadedUrl records the URL last passed to loadUrl, here the About page's address
        // string.
        assertEquals(about.getString(R.string.Url_About_Us), webView.getLastLoadedUrl());
    }
}

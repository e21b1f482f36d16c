/*
 * Robolectric tests of the account journeys: login, remember me, Touch ID login and its drawer
 * switch, sign-up with the country sheet and salesperson, password reset, and logout. Each test
 * drives the real screens by typing, clicking and tapping. Where a web-service reply is involved,
 * it waits for that reply from server before checking toasts, started intents, finishing state and
 * the stored session. The helpers here read resource strings, control the shadowed fingerprint
 * service, lay out the drawer list to reach a row, and read the packet numbers of a stone list.
 * type, click, text, login, lastToast, waitUntil and server come from AppTestBase.
 */
package com.selnemex.vaibhavgems;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.LoginSession;
import com.selnemex.vaibhavgems.standin.WebServiceStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    //region helpers
    /** The app's toasts carry their own view (Utils.customToast), so the text is read from it. */
    static String str(int id) {
        // Resolved through the test application, so expected messages come from the same string
        // resources the screens use.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static ShadowFingerprintManager finger() {
        // Shadow.extract returns Robolectric's shadow of the fingerprint service, through which
        // the tests set hardware, enrolled prints and authentication results.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    static void enrolFinger() {
        // Detected hardware, one enrolled print and the granted USE_FINGERPRINT permission
        // together make the device report a usable fingerprint.
        finger().setIsHardwareDetected(true);
        finger().setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    /** The drawer row with the title, laid out in a tall enough list. */
    static View drawerRow(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.listNavigation);
        // A RecyclerView binds no rows until it is measured and laid out. 5000 px of height leaves
        // room to bind every drawer row at once, so each position has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(title)) {
                return row;
            }
        }
        // Reached when no bound row has exactly this title.
        throw new AssertionError("no drawer row " + title);
    }

    /** The packet numbers a stone list (DiamondResultFragment) shows. */
    static String packets(Activity activity) {
        ListView list = activity.findViewById(R.id.listResult);
        StringBuilder out = new StringBuilder();
        // The adapter null check makes a list that was never filled give an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The comma goes only between entries, giving for example "A1,B2".
            out.append(out.length() > 0 ? "," : "").append(((TextView) row.findViewById(R.id.txtPacketNo)).getText());
        }
        return out.toString();
    }

    /** A tap on a check box, radio button or switch (no click listener of its own). */
    static void tap(View view) {
        // The main looper is idled so any work posted by the click runs before the next assertion.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static LoginActivity loginScreen() {
        // setup() drives the activity through create, start, resume and visible, so each call
        // reads the stored preferences as a real launch would.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
    //endregion

    /* J2: login opens the dashboard, and "remember me" fills the next login screen. */
    @Test
    public void loginWithRememberMe() {
        LoginActivity activity = loginScreen();
        type(activity, R.id.edtUserName, "buyer");
        type(activity, R.id.edtPassword, "buyer123");
        tap(activity.findViewById(R.id.chkRememberMe));
        click(activity, R.id.btnLogin);
        // The login reply arrives asynchronously. peekNextStartedActivity waits without consuming
        // the intent that getNextStartedActivity reads next.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.DASHBOARD, intent.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(Enum_Vaibhav.NavigationBtnType.NAV_SLIDER, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
        assertTrue(activity.isFinishing());
        assertEquals("buyer", new LoginSession(activity).getUser_Name());

        // A new login screen must fill both fields and the check box from what the first login
        // stored.
        LoginActivity next = loginScreen();
        assertEquals("buyer", ((TextView) next.findViewById(R.id.edtUserName)).getText().toString());
        assertEquals("buyer123", ((TextView) next.findViewById(R.id.edtPassword)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.chkRememberMe)).isChecked());
    }

    /* J2 errors: empty fields stop the login; a wrong password shows the server's refusal. */
    @Test
    public void loginRefusals() {
        LoginActivity activity = loginScreen();
        // The checks run in order: an empty user name is refused first, then, once it is filled,
        // an empty password.
        click(activity, R.id.btnLogin);
        assertEquals(str(R.string.Msg_Txt_Login_UserName), lastToast());
        type(activity, R.id.edtUserName, "buyer");
        click(activity, R.id.btnLogin);
        assertEquals(str(R.string.Msg_Txt_Password), lastToast());
        type(activity, R.id.edtPassword, "wrong");
        click(activity, R.id.btnLogin);
        // Here the toast carries the server's reply text rather than a string resource.
        waitUntil(() -> "Invalid user name or password".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /* J2 errors: without a reply from the web service the login screen stays, with the time-out message. */
    @Test
    public void loginWithoutAReply() throws Exception {
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        // With the server stopped, the request gets no reply, and the screen must show its
        // time-out message.
        server.stop();
        try {
            LoginActivity activity = loginScreen();
            type(activity, R.id.edtUserName, "buyer");
            type(activity, R.id.edtPassword, "buyer123");
            click(activity, R.id.btnLogin);
            waitUntil(() -> str(R.string.Msg_Error_ServerTimeOut).equals(lastToast()));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        } finally {
            server = WebServiceStandIn.start(port);
        }
    }

    /* J3: with Touch ID on and a stored login, a wrong finger says "Try Again", the right one logs in. */
    @Test
    public void touchIdLogin() {
        // Logs in once first, so a stored login exists for the Touch ID screen to use.
        login("buyer", "buyer123");
        enrolFinger();
        // Turns Touch ID on directly through the SwitchFlag preference, which the following
        // assertion shows the login screen reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("SwitchPref", Context.MODE_PRIVATE).edit().putBoolean("SwitchFlag", true).commit();
        LoginActivity activity = loginScreen();
        TextView txtTouchID = activity.findViewById(R.id.txtTouchID);
        assertEquals(View.VISIBLE, txtTouchID.getVisibility());

        // A failed finger only changes the label; no screen is started.
        finger().authenticationFails();
        assertEquals(str(R.string.Try_Again), txtTouchID.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The label returns to its normal text before the asynchronous login starts the dashboard.
        finger().authenticationSucceeds();
        assertEquals(str(R.string.Use_Touch_ID), txtTouchID.getText().toString());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.DASHBOARD, intent.getSerializableExtra("NAVIGATIONTYPE"));
    }

    /* J4: the drawer switch turns Touch ID on the login screen on and off. */
    @Test
    public void touchIdSwitch() {
        // Enrolled before the dashboard is built, because init adds the Touch ID row only when a
        // fingerprint is reported.
        enrolFinger();
        Intent intent = login("buyer", "buyer123");
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
        SwitchCompat swFingerEnable = drawerRow(activity, "Enable Touch Id").findViewById(R.id.swFingerEnable);
        assertFalse(swFingerEnable.isChecked());

        tap(swFingerEnable);
        // Each state is checked by building a fresh login screen, which reads the setting when it
        // starts.
        assertEquals(View.VISIBLE, loginScreen().findViewById(R.id.txtTouchID).getVisibility());
        tap(swFingerEnable);
        assertEquals(View.GONE, loginScreen().findViewById(R.id.txtTouchID).getVisibility());
    }

    /* J4: a device without a fingerprint service offers no Touch ID in the drawer. */
    @Test
    public void noTouchIdWithoutFingerprintService() {
        // Without the fingerprint service the device reports no fingerprint, so the drawer must
        // not offer the row.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, login("buyer", "buyer123")).setup().get();
        RecyclerView list = activity.findViewById(R.id.listNavigation);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a new holder directly, so every row is checked without
            // laying out the list.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            assertFalse("Enable Touch Id".equals(text(holder.itemView, R.id.txtTitle)));
        }
    }

    /* J5: register with a VaibhavGems salesperson, then log in as the new user. */
    @Test
    public void signUpThenLogin() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.edtFirstName, "Mira");
        type(activity, R.id.edtLastName, "Jain");
        type(activity, R.id.edtEmail, "mira@example.com");
        type(activity, R.id.edtPassword, "mira123");
        type(activity, R.id.edtConfirmPassword, "mira123");
        // Clicked repeatedly until a bottom sheet with its list has appeared, because it may not
        // be ready on the first click.
        waitUntil(() -> {
            click(activity, R.id.edtCountryCode);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listBottomSheet) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView countries = dialog.findViewById(R.id.listBottomSheet);
        // Tapping row 0 picks the first country, and its code, "+91", fills the field.
        assertTrue(countries.getAdapter().getView(0, null, countries).findViewById(R.id.loutSingleMultiDialogRaw).performClick());
        assertEquals("+91", ((TextView) activity.findViewById(R.id.edtCountryCode)).getText().toString());
        type(activity, R.id.edtPhoneNumber, "9820011111");
        tap(activity.findViewById(R.id.rbVaibhavGems));
        AutoCompleteTextView salesPerson = activity.findViewById(R.id.autoSalesPersonName);
        // Waits until the salesperson field has its adapter of suggestions before a name is typed
        // into it.
        waitUntil(() -> salesPerson.getAdapter() != null);
        salesPerson.setText("Ravi Mehta");
        click(activity, R.id.btnSignUp);
        // The screen finishes only after a successful registration.
        waitUntil(activity::isFinishing);
        assertEquals("Registered successfully. You can log in now.", lastToast());

        Intent intent = login("mira@example.com", "mira123");
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        // The salesperson chosen at sign-up comes back after login as the seller display name.
        assertEquals("Ravi Mehta", ((VaibhavApplication) RuntimeEnvironment.getApplication()).L_SELLER_DISPLAY_NAME);
    }

    /* J5: a search narrows the country sheet; the next sheet lists every country again. */
    @Test
    public void countrySheetListsEveryCountryAfterASearch() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        waitUntil(() -> {
            click(activity, R.id.edtCountryCode);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listBottomSheet) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText("bel");
        ListView countries = dialog.findViewById(R.id.listBottomSheet);
        assertEquals(1, countries.getAdapter().getCount());
        assertTrue(countries.getAdapter().getView(0, null, countries).findViewById(R.id.loutSingleMultiDialogRaw).performClick());
        assertEquals("+32", ((TextView) activity.findViewById(R.id.edtCountryCode)).getText().toString());
        // Reopening the sheet must list all 7 countries again, so the filter is not kept from one
        // sheet to the next.
        click(activity, R.id.edtCountryCode);
        countries = ShadowDialog.getLatestDialog().findViewById(R.id.listBottomSheet);
        assertEquals(7, countries.getAdapter().getCount());
    }

    /* J5 errors: each check in the screen's order stops the sign-up with its message. */
    @Test
    public void signUpValidationOrder() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Chosen first so the salesperson checks are reached at the end.
        tap(activity.findViewById(R.id.rbVaibhavGems));
        // Each step names the field to fill, the value to type and the message expected before
        // typing. A bad value is corrected by the next step: "mira@" draws the invalid-email
        // message, then the full address passes.
        Object[][] steps = {
                {R.id.edtFirstName, "Mira", R.string.Msg_Txt_first_name},
                {R.id.edtLastName, "Jain", R.string.Msg_Txt_last_name},
                {R.id.edtEmail, "mira@", R.string.Msg_Txt_Email},
                {R.id.edtEmail, "mira@example.com", R.string.Msg_Txt_Email_Valid},
                {R.id.edtPassword, "mira123", R.string.Msg_Txt_Password},
                {R.id.edtConfirmPassword, "mira12", R.string.Msg_Txt_Confirm_Password},
                {R.id.edtConfirmPassword, "mira123", R.string.Msg_Txt_New_Confirm_Password},
                {R.id.edtCountryCode, "+91", R.string.Msg_Txt_Country_Code},
                {R.id.edtPhoneNumber, "9820011111", R.string.Msg_Txt_Phone_number},
                {R.id.autoSalesPersonName, "Nobody", R.string.Msg_Txt_Salesperson_name},
        };
        // Each pass clicks Sign Up, expects the step's message, then types the step's value, so
        // the order of the checks is proven one field at a time.
        for (Object[] step : steps) {
            click(activity, R.id.btnSignUp);
            assertEquals(str((Integer) step[2]), lastToast());
            type(activity, (Integer) step[0], (String) step[1]);
        }
        // With every field filled, the unknown salesperson is refused; the click repeats until the
        // suggestion list has loaded and that message appears.
        waitUntil(() -> {
            click(activity, R.id.btnSignUp);
            return str(R.string.Msg_Txt_Salesperson_not_available).equals(lastToast());
        });
        assertFalse(activity.isFinishing());
    }

    /* J6: the stand-in mails a new password, which then logs in. */
    @Test
    public void forgotPasswordMailsNewPassword() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(activity, R.id.edtForgotEmail, "buyer@example.com");
        click(activity, R.id.btnResetPass);
        waitUntil(activity::isFinishing);
        assertEquals("A new password has been sent to buyer@example.com", lastToast());
        // outbox records each mail the server sent; exactly one must go to the typed address.
        List<Map<String, String>> outbox = server.outbox();
        assertEquals(1, outbox.size());
        assertEquals("buyer@example.com", outbox.get(0).get("TO"));
        // The greedy (?s) pattern drops everything up to the last ": " in the body, leaving only
        // the new password.
        String password = outbox.get(0).get("BODY").replaceAll("(?s).*: ", "");
        // Logging in with the mailed password must reach the dashboard.
        assertEquals(PVNavigationActivity.class.getName(), login("buyer", password).getComponent().getClassName());
    }

    /* J6 errors: an empty or invalid address is refused before any request. */
    @Test
    public void forgotPasswordChecksEmail() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(activity, R.id.btnResetPass);
        assertEquals(str(R.string.Msg_Txt_Email), lastToast());
        type(activity, R.id.edtForgotEmail, "buyer@example");
        click(activity, R.id.btnResetPass);
        assertEquals(str(R.string.Msg_Txt_Email_Valid), lastToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.outbox().isEmpty());
    }

    /* J8: the drawer's logout row ends the session and opens a fresh login screen. */
    @Test
    public void logout() throws Exception {
        Intent intent = login("buyer", "buyer123");
        // The token is kept so the server can later be asked whether it still accepts it.
        String token = ((VaibhavApplication) RuntimeEnvironment.getApplication()).L_TOKEN;
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
        // performClick returns true only when the row has a click listener, which also proves that
        // the row is tappable.
        assertTrue(drawerRow(activity, str(R.string.Nav_Logout)).performClick());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertEquals("", new LoginSession(activity).getUser_Name());
        assertEquals("", ((VaibhavApplication) activity.getApplication()).L_TOKEN);
        // A DashBoard request with the old token must be answered with "Session expired", so the
        // logout also ended the session on the server.
        try (Scanner reply = new Scanner(new URL(server.baseUrl() + "DashBoard?Token=" + token).openStream())) {
            assertTrue(reply.nextLine().contains("Session expired"));
        }
    }
}

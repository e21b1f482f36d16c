/*
 * Drives the dashboard's smart-search field end to end. Each test logs in with
 * DashboardTest.dashboard, enters text with DashboardTest.smartSearch, then waits for what the
 * text leads to: a started activity read back through next, a dialog, or a toast. The command and
 * commandWithForm helpers reset the toast shadow before entering text, so waiting on lastToast
 * sees only the toast this text produces. Free text opens the result list, while prefixed words
 * such as VID, BUY, HOLD, OFFER, PRICE, RAPNETDEL and DELPOLICY open a detail or a form, or change
 * a stone, and the change is read back through standIn. The buyer, sales and newbuyer logins show
 * which commands each user may run.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationBtnType;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selnemex.vaibhavgems.DashboardTest.app;
import static com.selnemex.vaibhavgems.DashboardTest.dashboard;
import static com.selnemex.vaibhavgems.DashboardTest.next;
import static com.selnemex.vaibhavgems.DashboardTest.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 and J15: the dashboard's smart-search field, free text and typed commands. */
public class SmartSearchTest extends AppTestBase {

    /** Enters the text as the user does and waits for the toast it ends with. */
    private static String command(Activity activity, String text) {
        // Cleared first so that a toast left from an earlier command cannot satisfy the wait below
        // and be returned as this command's result.
        ShadowToast.reset();
        DashboardTest.smartSearch(activity, text);
        waitUntil(() -> lastToast() != null);
        return lastToast();
    }

    /** Enters the text and presses Save in the Buy / Hold form it opens; returns the server's toast. */
    private static String commandWithForm(Activity activity, String text) {
        // Remembered so the wait below can tell the form this text opens apart from any dialog
        // shown earlier, such as the previous command's form.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        DashboardTest.smartSearch(activity, text);
        // Besides being new, the dialog must hold btnSave, which separates the Buy / Hold form
        // from a dialog without one, such as a message.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btnSave) != null);
        // performClick returns true only when a click listener is set, so this also checks that
        // Save is wired to a handler.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick());
        waitUntil(() -> lastToast() != null);
        return lastToast();
    }

    @Test
    public void smartSearchOpensResultList() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        DashboardTest.smartSearch(activity, "VG1001 VG1002");
        // The result list is started after the field is handled, so the test waits for an intent
        // to appear before reading it with next.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = next(activity);
        assertEquals(PVNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NavigationType.SMART_SEARCH, intent.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
        // The whole typed text, with both packet numbers and the space between them, is kept in
        // the application's EditTextVal.
        assertEquals("VG1001 VG1002", app(activity).EditTextVal);
    }

    @Test
    public void smartSearchWithoutMatchToasts() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        // No stone matches, so the result is the toast, and the assertion on next checks that no
        // screen was started.
        assertEquals(activity.getString(R.string.Msg_Error_Result), command(activity, "NOSUCHSTONE"));
        assertNull(next(activity));
    }

    @Test
    public void mediaCommandsOpenDetailOnTheMedia() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        // Each pair holds a command word and the navigation type its detail screen must get; img
        // is lower case to check that a lower-case command word is accepted too.
        String[][] cases = {{"VID", "SMART_SEARCH_VIDEO"}, {"CERT", "SMART_SEARCH_CERTI"}, {"img", "SMART_SEARCH_IMAGE"}};
        for (String[] c : cases) {
            DashboardTest.smartSearch(activity, c[0] + " VG1007");
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = next(activity);
            assertEquals(DiamondDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(NavigationType.valueOf(c[1]), intent.getSerializableExtra("NAVIGATIONTYPE"));
            // ARRITEM carries the stone as JSON text, so finding the PACKET_NO pair is enough to
            // tell which stone was opened.
            assertTrue(intent.getStringExtra("ARRITEM").contains("\"PACKET_NO\":\"VG1007\""));
            // The opened packet is also recorded in the application's mapSelectedData under
            // PACKET_NO.
            assertEquals("VG1007", app(activity).mapSelectedData.get("PACKET_NO"));
        }
    }

    /** Back from the detail that a media command opened, the next stone list loads. */
    @Test
    public void listLoadsAfterDetailOpenedFromDashboard() {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        DashboardTest.smartSearch(activity, "CERT VG1019");
        // The detail is started for a result, which is handed back to the dashboard below.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, started.intent).setup().get();
        detail.onBackPressed(); // leaves the certificate's full screen
        // The second back finishes the detail, whose result code and intent are then passed to the
        // dashboard.
        detail.onBackPressed();
        // receiveResult delivers the detail's result to the dashboard as the system would on
        // return, before the next list is opened from it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        click(activity, R.id.loutDashboardNewArrival);
        PVNavigationActivity list = Robolectric.buildActivity(PVNavigationActivity.class, next(activity)).setup().get();
        ListView rows = list.findViewById(R.id.listResult);
        // The test passes only once the new-arrival list has filled with its 8 rows after the
        // return from the detail.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8);
    }

    @Test
    public void buyAndHoldCommands() throws Exception {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        // The value after @ fills the Buy form, and the toast is the reply to pressing Save in it.
        assertTrue(commandWithForm(activity, "BUY VG1001@-50").startsWith("Order "));
        assertTrue(standIn(activity, "GetConfirmStock", "").contains("VG1001"));
        // After a successful order, the smart-search field is emptied.
        assertEquals("", ((EditText) activity.findViewById(R.id.edtSmartSearch)).getText().toString());

        // HOLD takes four @-separated values after the packet, and the fourth, 24, comes back in
        // the toast as the hold hours.
        assertTrue(commandWithForm(activity, "HOLD VG1002@-27@X@24@note").contains("on hold for 24 hour"));
        assertTrue(standIn(activity, "GetHoldStock", "").contains("VG1002"));
        // A duration with decimals is taken as the form shows it.
        assertTrue(commandWithForm(activity, "HOLD VG1006@-27@X@2.5@note").contains("on hold for 2.5 hour"));
    }

    @Test
    public void offerCommandOpensMyOffer() throws Exception {
        PVNavigationActivity activity = dashboard("buyer", "buyer123");
        DashboardTest.smartSearch(activity, "OFFER VG1003@-45");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = next(activity);
        assertEquals(MyOffer.class.getName(), intent.getComponent().getClassName());
        assertEquals(NavigationType.RESULT_SMARTSEARCH, intent.getSerializableExtra("NAVIGATIONTYPE"));

        MyOffer offer = Robolectric.buildActivity(MyOffer.class, intent).setup().get();
        // The value after @ in OFFER VG1003@-45 arrives prefilled in edtOfferDisc.
        assertEquals("-45", ((EditText) offer.findViewById(R.id.edtOfferDisc)).getText().toString());
        click(offer, R.id.btnSubmitOffer);
        // The wait ends when MyOffer finishes after the submit, and only then is the saved offer
        // read back.
        waitUntil(offer::isFinishing);
        // The offer of -45 is stored with two decimals, so the check looks for -45.00.
        assertTrue(standIn(activity, "GetOfferStock", "").contains("\"OFFER_DISC_PER\":\"-45.00\""));
    }

    @Test
    public void priceRapnetDeleteAndRecoverCommands() throws Exception {
        PVNavigationActivity activity = dashboard("sales", "sales123");
        assertTrue(command(activity, "PRICE VG1005@-20").startsWith("Price updated for 1 stone"));
        // The discount from PRICE VG1005@-20 is read back from the stone as DISC_PER -20.00.
        assertTrue(standIn(activity, "GetFullStock", "&PACKET_NO=VG1005").contains("\"DISC_PER\":\"-20.00\""));

        // The number after @ is echoed in the toast as minutes, and the stone's record then shows
        // RAPNET DELETED.
        assertTrue(command(activity, "RAPNETDEL VG1006@30").contains("removed from RapNet for 30 minute"));
        assertTrue(standIn(activity, "GetFullStock", "&PACKET_NO=VG1006").contains("RAPNET DELETED"));

        // DELPOLICY undoes RAPNETDEL, returning the stone's INT_STAGE to IN STOCK.
        assertTrue(command(activity, "DELPOLICY VG1006").startsWith("RapNet listing restored"));
        assertTrue(standIn(activity, "GetFullStock", "&PACKET_NO=VG1006").contains("\"INT_STAGE\":\"IN STOCK\""));
    }

    /** A PRICE or RAPNETDEL command without a value asks for one instead of reusing the last command's. */
    @Test
    public void commandWithoutValueDoesNotReuseTheLastOne() throws Exception {
        PVNavigationActivity sales = dashboard("sales", "sales123");
        assertTrue(command(sales, "PRICE VG1005@-20").startsWith("Price updated"));
        // VG1011@ has nothing after the @, so the reply asks for a discount; the next line checks
        // that VG1011 did not pick up the -20 from the previous PRICE.
        assertEquals(sales.getString(R.string.Msg_Txt_New_Disc), command(sales, "PRICE VG1011@"));
        assertFalse(standIn(sales, "GetFullStock", "&PACKET_NO=VG1011").contains("\"DISC_PER\":\"-20.00\""));
        assertTrue(command(sales, "RAPNETDEL VG1006@30").contains("removed from RapNet"));
        // In the same way, an empty RAPNETDEL duration asks for one instead of reusing the 30 from
        // the command before.
        assertEquals(sales.getString(R.string.Msg_Txt_Duration), command(sales, "RAPNETDEL VG1011@"));
    }

    @Test
    public void commandChecks() throws Exception {
        PVNavigationActivity sales = dashboard("sales", "sales123");
        assertEquals(sales.getString(R.string.Msg_Txt_New_Disc), command(sales, "PRICE VG1005@"));
        assertEquals(sales.getString(R.string.Msg_Txt_Duration), command(sales, "RAPNETDEL VG1006@"));
        // PRICE with two packet numbers is refused with the one-stone message.
        assertEquals(sales.getString(R.string.Msg_Allow_One_Stone), command(sales, "PRICE VG1005 VG1007@-20"));

        PVNavigationActivity buyer = dashboard("buyer", "buyer123");
        String contactSales = buyer.getString(R.string.Msg_Error_ContactSalesPerson);
        // Buyers may not run PRICE or DELPOLICY, and both get the contact-sales message.
        assertEquals(contactSales, command(buyer, "PRICE VG1005@-20"));
        assertEquals(contactSales, command(buyer, "DELPOLICY VG1006"));
        // VG1035 is on hold with another user.
        Dialog before = ShadowDialog.getLatestDialog();
        DashboardTest.smartSearch(buyer, "HOLD VG1035@-50@X@24@n");
        // This refusal comes as a dialog rather than a toast, so the test waits for a new dialog
        // that holds the platform's message view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(buyer.getString(R.string.Msg_Err_Hold_StonenotForHold),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        PVNavigationActivity newBuyer = dashboard("newbuyer", "newbuyer123");
        // A newbuyer login gets the contact-sales message for BUY as well.
        assertEquals(contactSales, command(newBuyer, "BUY VG1001@-30"));
        assertTrue(standIn(newBuyer, "GetFullStock", "&PACKET_NO=VG1005").contains("\"DISC_PER\":\"-30.51\""));
    }
}

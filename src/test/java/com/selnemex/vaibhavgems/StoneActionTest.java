/*
 * Drives the stone actions on the New Arrival list (hold, buy now, offer, cart) the way a user
 * would: log in, open the list, tap rows, press a footer entry, fill the dialog or MyOffer screen
 * that appears, then read back the toast and the lists it changes. Other tests call the app's
 * checks and totals directly through Utils.addRemoveValidation and Summary_Calculation. The check,
 * summarize and save helpers return whatever the screen shows, so each assertion compares visible
 * text. Flags set on the shared application object stay set for the rest of a test, so each test
 * changes them in the order its assertions need.
 */
package com.selnemex.vaibhavgems;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.AddRemoveType;
import com.selnemex.vaibhavgems.Global.Summary_Calculation;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.Model.ResponseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J26 hold, J27 buy now, J28 offers, J29 cart, and the rules behind them. */
public class StoneActionTest extends StoneListTestBase {

    @Test
    public void holdPutsTheStoneOnHold() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        // Row 1 of New Arrival is VG1006, as the packet field of the dialog shows.
        tap(activity, 1);
        // The third footer entry opens the hold remark dialog, already filled with the stone and
        // customer.
        footer(activity, 2);
        View remark = dialog().getWindow().getDecorView();
        assertEquals("VG1006", text(remark, R.id.edtPacketNo));
        assertEquals("Asha Rao", text(remark, R.id.edtCustomerName));
        ((EditText) remark.findViewById(R.id.edtHoldDuration)).setText("24");
        remark.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "1 stone(s) put on hold for 24 hour(s)".equals(lastToast()));
        // The list reloads after the hold, so it waits for the rows to come back with row 1's
        // status as H.
        waitUntil(() -> listOf(activity).getChildCount() > 1 && "H".equals(text(row(activity, 1), R.id.txtStatus)));
        assertEquals("VG1006,VG1034", packets(open(list(HOLDLIST))));
    }

    @Test
    public void buyNowTakesTheStoneOffTheList() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        tap(activity, 0);
        // The second footer entry opens the Buy Now confirmation for row 0, VG1002.
        footer(activity, 1);
        View remark = dialog().getWindow().getDecorView();
        assertEquals("Buy Now", text(remark, R.id.txtDialogTitle));
        remark.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> "Order 1002 placed for 1 stone(s)".equals(lastToast()));
        // The bought stone leaves the list, so the count drops to seven.
        waitUntil(() -> "Total (7) out of 7".equals(text(activity, R.id.txtActionBarSubTitle)));
        assertEquals("VG1006,VG1010,VG1015,VG1023,VG1028,VG1036,VG1040", packets(activity));
        // The new purchase comes first in My Purchase.
        assertEquals("VG1002,VG1029,VG1025", packets(open(list(MY_PURCHASE))));
    }

    @Test
    public void offerOnTwoStonesShowsInMyOffers() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        // Selects VG1002 and VG1006; the first footer entry then starts MyOffer with them rather
        // than opening a dialog.
        tap(activity, 0, 1);
        footer(activity, 0);
        // MyOffer is built from the intent the list tried to start, because Robolectric does not
        // launch it.
        MyOffer offer = Robolectric.buildActivity(MyOffer.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        LinearLayout stones = offer.findViewById(R.id.loutOfferList);
        ((EditText) stones.getChildAt(0).findViewById(R.id.edtOfferDisc)).setText("-35");
        ((EditText) stones.getChildAt(1).findViewById(R.id.edtOfferDisc)).setText("-40.5");
        click(offer, R.id.btnSubmitOffer);
        waitUntil(offer::isFinishing);
        assertEquals("Offer submitted successfully.", lastToast());
        PVNavigationActivity offers = open(list(MY_OFFERS));
        // The two new offers come after the two offers already there, at positions 2 and 3.
        assertEquals("VG1012,VG1018,VG1002,VG1006", packets(offers));
        assertEquals("Disc : -35.00 %", text(row(offers, 2), R.id.txtOfferDiscount));
        // A typed -40.5 comes back with two decimals.
        assertEquals("Disc : -40.50 %", text(row(offers, 3), R.id.txtOfferDiscount));
        // Edit Offer starts from the stone's offer
        tap(offers, 2);
        footer(offers, 0);
        // Edit Offer also starts MyOffer, carrying the one selected offer.
        Intent edit = shadowOf(offers).getNextStartedActivity();
        offer = Robolectric.buildActivity(MyOffer.class, edit).setup().get();
        assertEquals("-35.00", text(offer, R.id.edtOfferDisc));
    }

    @Test
    public void cartAddsAndRemovesStones() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        tap(activity, 0);
        // The fourth footer entry adds the selection to the cart.
        footer(activity, 3);
        waitUntil(() -> "Added to cart successfully.".equals(lastToast()));
        PVNavigationActivity cart = open(list(MY_CART));
        assertEquals("VG1004,VG1010,VG1002", packets(cart));
        tap(cart, 2);
        // In My Cart the same footer entry removes, and asks first.
        footer(cart, 3);
        assertEquals("Remove the selected stone(s) from your cart?", dialogMessage());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Removed from cart successfully.".equals(lastToast()));
        waitUntil(() -> "VG1004,VG1010".equals(packets(cart)));
    }

    @Test
    public void actionsNeedPermissionAndFreeStones() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        // Each stone is parsed from a short JSON string; only the fields the check reads are set.
        ResponseModel.DATA free = stone("{PACKET_NO:'VG1002',STAGE:'A',DISC_PER:'-26.97'}");
        ResponseModel.DATA heldByOther = stone("{PACKET_NO:'VG1035',STAGE:'H',MEMO_SALESMAN_CODE:'3',DISC_PER:'-51.72'}");
        ResponseModel.DATA memoOfOther = stone("{PACKET_NO:'VG1031',STAGE:'M',MEMO_SALESMAN_CODE:'3',DISC_PER:'-18.64'}");
        ResponseModel.DATA noPrice = stone("{PACKET_NO:'VG1037',STAGE:'U',DISC_PER:''}");
        String contact = "Please contact your sales person.", taken = "Some selected stones are already on hold or memo.";
        // With no stones, the empty selection is reported before any permission.
        assertEquals("Please select at least one stone.", check(activity, Arrays.asList(), AddRemoveType.BUY_NOW));
        // A hold duration of 0 means this user may not hold, so the contact message wins.
        app().L_HOLD_DURATION = "0";
        assertEquals(contact, check(activity, Arrays.asList(free), AddRemoveType.HOLD));
        app().L_HOLD_DURATION = "48";
        // A stone held by another salesman (code 3) blocks the hold even when the other stone is
        // free.
        assertEquals(taken, check(activity, Arrays.asList(free, heldByOther), AddRemoveType.HOLD));
        assertEquals(taken, check(activity, Arrays.asList(free, memoOfOther), AddRemoveType.BUY_NOW));
        // An empty DISC_PER counts as no price and blocks buying.
        assertEquals("Some selected stones have no price and cannot be bought.", check(activity, Arrays.asList(free, noPrice), AddRemoveType.BUY_NOW));
        // Buying is turned off only after the earlier checks, which ran with buying allowed.
        app().L_BUY_ALLOW = "0";
        assertEquals(contact, check(activity, Arrays.asList(free), AddRemoveType.BUY_NOW));
        // Compare needs two stones whatever the buy flag says.
        assertEquals("Please select at least two stones to compare.", check(activity, Arrays.asList(free), AddRemoveType.ADD_TO_COMPARE));
        assertEquals(contact, check(activity, Arrays.asList(free), AddRemoveType.ADD_PRICE_CHANGE));
        assertEquals(contact, check(activity, Arrays.asList(free), AddRemoveType.RAPNET_DELETE));
        app().L_PRICE_CHANGE_ALLOW = "1";
        // Once price change is allowed, its rule is one stone at a time.
        assertEquals("Please select only one stone.", check(activity, Arrays.asList(free, noPrice), AddRemoveType.ADD_PRICE_CHANGE));
    }

    @Test
    public void summaryTotalsCaratsDiscountAndAmount() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        ResponseModel.DATA first = stone("{CTS:'2',RATE:'1000',NET_VALUE:'1800',DISC_PER:'-10'}");
        ResponseModel.DATA offered = stone("{CTS:'1',RATE:'1000',NET_VALUE:'700',OFFER_NET_VALUE:'600',DISC_PER:'-30'}");
        ResponseModel.DATA noPrice = stone("{CTS:'1.5',RATE:'1000',DISC_PER:''}");
        // An offer's value counts in place of the net value, the value typed in MyOffer before both
        assertEquals("2 3.00 -20.00 $800 $2,400", summarize(activity, first, offered));
        offered.offerAmount = "1500";
        // With 1500 typed: 1800 + 1500 = 3300, 3300 / 3 = 1100, and 3300 / 3000 gives +10%.
        assertEquals("2 3.00 +10.00 $1,100 $3,300", summarize(activity, first, offered));
        // Carats still add up to 2 + 1.5 = 3.50, but the unpriced stone leaves every price total
        // as a dash.
        assertEquals("2 3.50 - - -", summarize(activity, first, noPrice));
        // The error icon next to the totals explains the dashes.
        activity.findViewById(R.id.imgErrorDis).performClick();
        assertEquals("Price is not available for some stones.", dialogMessage());
        // With no stones every total is zero rather than a dash.
        assertEquals("0 0.00 0.00 $0.00 $0.00", summarize(activity));
    }

    /* A selected stone whose discount is missing (null) or zero has no price: the totals say so. */
    @Test
    public void summaryMarksAStoneWithoutDiscount() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        ResponseModel.DATA first = stone("{CTS:'2',RATE:'1000',NET_VALUE:'1800',DISC_PER:'-10'}");
        // The null discount gives the same dashes as the empty one above, even though NET_VALUE is
        // set.
        assertEquals("2 3.50 - - -", summarize(activity, first, stone("{CTS:'1.5',RATE:'1000',NET_VALUE:'1500',DISC_PER:null}")));
        assertEquals("2 3.50 - - -", summarize(activity, first, stone("{CTS:'1.5',RATE:'1000',NET_VALUE:'1500',DISC_PER:'0'}")));
    }

    @Test
    public void offerScreenPricesEachStone() {
        List<ResponseModel.DATA> stones = Arrays.asList(stone("{PACKET_NO:'VG1002',CTS:'2',RATE:'1000',NET_VALUE:'1800',DISC_PER:'-10'}"),
                stone("{PACKET_NO:'VG1006',CTS:'1',RATE:'500',NET_VALUE:'400',DISC_PER:'-20'}"));
        // MyOffer is started directly with the stones as JSON, with no login or list.
        MyOffer offer = Robolectric.buildActivity(MyOffer.class, new Intent().putExtra("NAVIGATIONTYPE", MY_OFFERS)
                .putExtra("ARRMAKEOFFER", new Gson().toJson(stones))).setup().visible().get();
        LinearLayout rows = offer.findViewById(R.id.loutOfferList);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edtOfferDisc)).setText("-15");
        // A -15% discount on a 1000 rate gives 850 per carat, times 2 cts gives 1700.
        assertEquals("$/Cts : $850.00\nTotal : $1,700.00", text(rows.getChildAt(0), R.id.txtOfferValue));
        click(offer, R.id.btnSubmitOffer);
        // Row 1 has no discount yet, so the submit is refused.
        assertEquals("Please enter discount.", lastToast());
        ((EditText) rows.getChildAt(1).findViewById(R.id.edtOfferDisc)).setText("10");
        // A positive 10 prices above rate: 500 × 1.10 = 550 on 1 ct.
        assertEquals("$/Cts : $550.00\nTotal : $550.00", text(rows.getChildAt(1), R.id.txtOfferValue));
        // Totals: 1700 + 550 = 2250 over 3 cts is 750 per carat, and against 2000 + 500 = 2500 at
        // rate it is -10%.
        assertEquals("2 3.00 -10.00 $750 $2,250", summary(offer));
    }

    @Test
    public void remarkDialogChecksAndRepricesTheDiscount() {
        login("sales", "sales123");
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        tap(activity, 0, 1);
        footer(activity, 2);
        View remark = dialog().getWindow().getDecorView();
        EditText disc = remark.findViewById(R.id.edtDiscPer);
        // VG1002 and VG1006: $13,446.09 net against $18,799 at rap price
        assertEquals("-28.47", disc.getText().toString());
        assertEquals("13446.09", text(remark, R.id.edtAmount));
        disc.setText("");
        assertEquals("Please enter discount.", save(remark));
        disc.setText("-20");
        // The amount is recomputed when Done is pressed: 18799 × 0.80 = 15039.2.
        disc.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("15039.2", text(remark, R.id.edtAmount));
        assertEquals("Please enter hold duration.", save(remark));
        ((EditText) remark.findViewById(R.id.edtHoldDuration)).setText("100");
        // 100 hours is over the 72-hour limit in the message.
        assertEquals("Maximum  hold Duration 72", save(remark));
        ((EditText) remark.findViewById(R.id.edtHoldDuration)).setText("24");
        assertEquals("Please select customer.", save(remark));
        ((EditText) remark.findViewById(R.id.edtCustomerName)).setText("Rao Jewels");
        // 15039.2 is above the original 13446.09, so saving asks for confirmation.
        assertEquals("The final amount is higher than the original amount. Do you want to proceed?", save(remark));
    }

    /** The salesman picks the hold's customer from the party sheet, searching by the first letters. */
    @Test
    public void salesmanFindsTheCustomerBySearch() {
        DashboardTest.dashboard("sales", "sales123");
        // The party list loads in the background, and the sheet needs it before a search can
        // match.
        waitUntil(() -> app().getGetPartyListDataList() != null);
        PVNavigationActivity activity = open(list(NEW_ARRIVAL));
        tap(activity, 0);
        footer(activity, 2);
        View remark = dialog().getWindow().getDecorView();
        remark.findViewById(R.id.edtCustomerName).performClick();
        Dialog parties = dialog();
        ((EditText) parties.findViewById(R.id.edtSearch)).setText("Ra");
        ListView found = parties.findViewById(R.id.listBottomSheet);
        assertEquals(1, found.getAdapter().getCount());
        // A row built fresh from the adapter still carries the click that fills the customer
        // field.
        found.getAdapter().getView(0, null, found).findViewById(R.id.loutSingleMultiDialogRaw).performClick();
        assertEquals("Rao Jewels", text(remark, R.id.edtCustomerName));
    }

    /**
     * Gson reads the loose JSON here (single quotes, bare names), and fields not named are left
     * unset.
     */
    private static ResponseModel.DATA stone(String json) {
        return new Gson().fromJson(json, ResponseModel.DATA.class);
    }

    /** Runs the app's check for the action and returns the toast or alert it shows. */
    private static String check(PVNavigationActivity activity, List<ResponseModel.DATA> stones, AddRemoveType type) {
        // Both shadows are reset so that a message from an earlier check is not returned again.
        ShadowToast.reset();
        ShadowDialog.reset();
        new Utils().addRemoveValidation(activity, stones, type, NEW_ARRIVAL, app(), null);
        waitUntil(() -> true);
        // A toast takes precedence; otherwise the text of the latest dialog is returned, or null.
        return lastToast() != null ? lastToast() : dialogMessage();
    }

    private static String summarize(PVNavigationActivity activity, ResponseModel.DATA... stones) {
        // Summary_Calculation fills the activity's summary bar while it is built; the object is
        // not kept.
        new Summary_Calculation(activity, Arrays.asList(stones), NEW_ARRIVAL, new Utils(), new HashMap<>());
        return summary(activity);
    }

    /** Presses the remark dialog's Save and returns the toast or alert it shows. */
    private static String save(View remark) {
        // Only toasts are reset: the remark dialog has to stay the latest dialog, because it is
        // compared below.
        ShadowToast.reset();
        Dialog shown = dialog();
        remark.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> true);
        // A new alert counts only if it differs from the dialog open before Save; with neither,
        // the result is null.
        return lastToast() != null ? lastToast() : dialog() != shown ? dialogMessage() : null;
    }
}

/*
 * Drives stone-list actions through Robolectric. Static helpers open a screen via
 * PVNavigationActivity, select rows, pick more-menu or footer entries, answer dialogs and wait for
 * toasts, and each test chains them after a login. The dialog helpers read the latest alert
 * dialog, so order matters: a menu or footer tap must come before yes, save or any dialog read.
 * The tests cover unhold, copy, price change and RapNet removal, and the guards that refuse an
 * action without a selection, with more than one stone, or for a user without the right.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30-J33 on a stone list (DiamondResultFragment), and the checks they rest on. */
public class ListActionTest extends StoneListTestBase {

    //region steps on a stone list
    /** Opens a screen as the dashboard tiles do; a list waits for its first page. */
    static PVNavigationActivity open(Enum_Vaibhav.NavigationType type, Enum_Vaibhav.NavigationBtnType button) {
        // The extras carry the navigation enums the activity reads to choose its screen and its
        // action-bar button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PVNavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", type).putExtra("NAVIGATIONBTNTYPE", button);
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listResult);
        // Because && binds tighter than ||, a screen with no result list returns at once;
        // otherwise the wait lasts until the adapter is set and at least one row is laid out.
        waitUntil(() -> list == null || list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    static PVNavigationActivity openList(Enum_Vaibhav.NavigationType type) {
        // Lists open with a back button.
        return open(type, Enum_Vaibhav.NavigationBtnType.NAV_BACK);
    }

    static void select(Activity activity, int... positions) {
        // Each click toggles a row, so selecting an already selected position unselects it, as the
        // guard test does with position 1.
        for (int position : positions) {
            assertTrue(row(activity, position).findViewById(R.id.loutListRaw).performClick());
        }
    }

    static List<CharSequence> menuItems(Activity activity) {
        click(activity, R.id.imgMore);
        return Arrays.asList(shadowOf(dialog()).getItems());
    }

    /** Opens the action bar's more menu and taps the item with this title. */
    static void menu(Activity activity, int title) {
        // Titles are matched by their resolved string; a missing item fails with the title as the
        // assertion message.
        int index = menuItems(activity).indexOf(activity.getString(title));
        assertTrue(activity.getString(title), index >= 0);
        shadowOf(dialog()).clickOnItem(index);
        waitUntil(() -> true);
    }

    static void footer(Activity activity, int title) {
        // This helper only looks at laid-out children, unlike DetailTest's footer helper, so the
        // button must be on screen.
        RecyclerView footer = activity.findViewById(R.id.rvFooterMenu);
        for (int i = 0; i < footer.getChildCount(); i++) {
            View item = footer.getChildAt(i);
            if (((TextView) item.findViewById(R.id.txtFooterMenuTxt)).getText().toString().equals(activity.getString(title))) {
                assertTrue(item.findViewById(R.id.loutFooterMenuRaw).performClick());
                return;
            }
        }
        // Reached only when no footer label matches; the message is the missing title.
        throw new AssertionError(activity.getString(title));
    }

    /**
     * Every dialog helper reads the most recent alert dialog, so it must be called after the
     * action that shows that dialog.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void yes() {
        // Presses the positive button of the latest dialog, for confirmations such as the unhold
        // question.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void waitForToast(String text) {
        // Polls until the last toast equals the text, for actions whose answer arrives from a
        // background request.
        waitUntil(() -> text.equals(lastToast()));
    }

    /** Fills the price-change / RapNet dialog and presses Save. */
    static void save(String value) {
        ((EditText) dialog().findViewById(R.id.edtNewDiscHold)).setText(value);
        dialog().findViewById(R.id.btnSave).performClick();
    }
    //endregion

    @Test
    public void unholdReleasesTheStone() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.HOLDLIST);
        select(activity, 0);
        footer(activity, R.string.UnHold);
        // The question must match the hold-list delete wording before it is confirmed.
        assertEquals(activity.getString(R.string.Msg_Que_Delete_From_Hold_Delete), shadowOf(dialog()).getMessage().toString());
        yes();
        waitForToast(activity.getString(R.string.Msg_SUC_DeleteHoldList));
        // The list reloads from the server, which no longer has the stone on hold.
        TextView error = activity.findViewById(R.id.txtErrorMsg);
        // The hold list is now empty, so its error text shows instead of rows.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.Msg_Error_hold), error.getText().toString());
    }

    @Test
    public void copyPutsStoneDetailsOnTheClipboard() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // With two stones selected, the clip holds both blocks: it starts with VG1002's packet
        // line, and VG1006 follows after a ===== separator.
        select(activity, 0, 1);
        menu(activity, R.string.Copy);
        assertEquals(activity.getString(R.string.Msg_Txt_Copy_Successfully), lastToast());
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("\nPacket No : VG1002\n") && text.contains("=====\n\nPacket No : VG1006\n"));
        // A row's swipe button copies that row alone.
        assertTrue(row(activity, 2).findViewById(R.id.loutBtnLeft).performClick());
        // The swipe copy is checked against literal toast text rather than the resource, and
        // afterwards the clip holds VG1010 without VG1002.
        assertEquals("Copy Successfully", lastToast());
        text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("VG1010") && !text.contains("VG1002"));
    }

    @Test
    public void salesmanChangesThePrice() {
        login("sales", "sales123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0);
        menu(activity, R.string.Price_Change);
        // The dialog shows the stone's current discount, -26.97 for the first new-arrival stone.
        assertEquals("-26.97", ((EditText) dialog().findViewById(R.id.edtOldDisc)).getText().toString());
        // Saving -20 is reported with two decimals as -20.00%, and after the reload the row's
        // discount text ends with the same value.
        save("-20");
        waitForToast("Price updated for 1 stone(s): discount -20.00%");
        // The list reloads with the new discount.
        waitUntil(() -> row(activity, 0) != null
                && ((TextView) row(activity, 0).findViewById(R.id.txtDiscount)).getText().toString().endsWith(" -20.00%"));
    }

    @Test
    public void salesmanRemovesAStoneFromRapnetAndRecoversIt() {
        login("sales", "sales123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0);
        menu(activity, R.string.Rapnet_Delete);
        // The minutes label is visible, marking the value entered in this dialog as a duration in
        // minutes.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.txtMinutes).getVisibility());
        save("30");
        waitForToast("1 stone(s) removed from RapNet for 30 minute(s)");
        // Recovery is a smart-search command on the dashboard.
        PVNavigationActivity dashboard = open(Enum_Vaibhav.NavigationType.DASHBOARD, Enum_Vaibhav.NavigationBtnType.NAV_SLIDER);
        EditText smartSearch = dashboard.findViewById(R.id.edtSmartSearch);
        smartSearch.setText("DELPOLICY VG1002");
        // The DELPOLICY command followed by the packet number, submitted with the done action,
        // restores the listing for that one stone.
        smartSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("RapNet listing restored for 1 stone(s)");
    }

    @Test
    public void priceAndRapnetChangesNeedTheRightAndOneStoneAndAValue() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0);
        menu(activity, R.string.Price_Change);
        // A buyer lacks the right for either action and is told to contact a salesperson.
        assertEquals(activity.getString(R.string.Msg_Error_ContactSalesPerson), lastToast());
        menu(activity, R.string.Rapnet_Delete);
        assertEquals(activity.getString(R.string.Msg_Error_ContactSalesPerson), lastToast());

        login("sales", "sales123");
        activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0, 1);
        menu(activity, R.string.Price_Change);
        // With two stones selected, both actions refuse and ask for one stone only.
        assertEquals(activity.getString(R.string.Msg_Allow_One_Stone), lastToast());
        menu(activity, R.string.Rapnet_Delete);
        assertEquals(activity.getString(R.string.Msg_Allow_One_Stone), lastToast());
        // Tapping row 1 again unselects it, leaving one stone, so the dialogs open.
        select(activity, 1);
        menu(activity, R.string.Price_Change);
        save("");
        assertEquals(activity.getString(R.string.Msg_Txt_New_Disc), lastToast());
        // Each empty value is refused with its own toast; the dialog is dismissed so the next menu
        // call reads a fresh one.
        dialog().dismiss();
        menu(activity, R.string.Rapnet_Delete);
        save("");
        assertEquals(activity.getString(R.string.Msg_Txt_Duration), lastToast());
    }

    @Test
    public void listActionsNeedSelectedStones() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        // Copy and both Excel actions refuse with the same no-selection message.
        String none = activity.getString(R.string.Msg_Raws_Stone);
        menu(activity, R.string.Copy);
        assertEquals(none, lastToast());
        menu(activity, R.string.More_Export_Excel);
        assertEquals(none, lastToast());
        menu(activity, R.string.More_Email_Excel);
        assertEquals(none, lastToast());
        select(activity, 0);
        menu(activity, R.string.Compare_Stone);
        assertEquals(activity.getString(R.string.Msg_Compare_Stone), lastToast());
        // Compare with one stone only shows the toast and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

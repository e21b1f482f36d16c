/*
 * Tests the search screen's saved searches (tab 1) and demands (tab 2): saving the form under a
 * name, loading an entry back into the form, editing, running and deleting it. Helpers from
 * SearchTest open the screen, tap views, pick sizes and wait for the match count; the local
 * helpers switch tabs, wait for a list's row titles, wait for a request's PVProgressDialog to
 * close and answer dialogs. Loading an entry shows Edit on its own button and hides the other
 * kind's button; reset returns the form to a new search. The server's reply text, "SUCCESS" or
 * "FAIL", reaches the tests as a toast.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnemex.vaibhavgems.Custom.PVProgressDialog;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.WebService.ApiSaveSearch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.selnemex.vaibhavgems.SearchTest.openSearch;
import static com.selnemex.vaibhavgems.SearchTest.pick;
import static com.selnemex.vaibhavgems.SearchTest.row;
import static com.selnemex.vaibhavgems.SearchTest.tap;
import static com.selnemex.vaibhavgems.SearchTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved searches and demands of the search screen (tabs "Saved" and "demand"). */
public class SavedSearchTest extends AppTestBase {

    //region helpers
    private static void tab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.loutTab)).getTabAt(position).select();
        // The already-true wait follows the tab change before anything is read from the new tab.
        waitUntil(() -> true);
    }

    /** Waits until the rows of the list show exactly these names. */
    private static void waitRows(Activity activity, int listId, String... names) {
        waitUntil(() -> {
            // The list is looked up again on each poll, since its rows may be rebuilt while
            // loading.
            RecyclerView list = activity.findViewById(listId);
            List<String> shown = new ArrayList<>();
            // Reads only laid-out children, so it compares the titles on screen, in order.
            for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
            // Order and count must match exactly, so an extra or missing row keeps it waiting.
            return shown.equals(Arrays.asList(names));
        });
    }

    /** Waits until the request's progress dialog is closed. */
    private static void waitReply() {
        // Also true when another dialog is now the latest, so it returns once the request's
        // progress dialog is no longer on top.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof PVProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Answers the latest Yes/No question. */
    private static void answer(int button) {
        // android.R.id.button1 is the positive button and button2 the negative one.
        tap(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** Types the name into the open save dialog and taps Save. */
    private static void saveAs(String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtSavedName)).setText(name);
        // waitReply follows Save so the toast and lists are read only after the server's answer.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        waitReply();
    }
    //endregion

    @Test
    public void saveSearchWithAName() {
        PVNavigationActivity activity = openSearch();
        tap(row(activity, R.id.listColor, 0, R.id.txtLimitRaw)); // D
        // Picking colour D leaves 5 matching stones.
        waitCount(activity, 5);
        click(activity, R.id.loutBtnSavedSearch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.Save), dialogText(R.id.txtDialogTitle));
        // Save with no name shows the name message and leaves the dialog open.
        tap(dialog.findViewById(R.id.btnSave));
        assertEquals(activity.getString(R.string.Msg_Txt_Save_Search_Name), lastToast());
        assertTrue(dialog.isShowing());

        saveAs("D stones");
        assertEquals("SUCCESS", lastToast());
        assertFalse(dialog.isShowing());
        tab(activity, 1);
        // The new entry follows "Rounds 1ct D-G", already saved for this user.
        waitRows(activity, R.id.rvSavedList, "Rounds 1ct D-G", "D stones");
        // Loading the new entry brings back its filters, so the count returns to 5.
        tap(row(activity, R.id.rvSavedList, 1, R.id.imgSearch));
        waitCount(activity, 5);
    }

    @Test
    public void loadSavedSearchIntoTheFormAndEditIt() {
        PVNavigationActivity activity = openSearch();
        tab(activity, 1);
        waitRows(activity, R.id.rvSavedList, "Rounds 1ct D-G");
        tap(row(activity, R.id.rvSavedList, 0, R.id.imgSearch));
        // The entry matches 3 stones, and loading it returns the screen to the form tab.
        waitCount(activity, 3);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.loutTab)).getSelectedTabPosition());
        assertTrue(row(activity, R.id.listShape, 0, R.id.loutShapeRaw).isSelected());
        assertEquals("1.00", text(activity, R.id.edtSizeFrom));
        assertEquals("1.49", text(activity, R.id.edtSizeTo));
        // With a saved search loaded, its button reads Edit and the demand button is hidden.
        assertEquals(activity.getString(R.string.Edit), text(activity, R.id.txtSavedSearch));
        assertEquals(View.GONE, activity.findViewById(R.id.loutBtnDemand).getVisibility());

        // Narrowing the size to 1.40 leaves 2 matches.
        type(activity, R.id.edtSizeTo, "1.40");
        waitCount(activity, 2);
        click(activity, R.id.loutBtnSavedSearch);
        assertEquals(activity.getString(R.string.Edit), dialogText(R.id.txtDialogTitle));
        // The edit dialog opens with the loaded entry's name.
        assertEquals("Rounds 1ct D-G", dialogText(R.id.edtSavedName));
        saveAs("Rounds to 1.40");
        tab(activity, 1);
        // Only the renamed entry is listed, so an edit replaces the entry instead of adding one.
        waitRows(activity, R.id.rvSavedList, "Rounds to 1.40");
        tap(row(activity, R.id.rvSavedList, 0, R.id.imgSearch));
        waitCount(activity, 2);

        click(activity, R.id.imgReset); // forgets the loaded search too
        // Reset clears every filter; all 38 stones match.
        waitCount(activity, 38);
        assertEquals(activity.getString(R.string.SavedSearch), text(activity, R.id.txtSavedSearch));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutBtnDemand).getVisibility());
    }

    /** Editing a loaded search that has been deleted meanwhile is refused by the server, and not shown as done. */
    @Test
    public void editOfADeletedSavedSearchFails() {
        PVNavigationActivity activity = openSearch();
        tab(activity, 1);
        waitRows(activity, R.id.rvSavedList, "Rounds 1ct D-G");
        tap(row(activity, R.id.rvSavedList, 0, R.id.imgSearch));
        waitCount(activity, 3);
        tab(activity, 1);
        // Deletes the entry that is still loaded in the form.
        tap(row(activity, R.id.rvSavedList, 0, R.id.imgDelete));
        answer(android.R.id.button1);
        waitUntil(() -> activity.getString(R.string.Msg_SUC_DeleteList).equals(lastToast()));

        tab(activity, 0);
        click(activity, R.id.loutBtnSavedSearch);
        assertEquals(activity.getString(R.string.Edit), dialogText(R.id.txtDialogTitle));
        // The form still holds the deleted entry, so Save is an edit of it and the server answers
        // FAIL.
        saveAs("Rounds to 1.40");
        assertEquals("FAIL", lastToast());
    }

    /** Loads the saved search "Small" and sees its two ranges in the multi-size field. */
    private static void loadsSmallAsMultiSize(PVNavigationActivity activity) {
        tab(activity, 1);
        waitRows(activity, R.id.rvSavedList, "Rounds 1ct D-G", "Small");
        tap(row(activity, R.id.rvSavedList, 1, R.id.imgSearch));
        // Loading "Small" matches 8 stones, the same count as picking both ranges in the size
        // dialog.
        waitCount(activity, 8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutSizeMulti).getVisibility());
        assertEquals("0.30-0.39,0.40-0.49", text(activity, R.id.edtSizeMulti));
    }

    /** Two size ranges as the size dialog sends them (FROM_CTS "a-b,c-d") come back as the multi-size field. */
    @Test
    public void multiSizeSavedSearchLoadsWithItsRanges() {
        PVNavigationActivity activity = openSearch();
        // The test waits for a reply right after building ApiSaveSearch, so the constructor sends
        // the request; the empty callback ignores its result.
        new ApiSaveSearch(activity, "Small", "{\"FROM_CTS\":\"0.30-0.39,0.40-0.49\"}", "", false,
                (VaibhavApplication) activity.getApplication(), new Utils(), (model, message, isError) -> { });
        waitReply();
        loadsSmallAsMultiSize(activity);
    }

    /** Ranges picked in the size dialog and saved from the form load back as the multi-size field, whatever size was picked before. */
    @Test
    public void multiSizeSearchSavedFromTheFormLoadsWithItsRanges() {
        PVNavigationActivity activity = openSearch();
        click(activity, R.id.loutSizePlusBtn);
        // Two ranges picked in the size dialog give 8 matches.
        pick("0.30-0.39", "0.40-0.49");
        waitCount(activity, 8);
        click(activity, R.id.loutBtnSavedSearch);
        saveAs("Small");
        // The close button clears the multi-size pick before a different size is chosen.
        click(activity, R.id.loutSizeCloseBtn);
        click(activity, R.id.loutSizePlusBtn);
        pick("2.00-2.99");
        // 2.00 to 2.99 ct alone gives 4 matches, so the next load must replace it with both saved
        // ranges.
        waitCount(activity, 4);
        loadsSmallAsMultiSize(activity);
    }

    @Test
    public void saveDemandWhenAskedOrWhenNothingMatches() {
        PVNavigationActivity activity = openSearch();
        click(activity, R.id.loutBtnDemand);
        // The question starts with the current match count, 38 for the empty form.
        assertEquals("38 " + activity.getString(R.string.Msg_Que_Save_DemandSearch), dialogText(android.R.id.message));
        // Answering No closes the question without saving.
        answer(android.R.id.button2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(activity, R.id.edtSizeFrom, "9");
        // A size from 9 ct matches nothing.
        waitCount(activity, 0);
        // Search with no match asks to save a demand instead.
        click(activity, R.id.loutBtnSearch);
        assertEquals("0 " + activity.getString(R.string.Msg_Que_Save_DemandSearch), dialogText(android.R.id.message));
        answer(android.R.id.button1);
        assertEquals(activity.getString(R.string.Demand), dialogText(R.id.txtDialogTitle));
        // The demand dialog shows the criteria to be saved.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.txtSelectedCriteria).getVisibility());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        assertEquals(activity.getString(R.string.Msg_Txt_Save_Search_Name), lastToast());
        saveAs("Over 9 ct");
        assertEquals("SUCCESS", lastToast());
        tab(activity, 2);
        // The new demand follows "Ovals over 2ct", already saved for this user.
        waitRows(activity, R.id.rvDemandList, "Ovals over 2ct", "Over 9 ct");
    }

    @Test
    public void loadDemandIntoTheFormAndEditIt() {
        PVNavigationActivity activity = openSearch();
        tab(activity, 2);
        waitRows(activity, R.id.rvDemandList, "Ovals over 2ct");
        tap(row(activity, R.id.rvDemandList, 0, R.id.imgSearch));
        waitCount(activity, 1);
        // Loading the demand selects shape row 5 and a size from 2.00, which match one stone.
        assertTrue(row(activity, R.id.listShape, 5, R.id.loutShapeRaw).isSelected()); // OVAL
        assertEquals("2.00", text(activity, R.id.edtSizeFrom));
        assertEquals(activity.getString(R.string.Edit), text(activity, R.id.txtDemand));
        // With a demand loaded, its button reads Edit and the saved-search button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.loutBtnSavedSearch).getVisibility());

        // Lowering the size to 0.90 gives 2 matches.
        type(activity, R.id.edtSizeFrom, "0.90");
        waitCount(activity, 2);
        click(activity, R.id.loutBtnDemand);
        assertEquals(activity.getString(R.string.Edit), dialogText(R.id.txtDialogTitle));
        assertEquals("Ovals over 2ct", dialogText(R.id.edtSavedName));
        saveAs("Ovals");
        assertEquals("SUCCESS", lastToast());
        tab(activity, 2);
        waitRows(activity, R.id.rvDemandList, "Ovals");
        tap(row(activity, R.id.rvDemandList, 0, R.id.imgSearch));
        waitCount(activity, 2);
    }

    /** With a demand loaded, Search opens the matching stones. */
    @Test
    public void searchWithADemandLoadedOpensTheResults() {
        PVNavigationActivity activity = openSearch();
        tab(activity, 2);
        waitRows(activity, R.id.rvDemandList, "Ovals over 2ct");
        tap(row(activity, R.id.rvDemandList, 0, R.id.imgSearch));
        waitCount(activity, 1);
        click(activity, R.id.loutBtnSearch);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Search still opens the plain result list while a demand is loaded.
        assertEquals(Enum_Vaibhav.NavigationType.RESULT_WHITE, next.getSerializableExtra("NAVIGATIONTYPE"));
    }

    @Test
    public void runOrDeleteFromTheLists() {
        PVNavigationActivity activity = openSearch();
        VaibhavApplication app = (VaibhavApplication) activity.getApplication();
        // The arrays run in parallel by index: tab and list id, the list type the run opens, and
        // the SHAPE it puts in the filter map.
        int[][] lists = {{1, R.id.rvSavedList}, {2, R.id.rvDemandList}};
        Enum_Vaibhav.NavigationType[] runs = {Enum_Vaibhav.NavigationType.SAVED_SEARCH, Enum_Vaibhav.NavigationType.SAVE_DEMAND};
        String[] shapes = {"1", "6"};
        for (int i = 0; i < 2; i++) {
            // Copied to a local so the lambdas below can capture it; i changes each turn.
            int listId = lists[i][1];
            tab(activity, lists[i][0]);
            // Each list holds one entry for this user.
            waitUntil(() -> ((RecyclerView) activity.findViewById(listId)).getChildCount() == 1);
            // imgResult runs the entry straight to its results without loading it into the form.
            tap(row(activity, listId, 0, R.id.imgResult));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(runs[i], next.getSerializableExtra("NAVIGATIONTYPE"));
            assertEquals(Enum_Vaibhav.NavigationBtnType.NAV_BACK, next.getSerializableExtra("NAVIGATIONBTNTYPE"));
            assertEquals(shapes[i], app.mapSelectedData.get("SHAPE"));

            tap(row(activity, listId, 0, R.id.imgDelete));
            assertEquals(activity.getString(R.string.Msg_Que_Delete_From_Delete), dialogText(android.R.id.message));
            answer(android.R.id.button1);
            // Waits for both the toast and the empty list, since the toast alone can come before
            // the list refreshes.
            waitUntil(() -> activity.getString(R.string.Msg_SUC_DeleteList).equals(lastToast())
                    && ((RecyclerView) activity.findViewById(listId)).getChildCount() == 0);
            // Clearing the toast stops the next turn's wait from being satisfied by this delete's
            // message.
            ShadowToast.reset();
        }
    }
}

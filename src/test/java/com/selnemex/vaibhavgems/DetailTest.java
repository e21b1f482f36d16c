/*
 * Drives the stone detail screen through Robolectric along the same path a user takes. openDetail
 * logs in as the buyer, builds the list activity and taps the first row's detail icon. It then
 * decodes the stone from the started intent's ARRITEM JSON and builds DiamondDetailActivity from
 * that same intent. Each test calls openDetail first, and that call fills the list, started and
 * stone fields that later assertions read. The click helpers find footer buttons, more-menu items
 * and views by their shown text or id, and clickFooter and clickMenu throw an AssertionError when
 * the target is missing.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationBtnType;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav.NavigationType;
import com.selnemex.vaibhavgems.Model.ResponseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stone detail screen (J36-J40), started as ResultListAdapter starts it from a stone list. */
public class DetailTest extends AppTestBase {

    /**
     * Kept so a test can feed the detail screen's result back into the list through receiveResult.
     */
    private PVNavigationActivity list;
    /**
     * The start request captured from the list; its intent builds the detail screen and is later
     * handed back along with the result.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * The stone as the list serialized it, used as the expected value for the screen's text, share
     * text and certificate link.
     */
    private ResponseModel.DATA stone;

    /** Logs in, opens the list, taps the first row's detail icon and starts the screen it asks for. */
    private DiamondDetailActivity openDetail(NavigationType type) {
        login("buyer", "buyer123");
        list = Robolectric.buildActivity(PVNavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), PVNavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", type).putExtra("NAVIGATIONBTNTYPE", NavigationBtnType.NAV_BACK)).setup().get();
        ListView listView = list.findViewById(R.id.listResult);
        // The adapter is filled asynchronously, so the test polls until at least one row exists
        // before it builds row 0.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        // getView builds a fresh row from the adapter rather than reading a laid-out child, so the
        // click does not depend on the ListView having laid out its rows.
        assertTrue(listView.getAdapter().getView(0, null, listView).findViewById(R.id.imgDetail).performClick());
        started = shadowOf(list).getNextStartedActivityForResult();
        // Clearing the queue keeps this start out of later started-activity checks.
        shadowOf(list).clearNextStartedActivities();
        // The list must start the screen for a result, with request code 1000, so that the detail
        // screen's result can reach it.
        assertEquals(1000, started.requestCode);
        stone = new Gson().fromJson(started.intent.getStringExtra("ARRITEM"), ResponseModel.DATA.class);
        // Building from the very intent the list produced makes the detail screen read exactly the
        // extras a real tap passes.
        return Robolectric.buildActivity(DiamondDetailActivity.class, started.intent).setup().get();
    }

    /**
     * Binds each footer position in turn into a freshly created holder instead of using laid-out
     * children, so buttons off screen are found too; the first label that equals the title gets
     * the click.
     */
    private static void clickFooter(Activity activity, String title) {
        RecyclerView footer = activity.findViewById(R.id.rvFooterMenu);
        for (int i = 0; i < footer.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = footer.getAdapter().createViewHolder(footer, 0);
            footer.getAdapter().bindViewHolder(holder, i);
            if (text(holder.itemView, R.id.txtFooterMenuTxt).equals(title)) {
                assertTrue(holder.itemView.findViewById(R.id.loutFooterMenuRaw).performClick());
                return;
            }
        }
        throw new AssertionError("no footer button " + title);
    }

    /**
     * Opens the more menu from the action bar's custom view and picks the item whose text equals
     * the title, comparing via toString because the items are CharSequences.
     */
    private static void clickMenu(DiamondDetailActivity detail, String title) {
        click(detail.getSupportActionBar().getCustomView(), R.id.imgMore);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < menu.getItems().length; i++) {
            if (menu.getItems()[i].toString().equals(title)) {
                menu.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        // Idling the main looper runs the work the click posted, such as showing a dialog, before
        // the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsStoneMediaAndZoom() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        // The expected subtitle is built from the decoded stone, so the check holds whichever
        // stone comes first in the list.
        assertEquals(stone.SHAPE + " " + stone.PACKET_NO, text(detail.getSupportActionBar().getCustomView(), R.id.txtActionBarSubTitle));
        View screen = detail.getWindow().getDecorView();
        assertEquals("Available", text(screen, R.id.txtStatus));
        assertEquals(stone.DISC_PER + "%", text(screen, R.id.txtDiscount));
        // four pictures, the video page and the certificate
        assertEquals(6, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        ViewPager data = detail.findViewById(R.id.viewPagerData);
        ((TabLayout) detail.findViewById(R.id.loutTab)).getTabAt(1).select();
        // Selecting tab 1 must move the data pager to page 1, which shows that the tabs and the
        // pager are linked.
        assertEquals(1, data.getCurrentItem());

        click(detail, R.id.imgZoom);
        assertEquals(View.GONE, detail.findViewById(R.id.loutDetailData).getVisibility());
        // With the zoom open, the first back press only restores the detail data and leaves the
        // activity running; the second back press finishes it.
        detail.onBackPressed();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loutDetailData).getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /* The more menu's compare takes the shown stone, as a list hands its selection: one stone is not enough. */
    @Test
    public void compareFromMoreMenuTakesTheShownStone() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        clickMenu(detail, detail.getString(R.string.Compare_Stone));
        assertEquals(detail.getString(R.string.Msg_Compare_Stone), lastToast());
    }

    @Test
    public void unholdFromMoreMenuClosesAndReloadsHoldList() {
        DiamondDetailActivity detail = openDetail(NavigationType.HOLDLIST);
        // The hold list's first stone is a known packet, so the unhold acts on a fixed stone.
        assertEquals("VG1034", stone.PACKET_NO);
        clickMenu(detail, "UnHold");
        // Confirms the unhold question dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unhold call answers in the background, and the screen finishes only after that
        // answer arrives.
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.Msg_SUC_DeleteHoldList), lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Feeds the detail screen's RESULT_OK back to the list as Android would on return, which
        // makes the list reload its hold list; the stone is no longer held, so the list shows its
        // empty-hold message.
        shadowOf(list).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TextView error = list.findViewById(R.id.txtErrorMsg);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.Msg_Error_hold), error.getText().toString());
    }

    /** Hold from the footer: the duration is required and capped by HOLD_DURATION (48 for buyer). */
    @Test
    public void holdFromFooterChecksDuration() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        clickFooter(detail, "Hold");
        Dialog form = ShadowDialog.getLatestDialog();
        // Saving with an empty duration must show the required-duration toast.
        click(form.getWindow().getDecorView(), R.id.btnSave);
        assertEquals(detail.getString(R.string.Msg_Txt_Hold_Duration), lastToast());

        ((EditText) form.findViewById(R.id.edtHoldDuration)).setText("49");
        click(form.getWindow().getDecorView(), R.id.btnSave);
        // 49 is one over the buyer's cap of 48, so an alert naming the maximum appears and the
        // form stays open.
        assertEquals("Maximum  hold Duration 48", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.edtHoldDuration)).setText("2");
        click(form.getWindow().getDecorView(), R.id.btnSave);
        // 2 hours is within the cap, so the hold goes through and the toast reports one stone for
        // two hours.
        waitUntil(() -> ("1 stone(s) put on hold for 2 hour(s)").equals(lastToast()));
    }

    @Test
    public void downloadPictureAndMissingVideo() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        click(detail, R.id.imgDownloadDetail);
        // The download finishes asynchronously, so the test waits for the done toast before it
        // reads the folder.
        waitUntil(() -> detail.getString(R.string.Msg_Download_Done).equals(lastToast()));
        // Files land in a Vaibhav Gems folder under the public Downloads directory; exactly one
        // file is expected, named with an Image_ prefix and not empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Vaibhav Gems").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("Image_") && files[0].length() > 0);

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(4);
        click(detail, R.id.imgDownloadDetail);
        assertEquals(detail.getString(R.string.Msg_Na_Video), lastToast());
    }

    @Test
    public void shareVideoAndPicture() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(4);
        // On the video page the share is a send intent whose text is the stone's video link,
        // started at once.
        click(detail, R.id.imgShare);
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(stone.VIDEO_JSON, send.getStringExtra(Intent.EXTRA_TEXT));

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(0);
        // A picture share produces its chooser only later, hence the wait; the inner intent
        // carries an image type.
        click(detail, R.id.imgShare);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void labOpensCertificateSite() {
        DiamondDetailActivity detail = openDetail(NavigationType.NEW_ARRIVAL);
        // Tapping the lab opens a view intent on the stone's certificate link.
        click(detail, R.id.txtLab);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(stone.CERTI_LINK, browser.getDataString());
    }
}

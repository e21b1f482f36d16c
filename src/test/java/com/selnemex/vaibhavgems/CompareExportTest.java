/*
 * Drives a logged-in buyer's New Arrival list to check comparing, exporting and mailing selected
 * stones. Each test logs in, opens the list through ListActionTest's helpers, ticks rows, picks a
 * menu entry, then inspects the screen or intent the app starts. The storage set-up runs before
 * and after every test, so each export lands in that test's own Download folder. Started intents
 * are read through started, which keeps running the main looper until the web service replies that
 * lead to them have arrived.
 */
package com.selnemex.vaibhavgems;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.selnemex.vaibhavgems.ListActionTest.dialog;
import static com.selnemex.vaibhavgems.ListActionTest.menu;
import static com.selnemex.vaibhavgems.ListActionTest.openList;
import static com.selnemex.vaibhavgems.ListActionTest.row;
import static com.selnemex.vaibhavgems.ListActionTest.select;
import static com.selnemex.vaibhavgems.ListActionTest.waitForToast;
import static com.selnemex.vaibhavgems.ListActionTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 and J35 from a stone list (DiamondResultFragment) and the stone detail screen. */
public class CompareExportTest extends AppTestBase {

    /**
     * As on a device, Download lies inside external storage; and FileProvider, whose root cache here
     * outlives a test (one class loader for the run, a new storage folder per test), starts empty as
     * in a new app process.
     */
    @Before
    @After
    public void deviceStorage() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        new File(storage, Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // FileProvider keeps its path roots in a private static map. Reading it by reflection and
        // clearing it forces the roots to be rebuilt from this test's storage folder, not from a
        // folder of an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Waits, then takes the started intent off the queue. Peeking during the wait leaves the
     * intent in place, so the get below returns that same intent.
     */
    private static Intent started(PVNavigationActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The comparison grid has one adapter position per selected stone (a column), and inside it a
     * container whose children are the attribute rows. For example, cell(data, 1, 15) reads the
     * sixteenth attribute of the second stone. The holder must already be laid out, otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    private static String cell(RecyclerView list, int column, int row) {
        ViewGroup cells = list.findViewHolderForAdapterPosition(column).itemView.findViewById(R.id.loutCompareData);
        return ((TextView) cells.getChildAt(row)).getText().toString();
    }

    @Test
    public void compareShowsTheSelectedStonesSideBySide() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        // Ticks the first two rows. As the assertions below show, these are VG1002 and VG1006.
        select(activity, 0, 1);
        menu(activity, R.string.Compare_Stone);
        Intent intent = started(activity);
        assertEquals(DiamondCompareActivity.class.getName(), intent.getComponent().getClassName());
        DiamondCompareActivity compare = Robolectric.buildActivity(DiamondCompareActivity.class, intent).setup().get();
        RecyclerView stones = compare.findViewById(R.id.listStoneNo);
        // Position 1 of the stone-number strip shows the second selection, so the order of the
        // selection carries into the columns.
        assertEquals("VG1006", ((TextView) stones.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtStoneId)).getText().toString());
        RecyclerView data = compare.findViewById(R.id.listData);
        // Cells read "value " (Utils.isEmptyValOrNot).
        assertEquals("1.72 ", cell(data, 0, 1));
        // CB-SB row: CENTER_NATTS-SIDE_NATTS (VG1002: 0 and 1; VG1006: 0 and 2).
        assertEquals("0-1 ", cell(data, 0, 15));
        assertEquals("0-2 ", cell(data, 1, 15));
    }

    @Test
    public void exportExcelOpensTheDownloadedFile() throws Exception {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0, 1);
        menu(activity, R.string.More_Export_Excel);
        // The confirmation names the count of selected stones, here 2, before anything is written.
        assertEquals(activity.getString(R.string.Msg_Que_Export_Excel, 2), shadowOf(dialog()).getMessage().toString());
        yes();
        Intent view = started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        // The workbook is reopened from its place on disk, an app-named folder inside Download.
        // For the intent's URI, only the file name at its end is checked.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name) + "/Stones.xlsx");
        assertTrue(view.getData().getPath().endsWith("/Stones.xlsx"));
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            // Row 0 holds the headers, rows 1 and 2 hold the stones in selection order, and row 3
            // holds a total line that counts them.
            assertEquals("VG1002", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("VG1006", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("Total 2 stone(s)", sheet.getRow(3).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void emailExcelAttachesTheDownloadedFile() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        select(activity, 0);
        menu(activity, R.string.More_Email_Excel);
        yes();
        Intent mail = started(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        List<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        // The attachment URI's last segment is the file name. Its file is looked for in a
        // VaibhavGems folder directly under external storage, not under Download as in the export
        // test.
        File file = new File(Environment.getExternalStorageDirectory(), "VaibhavGems/" + files.get(0).getLastPathSegment());
        assertTrue(file.getName().endsWith(".xlsx") && file.length() > 0);
    }

    @Test
    public void emailStoneFromTheDetailScreenSendsTheMail() {
        login("buyer", "buyer123");
        PVNavigationActivity activity = openList(Enum_Vaibhav.NavigationType.NEW_ARRIVAL);
        // The row's detail icon starts DiamondDetailActivity. That intent is built into a live
        // activity so that its own menu can be driven.
        row(activity, 0).findViewById(R.id.imgDetail).performClick();
        Intent intent = started(activity);
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
        menu(detail, R.string.More_Email_Excel);
        // From the detail screen the server sends the mail, not a mail app. So the test waits for
        // the success toast, then reads the last message the server recorded.
        waitForToast("1 stone(s) mailed to buyer@example.com");
        Map<String, String> mail = server.outbox().get(server.outbox().size() - 1);
        assertEquals("buyer@example.com", mail.get("TO"));
        // The body begins with the stone number followed by two spaces, and the whole body is
        // shown if the check fails.
        assertTrue(mail.get("BODY"), mail.get("BODY").startsWith("VG1002  "));
    }
}

package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnemex.vaibhavgems.Adapter.ResultListAdapter;
import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers for the stone-list tests: opening a list screen in PVNavigationActivity, reading its rows
 * and summary, tapping rows and footer actions. A tall screen shows every row of the small lists.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class StoneListTestBase extends AppTestBase {

    @Before
    public void appStart() {
        // The value this static flag has when the app starts
        ResultListAdapter.isDetailClick = true;
    }

    static VaibhavApplication app() {
        return (VaibhavApplication) RuntimeEnvironment.getApplication();
    }

    static Intent list(Enum_Vaibhav.NavigationType type) {
        return new Intent(app(), PVNavigationActivity.class).putExtra("NAVIGATIONTYPE", type)
                .putExtra("NAVIGATIONBTNTYPE", Enum_Vaibhav.NavigationBtnType.NAV_BACK);
    }

    /** Starts the screen and waits for the first page ("Total (n) out of N"). */
    static PVNavigationActivity open(Intent intent) {
        PVNavigationActivity activity = Robolectric.buildActivity(PVNavigationActivity.class, intent).setup().visible().get();
        waitUntil(() -> text(activity, R.id.txtActionBarSubTitle).length() > 0);
        return activity;
    }

    static ListView listOf(Activity activity) {
        return activity.findViewById(R.id.listResult);
    }

    /** The packet numbers of the loaded rows, comma-separated. */
    static String packets(Activity activity) {
        ListView list = listOf(activity);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(i > 0 ? "," : "").append(text(list.getAdapter().getView(i, null, list), R.id.txtPacketNo));
        }
        return sb.toString();
    }

    /** Scrolls the row into view, as the user would, and returns it. */
    static View row(Activity activity, int position) {
        ListView list = listOf(activity);
        for (int i = 0; i < 50 && position < list.getFirstVisiblePosition(); i++) list.scrollListBy(-list.getHeight() / 2);
        for (int i = 0; i < 50 && position > list.getLastVisiblePosition(); i++) list.scrollListBy(list.getHeight() / 2);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tap(Activity activity, int... positions) {
        for (int position : positions) {
            row(activity, position).findViewById(R.id.loutListRaw).performClick();
        }
    }

    /** Pcs, cts, avg disc, $/ct and amount of the summary bar. */
    static String summary(Activity activity) {
        return text(activity, R.id.txtTotalPcs) + " " + text(activity, R.id.txtTotalCts) + " " + text(activity, R.id.txtTotalDiscount)
                + " " + text(activity, R.id.txtTotalPricePerCts) + " " + text(activity, R.id.txtTotalAmount);
    }

    static void footer(Activity activity, int index) {
        RecyclerView footer = activity.findViewById(R.id.rvFooterMenu);
        waitUntil(() -> footer.getChildCount() > index);
        footer.getChildAt(index).findViewById(R.id.loutFooterMenuRaw).performClick();
        waitUntil(() -> true);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        TextView message = dialog() == null ? null : dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}

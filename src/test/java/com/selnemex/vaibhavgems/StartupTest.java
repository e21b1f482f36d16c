package com.selnemex.vaibhavgems;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selnemex.vaibhavgems.Global.Enum_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTestBase {

    /** Opens the splash screen with the extras and returns the screen it starts after the version check. */
    private static Intent openApp(Intent extras) {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class, extras).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /* J1: the stone statuses are fetched and cached; without a forced update the login screen follows. */
    @Test
    public void openAppCachesStatusesAndOpensLogin() {
        VaibhavApplication app = (VaibhavApplication) RuntimeEnvironment.getApplication();
        Intent next = openApp(new Intent());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Utils.isCallResult);
        assertTrue(Utils.getStatusObject(app).contains("\"HEX_CODE\":\"#33C716\""));
        assertEquals("A", app.arrStatusList.get(0).STAGE);
    }

    /* J1 offline: nothing is fetched, the user is told and still reaches the login screen. */
    @Test
    public void offlineStillOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), openApp(new Intent()).getComponent().getClassName());
        assertEquals(app.getString(R.string.Msg_Error_Internet), lastToast());
        assertEquals("", Utils.getStatusObject(app));
    }

    /* J1 with push extras: without a session through login to the pushed screen, with one straight there. */
    @Test
    public void pushExtrasLeadToTheirScreen() {
        Intent push = new Intent().putExtra("StoneNoList", "").putExtra("RedirectPage", "SEARCH")
                .putExtra("SearchCriteria", "{\"SHAPE\":\"1\",\"FROM_CTS\":\"1.00\"}");
        assertEquals(LoginActivity.class.getName(), openApp(push).getComponent().getClassName());
        assertTrue(Utils.isCallResult);

        Intent screen = login("buyer", "buyer123");
        assertEquals(PVNavigationActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.RESULT_WHITE_NOTIFY, screen.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals("1.00", ((VaibhavApplication) RuntimeEnvironment.getApplication()).mapSelectedData.get("FROM_CTS"));

        screen = openApp(push);
        assertFalse(Utils.isCallResult);
        assertEquals(PVNavigationActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(Enum_Vaibhav.NavigationType.RESULT_WHITE_NOTIFY, screen.getSerializableExtra("NAVIGATIONTYPE"));
    }

    /* J1 with push extras naming a page the app does not know: login leads to the dashboard. */
    @Test
    public void pushWithUnknownPageLeadsToTheDashboard() {
        Intent push = new Intent().putExtra("StoneNoList", "").putExtra("RedirectPage", "NEWS").putExtra("SearchCriteria", "{}");
        assertEquals(LoginActivity.class.getName(), openApp(push).getComponent().getClassName());
        assertTrue(Utils.isCallResult);

        Intent screen = login("buyer", "buyer123");
        assertEquals(Enum_Vaibhav.NavigationType.DASHBOARD, screen.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(PVNavigationActivity.class.getName(), screen.getComponent().getClassName());
    }
}

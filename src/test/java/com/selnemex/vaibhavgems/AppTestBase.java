package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.WebService.ApiClient;
import com.selnemex.vaibhavgems.standin.WebServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web service stand-in of stubs/server, started once on
 * 127.0.0.1 and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static WebServiceStandIn server;

    static {
        // On a device Retrofit hands its callbacks to the main thread, as the app expects; it
        // chooses that platform by the VM's name, so it is made to see the device's.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = WebServiceStandIn.start(0);
            System.setProperty("vaibhavgems.api.url", server.baseUrl());
        }
        server.reset();
        Utils.isCallResult = false;
        Utils.isFromDetail = true;
    }

    /**
     * Lets the web service calls of this test finish, so that no reply reaches the main looper of
     * the next test; replies still queued are dropped with this test's looper.
     */
    @After
    public void finishCalls() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, and waits for the web service's replies, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the app's latest toast (Utils.customToast and VaibhavApplication.pvToast show their own view). */
    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtToast)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and returns the started screen's intent. */
    protected static Intent login(String user, String password) {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(loginActivity, R.id.edtUserName, user);
        type(loginActivity, R.id.edtPassword, password);
        click(loginActivity, R.id.btnLogin);
        waitUntil(() -> shadowOf(loginActivity).peekNextStartedActivity() != null);
        return shadowOf(loginActivity).getNextStartedActivity();
    }
}

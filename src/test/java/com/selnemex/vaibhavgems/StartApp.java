/*
 * Runs the app once outside the test suite. main hands the nested Run class to JUnitCore, prints
 * any failure traces, and exits with 0 on success and 1 otherwise. Run.start launches the
 * manifest's launcher activity and lets the main looper run 2.5 seconds of delayed work. It then
 * builds whichever activity that screen started, prints its visible texts through printTexts, and
 * draws its window into target/login.png.
 */
package com.selnemex.vaibhavgems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would (not a test): the web service stand-in on 127.0.0.1, the manifest's
 * launcher activity under Robolectric, past the splash to the next screen; prints that screen's texts
 * and saves its picture to target/login.png. Run by `mvn test-compile exec:exec@start` (README).
 */
public class StartApp {

    public static void main(String[] args) {
        // Running Run through JUnitCore, rather than calling start directly, gives it the same
        // runner and AppTestBase setup as the tests.
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode lets decor.draw below paint real pixels into the bitmap that is saved
     * as the PNG.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run extends AppTestBase {

        @Test
        public void start() throws Exception {
            System.out.println("Web service stand-in: " + server.baseUrl());
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            System.out.println("Launched " + splash.getClass().getSimpleName());
            // Advances the paused main looper 2.5 seconds so that delayed posts, such as the
            // splash delay, run; the wait below covers a start that comes later still.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            System.out.println("Opened " + screen.getClass().getSimpleName() + ", which shows:");
            View decor = screen.getWindow().getDecorView();
            printTexts(decor);
            // The bitmap takes the decor's laid-out size, so it relies on setup having already
            // measured and laid out the window.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/login.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/login.png");
        }

        private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
            // Resolves the intent's target class by name; asSubclass throws ClassCastException if
            // that class is not an Activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }

        private static void printTexts(View view) {
            // isShown is false when the view or any of its ancestors is not visible, so hidden
            // views and all their children are skipped.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Prints the text, else the hint in brackets, else nothing; for example, an empty
                // field with the hint Password prints as [Password].
                String text = textView.getText().length() > 0 ? textView.getText().toString()
                        : textView.getHint() != null ? "[" + textView.getHint() + "]" : "";
                if (!text.isEmpty()) {
                    System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}

/*
 * Runs as a plain program through main, which hands the single test method to JUnitCore so the
 * Robolectric runner and native graphics mode apply, and turns the result into the exit status.
 * The test reads the launcher intent from the package manager, starts that activity, polls for the
 * next started activity and starts it if one appears, then walks the shown window for texts and
 * renders it to a bitmap. The stub server lives only for the length of the test and is stopped in
 * finally.
 */
package com.telrinix.learn.organ;

import android.app.Activity;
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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (an example, not a test): starts the replacement server, starts the
 * launcher activity that the manifest names, lets the main looper run until the start screen has
 * handed on, then prints the screen that shows with its texts and writes it to target/start-screen.png.
 * It runs behind MyApp's start-time checks, with TestApp as the application (see TestApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    public static void main(String[] args) {
        // Running through JUnitCore rather than calling start directly is what gives the method
        // its Robolectric environment; each failure prints its stack trace and exit status 1
        // signals any failure.
        Result result = JUnitCore.runClasses(StartExample.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.configuredPort());
        try {
            // Resolves the launcher activity from the manifest's launcher entry, so the example
            // follows whatever activity the manifest names.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            Intent next = null;
            // Waits at most 200 rounds of idling plus a 50 ms sleep, about 10 seconds, for the
            // start screen to start another activity; the loop ends at the first recorded start.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            // When nothing was started, the start screen itself is the one printed and drawn.
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Showing: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so this relies on setup having laid out
            // the decor view.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; the target directory must
            // already exist or FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so the children of invisible or
     * gone groups are skipped, and prints each non-empty TextView text, buttons and edit fields
     * included, indented by two spaces in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

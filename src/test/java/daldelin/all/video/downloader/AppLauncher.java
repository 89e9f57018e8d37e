/*
 * Drives one app start in Robolectric and records what ends up on screen. It makes sure something
 * answers at BASE_URL, starting an in-process Backend if nothing does. It then launches
 * SplashActivity and follows every activity that gets started until the app goes quiet. Last, it
 * prints the visible texts of each live activity and of the top dialog and draws them into
 * target/screenshot.png.
 */
package daldelin.all.video.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import daldelin.all.video.downloader.Activities.SplashActivity;
import daldelin.all.video.downloader.Base.BaseApplication;
import daldelin.all.video.downloader.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The phone's part of a start: `mvn -q test -Dtest=AppLauncher` (not in the normal test run). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The URL must name its port: getPort() returns -1 otherwise, and the Socket constructor
        // rejects -1 with an IllegalArgumentException, which the IOException catch below does not
        // handle.
        URI backendUri = URI.create(BaseApplication.BASE_URL);
        Backend backend = null;
        try {
            // If the connection opens, a server is already listening, so backend stays null and
            // nothing is stopped at the end.
            new Socket(backendUri.getHost(), backendUri.getPort()).close();
        } catch (java.io.IOException e) {
            backend = new Backend();
            backend.start(backendUri.getPort());
            System.out.println("No backend at " + backendUri + ": started one in-process");
        }
        // A phone always has an ANDROID_ID (the app sends it as X-DEVICE-UDID); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1ebeef0c0ffee1");
        List<Activity> started = new ArrayList<>();
        started.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("Started " + SplashActivity.class.getName());
        // Each pass advances both real time and looper time by 50 ms. Starting a new activity
        // resets quiet to 0, so the loop ends only after 40 passes in a row with no new activity.
        // For example, if pass 10 starts one, 39 more passes follow it.
        for (int quiet = 0; quiet < 40; quiet++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Iterates over a copy because the body appends to started; walking the list itself
            // would throw ConcurrentModificationException.
            for (Activity activity : new ArrayList<>(started)) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                // An intent with no component is addressed to the system, so it is only printed
                // and never launched.
                if (next != null && next.getComponent() == null) {
                    System.out.println("The system is asked: " + next.getAction());
                } else if (next != null) {
                    // Builds the named class with that same intent, so the new activity's
                    // getIntent() carries its extras.
                    started.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                    System.out.println("Started " + next.getComponent().getClassName());
                    quiet = 0;
                }
            }
        }
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Every live activity draws onto the same canvas in start order, so later activities paint
        // over earlier ones.
        for (Activity activity : started) {
            if (!activity.isFinishing()) {
                System.out.println("Showing: " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView());
                activity.getWindow().getDecorView().draw(canvas);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            View dialogDecor = dialog.getWindow().getDecorView();
            printTexts(dialogDecor);
            // Centers the dialog by shifting the canvas by half the free space. For example, a
            // 1080 x 1920 screen and a 900 x 600 dialog give shifts of 90 and 660.
            canvas.translate((screen.widthPixels - dialogDecor.getWidth()) / 2f, (screen.heightPixels - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File png = new File("target/screenshot.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Walks the view tree depth-first. A view that is not shown is skipped along with its
     * children, and only TextViews with non-empty text are printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

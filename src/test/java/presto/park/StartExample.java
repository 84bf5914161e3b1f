package presto.park;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start here (not a test: the name keeps it out of the normal suite). Starts the stub
 * server, does what the device does at process start, launches LauncherActivity and follows the
 * app's own navigation until a screen waits for the user; prints that screen and saves a screenshot
 * to target/screenshots/start.png.
 *
 *     mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /** How long a screen may take to go on by itself (the launcher's download) before it counts as waiting. */
    private static final long QUIET_MS = 5000;

    @Test
    public void start() throws Exception {
        TestSupport.server();
        TestSupport.processStart();

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        while (true) {
            Activity activity = controller.get();
            Intent next = waitForNext(activity);
            if (next == null) {
                break;
            }
            controller = Robolectric.buildActivity(LauncherActivityTest.intentClass(next), next).setup();
        }
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        Activity reached = controller.get();
        System.out.println("The app reached: " + reached.getClass().getSimpleName());

        View root = reached.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** The activity the screen starts by itself, or null when it waits for the user. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}

package dorratia.hymnapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The app's start on this host (not a test; surefire's default includes skip it). It starts the
 * web-service stand-in, launches Splash, lets its delayed start run, follows each activity that is
 * started to the screen that shows, and prints that screen's class, its visible texts and the
 * path of a PNG of it, also written to target/launch.txt and target/launch.png. Run:
 * mvn -B -o -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false && cat target/launch.txt
 * On a fresh host this is the first run (SetAppLang shows); -Dlaunch.lang=en starts it as a later
 * run would, with that app language already saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Where the screen's texts (launch.txt) and picture (launch.png) are written. */
    private static final File DIR = new File(System.getProperty("launch.out", "target")).getAbsoluteFile();

    @Test
    public void start() throws Exception {
        TestSupport.server();
        DIR.mkdirs();
        if (System.getProperty("launch.lang") != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("applang", 0).edit()
                    .putString("langname", System.getProperty("launch.lang")).commit();
        }
        Activity shown = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next;
        while ((next = shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            if (!started.isFinishing()) shown = started; // one that ends at once (UpdateData) leaves the screen below
        }
        StringBuilder out = new StringBuilder("Screen shown: " + shown.getClass().getName() + "\n");
        texts(shown.getWindow().getDecorView(), out);
        out.append("PNG: ").append(png(shown)).append('\n');
        System.out.println(out);
        Files.write(new File(DIR, "launch.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Lets the screen's background work (AsyncTasks on real threads) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText().toString().replace("\n", "\n  ")).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String png(Activity a) {
        try {
            View root = a.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File f = new File(DIR, "launch.png");
            try (FileOutputStream os = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return f.getPath();
        } catch (Throwable t) {
            return "not written (" + t + ")";
        }
    }
}

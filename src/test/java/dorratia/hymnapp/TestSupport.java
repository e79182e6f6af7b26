package dorratia.hymnapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import hymnserver.HymnServer;

/** Shared by the tests: the web-service stand-in, and waiting for AsyncTasks to finish. */
final class TestSupport {

    private TestSupport() {}

    static HymnServer server() {
        try {
            return HymnServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Installs the bundled databases into the running app, as Splash does. */
    static void data() {
        new RepairDB(RuntimeEnvironment.getApplication()).RepairNow();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package dorratia.hymnapp;

import android.app.Activity;

/**
 * Leaves the app: ends the task and takes it off the recent-apps list.
 */
public class CloseApp {

    public static void exitApplicationAnRemoveFromRecent(Activity activity) {
        activity.finishAndRemoveTask();
    }
}

package dorratia.hymnapp;

import android.app.Application;

/**
 * The application object; holds the YouTube API key that MainActivity fetches from Remote Config.
 */
public class AppAnaylitics extends Application {

    public String youtube_api_key = "";
}

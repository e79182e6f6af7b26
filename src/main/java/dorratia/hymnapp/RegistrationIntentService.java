package dorratia.hymnapp;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * Push registration that Splash starts. There is no push service here, so it only notes the
 * request.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("RegIntentService", "no push service here: nothing to register");
    }
}

package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        AppAnaylitics app = (AppAnaylitics) RuntimeEnvironment.getApplication();
        assertEquals("Hymns", app.getString(R.string.app_name));
    }
}

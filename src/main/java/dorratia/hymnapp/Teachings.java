package dorratia.hymnapp;

/**
 * The teachings page: AboutKaka's plain page with its own title and text.
 */
public class Teachings extends AboutKaka {
    {
        titleRes = R.string.drawer_about_teachings;
        textRes = R.string.teachings_text;
    }
}

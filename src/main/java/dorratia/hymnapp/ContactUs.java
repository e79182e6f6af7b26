package dorratia.hymnapp;

/**
 * The contact page: AboutKaka's plain page with its own title and text.
 */
public class ContactUs extends AboutKaka {
    {
        titleRes = R.string.drawer_contactus;
        textRes = R.string.contactus_text;
    }
}

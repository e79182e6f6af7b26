package dorratia.hymnapp;

/**
 * Addresses of the app's web service. The Java system property "hymnapp.url" points them at
 * another server (tests and the start command use the stand-in on this machine).
 */
public class GlobalData {

    public static String URLDomain = System.getProperty("hymnapp.url", "https://www.hymnsite.example");
    public static String URLDomain1 = System.getProperty("hymnapp.url", "https://www.hymnsite.example");
}

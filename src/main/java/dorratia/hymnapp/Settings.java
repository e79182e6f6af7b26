package dorratia.hymnapp;

/**
 * The options menu's Settings: the app language, chosen as on the first run.
 */
public class Settings extends SetAppLang {
}

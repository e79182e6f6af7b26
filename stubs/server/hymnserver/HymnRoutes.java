package hymnserver;

/** Endpoints of the web-service stand-in for one area of the app. */
final class HymnRoutes {

    static void register(HymnServer s) {
    }
}

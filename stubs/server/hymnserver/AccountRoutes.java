package hymnserver;

import java.util.Map;

/**
 * Sign-in and favourites of the web-service stand-in. The real sign-in service is not rebuilt:
 * login.aspx answers for a small set of the stand-in's own users. get_fav_art_list.aspx reads
 * the favourites that the mark_fav endpoints of the other areas keep in s.favourites(email, kind).
 * Profile pictures are plain files under www/account/profileimgs/.
 */
final class AccountRoutes {

    /** email, password, then the profile columns in insertlogin's order (title ... mverify). */
    private static final String[][] USERS = {
        {"devotee@hymnsite.example", "bhakti123", "Mr.", "ravi.png", "Ravi", "Shah",
            "12 Temple Road, Ahmedabad", "India", "+91", "9800000001", "True", "True"},
        {"meera@hymnsite.example", "meera2020", "Ms.", "", "Meera", "Patel",
            "4 Lake View, Vadodara", "India", "+91", "9800000002", "True", "False"},
        {"favtester@hymnsite.example", "fav12345", "Mrs.", "asha.png", "Asha", "Desai",
            "7 Garden Street, Surat", "India", "+91", "9800000003", "True", "True"},
    };

    private static final String[] FIELDS = {"user_title", "profilepic", "first_name", "last_name", "uaddress",
        "country", "mob_coun_code", "mobileno", "everify", "mverify"};

    static void register(HymnServer s) {
        s.route("/app-services/login.aspx", (p, body) -> {
            String email = p.getOrDefault("email", "").trim();
            String password = p.getOrDefault("password", "");
            for (String[] u : USERS) {
                if (u[0].equalsIgnoreCase(email) && u[1].equals(password)) {
                    StringBuilder inner = new StringBuilder();
                    for (int i = 0; i < FIELDS.length; i++) inner.append(HymnServer.el(FIELDS[i], u[i + 2]));
                    inner.append(HymnServer.el("uemail", u[0]));
                    return wrap("LoginDetail", true, "Welcome, " + u[4] + "!", inner.toString());
                }
            }
            return wrap("LoginDetail", false, "The email or password is wrong.", "");
        });

        s.route("/app-services/get_fav_art_list.aspx", (p, body) -> {
            String email = p.getOrDefault("email", "").trim();
            if (email.isEmpty()) return wrap("ArtFavList", false, "Please log in to see your favourites.", "");
            return wrap("ArtFavList", true, "", HymnServer.el("ContentList", list(s, email, "content"))
                    + HymnServer.el("HymnList", list(s, email, "hymn"))
                    + HymnServer.el("QuoteList", list(s, email, "quote")));
        });
    }

    /** The ids as the app pastes them into SQL "in(...)": comma-separated, "0" when none. */
    private static String list(HymnServer s, String email, String kind) {
        String ids = String.join(",", s.favourites(email, kind));
        return ids.isEmpty() ? "0" : ids;
    }

    /** Sucess/FailCode/Message and the inner elements, inside the element the app looks for. */
    private static String wrap(String element, boolean ok, String message, String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><" + element + ">"
                + HymnServer.el("Sucess", ok ? "True" : "False") + HymnServer.el("FailCode", ok ? "0" : "1")
                + HymnServer.el("Message", message) + inner + "</" + element + "></Response>";
    }
}

package hymnserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Hymn endpoints of the web-service stand-in: a hymn's detail (get_bhaj_urls.aspx, pointing at the
 * lyrics file www/lyrics/N.txt, the images in www/hymn_img/ and the video that the YouTube list,
 * ShellRoutes.HYMN_VIDEOS, gives it) and the favourite mark (mark_fav.aspx). The hymns are those
 * of src/main/db/dorratia_bhajans.sql, by bhaj_no.
 */
final class HymnRoutes {

    /** One served hymn: its date, English translation and whether it has an image. */
    private static final class Hymn {
        final String title, date, engText;
        final boolean image;

        Hymn(String title, String date, String engText, boolean image) {
            this.title = title;
            this.date = date;
            this.engText = engText;
            this.image = image;
        }
    }

    static final Map<String, Hymn> HYMNS = new HashMap<>();
    /** The hymns whose details give an audio file (www/audio_file/silence.mp3). */
    static final Set<String> WITH_AUDIO = Set.of("1");

    static {
        HYMNS.put("1", new Hymn("Morning Prayer", "2020-01-05", "", true));
        HYMNS.put("2", new Hymn("સવારની પ્રાર્થના", "2020-01-12",
                "Rising in the morning I remember the Lord and bow my head at His feet; all day long I sing His name with love.", false));
        HYMNS.put("3", new Hymn("भक्ति का दीप", "2020-02-02",
                "I light the lamp of devotion in my heart and bow at the Lord's feet; all darkness goes and I sing His name with love.", false));
        HYMNS.put("4", new Hymn("Lord of Mercy", "2020-02-09", "", false));
        HYMNS.put("5", new Hymn("ઉત્સવનો આનંદ", "2020-03-01",
                "The festival has come and brought joy; lamps shine in every home and devotees sing together.", true));
        HYMNS.put("6", new Hymn("दीपों का उत्सव", "2020-03-08",
                "The festival of lamps has come and light fills every home; all sing the Lord's name with joy.", false));
        HYMNS.put("7", new Hymn("Song of Light", "2020-04-05", "", false));
        HYMNS.put("9795", new Hymn("પ્રભુ તારું નામ", "2020-04-12",
                "Your name, O Lord, is sweet; chanting it makes the mind pure. You alone are my life.", false));
    }

    static void register(HymnServer s) {
        s.route("/app-services/get_bhaj_urls.aspx", (p, body) -> {
            String no = p.getOrDefault("bhajno", "");
            String email = p.getOrDefault("email", "");
            Hymn h = HYMNS.get(no);
            if (h == null) {
                return detail(false, "Hymn No. " + no + " was not found.", "");
            }
            boolean fav = !email.isEmpty() && s.favourites(email, "hymn").contains(no);
            String id = ShellRoutes.HYMN_VIDEOS.getOrDefault(no, "");
            String video = id.isEmpty() ? "" : "https://www.youtube.com/watch?v=" + id;
            return detail(true, "",
                    HymnServer.el("FileName", no + ".txt")
                    + HymnServer.el("audio_file", WITH_AUDIO.contains(no) ? HymnServer.URL + "/audio_file/silence.mp3" : "")
                    + HymnServer.el("bhaj_image", h.image ? HymnServer.URL + "/hymn_img/" + no + ".png" : "")
                    + HymnServer.el("uni_file", HymnServer.URL + "/lyrics/" + no + ".txt")
                    + HymnServer.el("utube_url", video)
                    + HymnServer.el("bhajan_date", h.date)
                    + HymnServer.el("utube_img", video.isEmpty() ? "" : HymnServer.URL + "/hymn_img/video_" + no + ".png")
                    + HymnServer.el("utube_name", video.isEmpty() ? "" : h.title)
                    + HymnServer.el("eng_text", h.engText)
                    + HymnServer.el("mark_fav", fav ? "True" : "False"));
        });
        s.route("/app-services/mark_fav.aspx", (p, body) -> {
            String no = p.getOrDefault("bhajno", "");
            String email = p.getOrDefault("email", "");
            String answer;
            if (email.isEmpty()) {
                answer = mark(false, "Please log in to keep your favourites.");
            } else if (!HYMNS.containsKey(no)) {
                answer = mark(false, "Hymn No. " + no + " was not found.");
            } else {
                Set<String> favs = s.favourites(email, "hymn");
                if ("True".equals(p.get("mark"))) favs.add(no);
                else favs.remove(no);
                answer = mark(true, "");
            }
            return answer;
        });
    }

    private static String detail(boolean ok, String message, String inner) {
        return wrap("HymnDetail", ok, message, inner);
    }

    private static String mark(boolean ok, String message) {
        return wrap("HymnMark", ok, message, "");
    }

    /** The frame's reply, with its fields inside the element the app looks for. */
    private static String wrap(String name, boolean ok, String message, String inner) {
        String r = HymnServer.reply(ok, message, inner);
        return r.replace("<Response>", "<Response><" + name + ">").replace("</Response>", "</" + name + "></Response>");
    }
}

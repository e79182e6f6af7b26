package hymnserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's web service (see HymnServer), for quotes and other contents
 * (QuoteDetails, ArticleDetails): the details of one quote or content
 * item, and the favourite marks per email. The data agrees with src/main/db/dorratia_quotes.sql
 * and dorratia_contents.sql (same dbids, con_ids, sections, languages, dates, videos); images are
 * files under www/content_img/.
 */
final class ContentRoutes {

    /** dbid -> quote_text, quote_image file, utube_url id, quote_date, eng_trans. */
    static final Map<String, String[]> QUOTES = new LinkedHashMap<>();
    /** The quotes whose details give an audio file (www/audio_file/silence.mp3). */
    static final Set<String> QUOTES_WITH_AUDIO = Set.of("4");
    /** con_id -> sectionid, catid, title, title_guj, title_hin, text, date, lang, by, img file, utube id. */
    static final Map<String, String[]> CONTENTS = new LinkedHashMap<>();

    static {
        QUOTES.put("1", new String[]{"Pray with a quiet heart,\n  and the day will be quiet too.", "quote_1.png", "qVid201abc", "2021-01-05", ""});
        QUOTES.put("2", new String[]{"Gratitude turns what we have into enough.", "", "", "2021-01-12", ""});
        QUOTES.put("3", new String[]{"Serve others and you serve the Lord.", "", "", "2021-02-02", ""});
        QUOTES.put("4", new String[]{"પ્રાર્થના મનને શાંત કરે છે.", "", "qVid204abc", "2021-02-09", "Prayer calms the mind."});
        QUOTES.put("5", new String[]{"ભક્તિ એ પ્રેમનો માર્ગ છે.", "", "", "2021-03-01", "Devotion is the path of love."});
        QUOTES.put("388", new String[]{"સેવા એ જ સાચી પૂજા છે.", "", "", "2021-03-08", "Service is the true worship."});

        CONTENTS.put("301", new String[]{"1", "12", "Evening Aarti", "સાંજની આરતી", "संध्या आरती", "Light the lamp and sing to the Lord.", "2021-06-01", "1", "Traditional", "", "cVid301abc"});
        CONTENTS.put("302", new String[]{"1", "11", "Mangal Aarti", "મંગળ આરતી", "मंगल आरती", "મંગળ દીવો પ્રગટાવો.", "2021-06-08", "2", "Traditional", "", ""});
        CONTENTS.put("303", new String[]{"2", "21", "The Path of Devotion", "ભક્તિનો માર્ગ", "भक्ति का मार्ग", "Devotion begins with a single sincere prayer.\n[IMG1]\n  The lamp of prayer lights the whole house.", "2021-05-01", "1", "Dr. Asha Verma", "devotion.png", ""});
        CONTENTS.put("304", new String[]{"2", "22", "Service and Surrender", "સેવા અને સમર્પણ", "सेवा और समर्पण", "સેવા અને સમર્પણ ભક્તિના બે પાંખ છે.", "2021-05-08", "2", "Dr. Asha Verma", "", ""});
        CONTENTS.put("305", new String[]{"4", "0", "A Talk on Faith", "શ્રદ્ધા પર વાર્તાલાપ", "श्रद्धा पर वार्तालाप", "Faith grows when we listen.", "2021-07-03", "1", "Dr. Asha Verma", "", ""});
        CONTENTS.put("306", new String[]{"5", "0", "Remember Him Always", "સદા સ્મરણ", "सदा स्मरण", "Keep the Lord in your heart in every task.", "2021-04-02", "1", "Dr. Asha Verma", "", ""});
        CONTENTS.put("307", new String[]{"5", "0", "Peace Within", "અંતરની શાંતિ", "भीतर की शांति", "અંતરની શાંતિ જ સાચું સુખ છે.", "2021-04-09", "2", "Dr. Asha Verma", "", "cVid307abc"});
        CONTENTS.put("308", new String[]{"7", "0", "The Holy River", "પવિત્ર નદી", "पवित्र नदी", "A place of prayer on the river bank.\n[IMG1]", "2021-08-01", "1", "Dr. Asha Verma", "", ""});
        CONTENTS.put("309", new String[]{"7", "0", "Temple on the Hill", "ટેકરી પરનું મંદિર", "पहाड़ी पर मंदिर", "ટેકરી પરનું પ્રાચીન મંદિર.", "2021-08-08", "2", "Dr. Asha Verma", "", ""});
        CONTENTS.put("310", new String[]{"9", "0", "Stotra of Grace", "કૃપા સ્તોત્ર", "कृपा स्तोत्र", "कृपा करो प्रभु, कृपा करो।", "2021-09-01", "3", "Traditional", "", ""});
        CONTENTS.put("311", new String[]{"11", "0", "Mantra of Peace", "શાંતિ મંત્ર", "शांति मंत्र", "Om, peace, peace, peace.", "2021-09-08", "1", "Traditional", "", ""});
        CONTENTS.put("312", new String[]{"15", "0", "Garba of Joy", "આનંદનો ગરબો", "आनंद का गरबा", "ગરબે ઘૂમો આનંદથી.", "2021-10-01", "2", "Traditional", "", ""});
        CONTENTS.put("313", new String[]{"15", "0", "Circle Dance", "ગોળ નૃત્ય", "गोल नृत्य", "Dance in a circle round the lamp.", "2021-10-08", "1", "Traditional", "", ""});
    }

    /** Pictures placed in a content text: con_id -> image_tag, imgtext, imgfile. */
    static final Map<String, String[]> CONTENT_IMAGES = Map.of(
            "303", new String[]{"[IMG1]", "A lamp of prayer", "lamp.png"},
            "308", new String[]{"[IMG1]", "", "river.png"});

    static void register(HymnServer s) {
        s.route("/app-services/get_quote_urls.aspx", (p, body) -> {
            String dbid = p.getOrDefault("dbid", "");
            String[] q = QUOTES.get(dbid);
            if (q == null) return root("QuoteDetails", block("QuoteDetail", false, "This quote is not available.", ""));
            String email = p.getOrDefault("email", "");
            String img = q[1].equals("") ? "" : HymnServer.URL + "/content_img/" + q[1];
            String url = q[2].equals("") ? "" : "https://www.youtube.com/watch?v=" + q[2];
            String thumb = q[2].equals("") ? "" : HymnServer.URL + "/content_img/thumb_" + dbid + ".png";
            return root("QuoteDetails", block("QuoteDetail", true, "", HymnServer.el("quote_text", q[0])
                    + HymnServer.el("quote_audio", QUOTES_WITH_AUDIO.contains(dbid) ? HymnServer.URL + "/audio_file/silence.mp3" : "") + HymnServer.el("quote_image", img)
                    + HymnServer.el("utube_url", url) + HymnServer.el("quote_date", q[3])
                    + HymnServer.el("utube_img", thumb) + HymnServer.el("utube_name", "")
                    + HymnServer.el("eng_trans", q[4])
                    + HymnServer.el("mark_fav", marked(s, email, "quote", dbid))));
        });
        s.route("/app-services/mark_quote_fav.aspx", (p, body) ->
                root("QuoteMarks", mark(s, "QuoteMark", "quote", QUOTES.containsKey(p.getOrDefault("dbid", "")), p.getOrDefault("dbid", ""), p)));
        s.route("/app-services/get_art_online_details.aspx", (p, body) -> {
            String id = p.getOrDefault("artno", "");
            String[] c = CONTENTS.get(id);
            if (c == null) return root("ArtDetails", block("ArtDetail", false, "This content is not available.", ""));
            String email = p.getOrDefault("email", "");
            String img = c[9].equals("") ? "" : HymnServer.URL + "/content_img/" + c[9];
            String url = c[10].equals("") ? "" : "https://www.youtube.com/watch?v=" + c[10];
            String thumb = c[10].equals("") ? "" : HymnServer.URL + "/content_img/thumb_" + id + ".png";
            String images = "";
            String[] ci = CONTENT_IMAGES.get(id);
            if (ci != null) {
                images = "<ContentImage>" + HymnServer.el("image_tag", ci[0]) + HymnServer.el("imgtext", ci[1])
                        + HymnServer.el("imgfile", ci[2]) + "</ContentImage>";
            }
            return root("ArtDetails", block("ArtDetail", true, "", HymnServer.el("content_id", id)
                    + HymnServer.el("sectionid", c[0]) + HymnServer.el("catid", c[1])
                    + HymnServer.el("content_title", c[2]) + HymnServer.el("content_title_guj", c[3])
                    + HymnServer.el("content_title_hin", c[4]) + HymnServer.el("content_text", c[5])
                    + HymnServer.el("content_date", c[6]) + HymnServer.el("content_lang", c[7])
                    + HymnServer.el("content_by", c[8]) + HymnServer.el("content_img", img)
                    + HymnServer.el("content_audio", "") + HymnServer.el("status", "1")
                    + HymnServer.el("read_count", "0") + HymnServer.el("lockid", "0")
                    + HymnServer.el("mark_fav", marked(s, email, "content", id))
                    + HymnServer.el("content_common_title", c[2])
                    + HymnServer.el("content_utube_url", url) + HymnServer.el("content_utube_img", thumb)) + images);
        });
        s.route("/app-services/mark_fav_karmacontents.aspx", (p, body) ->
                root("HymnMarks", mark(s, "HymnMark", "content", CONTENTS.containsKey(p.getOrDefault("bhajno", "")), p.getOrDefault("bhajno", ""), p)));
    }

    /** Marks (mark=True) or unmarks an item for the signed-in email. */
    private static String mark(HymnServer s, String tag, String kind, boolean known, String id, Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        if (email.equals("")) return block(tag, false, "Please sign in to keep favourites.", "");
        if (!known) return block(tag, false, "This item is not available.", "");
        Set<String> fav = s.favourites(email, kind);
        if ("True".equals(p.get("mark"))) fav.add(id);
        else fav.remove(id);
        return block(tag, true, "", "");
    }

    private static String marked(HymnServer s, String email, String kind, String id) {
        return !email.trim().equals("") && s.favourites(email, kind).contains(id) ? "True" : "False";
    }

    private static String block(String tag, boolean ok, String message, String inner) {
        return "<" + tag + ">" + HymnServer.el("Sucess", ok ? "True" : "False") + HymnServer.el("FailCode", ok ? "0" : "1")
                + HymnServer.el("Message", message) + inner + "</" + tag + ">";
    }

    private static String root(String name, String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + name + ">" + inner + "</" + name + ">";
    }
}

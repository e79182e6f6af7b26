/* Part of the stand-in for the app's web service (see HymnServer): Home and data updates (get_random_data.aspx, get_utube_list.aspx, get_quotes_data.aspx). */
package hymnserver;

import static hymnserver.HymnServer.el;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the start and shell area: Home's hymn and quote of the day, the YouTube links of
 * hymns and quotes, and the quotes library that UpdateData downloads. The hymns and quotes are
 * read from the bundled databases' sources (src/main/db/*.sql), so numbers and ids agree.
 */
final class ShellRoutes {

    static final File DB = new File(System.getProperty("hymnapp.db", "src/main/db"));

    /** The languages the app offers; any other language gets a failing answer. */
    static final List<String> LANGS = List.of("en", "gu", "hi");

    /** The site's current YouTube videos: hymn number or quote dbid to video id. */
    static final Map<String, String> HYMN_VIDEOS = Map.of("1", "hVid101abc", "2", "hVid102abc", "5", "hVid105abc", "6", "hVid106abc");
    static final Map<String, String> QUOTE_VIDEOS = Map.of("1", "qVid201abc", "2", "qVid202abc");

    /** Quotes added in data version 2 (version 1 is the bundled library). */
    static final List<Map<String, String>> QUOTES_V2 = List.of(quote("207", "3",
            "Light one lamp and the whole house is bright.", "Dr. Asha Verma", "1", "2021-04-05",
            "One Lamp", "7", "one-lamp"));

    static void register(HymnServer s) {
        s.route("/app-services/get_random_data.aspx", (p, body) -> {
            String lang = p.getOrDefault("language", "");
            String email = p.getOrDefault("email", "");
            if (!LANGS.contains(lang)) {
                String no = el("Sucess", "False") + el("FailCode", "2") + el("Message", "No hymn of the day in language '" + lang + "'.");
                return "<Response><HymnDetail>" + no + "</HymnDetail><QuoteDetail>" + no + "</QuoteDetail></Response>";
            }
            int day = LocalDate.now().getDayOfYear();
            List<Map<String, String>> hymns = rows("dorratia_bhajans.sql", "bhajans");
            List<Map<String, String>> quotes = rows("dorratia_quotes.sql", "quotes");
            Map<String, String> h = hymns.get(day % hymns.size());
            Map<String, String> q = quotes.get(day % quotes.size());
            String ok = el("Sucess", "True") + el("FailCode", "0") + el("Message", "");
            String hymn = ok + el("title", h.get("uni_title")) + el("file_name", h.get("bhaj_no") + ".txt")
                    + el("author", "Dr. Anita Rao") + el("lang_id", h.get("lang_id")) + el("BhajNo", h.get("bhaj_no"))
                    + el("read_count", "0") + el("status", "1") + el("online_audio_file", h.get("audio_file"))
                    + el("eng_text", "") + el("image", "") + el("uni_title", h.get("uni_title"))
                    + el("utube_url", h.get("utube_url")) + el("utube_img", "") + el("utube_name", "")
                    + el("eng_title", h.get("eng_title")) + el("bhajan_date", h.get("bhaj_date"))
                    + el("uni_file", HymnServer.URL + "/lyrics/" + h.get("bhaj_no") + ".txt")
                    + el("mark_fav", s.favourites(email, "hymn").contains(h.get("bhaj_no")) ? "1" : "0");
            String quote = ok + el("qid", q.get("dbid")) + el("qcat_id", q.get("cat_id")) + el("quote_text", q.get("quote_text"))
                    + el("quote_by", q.get("quote_by")) + el("quote_img", q.get("quote_img")) + el("quote_audio", q.get("quote_audio"))
                    + el("quote_lang", q.get("quote_lang")) + el("quote_date", q.get("quote_date")) + el("qstatus", q.get("status"))
                    + el("qread_count", "0") + el("quote_title", q.get("quote_title")) + el("qutube_url", q.get("utube_url"))
                    + el("qutube_img", "") + el("qutube_name", "") + el("quoteno", q.get("quoteno"))
                    + el("mark_fav", s.favourites(email, "quote").contains(q.get("dbid")) ? "1" : "0");
            return "<Response><HymnDetail>" + hymn + "</HymnDetail><QuoteDetail>" + quote + "</QuoteDetail></Response>";
        });

        s.route("/app-services/get_utube_list.aspx", (p, body) -> {
            StringBuilder sb = new StringBuilder("<Response><HymnUTubeList>" + el("Sucess", "True") + el("FailCode", "0") + el("Message", ""));
            for (Map.Entry<String, String> e : HYMN_VIDEOS.entrySet()) {
                sb.append("<UTHymn>").append(el("BhajNo", e.getKey())).append(el("UTURL", e.getValue())).append("</UTHymn>");
            }
            for (Map.Entry<String, String> e : QUOTE_VIDEOS.entrySet()) {
                sb.append("<UTQuote>").append(el("quote_id", e.getKey())).append(el("UTURL_quote", e.getValue())).append("</UTQuote>");
            }
            return sb.append("</HymnUTubeList></Response>").toString();
        });

        s.route("/app-services/get_quotes_data.aspx", (p, body) -> {
            String vno = p.getOrDefault("vno", "");
            List<Map<String, String>> quotes = rows("dorratia_quotes.sql", "quotes");
            if (vno.equals("2")) {
                quotes.addAll(QUOTES_V2);
            } else if (!vno.equals("1")) {
                return HymnServer.reply(false, "Data version '" + vno + "' does not exist.", "");
            }
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> q : quotes) {
                sb.append("<Quote>");
                for (String col : new String[]{"dbid", "cat_id", "quote_text", "quote_by", "quote_img", "quote_audio", "quote_lang",
                        "quote_date", "quote_title", "status", "utube_url", "quoteno", "eseq", "hseq", "gseq", "eng_trans", "url_name"}) {
                    sb.append(el(col, q.getOrDefault(col, "")));
                }
                sb.append("</Quote>");
            }
            return HymnServer.reply(true, "", sb.toString());
        });
    }

    private static Map<String, String> quote(String dbid, String cat, String text, String by, String lang, String date,
                                             String title, String no, String url) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("dbid", dbid); m.put("cat_id", cat); m.put("quote_text", text); m.put("quote_by", by);
        m.put("quote_lang", lang); m.put("quote_date", date); m.put("quote_title", title); m.put("status", "1");
        m.put("quoteno", no); m.put("eseq", no); m.put("hseq", no); m.put("gseq", no); m.put("url_name", url);
        return m;
    }

    /** The rows that a .sql source inserts into a table, as column name to value. */
    static List<Map<String, String>> rows(String file, String table) throws Exception {
        String sql = new String(Files.readAllBytes(new File(DB, file).toPath()), StandardCharsets.UTF_8);
        List<Map<String, String>> out = new ArrayList<>();
        String head = "INSERT INTO " + table + "(";
        for (int at = sql.indexOf(head); at >= 0; at = sql.indexOf(head, at + 1)) {
            int close = sql.indexOf(')', at);
            String[] cols = sql.substring(at + head.length(), close).split(",");
            int i = sql.indexOf("VALUES", close) + 6;
            List<String> vals = new ArrayList<>();
            StringBuilder cur = new StringBuilder();
            boolean quoted = false, inTuple = false;
            for (; i < sql.length(); i++) {
                char c = sql.charAt(i);
                if (quoted) {
                    if (c == '\'' && i + 1 < sql.length() && sql.charAt(i + 1) == '\'') { cur.append('\''); i++; }
                    else if (c == '\'') quoted = false;
                    else cur.append(c);
                } else if (!inTuple) {
                    if (c == ';') break;
                    inTuple = c == '(';
                } else if (c == '\'') {
                    quoted = true;
                } else if (c == ',' || c == ')') {
                    vals.add(cur.toString().trim());
                    cur.setLength(0);
                    if (c == ')') {
                        Map<String, String> row = new LinkedHashMap<>();
                        for (int k = 0; k < cols.length; k++) row.put(cols[k].trim(), vals.get(k));
                        out.add(row);
                        vals.clear();
                        inTuple = false;
                    }
                } else {
                    cur.append(c);
                }
            }
        }
        return out;
    }
}

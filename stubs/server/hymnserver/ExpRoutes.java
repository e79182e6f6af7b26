/* Part of the stand-in for the app's web service (see HymnServer): devotee experiences (the list, view_exp.aspx and the SOAP service postexp.asmx). */
package hymnserver;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Devotee experiences: the list ListExp reads, one experience for view_exp.aspx, and the SOAP
 * service postexp.asmx whose AddExp stores a posted experience and answers its new expid ("0"
 * when refused: wrong AuthHeader, an empty field, or the same title already posted by that email).
 */
final class ExpRoutes {

    static final String NS = "http://www.hymnportal.example/app-services/";
    static final String[] FIELDS = {"id", "name", "email", "comments", "title", "quali", "lang", "ename", "hname",
            "gname", "etitle", "gtitle", "htitle", "subdate", "status"};

    private static final List<Map<String, String>> exps = new ArrayList<>();

    static {
        add("Meera Shah", "meera@hymnsite.example", "Singing the morning hymn every day brought peace to our home.",
                "Peace at Home", "Teacher", "E", "2020-01-31T10:20:30");
        add("Ravi Patel", "ravi@hymnsite.example", "The aarti at the temple filled me with a joy I still feel.",
                "Joy of the Aarti", "", "G", "2020-03-15T08:00:00");
    }

    static void register(HymnServer s) {
        s.route("/app-services/get_exp_list.aspx", (p, body) -> {
            StringBuilder sb = new StringBuilder();
            synchronized (exps) {
                for (int i = exps.size() - 1; i >= 0; i--) sb.append("<Exp>").append(fields(exps.get(i))).append("</Exp>");
            }
            return HymnServer.reply(true, "", sb.toString());
        });
        s.route("/app-services/view_exp.aspx", (p, body) -> {
            Map<String, String> e = find(p.get("expid"));
            String inner = e == null
                    ? "<Sucess>False</Sucess><FailCode>1</FailCode>" + HymnServer.el("Message", "This experience was not found.")
                    : "<Sucess>True</Sucess><FailCode>0</FailCode><Message></Message>" + fields(e);
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><EXPDetails>" + inner + "</EXPDetails></Response>";
        });
        s.route("/app-services/postexp.asmx", (p, body) -> {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
            String expid = "0";
            if (text(d, "UserName").equals("YOUR_USERNAME") && text(d, "Password").equals("YOUR_PASSWORD")
                    && d.getElementsByTagNameNS(NS, "AddExp").getLength() > 0) {
                String name = text(d, "name"), email = text(d, "email"), comments = text(d, "comments"), title = text(d, "title");
                if (!name.isEmpty() && !email.isEmpty() && !comments.isEmpty() && !title.isEmpty() && !posted(email, title)) {
                    expid = add(name, email, comments, title, text(d, "quali"), text(d, "language"),
                            LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                }
            }
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><AddExpResponse xmlns=\"" + NS + "\"><AddExpResult>" + HymnServer.el("expid", expid)
                    + "</AddExpResult></AddExpResponse></soap:Body></soap:Envelope>";
        });
    }

    /** Stores an experience; the name and title also go in the fields of its language (E, H, G). */
    private static String add(String name, String email, String comments, String title, String quali, String lang, String date) {
        synchronized (exps) {
            Map<String, String> e = new LinkedHashMap<>();
            for (String f : FIELDS) e.put(f, "");
            String id = String.valueOf(exps.size() + 1);
            String l = lang.equalsIgnoreCase("H") ? "h" : lang.equalsIgnoreCase("G") ? "g" : "e";
            e.put("id", id);
            e.put("name", name);
            e.put("email", email);
            e.put("comments", comments);
            e.put("title", title);
            e.put("quali", quali);
            e.put("lang", lang);
            e.put(l + "name", name);
            e.put(l + "title", title);
            e.put("subdate", date);
            e.put("status", "Approved");
            exps.add(e);
            return id;
        }
    }

    private static boolean posted(String email, String title) {
        synchronized (exps) {
            for (Map<String, String> e : exps) {
                if (e.get("email").equalsIgnoreCase(email) && e.get("title").equalsIgnoreCase(title)) return true;
            }
            return false;
        }
    }

    private static Map<String, String> find(String id) {
        synchronized (exps) {
            for (Map<String, String> e : exps) if (e.get("id").equals(String.valueOf(id).trim())) return e;
            return null;
        }
    }

    private static String fields(Map<String, String> e) {
        StringBuilder sb = new StringBuilder();
        for (String f : FIELDS) sb.append(HymnServer.el(f, e.get(f)));
        return sb.toString();
    }

    private static String text(Document d, String tag) {
        NodeList n = d.getElementsByTagNameNS(NS, tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }
}

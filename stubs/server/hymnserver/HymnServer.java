/*
 * Stand-in for the app's web service (GlobalData.URLDomain): a small HTTP server on 127.0.0.1,
 * run by the tests and by the start command. Each area of the app registers its endpoints from
 * its own *Routes class; paths that no route answers are served as files from stubs/server/www
 * (lyrics texts, content images, profile pictures, and audio_file/, one second of silence).
 */
package hymnserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HymnServer {

    /** Answers one request: its query (or form) parameters and its body. */
    public interface Route {
        String answer(Map<String, String> params, String body) throws Exception;
    }

    public static final int PORT = Integer.getInteger("hymnapp.port", 18089);
    public static final String URL = "http://127.0.0.1:" + PORT;
    public static final File WWW = new File(System.getProperty("hymnapp.www", "stubs/server/www"));

    private static HymnServer running;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** Favourite ids kept per email and kind ("hymn", "quote", "content"). */
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    /** Starts the server once for this process (later calls return the same one). */
    public static synchronized HymnServer start() throws IOException {
        if (running == null) {
            HymnServer s = new HymnServer();
            ShellRoutes.register(s);
            HymnRoutes.register(s);
            ContentRoutes.register(s);
            AccountRoutes.register(s);
            BookRoutes.register(s);
            ExpRoutes.register(s);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", s::handle);
            http.start();
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("hymn server on " + URL);
    }

    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    public Set<String> favourites(String email, String kind) {
        return favourites.computeIfAbsent(email.toLowerCase() + "|" + kind, k -> new LinkedHashSet<>());
    }

    /** An XML reply with Sucess/FailCode/Message and the given inner elements. */
    public static String reply(boolean ok, String message, String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><Sucess>" + (ok ? "True" : "False")
                + "</Sucess><FailCode>" + (ok ? "0" : "1") + "</FailCode><Message>" + esc(message)
                + "</Message>" + inner + "</Response>";
    }

    /** An element with escaped text. */
    public static String el(String name, Object text) {
        return "<" + name + ">" + esc(String.valueOf(text)) + "</" + name + ">";
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "text/xml; charset=utf-8";
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if (body.indexOf('=') > 0 && !body.trim().startsWith("<")) params.putAll(parse(body));
            Route r = routes.get(path.toLowerCase());
            File f = new File(WWW, path);
            if (r != null) {
                out = r.answer(params, body).getBytes(StandardCharsets.UTF_8);
            } else if (f.isFile() && f.getCanonicalPath().startsWith(WWW.getCanonicalPath())) {
                out = Files.readAllBytes(f.toPath());
                type = path.endsWith(".txt") ? "text/plain; charset=utf-8" : path.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            } else {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null) return m;
        for (String p : query.split("&")) {
            int i = p.indexOf('=');
            if (i <= 0) continue;
            m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}

// Stands in for the app's backend server: auth, login/account pages, dbsync, route permissions, emergency and web pages.
package com.valvolor.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend on 127.0.0.1 and a port of its own choosing, with its data read from a seed file
 * (see {@link SeedData}). Every URL it hands out points back to itself.
 */
public final class BackendServer
{
    /** The auth script, below the base URL; ServerUrls' fallback setting names base + this. */
    public static final String AUTH_PATH = "app/tt_1_4/_auth.php";

    /** Every request received, oldest first: "GET /path?query", or "POST /dbsync.php q=op;..." (the sync QUERY). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static String base;

    /** Starts the server (once) with the seed named by -Dmobilteam.seed, default stubs/seed/backend.txt. */
    public static String start() throws IOException
    {
        return start(System.getProperty("mobilteam.seed", "stubs/seed/backend.txt"));
    }

    /** Starts the server with a fresh copy of the seed data and returns its base URL (ends with "/"). */
    public static synchronized String start(String seedPath) throws IOException
    {
        if (server == null)
        {
            SeedData.load(seedPath);
            requests.clear();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return base;
    }

    public static synchronized void stop()
    {
        if (server != null)
            server.stop(0);
        server = null;
    }

    public static String baseUrl()
    {
        return base;
    }

    /** The full auth URL (without the "?" ServerUrls appends). */
    public static String authUrl()
    {
        return base + AUTH_PATH;
    }

    /** The rows of one of the server's tables, as stored (values are String or byte[]). */
    public static List<Map<String, Object>> table(String name)
    {
        return SeedData.rows(name);
    }

    private static void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> q = params(rawQuery);
        String type = "text/html; charset=utf-8";
        String location = null;
        byte[] out;
        int code = 200;
        try
        {
            synchronized (BackendServer.class)
            {
                String seen = ex.getRequestMethod() + " " + path + (rawQuery != null ? "?" + rawQuery : "");
                if (path.equals("/dbsync.php"))
                {
                    String payload = new String(multipartPart(ex.getRequestHeaders().getFirst("Content-Type"), body), StandardCharsets.UTF_8);
                    requests.add(seen + " " + SeedData.header(payload).get("QUERY"));
                    type = "application/octet-stream";
                    out = SeedData.sync(payload);
                }
                else
                {
                    // A form body (the auth request's) is read like a query and recorded after it.
                    String form = new String(body, StandardCharsets.UTF_8);
                    q.putAll(params(form));
                    requests.add(seen + (form.isEmpty() ? "" : " " + form));
                    String page;
                    if (path.equals("/" + AUTH_PATH))
                    {
                        type = "application/json; charset=utf-8";
                        page = auth(q);
                    }
                    else if (path.equals("/login-submit.php"))
                    {
                        location = "mobilteam://setinformation?mail=" + enc(q.getOrDefault("mail", ""))
                                + "&pass=" + SeedData.md5(q.getOrDefault("pass", ""));
                        code = 302;
                        page = html("MobilTeam", "<a href=\"" + esc(location) + "\">Continue</a>");
                    }
                    else if (path.startsWith("/routePermission/"))
                    {
                        type = "text/plain; charset=utf-8";
                        Map<String, Object> user = SeedData.sessionUser(q.get("session"));
                        page = path.endsWith("/checkRoutePermission.php")
                                ? SeedData.permission(q.get("channel"), user) : (user != null ? "OK" : "NO");
                    }
                    else if (path.startsWith("/emergency/"))
                    {
                        type = "text/plain; charset=utf-8";
                        page = "OK";
                    }
                    else
                    {
                        page = Pages.page(path, q, base);
                        if (page == null)
                        {
                            code = 404;
                            page = html("Not found", esc(path));
                        }
                    }
                    out = page.getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        catch (RuntimeException e)
        {
            code = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null)
            ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody())
        {
            os.write(out);
        }
    }

    /** Unknown or missing credentials: NONE and the login page; view=1: the account page; else the user. */
    private static String auth(Map<String, String> q)
    {
        String mail = q.getOrDefault("m", "");
        Map<String, Object> user = SeedData.userByLogin(mail, q.getOrDefault("p", ""));
        String lang = q.getOrDefault("lang", "en");
        if (user == null)
            return "{\"status\":\"NONE\",\"url\":" + json(base + "login.php?lang=" + enc(lang)
                    + (mail.isEmpty() || mail.equals("null") ? "" : "&error=1")) + "}";
        String id = SeedData.str(user, "id");
        if ("1".equals(q.get("view")))
            return "{\"status\":\"OK\",\"url\":" + json(base + "account.php?uid=" + id + "&lang=" + enc(lang)) + "}";
        String session = UUID.randomUUID().toString().replace("-", "");
        SeedData.newSession(session, user);
        StringBuilder sb = new StringBuilder("{\"status\":\"OK\",\"id\":" + id);
        for (String[] f : new String[][] { {"name", "name"}, {"nickname", "nickname"}, {"mail", "mail"},
                {"phone_hash", "users_phone_hash"} })
            sb.append(",\"").append(f[0]).append("\":").append(json(SeedData.str(user, f[1])));
        for (String[] f : new String[][] { {"type", "user_type"}, {"phone_company", "phone_company_id"}, {"al", "al"},
                {"has_prefer", "has_prefer"}, {"group", "group"}, {"banned", "banned"} })
            sb.append(",\"").append(f[0]).append("\":").append(Integer.parseInt("0" + SeedData.str(user, f[1])));
        sb.append(",\"session\":").append(json(session));
        sb.append(",\"baseUrl\":").append(json(base)).append(",\"authUrl\":").append(json(authUrl()));
        sb.append(",\"url\":{\"ttt\":").append(json(base)).append(",\"tilimi\":\"127.0.0.1\"");
        sb.append(",\"call_advert\":").append(json(base + "vox/call.php"));
        sb.append(",\"prefer\":").append(json(base + "prefer/index.php"));
        sb.append(",\"dbsync\":").append(json(base + "dbsync.php"));
        sb.append(",\"emergency_confirmed\":").append(json(base + "emergency/confirmed.php"));
        sb.append(",\"emergency_received\":").append(json(base + "emergency/received.php")).append("}}");
        return sb.toString();
    }

    /** The "dbsync" part of a multipart/form-data body (the whole body when it is not multipart). */
    static byte[] multipartPart(String contentType, byte[] body)
    {
        if (contentType == null || !contentType.contains("boundary="))
            return body;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf("name=\"dbsync\"")) + 4;
        int end = s.indexOf("\r\n" + boundary, start);
        return s.substring(start, end < 0 ? s.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }

    static Map<String, String> params(String raw)
    {
        Map<String, String> m = new HashMap<String, String>();
        if (raw != null)
            for (String kv : raw.split("&"))
            {
                if (kv.isEmpty())
                    continue;
                int i = kv.indexOf('=');
                m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        return m;
    }

    private static String dec(String s)
    {
        try
        {
            return URLDecoder.decode(s, "UTF-8");
        }
        catch (Exception e)
        {
            return s;
        }
    }

    static String enc(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String json(String s)
    {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    static String esc(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body)
    {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }
}

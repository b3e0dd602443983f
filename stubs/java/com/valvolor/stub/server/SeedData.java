// Stands in for the app's backend server: its database (loaded from the seed file) and the dbsync protocol.
package com.valvolor.stub.server;

import com.valvolor.db.schema.AlertsTable;
import com.valvolor.db.schema.AlertsTypesTable;
import com.valvolor.db.schema.Column;
import com.valvolor.db.schema.ColumnType;
import com.valvolor.db.schema.GroupsCategoriesTable;
import com.valvolor.db.schema.GroupsTable;
import com.valvolor.db.schema.GroupsUsersTable;
import com.valvolor.db.schema.MessagesTable;
import com.valvolor.db.schema.NewsCategoriesTable;
import com.valvolor.db.schema.PhoneCompaniesTable;
import com.valvolor.db.schema.RoutesTable;
import com.valvolor.db.schema.ServicesTable;
import com.valvolor.db.schema.ServicesTypeTable;
import com.valvolor.db.schema.Table;
import com.valvolor.db.schema.TranslationsTable;
import com.valvolor.db.schema.UsersTable;
import com.valvolor.db.schema.UsersTypeTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Seed format: "[table]", a header line "col|col|...", then one row per line; "#" starts a comment.
 * Value forms: now, now+N, now-N (epoch seconds at load), md5:text (lower-case MD5 hex, the app's
 * password and phone hash form), png:RRGGBB (a round 32x32 PNG icon). Columns the app's schema lacks
 * are the server's own (owner, mail, password, ...). Rows go out in the schema's column order.
 */
final class SeedData
{
    private static final Table[] SCHEMA = { new UsersTable(), new GroupsTable(), new GroupsUsersTable(),
            new GroupsCategoriesTable(), new TranslationsTable(), new RoutesTable(), new AlertsTable(),
            new ServicesTypeTable(), new ServicesTable(), new UsersTypeTable(), new PhoneCompaniesTable(),
            new NewsCategoriesTable(), new MessagesTable(), new AlertsTypesTable() };

    /** get operation, table, the timestamp column the app's TableSync for that table sends back. */
    private static final String[][] GETS = { {"getusers", "users", "timestamp"}, {"getgroups", "groups", "timestamp"},
            {"getgroupsusers", "groups_users", "timestamp"}, {"getgroupscategories", "groups_categories", "timestamp"},
            {"getlocalizer", "translations", "datetime"}, {"getroutes", "routes", "datetime"},
            {"getalerts", "alerts", "timestamp_server"}, {"getservicestype2", "services_type", "last_change"},
            {"getservices", "services", "last_change"}, {"getusertypes", "users_type", "datetime"},
            {"getphonecompanies", "phone_companies", "datetime"}, {"getnewscategories", "news_categories", "datetime"},
            {"getmessages", "messages", "timestamp_server"}, {"getalertstype", "alerts_types", "datetime"},
            {"getusersonline", "users", null} };

    private static Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private static Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
    private static long lastStamp;

    static void load(String path) throws IOException
    {
        tables = new HashMap<String, List<Map<String, Object>>>();
        sessions = new HashMap<String, Map<String, Object>>();
        lastStamp = now();
        String[] cols = null;
        List<Map<String, Object>> current = null;
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8))
        {
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("["))
            {
                current = rows(line.substring(1, line.indexOf(']')));
                cols = null;
                continue;
            }
            String[] v = line.split("\\|", -1);
            if (cols == null)
            {
                cols = v;
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 0; i < cols.length; i++)
                row.put(cols[i], value(i < v.length ? v[i] : ""));
            current.add(row);
        }
        for (Map<String, Object> user : rows("users"))
            if (!str(user, "session").isEmpty())
                sessions.put(str(user, "session"), user);
    }

    private static Object value(String s)
    {
        if (s.matches("now([+-]\\d+)?"))
            return Long.toString(now() + (s.length() > 3 ? Long.parseLong(s.substring(3)) : 0));
        if (s.startsWith("md5:"))
            return md5(s.substring(4));
        if (s.startsWith("png:"))
            return png(Integer.parseInt(s.substring(4), 16));
        return s;
    }

    static List<Map<String, Object>> rows(String table)
    {
        return tables.computeIfAbsent(table, k -> new ArrayList<Map<String, Object>>());
    }

    static String str(Map<String, Object> row, String col)
    {
        Object o = row.get(col);
        return o == null ? "" : o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8) : (String) o;
    }

    static Map<String, Object> find(String table, String col, String value)
    {
        for (Map<String, Object> row : rows(table))
            if (str(row, col).equals(value))
                return row;
        return null;
    }

    // ---------------------------------------------------------------------------------
    // Users and sessions
    // ---------------------------------------------------------------------------------
    static Map<String, Object> userByLogin(String mail, String pass)
    {
        for (Map<String, Object> user : rows("users"))
            if (!mail.isEmpty() && str(user, "mail").equalsIgnoreCase(mail) && str(user, "password").equalsIgnoreCase(pass)
                    && !str(user, "deleted").equals("1"))
                return user;
        return null;
    }

    /** The user's earlier session ends: one live session per user. */
    static void newSession(String session, Map<String, Object> user)
    {
        sessions.values().removeIf(u -> u == user);
        sessions.put(session, user);
    }

    static Map<String, Object> sessionUser(String session)
    {
        return session == null ? null : sessions.get(session);
    }

    /** OK, NO or BLOCKED for the session's user on a route (channel = route id); NO when not listed. */
    static String permission(String channel, Map<String, Object> user)
    {
        if (user != null)
            for (Map<String, Object> p : rows("route_permissions"))
                if (str(p, "routes_id").equals(channel) && str(p, "users_id").equals(str(user, "id")))
                    return str(p, "answer");
        return "NO";
    }

    // ---------------------------------------------------------------------------------
    // dbsync: "VER:1\rUP:0|1\rSID:..\rQUERY:q=op;key='value';\rMAGIC:0\rUSERINFO:\r" + upload cells
    // ---------------------------------------------------------------------------------
    static Map<String, String> header(String payload)
    {
        Map<String, String> h = new HashMap<String, String>();
        int end = payload.indexOf("USERINFO:");
        for (String line : payload.substring(0, end < 0 ? payload.length() : end).split("\r"))
            if (line.indexOf(':') > 0)
                h.put(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1));
        return h;
    }

    static byte[] sync(String payload)
    {
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : header(payload).getOrDefault("QUERY", "").split(";"))
            if (kv.indexOf('=') > 0)
                q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1).replace("'", ""));
        Map<String, Object> user = sessionUser(header(payload).get("SID"));
        String op = q.getOrDefault("q", "");
        if (user == null)
            return answer(false, null, new ArrayList<Map<String, Object>>());
        String uid = str(user, "id");
        int at = payload.indexOf("USERINFO:\r");
        List<String> c = cells(at < 0 ? "" : payload.substring(at + 10));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Table table = null;
        switch (op)
        {
            case "setgroups": // id, name, timestamp, deleted, group_category_id
                for (int i = 0; i + 5 <= c.size(); i += 5)
                    upsert("groups", row("owner", uid, "id", c.get(i), "name", c.get(i + 1), "deleted", c.get(i + 3),
                            "group_category_id", c.get(i + 4)), "owner", "id");
                break;
            case "setgroupsusers": // user id, group id, timestamp, 1 = update (the app removes) / 0 = add
                for (int i = 0; i + 4 <= c.size(); i += 4)
                    upsert("groups_users", row("owner", uid, "user_id", c.get(i), "groups_id", c.get(i + 1),
                            "deleted", c.get(i + 3)), "owner", "user_id", "groups_id");
                break;
            case "setusers": // user id, timestamp, 1: the user leaves the sender's contacts (group 100)
                for (int i = 0; i + 3 <= c.size(); i += 3)
                    upsert("groups_users", row("owner", uid, "user_id", c.get(i), "groups_id", "100",
                            "deleted", c.get(i + 2)), "owner", "user_id", "groups_id");
                break;
            case "setfriendsfromhash": // phone hashes: matching users join the sender's contacts, and are answered
                table = schema("users");
                for (String hash : c)
                    for (Map<String, Object> friend : rows("users"))
                        if (hash.equals(str(friend, "users_phone_hash")) && !str(friend, "id").equals(uid))
                        {
                            out.add(friend);
                            if (!isMember(uid, str(friend, "id")))
                                upsert("groups_users", row("owner", uid, "user_id", str(friend, "id"), "groups_id", "100",
                                        "deleted", "0"), "owner", "user_id", "groups_id");
                        }
                break;
            default:
                String[] get = null;
                for (String[] g : GETS)
                    if (g[0].equals(op))
                        get = g;
                if (get == null)
                    return answer(false, null, out);
                table = schema(get[1]);
                String since = q.get("timestamp");
                String of = q.getOrDefault("userid", uid);
                for (Map<String, Object> r : rows(get[1]))
                {
                    String owner = str(r, "owner");
                    if ((since != null && get[2] != null && compare(str(r, get[2]), since) <= 0)
                            || (!owner.isEmpty() && !owner.equals("0") && !owner.equals(uid))
                            || (op.equals("getmessages") && !str(r, "sender").equals(of) && !str(r, "recipient").equals(of))
                            || (op.equals("getusersonline") && !sessions.containsValue(r)))
                        continue;
                    out.add(r);
                }
        }
        return answer(true, table, out);
    }

    private static boolean isMember(String owner, String userId)
    {
        for (Map<String, Object> r : rows("groups_users"))
            if (str(r, "owner").equals(owner) && str(r, "user_id").equals(userId) && str(r, "groups_id").equals("100"))
                return true;
        return false;
    }

    /** Cells of an upload: "COLS:n\r" lines, then "SIZE:len\r" + len characters + "\r\r" per cell. */
    private static List<String> cells(String s)
    {
        List<String> cells = new ArrayList<String>();
        int pos = 0;
        int eol;
        while ((eol = s.indexOf('\r', pos)) >= 0)
        {
            String line = s.substring(pos, eol);
            pos = eol + 1;
            if (line.startsWith("SIZE:"))
            {
                int n = Integer.parseInt(line.substring(5));
                cells.add(s.substring(pos, Math.min(pos + n, s.length())));
                pos += n + 2;
            }
        }
        return cells;
    }

    /** 20 bytes the app skips, then "SUCCESS:n\rROWS:n\rCOLUMNS:n\r" and "SIZE:n\r" + bytes + "\r\r" per cell. */
    private static byte[] answer(boolean ok, Table table, List<Map<String, Object>> rows)
    {
        List<Column> cols = table == null ? new ArrayList<Column>() : (List<Column>) table.getColumns();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.writeBytes(("MOBILTEAM-DBSYNC-V1\rSUCCESS:" + (ok ? 1 : 0) + "\rROWS:" + rows.size() + "\rCOLUMNS:" + cols.size()
                + "\r").getBytes(StandardCharsets.UTF_8));
        for (Map<String, Object> r : rows)
            for (Column col : cols)
            {
                Object v = r.get(col.getName());
                byte[] cell = v instanceof byte[] ? (byte[]) v : (v != null ? (String) v
                        : col.getType() == ColumnType.TEXT || col.getType() == ColumnType.BLOB ? "" : "0")
                        .getBytes(StandardCharsets.UTF_8);
                b.writeBytes(("SIZE:" + cell.length + "\r").getBytes(StandardCharsets.UTF_8));
                b.writeBytes(cell);
                b.writeBytes("\r\r".getBytes(StandardCharsets.UTF_8));
            }
        return b.toByteArray();
    }

    private static Table schema(String name)
    {
        for (Table t : SCHEMA)
            if (t.getTableName().equals(name))
                return t;
        return null;
    }

    private static Map<String, Object> row(String... kv)
    {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2)
            row.put(kv[i], kv[i + 1]);
        return row;
    }

    /** Inserts or updates the row with the same keys; its "timestamp" moves past every earlier one. */
    private static void upsert(String table, Map<String, Object> row, String... keys)
    {
        lastStamp = Math.max(now(), lastStamp + 1);
        row.put("timestamp", Long.toString(lastStamp));
        for (Map<String, Object> r : rows(table))
        {
            boolean same = true;
            for (String k : keys)
                same &= str(r, k).equals(str(row, k));
            if (same)
            {
                r.putAll(row);
                return;
            }
        }
        rows(table).add(row);
    }

    private static int compare(String a, String b)
    {
        try
        {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        }
        catch (NumberFormatException e)
        {
            return a.compareTo(b);
        }
    }

    static long now()
    {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String s)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** A 32x32 RGBA PNG: a disc of the colour on a transparent ground. */
    static byte[] png(int rgb)
    {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++)
        {
            raw.write(0);
            for (int x = 0; x < 32; x++)
            {
                boolean in = (x - 15.5) * (x - 15.5) + (y - 15.5) * (y - 15.5) <= 15.5 * 15.5;
                raw.writeBytes(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (in ? 255 : 0)});
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z))
        {
            raw.writeTo(d);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[] {8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data)
    {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

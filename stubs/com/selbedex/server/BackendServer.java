/*
 * Stand-in for the app's backend server (/mj_api/apiserver/sdk/) and its update server
 * (/androidapp/community/version), which cannot be had here. A small HTTP server on 127.0.0.1 with
 * in-memory data loaded from a seed file (see stubs/backend-seed.txt for the format). It does the
 * real work of each action the app sends; point the app at it with -Dapi.host=http://127.0.0.1:PORT.
 *
 * Start by hand: java ... com.selbedex.server.BackendServer SEED_FILE PORT
 */
package com.selbedex.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    private String version = "";
    private final List<Map<String, Object>> houses = new ArrayList<>();
    private final List<Map<String, Object>> members = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();
    /** groupid:userid -> granted device ids */
    private final Map<String, List<Integer>> grants = new HashMap<>();
    private int nextUserId = 1;
    private HttpServer server;

    /**
     * Seed lines, '|'-separated, '#' starts a comment:
     * version|NAME, house|groupid|userid|groupname|subtype|roomlimit|flowlimit|fixedlimit,
     * member|groupid|userid|role|room|member|idnumber|mobilephone|cardnumber|creatime|deadline,
     * device|groupid|deviceid|devicesn|devicename|created|ver, grant|groupid|userid|deviceid
     */
    public BackendServer(List<String> seed) {
        for (String line : seed) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "version":
                    version = f[1];
                    break;
                case "house":
                    houses.add(map("groupid", i(f[1]), "userid", i(f[2]), "groupname", f[3], "subtype", f[4],
                            "roomlimit", i(f[5]), "flowlimit", i(f[6]), "fixedlimit", i(f[7])));
                    break;
                case "member":
                    members.add(member(i(f[1]), i(f[2]), i(f[3]), f[4], f[5], f[6], f[7], f[8], f[9], f[10]));
                    nextUserId = Math.max(nextUserId, i(f[2]) + 1);
                    break;
                case "device":
                    devices.add(map("groupid", i(f[1]), "deviceid", i(f[2]), "devicesn", f[3], "devicename", f[4],
                            "created", f[5], "ver", f[6], "groupname", houseName(i(f[1]))));
                    break;
                case "grant":
                    grants(i(f[1]), i(f[2])).add(i(f[3]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown seed line: " + line);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.start(Integer.parseInt(args[1])));
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mj_api/apiserver/sdk/", ex -> {
            Map<String, String> p = form(ex.getRequestBody());
            Map<String, Object> answer;
            synchronized (this) {
                answer = answer(p);
            }
            send(ex, answer == null ? 404 : 200, answer == null ? "unknown action"
                    : JSON.toJSONString(map("response_params", answer)));
        });
        server.createContext("/androidapp/community/version", ex -> send(ex, 200, "community+" + version));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, Object> answer(Map<String, String> p) {
        String action = p.get("action");
        if (action == null) {
            return null;
        }
        int groupid = p.containsKey("groupid") ? i(p.get("groupid")) : 0;
        int userid = p.containsKey("userid") ? i(p.get("userid")) : 0;
        Map<String, Object> tenant = findMember(groupid, userid);
        switch (action) {
            case "getAllHouse":
                return map("houses", page(select(houses, "userid", userid), p));
            case "selectTenantInHouse":
                return map("members", page(members(groupid), p));
            case "getAllDevice":
                return map("devices", page(select(devices, "groupid", groupid), p));
            case "getTenantDevice":
                List<Map<String, Object>> userDevices = new ArrayList<>();
                for (int deviceid : grants(groupid, userid)) {
                    userDevices.add(map("userid", userid, "deviceid", deviceid, "devicename", deviceName(groupid, deviceid)));
                }
                return map("userdevice", userDevices);
            case "deleteTenant":
                if (tenant != null) {
                    members.remove(tenant);
                    grants.remove(key(groupid, userid));
                }
                return result(tenant != null ? 100 : 101);
            case "updateTenantTime":
                if (tenant != null) {
                    tenant.put("deadline", p.get("deadline"));
                }
                return result(tenant != null ? 100 : 101);
            case "authorTenantDevice":
                if (tenant != null) {
                    grants.put(key(groupid, userid), ids(p.get("deviceids")));
                }
                return result(tenant != null ? 100 : 101);
            case "addTenant":
                return result(addTenant(groupid, p));
            default:
                return null;
        }
    }

    private int addTenant(int groupid, Map<String, String> p) {
        String room = p.get("room");
        for (Map<String, Object> m : members(groupid)) {
            if (m.get("idnumber").equals(p.get("idnumber"))) {
                return 106;
            }
        }
        for (Map<String, Object> m : members(groupid)) {
            if (!"0000".equals(room) && m.get("room").equals(room)) {
                return 2001;
            }
        }
        for (Map<String, Object> m : members) {
            if (m.get("cardnumber").equals(p.get("cardnumber"))) {
                return 105;
            }
        }
        int userid = nextUserId++;
        members.add(member(groupid, userid, i(p.get("role")), room, p.get("member"), p.get("idnumber"),
                p.get("mobilephone"), p.get("cardnumber"), new SimpleDateFormat("yyMMdd").format(new Date()),
                p.get("deadline")));
        grants.put(key(groupid, userid), ids(p.get("deviceids")));
        return 100;
    }

    /** The members of a house, in a stable order. */
    public synchronized List<Map<String, Object>> members(int groupid) {
        return select(members, "groupid", groupid);
    }

    /** The device ids granted to a member. */
    public synchronized List<Integer> grants(int groupid, int userid) {
        return grants.computeIfAbsent(key(groupid, userid), k -> new ArrayList<>());
    }

    private static String key(int groupid, int userid) {
        return groupid + ":" + userid;
    }

    private Map<String, Object> findMember(int groupid, int userid) {
        for (Map<String, Object> m : members(groupid)) {
            if (m.get("userid").equals(userid)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> member(int groupid, int userid, int role, String room, String name, String idnumber,
                                       String phone, String card, String creatime, String deadline) {
        return map("groupid", groupid, "userid", userid, "role", role, "room", room, "member", name,
                "idnumber", idnumber, "mobilephone", phone, "cardnumber", card, "creatime", creatime,
                "deadline", deadline, "housename", houseName(groupid));
    }

    private String houseName(int groupid) {
        for (Map<String, Object> h : select(houses, "groupid", groupid)) {
            return (String) h.get("groupname");
        }
        return "";
    }

    private String deviceName(int groupid, int deviceid) {
        for (Map<String, Object> d : select(devices, "groupid", groupid)) {
            if (d.get("deviceid").equals(deviceid)) {
                return (String) d.get("devicename");
            }
        }
        return "";
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, String key, int value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (row.get(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int start = Math.min(i(p.get("startIndex")), rows.size());
        return rows.subList(start, Math.min(start + i(p.get("count")), rows.size()));
    }

    private static Map<String, Object> result(int rstcode) {
        return map("result", rstcode == 100, "rstcode", rstcode);
    }

    /** "[1, 2]" -> [1, 2] */
    private static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(i(id));
            }
        }
        return ids;
    }

    private static int i(String s) {
        return Integer.parseInt(s.trim());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}

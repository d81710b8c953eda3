/*
 * Stand-in for the face server that XGFaceDetect's tasks post to, which cannot be had here. It
 * does no face recognition: a picture matches the registered user whose picture is the same bytes.
 * Requests (the picture as the JPEG body, the rest as query parameters):
 *   POST /register?userID=&userName=  keeps the user's id, name and picture
 *   POST /detect?faceID=              answers the matching user
 *   POST /delete?userID=&userName=    removes the user
 * Answers are JSON {"code", "msg"} (and "userID", "userName" on a match): code 0 done, 1 no match
 * or no such user. Listens on 127.0.0.1; by hand: java com.ixlerix.faceserver.FaceServer PORT
 */
package com.ixlerix.faceserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceServer {

    private static class User {
        String id;
        String name;
        byte[] picture;
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();

    /** Starts listening on 127.0.0.1 at port (0 picks a free one). */
    public FaceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/register", this::register);
        server.createContext("/detect", this::detect);
        server.createContext("/delete", this::delete);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new FaceServer(Integer.parseInt(args[0]));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        User user = new User();
        user.id = query.get("userID");
        user.name = query.get("userName");
        user.picture = exchange.getRequestBody().readAllBytes();
        users.put(user.id, user);
        answer(exchange, 0, "registered", null);
    }

    private void detect(HttpExchange exchange) throws IOException {
        byte[] picture = exchange.getRequestBody().readAllBytes();
        for (User user : users.values()) {
            if (Arrays.equals(user.picture, picture)) {
                answer(exchange, 0, "recognised", user);
                return;
            }
        }
        answer(exchange, 1, "no match", null);
    }

    private void delete(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (users.remove(query(exchange).get("userID")) == null) {
            answer(exchange, 1, "no such user", null);
        } else {
            answer(exchange, 0, "deleted", null);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1
                    ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int code, String msg, User user)
            throws IOException {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        if (user != null) {
            json.put("userID", user.id);
            json.put("userName", user.name);
        }
        byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}

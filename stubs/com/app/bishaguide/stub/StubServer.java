package com.app.bishaguide.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server at http://api.example/pfinder/, which can't be had here: a loopback
 * HTTP server that answers each path the app posts to from stubs/seed.json, kept in memory, and
 * serves the seed's images from stubs/img/. start() points the JVM's HTTP proxy at it, which is what
 * sends api.example to this machine.
 */
public class StubServer {
    private static HttpServer server;
    private static JSONObject data;

    /** Starts a fresh server on the seed data, replacing one already running. */
    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            server.stop(0);
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pfinder/", StubServer::handle);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/pfinder/".length());
        int status = 200;
        byte[] body;
        try {
            body = path.startsWith("img/") ? Files.readAllBytes(Paths.get("stubs", path))
                    : answer(path, form(exchange)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 404;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return params;
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
        JSONObject ok = new JSONObject().put("error", false);
        switch (path) {
            case "user/login": {
                JSONObject user = find("users", "mobile", p.get("mobile"));
                if (user == null || !user.getString("password").equals(p.get("password"))) {
                    return error("Wrong mobile or password");
                }
                return ok.put("user", new JSONObject(user, new String[] {"user_id", "name",
                        "ManageClosedStreetsYN", "AnsUsersEnquiryYN", "RegByAdminYN", "HasPlaceYN"}));
            }
            case "user/register": {
                if (find("users", "mobile", p.get("mobile")) != null) {
                    return error("This mobile is already registered");
                }
                JSONArray users = data.getJSONArray("users");
                JSONObject user = new JSONObject(p).put("user_id", String.valueOf(users.length() + 1));
                for (String flag : new String[] {"ManageClosedStreetsYN", "AnsUsersEnquiryYN", "RegByAdminYN", "HasPlaceYN"}) {
                    user.put(flag, "N");
                }
                users.put(user);
                return ok.put("message", "Registered: you can log in now");
            }
            case "favourite/list":
            case "chatinquiry/myinquiries":
                if (find("users", "user_id", p.get("hiduserid")) == null) {
                    return error("No such user");
                }
                return path.startsWith("favourite") ? ok.put("places", select("favourites", "user_id", p.get("hiduserid")))
                        : ok.put("chat_rooms", select("inquiries", "user_id", p.get("hiduserid")));
            case "chatinquiry/messages":
                return messages("Inquiry_Id", p.get("Inquiry_Id"));
            case "chatinquiry/message":
                return messages("message_id", p.get("message_id"));
            default:
                throw new IllegalArgumentException("no such path: " + path);
        }
    }

    /** The matching messages, each with its sender's name and whether the sender asked the inquiry. */
    private static JSONObject messages(String key, String value) throws JSONException {
        JSONArray messages = select("messages", key, value);
        if (messages.length() == 0) {
            return error("No such inquiry or message");
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            String sender = m.getString("user_id");
            m.put("name", find("users", "user_id", sender).getString("name"));
            m.put("original", sender.equals(find("inquiries", "Inquiry_Id", m.getString("Inquiry_Id")).getString("user_id")));
        }
        return new JSONObject().put("error", false).put("messages", messages);
    }

    /** Copies of the rows of a table whose key has the value. */
    private static JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(table), found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            if (row.getString(key).equals(value)) {
                found.put(row);
            }
        }
        return found;
    }

    /** The row of a table whose key has the value, or null. */
    public static synchronized JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", true).put("message", message);
    }
}

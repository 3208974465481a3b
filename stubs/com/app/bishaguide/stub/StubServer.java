package com.app.bishaguide.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's server at https://api.example/pfinder/, which can't be had here: a loopback
 * HTTPS server that answers each path the app posts to from stubs/seed.json, kept in memory, and
 * serves the seed's images from stubs/img/. Its certificate for api.example is the self-signed one
 * in stubs/api.example.p12 (password "stubpass"), which start() also makes the JVM's only trusted
 * one. start() points the JVM's HTTPS proxy at a loopback tunnel to it, which is what sends
 * api.example to this machine.
 */
public class StubServer {
    private static HttpsServer server;
    private static ServerSocket proxy;
    private static JSONObject data;

    /**
     * Loads the seed data afresh and points the JVM at the server, which starts on the first call
     * and keeps running, so that a request still on its way from an earlier test is answered.
     */
    public static synchronized void start() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        if (server == null) {
            SSLContext tls = tls();
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/pfinder/", StubServer::handle);
            server.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> tunnel(proxy, server.getAddress()));
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("https.proxyHost", proxy.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    private static SSLContext tls() throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/api.example.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return tls;
    }

    /** The HTTPS proxy: takes each CONNECT request, then relays bytes both ways to the server. */
    private static void tunnel(ServerSocket tunnels, InetSocketAddress target) {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                InputStream in = client.getInputStream();
                // Reads the CONNECT line and its headers up to the blank line and throws them
                // away, ignoring '\r'. Every tunnel therefore goes to this server whatever host
                // and port the client named, unlike an HTTP proxy, which connects to the CONNECT
                // target.
                for (int b, last = 0; (b = in.read()) != -1 && !(b == '\n' && last == '\n'); ) {
                    last = b == '\r' ? last : b;
                }
                Socket upstream = new Socket(target.getAddress(), target.getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                relay(client, upstream);
                relay(upstream, client);
            } catch (IOException e) {
                // the tunnel closed, or this connection failed
            }
        }
    }

    private static void relay(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (Socket in = from; Socket out = to) {
                in.getInputStream().transferTo(out.getOutputStream());
            } catch (IOException e) {
                // either side closed
            }
        });
        copy.setDaemon(true);
        copy.start();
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

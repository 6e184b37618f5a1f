package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the app's back end (its PHP controllers can't be had): a JDK HTTP server on a
 * loopback port. It dispatches on the query's task=, card= or action= value, else on the
 * script's name, whatever the host or path prefix, and answers JSON computed from the state it
 * keeps, seeded from seed.json beside this file. Gateways (SMS, voice, WhatsApp) "deliver" by
 * printing and keeping each message in {@link #outbox}.
 */
public class BackEnd implements AutoCloseable {

    /** One server call: its query and form values. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        /** The caller's address. */
        public final String from;

        Call(String path, Map<String, String> params, String from) {
            this.path = path;
            this.params = params;
            this.from = from;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String v = params.get(name);
            return v == null ? otherwise : v;
        }
    }

    /** Answers one call: a JsonElement, or a String sent as it is. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** A message that a gateway delivered. */
    public static final class Message {
        public final String channel, to, text;

        Message(String channel, String to, String text) {
            this.channel = channel;
            this.to = to;
            this.text = text;
        }
    }

    public final JsonObject data;
    public final List<Message> outbox = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    private BackEnd() throws IOException {
        try (InputStream in = BackEnd.class.getResourceAsStream("seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        register();
    }

    /** The calls this stand-in answers, one module of the back end each. */
    private void register() {
        on("", c -> c.from); // the public-IP look-up answers the caller's address as plain text
        new SignIn(this);
        new Sales(this);
        new Cards(this);
        new AddCard(this);
        new Settlement(this);
        new Orphans(this);
    }

    /** Starts a server with fresh state and points the app's server setting at it. */
    public static BackEnd start() throws IOException {
        BackEnd backEnd = new BackEnd();
        backEnd.server.start();
        System.setProperty("server.url", backEnd.url());
        return backEnd;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** A gateway delivers a message: printed and kept. */
    public void deliver(String channel, String to, String text) {
        System.out.println("[" + channel + " to " + to + "] " + text);
        outbox.add(new Message(channel, to, text));
    }

    /** The last message delivered to that number, or null. */
    public Message lastTo(String to) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i).to.equals(to)) return outbox.get(i);
            }
        }
        return null;
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("server.url");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        parse(body.toString(StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        String name = params.containsKey("task") ? params.get("task")
                : params.containsKey("card") ? params.get("card")
                : params.containsKey("action") ? params.get("action")
                : path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.php$", "");
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        String reply;
        try {
            if (endpoint == null) {
                status = 404;
                reply = "{\"error\":\"no such call: " + name + "\"}";
            } else {
                Object answer = endpoint.answer(new Call(path, params, exchange.getRemoteAddress().getAddress().getHostAddress()));
                reply = answer instanceof String ? (String) answer : new Gson().toJson((JsonElement) answer);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"error\":" + new Gson().toJson(String.valueOf(e)) + "}";
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + name + " " + params.keySet() + " -> " + status);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }
}

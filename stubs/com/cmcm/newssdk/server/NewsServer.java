// Stand-in for the news server the SDK talks to (news/fresh, news/recommend, video/url, location/city,
// rss/toconf, news/channels): a small HTTP server answering from the data file news_data.json beside
// this file, filtered by the request's language, scenario, docid and count. Clients reach it as their
// HTTP proxy (http.proxyHost / http.proxyPort), so the SDK's hosts stay as written.
package com.cmcm.newssdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewsServer {
    /** The data file, relative to the project folder. */
    public static final String DATA = "stubs/com/cmcm/newssdk/server/news_data.json";

    private final HttpServer server;
    private final Map<String, Object> data;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    /** Usage: NewsServer PORT [DATA_FILE], from the project folder. */
    public static void main(String[] args) throws IOException {
        NewsServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("news server on 127.0.0.1:" + s.port() + " (use it as HTTP proxy)");
    }

    /** Starts on the port (0: any free one) with the shipped data. */
    public static NewsServer start(int port) throws IOException {
        return start(port, DATA);
    }

    @SuppressWarnings("unchecked")
    public static NewsServer start(int port, String dataFile) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new NewsServer(port, (Map<String, Object>) new Json(json).value());
    }

    private NewsServer(int port, Map<String, Object> data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: from now on answer the path (e.g. "news/fresh") with this raw body. */
    public void answer(String path, String body) {
        bodies.put(path, body);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object answer = bodies.containsKey(path) ? bodies.get(path) : answer(path, q);
        byte[] bytes = answer == null ? new byte[0]
                : (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> q) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 0);
        switch (path) {
            case "news/fresh":
            case "news/recommend":
                List<Object> news = new ArrayList<>();
                int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : Integer.MAX_VALUE;
                for (Object o : (List<?>) data.get("news")) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    if (item.get("lan").equals(q.get("lan")) && item.get("scenario").equals(q.get("scenario"))
                            && !item.get("contentid").equals(q.get("docid")) && news.size() < count) {
                        news.add(item);
                    }
                }
                Map<String, Object> header = new LinkedHashMap<>();
                header.put("count", news.size());
                header.put("servercity", data.get("servercity"));
                out.put("header", header);
                out.put("data", news);
                return out;
            case "video/url":
                Object url = ((Map<?, ?>) data.get("videos")).get(q.get("docid"));
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("docid", q.get("docid"));
                video.put("url", url);
                out.put("ret", url == null ? 1 : 0);
                out.put("data", video);
                return out;
            case "location/city":
                out.put("data", data.get("cities"));
                return out;
            case "rss/toconf":
                out.put("data", data.get("timeout"));
                return out;
            case "news/channels":
                out.put("data", data.get("channels"));
                return out;
            default:
                return null;
        }
    }

    /** Just enough JSON for the data file and the answers. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char close = c == '{' ? '}' : ']';
                i++;
                if (next() == close) {
                    i++;
                } else {
                    while (true) {
                        if (c == '{') {
                            String key = (String) value();
                            if (next() != ':') {
                                throw new IllegalArgumentException("':' expected at " + i);
                            }
                            i++;
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                        if (next() != ',') {
                            break;
                        }
                        i++;
                    }
                    if (s.charAt(i++) != close) {
                        throw new IllegalArgumentException(close + " expected at " + i);
                    }
                }
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        }
                    }
                    b.append(c);
                }
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
            }
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        static String write(Object o) {
            if (o instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(b.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object item : (List<?>) o) {
                    b.append(b.length() > 1 ? "," : "").append(write(item));
                }
                return b.append(']').toString();
            }
            if (o instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : ((String) o).toCharArray()) {
                    b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return b.append('"').toString();
            }
            return String.valueOf(o);
        }
    }
}

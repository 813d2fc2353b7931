/*
 * Stand-in for the servers behind the app's fixed addresses (https://…example and
 * http://down.pigdemo.example), which cannot be had here. It listens on this machine's ports 443
 * and 80; the test JVM's hosts file sends the app's host names here, and its trust store holds
 * this server's certificate (see scripts/prepare.sh and pom.xml). Every answer is computed from
 * the request's parameters and the data folder: the system property stub.data, default
 * stubs/data. A missing or unknown parameter gets the error answer the app checks for.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    /** Rows on one page of a paged list. */
    static final int PAGE_SIZE = 3;
    private static final char[] PASSWORD = "changeit".toCharArray();

    private ApiServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.server.running") != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "api-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        System.setProperty("stub.server.running", "true");
    }

    private static Path data(String name) {
        return Paths.get(System.getProperty("stub.data", "stubs/data"), name);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name + ".json")), StandardCharsets.UTF_8);
    }

    private static JSONArray table(String name) throws IOException {
        return JSON.parseArray(read(name));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/media/")) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(data("media").resolve(path.substring(7))));
            } else if (path.equals("/arpig.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        Files.readAllBytes(Paths.get(System.getProperty("stub.apk", "target/resources.ap_"))));
            } else if (path.equals("/news/share.html")) {
                send(exchange, 200, "text/html; charset=utf-8", sharePage(params).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer(path, params).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 404, "text/plain", ("not found: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String answer(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/api/version/version":
                return statusAnswer(JSON.parseObject(read("version")));
            case "/api/ar/recommendListNew":
                if (!isNumber(params.get("lat")) || !isNumber(params.get("lng"))) {
                    return statusError("lat and lng are needed");
                }
                return statusAnswer(new JSONObject().fluentPut("arList", table("home")));
            case "/api/category/telcates":
                return codeAnswer(filter(table("categories"), "cityid", params.get("cityid")), "cityid", params);
            case "/api/banner/index":
                return codeAnswer(filter(table("banners"), "cityid", params.get("cityid")), "cityid", params);
            case "/api/article/getList2":
                if (!isNumber(params.get("page"))) {
                    return codeError("page is needed");
                }
                JSONArray entries = filter(table("entries"), "cateid", params.get("cateid"));
                return codeAnswer(page(entries, Integer.parseInt(params.get("page"))), "cateid", params);
            case "/api/category/getarticle":
                return codeAnswer(search(params.get("cityid"), params.get("key")), "flag", params);
            case "/api/pig/pignews":
                if (!isNumber(params.get("page"))) {
                    return codeError("page is needed");
                }
                JSONArray news = table("news");
                JSONObject body = new JSONObject();
                body.put("code", 0);
                body.put("msg", "ok");
                body.put("total", (news.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                body.put("data", page(news, Integer.parseInt(params.get("page"))));
                return body.toJSONString();
            default:
                throw new IOException(path);
        }
    }

    /** Rows whose field equals the value, compared as text. */
    private static JSONArray filter(JSONArray rows, String field, String value) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(rows.getJSONObject(i).get(field)).equals(value)) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** Page 1 is the first; a page past the end is empty. */
    private static JSONArray page(JSONArray rows, int page) {
        JSONArray slice = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < page * PAGE_SIZE; i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

    /** Entries of the city's categories whose name or address holds the key. */
    private static JSONArray search(String cityId, String key) throws IOException {
        JSONArray found = new JSONArray();
        if (key == null || key.isEmpty()) {
            return found;
        }
        JSONArray categories = filter(table("categories"), "cityid", cityId);
        for (int c = 0; c < categories.size(); c++) {
            JSONArray entries = filter(table("entries"), "cateid", categories.getJSONObject(c).getString("id"));
            for (int i = 0; i < entries.size(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.getString("name").contains(key) || entry.getString("address").contains(key)) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    private static String sharePage(Map<String, String> params) throws IOException {
        JSONArray news = filter(table("news"), "id", params.get("news_id"));
        if (news.isEmpty()) {
            throw new IOException("no news " + params.get("news_id"));
        }
        JSONObject item = news.getJSONObject(0);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(item.getString("title"))
                + "</title></head><body><h1>" + escape(item.getString("title")) + "</h1><p>"
                + escape(item.getString("created_at")) + "</p><p>" + escape(item.getString("content"))
                + "</p></body></html>";
    }

    private static String statusAnswer(Object data) {
        return new JSONObject().fluentPut("msg", new JSONObject().fluentPut("status", 0).fluentPut("info", "ok"))
                .fluentPut("data", data).toJSONString();
    }

    private static String statusError(String info) {
        return new JSONObject().fluentPut("msg", new JSONObject().fluentPut("status", 1).fluentPut("info", info))
                .toJSONString();
    }

    /** The rows, or the error answer when the named parameter is missing. */
    private static String codeAnswer(JSONArray rows, String needed, Map<String, String> params) {
        if (params.get(needed) == null || params.get(needed).isEmpty()) {
            return codeError(needed + " is needed");
        }
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "ok").fluentPut("data", rows).toJSONString();
    }

    private static String codeError(String msg) {
        return new JSONObject().fluentPut("code", 1).fluentPut("msg", msg).toJSONString();
    }

    private static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

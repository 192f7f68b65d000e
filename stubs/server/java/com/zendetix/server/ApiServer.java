package com.zendetix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's API server (the real one can't be had): an in-memory server on the
 * JDK's HttpServer, bound to 127.0.0.1. POST /api/{service} takes form or multipart parameters and
 * answers {"code":0,"msg":"","info":[...]}; GET /files/{name} serves stored uploads and
 * GET /page/{name} and GET /index.php plain pages. Its state starts from the seed data file
 * server-seed.json.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=com.zendetix.server.ApiServer [-Dexec.args=PORT]
 */
public class ApiServer {

    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    private final HttpServer mServer;
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final Store mStore;
    private Handler mUploadHandler;

    public ApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mStore = new Store("http://127.0.0.1:" + mServer.getAddress().getPort());
        mServer.setExecutor(Executors.newFixedThreadPool(4));
        mServer.createContext("/api/", this::api);
        mServer.createContext("/files/", this::file);
        mServer.createContext("/page/", this::page);
        mServer.createContext("/index.php", this::index);
        mServer.createContext("/", this::upload);
        AccountApi.register(this, mStore);
        CourseApi.register(this, mStore);
        MeApi.register(this, mStore);
        WalletApi.register(this, mStore);
        FamilyApi.register(this, mStore);
        ActivityApi.register(this, mStore);
        VideoApi.register(this, mStore);
        LiveApi.register(this, mStore);
    }

    public void on(String service, Handler handler) {
        mHandlers.put(service, handler);
    }

    /**
     * The handler of the upload host: POST / with a multipart form (token, key, file), as Qiniu's
     * SDK sends a form upload. Its JSON answer goes out as it is, with an X-Reqid header; an
     * ApiException answers {"error": message} with its code as HTTP status.
     */
    public void onUpload(Handler handler) {
        mUploadHandler = handler;
    }

    public Store store() {
        return mStore;
    }

    public ApiServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String url() {
        return mStore.baseUrl;
    }

    private void api(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().substring("/api/".length());
        JSONObject answer = new JSONObject();
        try {
            Request request = Request.read(exchange, mStore);
            Handler handler = mHandlers.get(service);
            if (handler == null) {
                throw new ApiException(404, "接口不存在: " + service);
            }
            Object result;
            synchronized (mStore) {
                result = handler.handle(request);
            }
            answer.put("code", 0);
            answer.put("msg", result instanceof String ? result : "");
            JSONArray info = new JSONArray();
            if (result instanceof JSONArray) {
                info = (JSONArray) result;
            } else if (result != null && !(result instanceof String)) {
                info.add(result);
            }
            answer.put("info", info);
        } catch (ApiException e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
            answer.put("info", new JSONArray());
        }
        send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (mUploadHandler == null || !"POST".equals(exchange.getRequestMethod()) || !"/".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        int status = 200;
        Object result;
        try {
            Request request = Request.read(exchange, mStore);
            synchronized (mStore) {
                result = mUploadHandler.handle(request);
            }
        } catch (ApiException e) {
            status = e.code;
            JSONObject error = new JSONObject();
            error.put("error", e.getMessage());
            result = error;
        }
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(exchange, status, "application/json; charset=utf-8", JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] data = mStore.files.get(name);
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", data);
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        sendPage(exchange, mStore.seed.getJSONObject("pages").getString(name));
    }

    /**
     * GET /index.php: a course's share page (a=course&course_id=N), else the portal page N (id=N)
     * of the "me" area's pages.
     */
    private void index(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String title;
        if ("course".equals(query.get("a"))) {
            JSONObject course = Store.find(mStore.seed.getJSONObject("home").getJSONArray("courses"), "id", query.get("course_id"));
            title = course == null ? null : course.getString("title");
        } else {
            title = mStore.seed.getJSONObject("me").getJSONObject("pages").getString(query.get("id"));
        }
        sendPage(exchange, title);
    }

    /**
     * A plain HTML page showing that title, or a 404 when there is none.
     */
    static void sendPage(HttpExchange exchange, String title) throws IOException {
        if (title == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        ApiServer server = new ApiServer(port).start();
        System.out.println("API server replacement listening on " + server.url());
    }
}

package com.zendetix.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One API request: its form fields (urlencoded or multipart) and uploaded files.
 */
public class Request {
    final Map<String, String> params;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    private final Store mStore;

    private Request(Map<String, String> params, Store store) {
        this.params = params;
        mStore = store;
    }

    static Request read(HttpExchange exchange, Store store) throws IOException {
        byte[] body = ApiServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = ApiServer.parseQuery(exchange.getRequestURI().getRawQuery());
        Request request = new Request(params, store);
        if (type != null && type.startsWith("multipart/form-data")) {
            request.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            params.putAll(ApiServer.parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        return request;
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 2;
        return headers.substring(start, headers.indexOf('"', start));
    }

    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    public String require(String key, String message) throws ApiException {
        String value = get(key);
        if (value.isEmpty()) {
            throw new ApiException(1001, message);
        }
        return value;
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The logged-in user of this request (uid and token), or a 700 refusal.
     */
    public JSONObject user() throws ApiException {
        JSONObject user = mStore.userById(get("uid"));
        if (user == null || !get("token").equals(user.getString("token"))) {
            throw new ApiException(700, "登录状态失效，请重新登录");
        }
        return user;
    }

    /**
     * Keeps an uploaded file and gives the URL it is served back at, or null when none was sent.
     */
    public String saveFile(String key) {
        byte[] data = files.get(key);
        if (data == null) {
            return null;
        }
        return mStore.saveFile(fileNames.get(key), data);
    }
}

package com.zendetix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The server's state, in memory: the seed data (server-seed.json, where {HOST} stands for this
 * server's address), the users, the SMS codes and the uploaded files.
 */
public class Store {
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    final String baseUrl;
    public final JSONObject seed;
    public final JSONArray users;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> mCodes = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId;
    private int mNextFile;

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = new String(resource("server-seed.json"), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text.replace("{HOST}", baseUrl));
        users = seed.getJSONArray("users");
        mNextId = 1000;
        for (int i = 0; i < users.size(); i++) {
            mNextId = Math.max(mNextId, users.getJSONObject(i).getIntValue("id"));
        }
        JSONObject images = seed.getJSONObject("images");
        for (String name : images.keySet()) {
            files.put(name, resource(images.getString(name)));
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing seed resource " + name);
            }
            return ApiServer.readAll(in);
        }
    }

    public JSONObject userById(String id) {
        return find(users, "id", id);
    }

    public JSONObject userByMobile(String mobile) {
        return find(users, "mobile", mobile);
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /**
     * Page p (from 1) of the list, size items a page.
     */
    static JSONArray page(JSONArray list, int p, int size) {
        JSONArray page = new JSONArray();
        for (int i = (Math.max(p, 1) - 1) * size; i < list.size() && page.size() < size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /**
     * The name a URL of this server's /files/ is stored under, or null for another URL.
     */
    String fileKey(String url) {
        String prefix = baseUrl + "/files/";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : null;
    }

    /**
     * Makes the bytes of a small MP4 file (an ftyp box, then data fixed by the name) and serves
     * them at that URL of this server's /files/.
     */
    void serveVideo(String url) {
        String name = fileKey(url);
        byte[] data = new byte[4096];
        new Random(name.hashCode()).nextBytes(data);
        byte[] head = "\0\0\0\u0018ftypisom\0\0\u0002\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, data, 0, head.length);
        files.put(name, data);
    }

    public String nextId() {
        return String.valueOf(++mNextId);
    }

    public String newToken() {
        return Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
    }

    /**
     * Makes a 6-digit SMS code for that purpose and phone, and "sends" it: the stand-in SMS gateway
     * prints it on the server's console.
     */
    public String sendCode(String purpose, String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[SMS] to " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /**
     * Takes the code sent for that purpose and phone; a wrong, old or already used code is refused.
     */
    public void useCode(String purpose, String mobile, String code) throws ApiException {
        String[] sent = mCodes.get(purpose + ":" + mobile);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            throw new ApiException(1002, "验证码错误或已过期");
        }
        mCodes.remove(purpose + ":" + mobile);
    }

    /**
     * The code last sent for that purpose and phone (what the user reads on the phone).
     */
    public String lastCode(String purpose, String mobile) {
        String[] sent = mCodes.get(purpose + ":" + mobile);
        return sent == null ? null : sent[0];
    }

    public String saveFile(String fileName, byte[] data) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = "upload_" + (++mNextFile) + ext;
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }
}

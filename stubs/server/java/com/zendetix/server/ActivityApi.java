package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Organization activities (events): each user's activities with their image or video,
 * details with the asking user's sign-up state and a view count, the owner's sign-up list, and
 * the upload host's tokens and form upload (files served back under /files/{key}).
 */
class ActivityApi {

    private static final int PAGE_SIZE = 20;
    private static final long TOKEN_LIFETIME_S = 3600;

    static void register(ApiServer server, Store store) {
        JSONObject area = store.seed.getJSONObject("activity");
        JSONArray actives = area.getJSONArray("actives");
        JSONArray signups = area.getJSONArray("signups");
        Map<String, Long> uploadTokens = new HashMap<>();

        server.on("getMyActivelist", r -> {
            String uid = r.user().getString("id");
            JSONArray mine = new JSONArray();
            for (int i = actives.size() - 1; i >= 0; i--) {
                if (uid.equals(actives.getJSONObject(i).getString("uid"))) {
                    mine.add(actives.getJSONObject(i));
                }
            }
            return Store.page(mine, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("setActive", r -> {
            String uid = r.user().getString("id");
            String title = r.require("title", "请输入活动标题");
            long start = day(r.require("starttime", "请选择开始时间"));
            long end = day(r.require("endtime", "请选择结束时间"));
            if (end < start) {
                throw new ApiException(1001, "结束时间不能早于开始时间");
            }
            String desc = r.require("desc", "请输入活动简介");
            String thumb = r.require("thumb", "请上传活动图片或视频");
            String href = r.get("href");
            if (!served(store, thumb) || !(href.isEmpty() || served(store, href))) {
                throw new ApiException(1001, "活动图片或视频未上传");
            }
            JSONObject active = new JSONObject();
            active.put("id", store.nextId());
            active.put("uid", uid);
            active.put("title", title);
            active.put("starttime", String.valueOf(start));
            active.put("endtime", String.valueOf(end));
            active.put("desc", desc);
            active.put("thumb", thumb);
            active.put("href", href);
            active.put("browse_count", 0);
            active.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            actives.add(active);
            return "活动创建成功";
        });

        server.on("getActive", r -> {
            String uid = r.user().getString("id");
            JSONObject active = active(actives, r.get("activeid"));
            active.put("browse_count", active.getIntValue("browse_count") + 1);
            JSONArray avatars = new JSONArray();
            int ifsign = 0;
            for (int i = 0; i < signups.size(); i++) {
                JSONObject signup = signups.getJSONObject(i);
                if (active.getString("id").equals(signup.getString("activeid"))) {
                    JSONObject avatar = new JSONObject();
                    avatar.put("avatar_thumb", avatarOf(store, signup.getString("uid")));
                    avatars.add(avatar);
                    ifsign = uid.equals(signup.getString("uid")) ? 1 : ifsign;
                }
            }
            JSONObject info = new JSONObject();
            info.put("activeinfo", active);
            info.put("avatars", avatars);
            info.put("ifsign", ifsign);
            return info;
        });

        server.on("getActivepersons", r -> {
            String uid = r.user().getString("id");
            JSONObject active = active(actives, r.get("activeid"));
            if (!uid.equals(active.getString("uid"))) {
                throw new ApiException(1005, "只有活动发起人可以查看报名列表");
            }
            JSONArray persons = new JSONArray();
            for (int i = 0; i < signups.size(); i++) {
                JSONObject signup = signups.getJSONObject(i);
                if (active.getString("id").equals(signup.getString("activeid"))) {
                    JSONObject user = store.userById(signup.getString("uid"));
                    JSONObject person = new JSONObject();
                    person.put("uid", signup.getString("uid"));
                    person.put("avatar_thumb", avatarOf(store, signup.getString("uid")));
                    person.put("user_nicename", user == null ? "" : user.getString("userNiceName"));
                    person.put("addtime", signup.getString("addtime"));
                    persons.add(person);
                }
            }
            return Store.page(persons, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("getQiniuToken", r -> {
            r.user();
            long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_S;
            String policy = Base64.getUrlEncoder().encodeToString(
                    ("{\"scope\":\"phonelive\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
            // Unlike a real Qiniu upload token, the middle part is store.newToken() rather than an
            // HMAC signature of the policy; the upload handler checks only that the token is in
            // uploadTokens and its deadline has not passed.
            String token = "phonelive:" + store.newToken() + ":" + policy;
            uploadTokens.put(token, deadline);
            JSONObject info = new JSONObject();
            info.put("token", token);
            info.put("domain", store.baseUrl + "/files/");
            return info;
        });

        server.onUpload(r -> {
            Long deadline = uploadTokens.get(r.get("token"));
            if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
                throw new ApiException(401, "bad token");
            }
            String key = r.get("key");
            byte[] data = r.files.get("file");
            // Qiniu accepts almost any UTF-8 key, but here only ASCII letters, digits, underscore,
            // dot and hyphen pass, and a request without a file part is refused with 400.
            if (!key.matches("[\\w.-]+") || data == null) {
                throw new ApiException(400, "invalid key or file");
            }
            if (store.files.containsKey(key)) {
                throw new ApiException(614, "file exists");
            }
            store.files.put(key, data);
            JSONObject answer = new JSONObject();
            answer.put("key", key);
            // Qiniu answers its own etag as the hash, not a hex SHA-1 digest of the data as here.
            answer.put("hash", sha1(data));
            return answer;
        });
    }

    private static JSONObject active(JSONArray actives, String id) throws ApiException {
        JSONObject active = Store.find(actives, "id", id);
        if (active == null) {
            throw new ApiException(1004, "活动不存在");
        }
        return active;
    }

    private static String avatarOf(Store store, String uid) {
        JSONObject user = store.userById(uid);
        return user == null || user.getString("avatarThumb") == null ? "" : user.getString("avatarThumb");
    }

    /**
     * A file this server serves (an upload or a seed image).
     */
    private static boolean served(Store store, String url) {
        String key = store.fileKey(url);
        return key != null && store.files.containsKey(key);
    }

    /**
     * The start of the day "yyyy-MM-dd", in epoch seconds.
     */
    private static long day(String date) throws ApiException {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new ApiException(1001, "日期格式错误");
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

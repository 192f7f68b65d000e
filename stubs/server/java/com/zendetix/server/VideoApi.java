package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * My videos: live records and short videos (issue 8). Both are kept per user in the "video" area
 * of the seed data ("records", "videos"); each record and video has a file this server makes and
 * serves under /files/.
 */
public class VideoApi {
    private static final int PAGE_SIZE = 20;

    static void register(ApiServer server, Store store) {
        for (JSONObject record : list(store, "records")) {
            serveFile(store, record.getString("url"));
        }
        for (JSONObject video : list(store, "videos")) {
            serveFile(store, video.getString("href"));
        }

        server.on("getLiveRecord", r -> {
            r.user();
            JSONArray info = new JSONArray();
            for (JSONObject record : page(ownedBy(list(store, "records"), r.get("touid"), "endtime"), r.getInt("p", 1))) {
                JSONObject bean = new JSONObject();
                for (String key : new String[]{"id", "uid", "title", "thumb", "nums"}) {
                    bean.put(key, record.get(key));
                }
                bean.put("dateEndTime", date(record.getLongValue("endtime")));
                info.add(bean);
            }
            return info;
        });

        server.on("getAliCdnRecord", r -> {
            r.user();
            JSONObject record = Store.find(store.seed.getJSONObject("video").getJSONArray("records"), "id", r.get("id"));
            if (record == null) {
                throw new ApiException(1001, "回放不存在");
            }
            JSONObject info = new JSONObject();
            info.put("url", record.getString("url"));
            return info;
        });

        server.on("getHomeVideo", r -> {
            r.user();
            JSONArray info = new JSONArray();
            for (JSONObject video : page(ownedBy(list(store, "videos"), r.get("touid"), "addtime"), r.getInt("p", 1))) {
                JSONObject bean = new JSONObject();
                for (String key : new String[]{"id", "title", "thumb", "href"}) {
                    bean.put(key, video.get(key));
                }
                bean.put("viewNum", video.getString("views"));
                bean.put("addtime", date(video.getLongValue("addtime")));
                bean.put("tag", "video_" + video.getString("id"));
                info.add(bean);
            }
            return info;
        });

        server.on("videoDelete", r -> {
            JSONObject user = r.user();
            JSONObject video = video(store, r.get("videoid"));
            if (!user.getString("id").equals(video.getString("uid"))) {
                throw new ApiException(1002, "只能删除自己的视频");
            }
            store.seed.getJSONObject("video").getJSONArray("videos").remove(video);
            store.files.remove(fileName(video.getString("href")));
            return "删除成功";
        });

        server.on("setVideoShare", r -> {
            r.user();
            // a live record is shared through the same request
            JSONObject video = Store.find(store.seed.getJSONObject("video").getJSONArray("records"), "id", r.get("videoid"));
            if (video == null) {
                video = video(store, r.get("videoid"));
            }
            video.put("shares", video.getIntValue("shares") + 1);
            JSONObject info = new JSONObject();
            info.put("isshare", 1);
            info.put("shares", video.getIntValue("shares"));
            return info;
        });
    }

    /**
     * A new short video of that user with its file, as a finished upload leaves it (the app has no
     * upload screen of its own; tests give a new user videos this way).
     */
    public static JSONObject addVideo(Store store, String uid, String title) {
        JSONObject video = new JSONObject();
        video.put("id", store.nextId());
        video.put("uid", uid);
        video.put("title", title);
        video.put("thumb", store.baseUrl + "/files/blue.png");
        video.put("href", store.baseUrl + "/files/video_" + video.getString("id") + ".mp4");
        video.put("views", 0);
        video.put("shares", 0);
        video.put("addtime", System.currentTimeMillis() / 1000);
        serveFile(store, video.getString("href"));
        store.seed.getJSONObject("video").getJSONArray("videos").add(video);
        return video;
    }

    /**
     * A new live record of that user with its replay file, as an ended live session leaves it.
     */
    public static JSONObject addRecord(Store store, String uid, String title) {
        JSONObject record = new JSONObject();
        record.put("id", store.nextId());
        record.put("uid", uid);
        record.put("title", title);
        record.put("thumb", store.baseUrl + "/files/green.png");
        record.put("nums", 0);
        record.put("endtime", System.currentTimeMillis() / 1000);
        record.put("url", store.baseUrl + "/files/record_" + record.getString("id") + ".mp4");
        serveFile(store, record.getString("url"));
        store.seed.getJSONObject("video").getJSONArray("records").add(record);
        return record;
    }

    private static JSONObject video(Store store, String id) throws ApiException {
        JSONObject video = Store.find(store.seed.getJSONObject("video").getJSONArray("videos"), "id", id);
        if (video == null) {
            throw new ApiException(1001, "视频不存在");
        }
        return video;
    }

    private static List<JSONObject> list(Store store, String key) {
        JSONArray array = store.seed.getJSONObject("video").getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /**
     * The items of that user, newest first by the given time.
     */
    private static List<JSONObject> ownedBy(List<JSONObject> items, String uid, String timeKey) {
        List<JSONObject> owned = new ArrayList<>();
        for (JSONObject item : items) {
            if (uid.equals(item.getString("uid"))) {
                owned.add(item);
            }
        }
        owned.sort((a, b) -> Long.compare(b.getLongValue(timeKey), a.getLongValue(timeKey)));
        return owned;
    }

    private static List<JSONObject> page(List<JSONObject> items, int p) {
        int from = Math.max(p - 1, 0) * PAGE_SIZE;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf("/files/") + "/files/".length());
    }

    /**
     * Makes the bytes of a small MP4 file (an ftyp box, then data fixed by the name) and serves
     * them at that URL.
     */
    private static void serveFile(Store store, String url) {
        String name = fileName(url);
        byte[] data = new byte[4096];
        new Random(name.hashCode()).nextBytes(data);
        byte[] head = "\0\0\0\u0018ftypisom\0\0\u0002\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, data, 0, head.length);
        store.files.put(name, data);
    }
}

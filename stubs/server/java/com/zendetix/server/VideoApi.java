package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * My videos: live records and short videos. Both are kept per user in the "video" area
 * of the seed data ("records", "videos"); each record and video has a file this server makes and
 * serves under /files/.
 */
class VideoApi {
    private static final int PAGE_SIZE = 20;

    static void register(ApiServer server, Store store) {
        JSONArray records = list(store, "records");
        JSONArray videos = list(store, "videos");
        for (int i = 0; i < records.size(); i++) {
            store.serveVideo(records.getJSONObject(i).getString("url"));
        }
        for (int i = 0; i < videos.size(); i++) {
            store.serveVideo(videos.getJSONObject(i).getString("href"));
        }

        server.on("getLiveRecord", r -> {
            r.user();
            JSONArray info = new JSONArray();
            JSONArray page = Store.page(ownedBy(records, r.get("touid"), "endtime"), r.getInt("p", 1), PAGE_SIZE);
            for (int i = 0; i < page.size(); i++) {
                JSONObject record = page.getJSONObject(i);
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
            JSONObject record = Store.find(records, "id", r.get("id"));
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
            JSONArray page = Store.page(ownedBy(videos, r.get("touid"), "addtime"), r.getInt("p", 1), PAGE_SIZE);
            for (int i = 0; i < page.size(); i++) {
                JSONObject video = page.getJSONObject(i);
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
            JSONObject video = video(videos, r.get("videoid"));
            if (!user.getString("id").equals(video.getString("uid"))) {
                throw new ApiException(1002, "只能删除自己的视频");
            }
            videos.remove(video);
            store.files.remove(store.fileKey(video.getString("href")));
            return "删除成功";
        });

        server.on("setVideoShare", r -> {
            r.user();
            // a live record is shared through the same request
            JSONObject video = Store.find(records, "id", r.get("videoid"));
            if (video == null) {
                video = video(videos, r.get("videoid"));
            }
            video.put("shares", video.getIntValue("shares") + 1);
            JSONObject info = new JSONObject();
            info.put("isshare", 1);
            info.put("shares", video.getIntValue("shares"));
            return info;
        });
    }

    private static JSONObject video(JSONArray videos, String id) throws ApiException {
        JSONObject video = Store.find(videos, "id", id);
        if (video == null) {
            throw new ApiException(1001, "视频不存在");
        }
        return video;
    }

    private static JSONArray list(Store store, String key) {
        return store.seed.getJSONObject("video").getJSONArray(key);
    }

    /**
     * The items of that user, newest first by the given time.
     */
    private static JSONArray ownedBy(JSONArray items, String uid, String timeKey) {
        JSONArray owned = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            if (uid.equals(items.getJSONObject(i).getString("uid"))) {
                owned.add(items.getJSONObject(i));
            }
        }
        owned.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue(timeKey), ((JSONObject) a).getLongValue(timeKey)));
        return owned;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}

package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Live rooms, broadcasting and room management. The rooms of each category come from
 * the seed ("live" rooms: their password stays here); the anchors' live sessions are kept while
 * the server runs; the managers of a user's room are the user's "room_admins".
 */
class LiveApi {

    private static final int PAGE_SIZE = 10;
    private static final int TYPE_PWD = 1;
    private static final int TYPE_PAID = 2;
    private static final int TYPE_TIMED = 3;

    static void register(ApiServer server, Store store) {
        JSONObject live = store.seed.getJSONObject("live");
        JSONArray rooms = live.getJSONArray("rooms");
        Map<String, JSONObject> sessions = new HashMap<>();

        server.on("GetHotLive", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < rooms.size(); i++) {
                JSONObject room = rooms.getJSONObject(i);
                if (room.getString("category").equals(r.get("id"))) {
                    JSONObject item = room.clone();
                    item.remove("pwd");
                    item.remove("category");
                    list.add(item);
                }
            }
            return Store.page(list, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("checkLive", r -> {
            r.user();
            JSONObject room = room(rooms, r);
            int type = room.getIntValue("type");
            String coin = store.seed.getJSONObject("config").getString("name_coin");
            String msg = "";
            if (type == TYPE_PWD) {
                msg = "本房间为密码房间";
            } else if (type == TYPE_PAID) {
                msg = "本房间为付费房间，需支付" + room.getString("type_val") + coin;
            } else if (type == TYPE_TIMED) {
                msg = "本房间为计时房间，每分钟需支付" + room.getString("type_val") + coin;
            }
            JSONObject info = new JSONObject();
            info.put("type", type);
            info.put("type_val", type == TYPE_PWD ? "" : room.getString("type_val"));
            info.put("type_msg", msg);
            return info;
        });

        server.on("enterRoom", r -> {
            JSONObject user = r.user();
            JSONObject room = room(rooms, r);
            int type = room.getIntValue("type");
            if (type == TYPE_PWD) {
                String pwd = r.require("pwd", "请输入房间密码");
                if (!pwd.equals(room.getString("pwd"))) {
                    throw new ApiException(1006, "密码错误");
                }
            } else if (type == TYPE_PAID || type == TYPE_TIMED) {
                // a paid room takes its price, a timed room its first minute, from the balance
                long price = room.getLongValue("type_val");
                JSONObject wallet = WalletApi.wallet(store, user);
                long coin = wallet.getLongValue("coin");
                if (coin < price) {
                    throw new ApiException(1008, "余额不足，请先充值");
                }
                wallet.put("coin", coin - price);
            }
            JSONObject info = new JSONObject();
            info.put("pull", store.baseUrl.replace("http://", "rtmp://") + "/live/" + room.getString("stream"));
            return info;
        });

        server.on("startLive", r -> {
            String uid = r.user().getString("id");
            JSONObject session = new JSONObject();
            session.put("stream", uid + "_" + System.currentTimeMillis());
            session.put("push", store.baseUrl.replace("http://", "rtmp://") + "/live/" + session.getString("stream"));
            session.put("member", 0);
            session.put("votes", new JSONObject());
            sessions.put(uid, session);
            return session;
        });

        server.on("stopLive", r -> {
            String uid = r.user().getString("id");
            session(sessions, uid, r.get("stream"));
            sessions.remove(uid);
            return "直播已结束";
        });

        server.on("setLiveActivity", r -> {
            JSONObject session = session(sessions, r.user().getString("id"), r.get("stream"));
            String title = r.require("title", "请选择活动");
            int member = r.getInt("member", 0);
            if (member <= 0) {
                throw new ApiException(1001, "请输入正确的参与人数");
            }
            session.put("title", title);
            session.put("member", member);
            session.put("votes", new JSONObject());
            return "设置成功";
        });

        server.on("getStatisticsVotes", r -> {
            r.user();
            JSONObject session = session(sessions, r.get("liveuid"), r.get("stream"));
            JSONObject votes = session.getJSONObject("votes");
            JSONArray list = new JSONArray();
            for (int i = 1; i <= session.getIntValue("member"); i++) {
                JSONObject item = new JSONObject();
                item.put("num", String.valueOf(i));
                item.put("votes", String.valueOf(votes.getIntValue(String.valueOf(i))));
                list.add(item);
            }
            JSONArray info = new JSONArray();
            info.add(list);
            return info;
        });

        server.on("getAdminList", r -> {
            JSONArray admins = admins(r.user());
            JSONArray list = new JSONArray();
            for (int i = 0; i < admins.size(); i++) {
                JSONObject admin = store.userById(admins.getString(i));
                if (admin != null) {
                    JSONObject item = new JSONObject();
                    item.put("uid", admin.getString("id"));
                    item.put("userNiceName", admin.getString("userNiceName"));
                    item.put("avatar", admin.getString("avatar"));
                    list.add(item);
                }
            }
            return Store.page(list, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("removeAdmin", r -> {
            JSONArray admins = admins(r.user());
            if (!admins.remove(r.get("touid"))) {
                throw new ApiException(1009, "该用户不是管理员");
            }
            return "已移除管理员";
        });
    }

    private static JSONObject room(JSONArray rooms, Request r) throws ApiException {
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            if (room.getString("uid").equals(r.get("liveuid")) && room.getString("stream").equals(r.get("stream"))) {
                return room;
            }
        }
        throw new ApiException(1005, "直播已结束");
    }

    private static JSONObject session(Map<String, JSONObject> sessions, String uid, String stream) throws ApiException {
        JSONObject session = sessions.get(uid);
        if (session == null || !session.getString("stream").equals(stream)) {
            throw new ApiException(1005, "直播已结束");
        }
        return session;
    }

    private static JSONArray admins(JSONObject user) {
        JSONArray admins = user.getJSONArray("room_admins");
        if (admins == null) {
            admins = new JSONArray();
            user.put("room_admins", admins);
        }
        return admins;
    }
}

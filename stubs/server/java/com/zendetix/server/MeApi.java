package com.zendetix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The me tab: profile, details, grade, team, ranking, settings and share.
 * State in the seed's "me" area: gifts (uid sent giftcounts of giftname worth coin to touid),
 * lives (uid's sessions, epoch seconds), follows (uid follows touid), types and recommend (the
 * seed users' label type and inviter), grades, settings and the portal pages. A user's recommend
 * code is its id; a user registered with a recommend code is in that user's team.
 */
class MeApi {

    private static final int PAGE_SIZE = 10;

    static void register(ApiServer server, Store store) {
        JSONObject me = store.seed.getJSONObject("me");

        server.on("getBaseModifyInfo", r -> {
            JSONObject user = r.user();
            String id = user.getString("id");
            JSONObject info = new JSONObject();
            info.put("avatar_thumb", user.getString("avatarThumb"));
            info.put("user_nicename", user.getString("userNiceName"));
            info.put("signature", user.getString("signature"));
            info.put("code", id);
            info.put("mobile", user.getString("mobile"));
            info.put("sex", user.getIntValue("sex"));
            info.put("fans", count(me.getJSONArray("follows"), "touid", id));
            info.put("follows", String.valueOf(count(me.getJSONArray("follows"), "uid", id)));
            String types = types(me, id);
            info.put("types", types);
            info.put("status", types.equals("0") ? 0 : 1);
            return info;
        });

        server.on("updateFields", r -> {
            JSONObject user = r.user();
            JSONObject fields;
            try {
                fields = JSON.parseObject(r.require("fields", "没有要修改的内容"));
            } catch (JSONException e) {
                throw new ApiException(1001, "参数错误");
            }
            if (fields.containsKey("user_nicename")) {
                String name = fields.getString("user_nicename").trim();
                if (name.isEmpty()) {
                    throw new ApiException(1002, "昵称不能为空");
                }
                user.put("userNiceName", name);
            }
            if (fields.containsKey("signature")) {
                user.put("signature", fields.getString("signature"));
            }
            if (fields.containsKey("sex")) {
                int sex = fields.getIntValue("sex");
                if (sex != 1 && sex != 2) {
                    throw new ApiException(1003, "性别错误");
                }
                user.put("sex", sex);
            }
            JSONObject info = new JSONObject();
            info.put("msg", "修改成功");
            return info;
        });

        server.on("updateAvatar", r -> {
            JSONObject user = r.user();
            String url = r.saveFile("file");
            if (url == null) {
                throw new ApiException(1001, "请选择图片");
            }
            user.put("avatar", url);
            user.put("avatarThumb", url);
            JSONObject info = new JSONObject();
            info.put("avatar", url);
            info.put("avatarThumb", url);
            return info;
        });

        server.on("GetUserGiftDetail", r -> {
            String id = r.user().getString("id");
            JSONArray rows = new JSONArray();
            for (JSONObject gift : newestFirst(me.getJSONArray("gifts"), "touid", id)) {
                JSONObject sender = store.userById(gift.getString("uid"));
                JSONObject row = new JSONObject();
                row.put("giftinfo", new JSONObject(Map.of("giftname", gift.getString("giftname"))));
                row.put("giftcounts", gift.getString("giftcounts"));
                JSONObject userinfo = new JSONObject();
                userinfo.put("user_nicename", sender == null ? "" : sender.getString("userNiceName"));
                userinfo.put("coin", gift.getString("coin"));
                row.put("userinfo", userinfo);
                rows.add(row);
            }
            return Store.page(rows, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("GetUserLiveDetail", r -> {
            String id = r.user().getString("id");
            JSONArray rows = new JSONArray();
            for (JSONObject live : newestFirst(me.getJSONArray("lives"), "uid", id)) {
                long minutes = (live.getLongValue("endtime") - live.getLongValue("starttime")) / 60;
                JSONObject row = new JSONObject();
                row.put("starttime", live.getString("starttime"));
                row.put("endtime", live.getString("endtime"));
                row.put("length", minutes / 60 + "小时" + minutes % 60 + "分钟");
                rows.add(row);
            }
            return Store.page(rows, r.getInt("p", 1), PAGE_SIZE);
        });

        server.on("getGradeList", r -> {
            String id = r.user().getString("id");
            boolean anchor = r.get("type").equals("anchor");
            long total = total(me.getJSONArray("gifts"), anchor ? "touid" : "uid", id);
            JSONArray levels = me.getJSONObject("grades").getJSONArray(anchor ? "anchor" : "user");
            JSONArray rows = new JSONArray();
            int level = 0;
            for (int i = 0; i < levels.size(); i++) {
                JSONObject grade = levels.getJSONObject(i);
                if (total >= grade.getLongValue("need")) {
                    level = grade.getIntValue("level");
                    rows.add(new JSONObject(Map.of("imgPath", grade.getString("imgPath"),
                            "name", "Lv" + level + " " + grade.getString("name"))));
                }
            }
            rows.add(0, new JSONObject(Map.of("imgPath", levels.getJSONObject(Math.max(level - 1, 0)).getString("imgPath"),
                    "name", "当前等级 Lv" + level + "（" + total + "）")));
            return rows;
        });

        server.on("getUserTeam", r -> team(store, me, r.user(), ""));

        server.on("getUserTeamSearch2", r -> team(store, me, r.user(), r.get("keyword")));

        server.on("profitList", r -> ranking(store, me, r, "touid"));

        server.on("consumeList", r -> ranking(store, me, r, "uid"));

        server.on("setAttent", r -> {
            String id = r.user().getString("id");
            String touid = r.require("touid", "请选择用户");
            if (touid.equals(id)) {
                throw new ApiException(1002, "不能关注自己");
            }
            if (store.userById(touid) == null) {
                throw new ApiException(1003, "用户不存在");
            }
            JSONArray follows = me.getJSONArray("follows");
            JSONObject follow = following(follows, id, touid);
            if (follow != null) {
                follows.remove(follow);
            } else {
                follows.add(new JSONObject(Map.of("uid", id, "touid", touid)));
            }
            JSONObject info = new JSONObject();
            info.put("isattent", follow == null ? 1 : 0);
            return info;
        });

        server.on("getSettingList", r -> {
            r.user();
            return me.getJSONArray("settings");
        });

        server.on("getQrCode", r -> {
            String href = store.baseUrl + "/index.php?g=portal&m=page&a=index&id=invite&code=" + r.user().getString("id");
            JSONObject info = new JSONObject();
            info.put("href", href);
            info.put("qr", store.saveFile("qr.png", qrCode(href)));
            return info;
        });
    }

    private static String types(JSONObject me, String id) {
        String types = me.getJSONObject("types").getString(id);
        return types == null ? "0" : types;
    }

    private static int count(JSONArray list, String key, String value) {
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(key))) {
                n++;
            }
        }
        return n;
    }

    private static long total(JSONArray gifts, String key, String id) {
        long total = 0;
        for (int i = 0; i < gifts.size(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (id.equals(gift.getString(key))) {
                total += gift.getLongValue("coin");
            }
        }
        return total;
    }

    private static List<JSONObject> newestFirst(JSONArray list, String key, String id) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (id.equals(list.getJSONObject(i).getString(key))) {
                found.add(list.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject following(JSONArray follows, String uid, String touid) {
        for (int i = 0; i < follows.size(); i++) {
            JSONObject f = follows.getJSONObject(i);
            if (uid.equals(f.getString("uid")) && touid.equals(f.getString("touid"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * The users ranked by the coins of the gifts they received (key "touid") or sent ("uid").
     */
    private static JSONArray ranking(Store store, JSONObject me, Request r, String key) throws ApiException {
        String id = r.user().getString("id");
        JSONArray gifts = me.getJSONArray("gifts");
        Map<String, Long> totals = new LinkedHashMap<>();
        for (int i = 0; i < gifts.size(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            totals.merge(gift.getString(key), gift.getLongValue("coin"), Long::sum);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> entry : sorted) {
            JSONObject user = store.userById(entry.getKey());
            if (user == null) {
                continue;
            }
            JSONObject row = new JSONObject();
            row.put("uid", entry.getKey());
            row.put("avatarThumb", user.getString("avatarThumb"));
            row.put("userNiceName", user.getString("userNiceName"));
            row.put("islive", "0");
            row.put("attention", following(me.getJSONArray("follows"), id, entry.getKey()) == null ? 0 : 1);
            row.put("totalCoinFormat", entry.getValue() + store.seed.getJSONObject("config").getString("name_coin"));
            rows.add(row);
        }
        return Store.page(rows, r.getInt("p", 1), PAGE_SIZE);
    }

    private static String inviter(JSONObject me, JSONObject user) {
        String recommend = user.getString("recommend");
        return recommend == null || recommend.isEmpty() ? me.getJSONObject("recommend").getString(user.getString("id")) : recommend;
    }

    /**
     * The summary (counters of the members whose name or phone holds the keyword), then the
     * direct members and the members they brought, each under a title row.
     */
    private static JSONArray team(Store store, JSONObject me, JSONObject user, String keyword) {
        List<JSONObject> direct = new ArrayList<>();
        List<JSONObject> indirect = new ArrayList<>();
        String id = user.getString("id");
        for (int i = 0; i < store.users.size(); i++) {
            JSONObject u = store.users.getJSONObject(i);
            String by = inviter(me, u);
            JSONObject byUser = by == null ? null : store.userById(by);
            if (id.equals(by)) {
                direct.add(u);
            } else if (byUser != null && id.equals(inviter(me, byUser))) {
                indirect.add(u);
            }
        }
        direct.removeIf(u -> !matches(u, keyword));
        indirect.removeIf(u -> !matches(u, keyword));
        long money = 0;
        for (JSONObject u : direct) {
            money += total(me.getJSONArray("gifts"), "uid", u.getString("id"));
        }
        for (JSONObject u : indirect) {
            money += total(me.getJSONArray("gifts"), "uid", u.getString("id"));
        }
        JSONArray info = new JSONArray();
        JSONObject summary = new JSONObject();
        summary.put("type", types(me, id));
        summary.put("vip_count", String.valueOf(direct.size()));
        summary.put("vip_sum_count", String.valueOf(direct.size() + indirect.size()));
        summary.put("vip_money", String.valueOf(money));
        info.add(summary);
        addMembers(info, "直推成员", direct);
        addMembers(info, "团队成员", indirect);
        return info;
    }

    private static boolean matches(JSONObject u, String keyword) {
        return keyword.isEmpty() || String.valueOf(u.getString("userNiceName")).contains(keyword)
                || String.valueOf(u.getString("mobile")).contains(keyword);
    }

    private static void addMembers(JSONArray info, String title, List<JSONObject> members) {
        if (members.isEmpty()) {
            return;
        }
        info.add(new JSONObject(Map.of("title", title)));
        for (JSONObject u : members) {
            JSONObject row = new JSONObject();
            row.put("avatar_thumb", u.getString("avatarThumb"));
            row.put("user_nicename", u.getString("userNiceName"));
            row.put("mobile", u.getString("mobile"));
            info.add(row);
        }
    }

    private static byte[] qrCode(String text) throws ApiException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new ApiException(1004, "二维码生成失败");
        }
    }
}

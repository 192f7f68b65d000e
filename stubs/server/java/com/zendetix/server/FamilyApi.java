package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Anchor application and families. The families are the seeded ones ("family" →
 * "families") and those users create (newest first); a user belongs to the family named by its
 * "familyid". Anchor applications are kept once per user.
 */
class FamilyApi {

    private static final int PAGE_SIZE = 10;

    static void register(ApiServer server, Store store) {
        JSONArray families = store.seed.getJSONObject("family").getJSONArray("families");
        JSONArray anchorAuths = new JSONArray();

        server.on("ANCHORCHECK", r -> {
            JSONObject user = r.user();
            if (user.getString("mobile") == null) {
                throw new ApiException(1001, "请先绑定手机号");
            }
            if (Store.find(anchorAuths, "uid", user.getString("id")) != null) {
                throw new ApiException(1002, "您的认证申请正在审核中");
            }
            return "";
        });

        server.on("ANCHORAUTHSTATUS", r -> {
            JSONObject auth = Store.find(anchorAuths, "uid", r.user().getString("id"));
            if (auth == null) {
                throw new ApiException(300, "可以申请认证");
            }
            JSONObject info = new JSONObject();
            info.put("status", auth.getString("status"));
            return info;
        });

        server.on("AUCHORAUTH", r -> {
            JSONObject user = r.user();
            if (Store.find(anchorAuths, "uid", user.getString("id")) != null) {
                throw new ApiException(1002, "您已提交过认证申请，请勿重复提交");
            }
            JSONObject auth = new JSONObject();
            auth.put("uid", user.getString("id"));
            auth.put("real_name", r.require("real_name", "请输入姓名"));
            auth.put("mobile", r.require("mobile", "请输入手机号"));
            auth.put("cer_no", r.require("cer_no", "请输入身份证号"));
            auth.put("address", r.require("address", "请输入详细地址"));
            if (Store.find(families, "id", r.get("familyid")) == null) {
                throw new ApiException(1001, "请选择所属家族");
            }
            auth.put("familyid", r.get("familyid"));
            for (String key : new String[]{"front_view", "back_view", "handset_view"}) {
                auth.put(key, requireFile(r, key));
            }
            auth.put("status", "0");
            anchorAuths.add(auth);
            return "认证申请已提交，请等待审核";
        });

        server.on("FAMILYLIST", r -> {
            r.user();
            int size = r.get("type").equals("2") ? families.size() : PAGE_SIZE;
            JSONArray page = Store.page(families, r.getInt("p", 1), size);
            JSONArray list = new JSONArray();
            for (int i = 0; i < page.size(); i++) {
                JSONObject f = page.getJSONObject(i);
                JSONObject item = new JSONObject();
                for (String key : new String[]{"id", "name", "badge", "briefing"}) {
                    item.put(key, f.get(key));
                }
                list.add(item);
            }
            return list;
        });

        server.on("FAMILYCHECK", r -> {
            JSONObject user = r.user();
            JSONObject info = new JSONObject();
            info.put("type", user.getString("familyid") == null ? 0 : owned(families, user) != null ? 1 : 2);
            return info;
        });

        server.on("CREATEFAMILYSTATUS", r -> {
            JSONObject owned = owned(families, r.user());
            if (owned == null) {
                throw new ApiException(1001, "您还没有创建家族");
            }
            return owned.getString("name");
        });

        server.on("APPLYFAMILYSTATUS", r -> {
            JSONObject joined = Store.find(families, "id", r.user().getString("familyid"));
            if (joined == null) {
                throw new ApiException(1001, "您还没有加入家族");
            }
            return joined.getString("name");
        });

        server.on("APPLYFAMILYCHECK", r -> {
            notInFamily(r.user(), "您已是家族成员，不能再申请加入其他家族");
            return "";
        });

        server.on("CREATEFAMILYCHECK", r -> {
            notInFamily(r.user(), "您已是家族成员，不能再创建家族");
            return "";
        });

        server.on("CreateFamily", r -> {
            JSONObject user = r.user();
            notInFamily(user, "您已是家族成员，不能再创建家族");
            String name = r.require("name", "请输入家族名称");
            if (Store.find(families, "name", name) != null) {
                throw new ApiException(1004, "该家族名称已存在");
            }
            JSONObject created = new JSONObject();
            created.put("id", store.nextId());
            created.put("name", name);
            created.put("briefing", r.get("briefing"));
            created.put("uid", user.getString("id"));
            created.put("real_name", r.require("real_name", "请输入个人姓名"));
            created.put("cer_no", r.require("cer_no", "请输入身份证号"));
            for (String key : new String[]{"badge", "front_view", "back_view"}) {
                created.put(key, requireFile(r, key));
            }
            families.add(0, created);
            user.put("familyid", created.getString("id"));
            return "家族创建成功";
        });
    }

    private static String requireFile(Request r, String key) throws ApiException {
        String url = r.saveFile(key);
        if (url == null) {
            throw new ApiException(1001, "请上传图片");
        }
        return url;
    }

    private static JSONObject owned(JSONArray families, JSONObject user) {
        JSONObject f = Store.find(families, "id", user.getString("familyid"));
        return f != null && user.getString("id").equals(f.getString("uid")) ? f : null;
    }

    private static void notInFamily(JSONObject user, String message) throws ApiException {
        if (user.getString("familyid") != null) {
            throw new ApiException(1003, message);
        }
    }
}

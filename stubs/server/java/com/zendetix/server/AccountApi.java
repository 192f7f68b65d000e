package com.zendetix.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: config, SMS codes, register, login (phone or third party), password reset, base info.
 */
class AccountApi {

    static void register(ApiServer server, Store store) {
        server.on("getConfig", r -> store.seed.getJSONObject("config"));

        server.on("getRegisterCode", r -> {
            String mobile = mobile(r);
            if (store.userByMobile(mobile) != null) {
                throw new ApiException(1003, "该手机号已注册");
            }
            store.sendCode("register", mobile);
            return "验证码已发送";
        });

        server.on("register", r -> {
            String mobile = r.require("user_login", "请输入手机号");
            String pass = r.require("user_pass", "请输入密码");
            if (store.userByMobile(mobile) != null) {
                throw new ApiException(1003, "该手机号已注册");
            }
            store.useCode("register", mobile, r.get("code"));
            JSONObject user = new JSONObject();
            user.put("id", store.nextId());
            user.put("mobile", mobile);
            user.put("user_pass", pass);
            user.put("userNiceName", "用户" + mobile.substring(mobile.length() - 4));
            user.put("recommend", r.get("recommend"));
            store.users.add(user);
            return "注册成功";
        });

        server.on("setLoginInfo", r -> {
            JSONObject user = store.userByMobile(r.get("user_login"));
            if (user == null || !r.get("user_pass").equals(user.getString("user_pass"))) {
                throw new ApiException(1001, "账号或密码错误");
            }
            return login(store, user, false);
        });

        server.on("loginByThird", r -> {
            String openid = r.require("openid", "授权失败");
            String type = r.get("type");
            JSONObject user = null;
            for (int i = 0; i < store.users.size(); i++) {
                JSONObject u = store.users.getJSONObject(i);
                if (openid.equals(u.getString("openid")) && type.equals(u.getString("login_type"))) {
                    user = u;
                }
            }
            boolean created = user == null;
            if (created) {
                user = new JSONObject();
                user.put("id", store.nextId());
                user.put("openid", openid);
                user.put("login_type", type);
                user.put("userNiceName", r.get("nicename"));
                user.put("avatar", r.get("avatar"));
                store.users.add(user);
            }
            return login(store, user, created);
        });

        server.on("getFindPwdCode", r -> {
            String mobile = mobile(r);
            if (store.userByMobile(mobile) == null) {
                throw new ApiException(1004, "该手机号未注册");
            }
            store.sendCode("findPwd", mobile);
            return "验证码已发送";
        });

        server.on("findPwd", r -> {
            String mobile = r.get("user_login");
            JSONObject user = store.userByMobile(mobile);
            if (user == null) {
                throw new ApiException(1004, "该手机号未注册");
            }
            String pass = r.require("user_pass", "请输入密码");
            store.useCode("findPwd", mobile, r.get("code"));
            user.put("user_pass", pass);
            return "密码已重置";
        });

        server.on("getBaseInfo", r -> baseInfo(store, r.user()));
    }

    static String mobile(Request r) throws ApiException {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(1001, "请输入正确的手机号");
        }
        return mobile;
    }

    private static JSONObject login(Store store, JSONObject user, boolean created) {
        user.put("token", store.newToken());
        JSONObject info = new JSONObject();
        info.put("id", user.getString("id"));
        info.put("token", user.getString("token"));
        info.put("isreg", created ? 1 : 0);
        info.put("isagent", 0);
        info.put("isbind", user.containsKey("mobile") ? 1 : 0);
        return info;
    }

    /**
     * The user as the app's UserBean reads it, without the secrets.
     */
    static JSONObject baseInfo(Store store, JSONObject user) {
        JSONObject info = new JSONObject();
        for (String key : user.keySet()) {
            if (!key.equals("user_pass") && !key.equals("token") && !key.equals("openid")) {
                info.put(key, user.get(key));
            }
        }
        info.putIfAbsent("avatar", "");
        info.putIfAbsent("avatarThumb", info.getString("avatar"));
        info.putIfAbsent("signature", "");
        info.putIfAbsent("sex", 0);
        info.put("list", store.seed.getJSONArray("user_items"));
        return info;
    }
}

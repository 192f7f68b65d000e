/*
 * Registers API handlers on the server that read the seed's "wallet" section and the caller's own
 * wallet, which wallet() creates on demand and tops up from "new_user" on every call. Recharge,
 * activity and VIP orders are appended to the wallet's "orders" list, with an id built from
 * store.nextId(). Withdrawals check that the account is a bound card and that the amount is
 * positive and within the income under the given key, then store the new balance as a two-decimal
 * string. BindBank consumes the "bindBank" code sent by getBindCode, but only after the bank, the
 * 12–19 digit account, the holder and duplicate checks pass.
 */
package com.zendetix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Wallet: coins, VIP, income, withdrawal and bank cards. Each user's wallet (coins,
 * knowledge and live income, cards, orders) is kept in the user's "wallet" object, started from
 * the seed's "new_user". Orders are created unpaid and nothing here ever marks one paid: the
 * payment services are not reachable, and their keys in the seed are fake.
 */
class WalletApi {

    static void register(ApiServer server, Store store) {
        server.on("getBalance", r -> {
            JSONObject wallet = wallet(store, r.user());
            JSONObject info = new JSONObject();
            info.put("coin", String.valueOf(wallet.getLongValue("coin")));
            info.put("rules", area(store).getJSONArray("rules"));
            info.put("paylist", area(store).getJSONArray("paylist"));
            info.putAll(area(store).getJSONObject("pay_keys"));
            return info;
        });

        server.on("Charge.getAliOrder", r -> orderId(coinOrder(store, r, "ali")));
        server.on("Charge.getWxOrder", r -> wxOrder(store, coinOrder(store, r, "wx")));
        server.on("Mechanismcharge.getAliOrder", r -> orderId(activityOrder(store, r, "ali")));
        server.on("Mechanismcharge.getWxOrder", r -> wxOrder(store, activityOrder(store, r, "wx")));
        server.on("getWxVipOrder", r -> wxOrder(store, order(store, r.user(), "vip", "wx", area(store).getString("vip_price"))));
        server.on("getAliVipOrder", r -> {
            JSONObject order = order(store, r.user(), "vip", "ali", area(store).getString("vip_price"));
            JSONObject keys = area(store).getJSONObject("pay_keys");
            JSONObject info = orderId(order);
            info.put("money", order.getString("money"));
            info.put("aliapp_partner", keys.getString("aliapp_partner"));
            info.put("aliapp_seller_id", keys.getString("aliapp_seller_id"));
            info.put("aliapp_key_android", keys.getString("aliapp_key_android"));
            return info;
        });

        server.on("GetVipProfit", r -> {
            JSONObject info = new JSONObject();
            info.put("vip_money", wallet(store, r.user()).getString("vip_money"));
            return info;
        });
        server.on("getProfit", r -> {
            JSONObject wallet = wallet(store, r.user());
            JSONObject info = new JSONObject();
            info.put("votestotal", wallet.getString("votestotal"));
            info.put("total", wallet.getString("total"));
            return info;
        });
        server.on("setVipCash", r -> withdraw(store, r, "vip_money"));
        server.on("setCash", r -> withdraw(store, r, "total"));

        server.on("getCashAccountList", r -> wallet(store, r.user()).getJSONArray("cards"));
        server.on("getBank", r -> area(store).getJSONArray("banks"));
        server.on("getBindCode", r -> {
            r.user();
            store.sendCode("bindBank", AccountApi.mobile(r));
            return "验证码已发送";
        });
        server.on("BindBank", r -> {
            JSONArray cards = wallet(store, r.user()).getJSONArray("cards");
            JSONObject bank = Store.find(area(store).getJSONArray("banks"), "id", r.get("bank_id"));
            if (bank == null) {
                throw new ApiException(1001, "请选择银行");
            }
            String account = r.get("account");
            if (!account.matches("\\d{12,19}")) {
                throw new ApiException(1001, "请输入正确的银行卡号");
            }
            String name = r.require("name", "请输入持卡人姓名");
            if (Store.find(cards, "account", account) != null) {
                throw new ApiException(1003, "该银行卡已绑定");
            }
            store.useCode("bindBank", r.get("mobile"), r.get("code"));
            JSONObject card = new JSONObject();
            card.put("id", store.nextId());
            card.put("name", bank.getString("bank_name"));
            card.put("account", account);
            card.put("holder", name);
            card.put("thumb", bank.getString("thumb"));
            card.put("logo", bank.getString("logo"));
            cards.add(card);
            return "绑定成功";
        });
    }

    private static JSONObject area(Store store) {
        return store.seed.getJSONObject("wallet");
    }

    /**
     * The user's wallet, with what it lacks taken from the seed's "new_user".
     */
    static JSONObject wallet(Store store, JSONObject user) {
        JSONObject wallet = user.getJSONObject("wallet");
        if (wallet == null) {
            wallet = new JSONObject();
            user.put("wallet", wallet);
        }
        JSONObject start = area(store).getJSONObject("new_user");
        for (String key : start.keySet()) {
            wallet.putIfAbsent(key, start.get(key));
        }
        wallet.putIfAbsent("cards", new JSONArray());
        wallet.putIfAbsent("orders", new JSONArray());
        return wallet;
    }

    private static JSONObject order(Store store, JSONObject user, String type, String pay, String money) {
        JSONObject order = new JSONObject();
        order.put("orderid", "order" + store.nextId());
        order.put("type", type);
        order.put("pay", pay);
        order.put("money", money);
        order.put("status", "unpaid");
        wallet(store, user).getJSONArray("orders").add(order);
        return order;
    }

    /**
     * A recharge order for one of the packages ("rules"), at its price.
     */
    private static JSONObject coinOrder(Store store, Request r, String pay) throws ApiException {
        JSONObject user = r.user();
        JSONObject rule = Store.find(area(store).getJSONArray("rules"), "id", r.get("changeid"));
        if (rule == null || !rule.getString("money").equals(r.get("money"))) {
            throw new ApiException(1001, "请选择充值金额");
        }
        JSONObject order = order(store, user, "coin", pay, rule.getString("money"));
        order.put("changeid", rule.getString("id"));
        order.put("coin", rule.getString("coin"));
        return order;
    }

    /**
     * A sign-up order for an activity, at the configured activity price.
     */
    private static JSONObject activityOrder(Store store, Request r, String pay) throws ApiException {
        JSONObject user = r.user();
        String activeId = r.require("active_id", "活动不存在");
        String money = store.seed.getJSONObject("config").getString("active_money");
        if (!money.equals(r.get("money"))) {
            throw new ApiException(1001, "报名费用有误");
        }
        JSONObject order = order(store, user, "activity", pay, money);
        order.put("active_id", activeId);
        return order;
    }

    private static JSONObject orderId(JSONObject order) {
        JSONObject info = new JSONObject();
        info.put("orderid", order.getString("orderid"));
        return info;
    }

    /**
     * What the WeChat app would be handed for the order; unsigned, so WeChat could not take it.
     */
    private static JSONObject wxOrder(Store store, JSONObject order) {
        JSONObject info = new JSONObject();
        info.put("appid", area(store).getJSONObject("pay_keys").getString("wx_appid"));
        info.put("partnerid", area(store).getJSONObject("pay_keys").getString("wx_partnerid"));
        info.put("prepayid", order.getString("orderid"));
        info.put("noncestr", store.newToken().substring(0, 16));
        info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("sign", "UNSIGNED");
        return info;
    }

    /**
     * Withdraws money from the income under key to one of the user's cards.
     */
    private static String withdraw(Store store, Request r, String key) throws ApiException {
        JSONObject wallet = wallet(store, r.user());
        String account = r.get("account");
        if (account.isEmpty() || Store.find(wallet.getJSONArray("cards"), "account", account) == null) {
            throw new ApiException(1001, "请先绑定银行卡");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money"));
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0) {
            throw new ApiException(1001, "请输入正确的提现金额");
        }
        BigDecimal balance = new BigDecimal(wallet.getString(key));
        if (money.compareTo(balance) > 0) {
            throw new ApiException(1002, "提现金额超出可提现余额");
        }
        wallet.put(key, balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return "提现申请已提交";
    }
}

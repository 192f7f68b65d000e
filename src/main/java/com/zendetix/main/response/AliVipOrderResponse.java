/*
 * Five Strings with a getter and setter each, named in snake_case like the reply's keys; nothing
 * here parses or checks them.
 */
package com.zendetix.main.response;

// getAliVipOrder's reply.
public class AliVipOrderResponse {

    private String orderid;
    /**
     * money stays as the text received, so any arithmetic must parse it first, e.g. "9.90" into a
     * decimal.
     */
    private String money;
    private String aliapp_partner;
    private String aliapp_seller_id;
    private String aliapp_key_android;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAliapp_partner() {
        return aliapp_partner;
    }

    public void setAliapp_partner(String aliapp_partner) {
        this.aliapp_partner = aliapp_partner;
    }

    public String getAliapp_seller_id() {
        return aliapp_seller_id;
    }

    public void setAliapp_seller_id(String aliapp_seller_id) {
        this.aliapp_seller_id = aliapp_seller_id;
    }

    public String getAliapp_key_android() {
        return aliapp_key_android;
    }

    public void setAliapp_key_android(String aliapp_key_android) {
        this.aliapp_key_android = aliapp_key_android;
    }
}

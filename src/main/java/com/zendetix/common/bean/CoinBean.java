/*
 * Plain holder filled through its setters; id, coin and money all stay strings, so any arithmetic
 * on them needs the caller to parse them first.
 */
package com.zendetix.common.bean;

// A recharge package from getBalance's "rules".
public class CoinBean {

    private String id;
    private String coin;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

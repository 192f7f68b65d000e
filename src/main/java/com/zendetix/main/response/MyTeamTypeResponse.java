/*
 * Holds a team summary as four text fields. vip_count and vip_sum_count are separate values, and
 * neither is computed from the other here. vip_money is text that a caller must parse before doing
 * any sums.
 */
package com.zendetix.main.response;

// The summary element of getUserTeam.
public class MyTeamTypeResponse {

    private String type;
    private String vip_count;
    private String vip_sum_count;
    private String vip_money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVip_count() {
        return vip_count;
    }

    public void setVip_count(String vip_count) {
        this.vip_count = vip_count;
    }

    public String getVip_sum_count() {
        return vip_sum_count;
    }

    public void setVip_sum_count(String vip_sum_count) {
        this.vip_sum_count = vip_sum_count;
    }

    public String getVip_money() {
        return vip_money;
    }

    public void setVip_money(String vip_money) {
        this.vip_money = vip_money;
    }
}

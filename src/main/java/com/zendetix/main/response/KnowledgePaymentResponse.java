/*
 * Carries a single amount, vip_money, as text; a caller parses it before using it as a number.
 */
package com.zendetix.main.response;

// GetVipProfit's reply.
public class KnowledgePaymentResponse {

    private String vip_money;

    public String getVip_money() {
        return vip_money;
    }

    public void setVip_money(String vip_money) {
        this.vip_money = vip_money;
    }
}

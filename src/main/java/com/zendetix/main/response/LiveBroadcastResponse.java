/*
 * Holds two totals, votestotal and total, both as text. Neither is derived from the other here, so
 * each must be set on its own.
 */
package com.zendetix.main.response;

// getProfit's reply.
public class LiveBroadcastResponse {

    private String votestotal;
    private String total;

    public String getVotestotal() {
        return votestotal;
    }

    public void setVotestotal(String votestotal) {
        this.votestotal = votestotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

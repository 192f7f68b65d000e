/*
 * Holds two lists of terms, each element a bean with one name field. RecommendBean and HistoryBean
 * have the same shape but are distinct types, so one list can't be assigned where the other is
 * expected.
 */
package com.zendetix.main.response;

import java.util.List;

// SearchRecommend's reply: hot terms and the user's history.
public class SearchRecommendResponse {

    /**
     * Either list stays null until its setter runs, so check it before iterating.
     */
    private List<RecommendBean> recommend;
    private List<HistoryBean> history;

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public static class RecommendBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class HistoryBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

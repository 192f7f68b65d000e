/*
 * Splits a gift record into three parts: a nested bean for the gift, its count as text, and a
 * nested bean for a user. Each part stays null until its setter runs, so a chained call such as
 * getGiftinfo().getGiftname() needs a null check first.
 */
package com.zendetix.main.response;

// A gift record of GetUserGiftDetail.
public class GetUserGiftDetailResponse {

    private GiftinfoBean giftinfo;
    /**
     * Kept as text rather than a number, so a caller parses it before doing arithmetic.
     */
    private String giftcounts;
    private UserinfoBean userinfo;

    public GiftinfoBean getGiftinfo() {
        return giftinfo;
    }

    public void setGiftinfo(GiftinfoBean giftinfo) {
        this.giftinfo = giftinfo;
    }

    public String getGiftcounts() {
        return giftcounts;
    }

    public void setGiftcounts(String giftcounts) {
        this.giftcounts = giftcounts;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public static class GiftinfoBean {

        private String giftname;

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }
    }

    public static class UserinfoBean {

        private String user_nicename;
        /**
         * The coin value is also text, like giftcounts.
         */
        private String coin;

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}

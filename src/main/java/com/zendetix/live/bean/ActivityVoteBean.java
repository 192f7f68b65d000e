package com.zendetix.live.bean;

// A vote count of getStatisticsVotes: the member number of the live's activity and its votes.
public class ActivityVoteBean {

    private String num;
    private String votes;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}

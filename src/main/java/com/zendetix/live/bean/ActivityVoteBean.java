package com.zendetix.live.bean;

// A vote count of getStatisticsVotes; its callers read no field yet.
public class ActivityVoteBean {

    public ActivityVoteBean() {
    }
}

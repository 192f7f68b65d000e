/*
 * Holds one session's start, end and length, all three as text exactly as given. Nothing here
 * parses them or checks that length agrees with end minus start.
 */
package com.zendetix.main.response;

// A live record of GetUserLiveDetail.
public class GetUserLiveDetailResponse {

    private String starttime;
    private String endtime;
    private String length;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}

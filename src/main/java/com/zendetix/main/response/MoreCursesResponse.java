package com.zendetix.main.response;

// A course of getTeaCourseMore and searchCourse: a search result with its update time and VIP flag.
public class MoreCursesResponse extends SearchCourseResponse {

    private String update_time;
    private String is_vip;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}

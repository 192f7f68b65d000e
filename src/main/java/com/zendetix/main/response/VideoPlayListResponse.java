/*
 * Holds one episode's title and course_url, both text. The URL is stored as given, with no check
 * that it is well formed.
 */
package com.zendetix.main.response;

// An episode of getTeaCourseList's "list".
public class VideoPlayListResponse {

    private String title;
    private String course_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }
}

/*
 * Holds one course's six text fields with plain accessors. MoreCursesResponse extends this class
 * with update_time and is_vip, so any field added here is inherited there and appears in both
 * result shapes.
 */
package com.zendetix.main.response;

// A course of sarchCourse.
public class SearchCourseResponse {

    private String id;
    private String thumb;
    private String title;
    private String subtitle;
    private String author;
    /**
     * Text, so it can go as is to DataUtil.formatBigNum: "25000" shows as "2.5万".
     */
    private String people_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }
}

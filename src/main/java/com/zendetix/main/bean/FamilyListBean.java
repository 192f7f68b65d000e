/*
 * Holds one family entry with four string fields (id, name, badge, briefing), filled through its
 * setters.
 */
package com.zendetix.main.bean;

// A family of familyList.
public class FamilyListBean {

    /**
     * Used as an identifier; all four fields are plain strings with matching getters and setters.
     */
    private String id;
    private String name;
    private String badge;
    private String briefing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBriefing() {
        return briefing;
    }

    public void setBriefing(String briefing) {
        this.briefing = briefing;
    }
}

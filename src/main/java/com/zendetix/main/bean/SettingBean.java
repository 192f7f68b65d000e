package com.zendetix.main.bean;

// A row of the settings list: its name and the page it opens.
public class SettingBean {

    private String name;
    private String href;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}

/*
 * Holds an int icon and a name, both fixed by the constructor; there are no setters.
 */
package com.zendetix.main.bean;

// An action of the share sheets.
public class MyVideoModyDialogBean {

    private int icon;
    private String name;

    public MyVideoModyDialogBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}

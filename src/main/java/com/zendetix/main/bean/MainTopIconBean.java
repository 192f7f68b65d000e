/*
 * Pairs an int icon with a selected flag; the constructor fixes the icon, and only the flag can
 * change afterwards, through setSelect.
 */
package com.zendetix.main.bean;

// A top icon and whether it is selected.
public class MainTopIconBean {

    private int icon;
    private boolean select;

    public MainTopIconBean(int icon, boolean select) {
        this.icon = icon;
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * An immutable row model: a drawable resource id for the icon, plus title and preview text. All
 * three are set once in the constructor and read by ChatListModifyAdapter.
 */
package com.zendetix.im.bean;

// A row of the message list.
public class ChatListModifyBean {

    private int icon;
    private String title;
    private String content;

    public ChatListModifyBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Plain holder filled through its setters; ActivityPayDialogFragment picks entries by their
 * position in the list, not by id.
 */
package com.zendetix.common.bean;

// A pay channel from getBalance's "paylist".
public class CoinPayBean {

    private String id;
    private String href;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}

/*
 * Plain mutable holder for a share: title, description, picture URL and page URL, all null until
 * set. MobShareUtil passes all four values to the share service.
 */
package com.zendetix.common.mob;

/**
 * What a share sends: a titled web page with a picture.
 */
public class ShareData {
    private String title;
    private String des;
    private String imgUrl;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

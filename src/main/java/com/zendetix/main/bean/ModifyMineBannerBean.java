package com.zendetix.main.bean;

// An entry of the "me" tab grids; imgPath is a drawable id or an image URL.
public class ModifyMineBannerBean {

    private Object imgPath;
    private String title;

    public ModifyMineBannerBean(String id, Object imgPath, String title) {
        this.imgPath = imgPath;
        this.title = title;
    }

    public Object getImgPath() {
        return imgPath;
    }

    public String getTitle() {
        return title;
    }
}

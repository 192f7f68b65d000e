package com.zendetix.main.bean;

// An entry of the "me" tab grids; imgPath is a drawable id or an image URL.
public class ModifyMineBannerBean {

    private String id;
    private Object imgPath;
    private String title;

    public ModifyMineBannerBean() {
    }

    public ModifyMineBannerBean(String id, Object imgPath, String title) {
        this.id = id;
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

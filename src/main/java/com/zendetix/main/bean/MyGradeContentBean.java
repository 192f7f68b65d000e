package com.zendetix.main.bean;

// A grade privilege: an image (drawable id or URL) and a name.
public class MyGradeContentBean {

    private Object imgPath;
    private String name;

    public Object getImgPath() {
        return imgPath;
    }

    public void setImgPath(Object imgPath) {
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds one short video's seven string fields and is passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.zendetix.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

// A short video of getHomeVideo.
public class VideoBean implements Parcelable {

    private String id;
    private String title;
    private String thumb;
    private String href;
    private String viewNum;
    private String addtime;
    private String tag;

    public VideoBean() {
    }

    /**
     * Reads strictly in writeToParcel's order, because a Parcel carries no field names. A new
     * field must go in at the same position in both methods, or every later field shifts.
     */
    protected VideoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumb = in.readString();
        href = in.readString();
        viewNum = in.readString();
        addtime = in.readString();
        tag = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Zero, because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(href);
        dest.writeString(viewNum);
        dest.writeString(addtime);
        dest.writeString(tag);
    }

    /**
     * Android looks this static field up by name to rebuild beans and arrays of them.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}

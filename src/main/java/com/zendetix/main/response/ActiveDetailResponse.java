/*
 * Holds the decoded reply as a top-level object with two static nested types: the activity and one
 * avatar entry. All three implement Serializable, because Java serialization needs every object
 * reachable from a serialized one to be serializable; otherwise writing fails with
 * NotSerializableException. Because the nested classes are static, they can be created without an
 * outer instance.
 */
package com.zendetix.main.response;

import java.io.Serializable;
import java.util.List;

// getActive's reply: the activity, the sign-up avatars and whether the user signed up.
public class ActiveDetailResponse implements Serializable {

    private ActiveinfoBean activeinfo;
    /**
     * Each entry carries only an avatar_thumb, with no name or time.
     */
    private List<AvatarsBean> avatars;
    /**
     * An int, so ifsign reads 0 until it is set.
     */
    private int ifsign;

    public ActiveinfoBean getActiveinfo() {
        return activeinfo;
    }

    public void setActiveinfo(ActiveinfoBean activeinfo) {
        this.activeinfo = activeinfo;
    }

    public List<AvatarsBean> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<AvatarsBean> avatars) {
        this.avatars = avatars;
    }

    public int getIfsign() {
        return ifsign;
    }

    public void setIfsign(int ifsign) {
        this.ifsign = ifsign;
    }

    /**
     * starttime, endtime and browse_count stay Strings, so any time or count arithmetic needs
     * parsing first.
     */
    public static class ActiveinfoBean implements Serializable {

        private String uid;
        private String title;
        private String address;
        private String thumb;
        private String starttime;
        private String endtime;
        private String desc;
        private String browse_count;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(String browse_count) {
            this.browse_count = browse_count;
        }
    }

    /**
     * A one-field wrapper, so avatars can map from a list of objects that each have an
     * avatar_thumb key.
     */
    public static class AvatarsBean implements Serializable {

        private String avatar_thumb;

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }
    }
}

/*
 * Parcelable so a list of these can travel in a Bundle; LiveAnchorActivity puts one under
 * "activity_list" for SelectActivityDialogFragment. fastjson fills instances through the
 * no-argument constructor and the setters. The member count is kept as a string and sent as it
 * stands to setLiveActivity.
 */
package com.zendetix.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

// An activity the anchor can pick for a live, with the member count entered for it.
public class ActivityBean implements Parcelable {

    private String title;
    private String member;

    /**
     * fastjson needs this constructor to create an instance before calling the setters.
     */
    public ActivityBean() {
    }

    /**
     * Reads title then member, the order writeToParcel writes them. Changing one order without the
     * other swaps the two values.
     */
    protected ActivityBean(Parcel in) {
        title = in.readString();
        member = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(member);
    }

    /**
     * The framework uses this Creator to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel in) {
            return new ActivityBean(in);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };
}

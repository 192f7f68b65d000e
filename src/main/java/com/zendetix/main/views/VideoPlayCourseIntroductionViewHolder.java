/*
 * Fills four text views with one course's details. init finds the views. loadData asks for page 1
 * of courseId's list for the current user, takes the "course" object from the first entry and sets
 * each text after passing it through NullUtil.
 */
package com.zendetix.main.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.CommonAppConfig;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.utils.NullUtil;

/**
 * The course player's introduction tab: the course's title, author, learners and introduction.
 */
public class VideoPlayCourseIntroductionViewHolder extends AbsModifyMainViewHolder {

    private TextView mTvTitle, mTvAuthor, mTvNum, mTvContent;
    /**
     * Assigned only after the super constructor returns, so any code the super constructor runs
     * sees it as null. loadData is its one reader here.
     */
    private String courseId;

    public VideoPlayCourseIntroductionViewHolder(Context context, ViewGroup parentView, String courseId) {
        super(context, parentView, courseId);
        this.courseId = courseId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_play_course_introduction;
    }

    @Override
    public void init() {
        mTvTitle = findViewById(R.id.intro_tvTitle);
        mTvAuthor = findViewById(R.id.intro_tvAuthor);
        mTvNum = findViewById(R.id.intro_tvNum);
        mTvContent = findViewById(R.id.intro_tvContent);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getTeaCourseList(courseId, CommonAppConfig.getInstance().getUid(), 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty reply leaves the texts as the layout set them.
                if (code == 0 && info.length > 0) {
                    JSONObject course = JSON.parseObject(info[0]).getJSONObject("course");
                    mTvTitle.setText(NullUtil.getInstance().isNull(course.getString("title")));
                    mTvAuthor.setText(NullUtil.getInstance().isNull(course.getString("author")));
                    // fastjson's getString gives a numeric people_count as its text, so 12 becomes
                    // "12".
                    mTvNum.setText(NullUtil.getInstance().isNull(course.getString("people_count")));
                    mTvContent.setText(NullUtil.getInstance().isNull(course.getString("introduce")));
                }
            }
        });
    }
}

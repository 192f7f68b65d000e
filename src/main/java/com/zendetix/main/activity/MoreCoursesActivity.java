/*
 * Shows a paged list of courses in a CommonRefreshView. The courses come either from a category id
 * passed by the caller or from a search word typed on this screen. main reads the id and the
 * views, then initEvent loads the category only when an id is present, and each search installs a
 * new data helper backed by searchCourse. Both helpers share the one adapter field, so the rows
 * shown belong to whichever helper ran last. When the first category page holds exactly one
 * course, the screen opens that course's player directly and closes itself.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.more_courses.MoreCoursesAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.MoreCursesResponse;

import java.util.Arrays;
import java.util.List;

/**
 * 更多课程
 */


public class MoreCoursesActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout mItemLlFinish;
    private CommonRefreshView mActivityRvMoreCoourses;
    /**
     * Category id from the "id" extra. It stays null when there are no extras or no such key, and
     * then nothing loads until a search.
     */
    private String type_id;
    private TextView mItemTvSearch;
    private EditText mItemEtWord;
    /**
     * Holds the activity itself and is passed to the adapter as its context.
     */
    private Context context = this;
    private MoreCoursesAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_courses;
    }

    @Override
    protected void main() {
        super.main();
        // init must come before initEvent, because initEvent reads type_id and the refresh view
        // that init sets.
        init();
        initEvent();
        event();

        // Keeps the soft keyboard hidden when the screen opens, even though it has a search field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * 搜索 修改刷新
     *
     * @param word
     */
    private void changeUpdate(String word) {
        // Each search replaces the data helper and reloads from the first page, so later pages are
        // also requested with this word.
        mActivityRvMoreCoourses.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mActivityRvMoreCoourses.setDataHelper(new CommonRefreshView.DataHelper<MoreCursesResponse>() {
            @Override
            public RefreshAdapter<MoreCursesResponse> getAdapter() {

                // The shared adapter is reused, but its rows are cleared so search results replace
                // the category list instead of adding to it. If no category was loaded, the
                // adapter is created here.
                if (adapter == null) {
                    adapter = new MoreCoursesAdapter(context);
                } else {
                    adapter.clearData();
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.searchCourse(word, p, callback);
            }

            @Override
            public List<MoreCursesResponse> processData(String[] info) {
                // Each info entry is a JSON object string. Arrays.toString joins them into one
                // array text, so {"id":"1"} and {"id":"2"} become [{"id":"1"}, {"id":"2"}], which
                // parses as a list of two. An empty info array gives "[]" and an empty list.
                return JSONArray.parseArray(Arrays.toString(info), MoreCursesResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<MoreCursesResponse> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MoreCursesResponse> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        mActivityRvMoreCoourses.initData();


    }

    private void initEvent() {

        if (type_id != null) {
            mActivityRvMoreCoourses.setEmptyLayoutId(R.layout.view_no_data_default);
            mActivityRvMoreCoourses.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mActivityRvMoreCoourses.setRecyclerViewAdapter(adapter);
            mActivityRvMoreCoourses.setDataHelper(new CommonRefreshView.DataHelper<MoreCursesResponse>() {
                @Override
                public RefreshAdapter<MoreCursesResponse> getAdapter() {
                    if (adapter == null) {
                        adapter = new MoreCoursesAdapter(context);
                    }

                    return adapter;

                }

                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getTeaCourseMore(type_id, p, callback);
                }

                @Override
                public List<MoreCursesResponse> processData(String[] info) {
                    return JSONArray.parseArray(Arrays.toString(info), MoreCursesResponse.class);
                }

                @Override
                public void onRefreshSuccess(List<MoreCursesResponse> list, int listCount) {

                    // A category whose first page holds one course skips the list. Its id and
                    // thumb go to the player screen, and finish means back returns to the screen
                    // before this one.
                    if (list.size() == 1) {
                        Intent intent = new Intent(mContext, VideoPlayModifyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", list.get(0).getId());
                        bundle.putString("image", list.get(0).getThumb());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        finish();
                    }
                    // The listener reads the adapter's list, which also holds the pages loaded later.
                    adapter.setOnitemClickLintener(new MoreCoursesAdapter.OnitemClick() {
                        @Override
                        public void onItemClick(int position) {
                            // Unlike the single-result path, this keeps the list screen open, so
                            // back returns to the list.
                            Intent intent = new Intent(mContext, VideoPlayModifyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", adapter.getList().get(position).getId());
                            bundle.putString("image", adapter.getList().get(position).getThumb());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        }
                    });

                }

                @Override
                public void onRefreshFailure() {

                }

                @Override
                public void onLoadMoreSuccess(List<MoreCursesResponse> list, int listCount) {

                }

                @Override
                public void onLoadMoreFailure() {

                }
            });
            mActivityRvMoreCoourses.initData();

        }

    }

    private void event() {
        mItemTvSearch.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mActivityRvMoreCoourses = findViewById(R.id.activity_rvMoreCoourses);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            type_id = extras.getString("id");
        }

        mItemTvSearch = findViewById(R.id.item_tvSearch);
        mItemEtWord = findViewById(R.id.item_etWord);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_llFinish) {
            finish();
        } else if (v.getId() == R.id.item_tvSearch) {
            // An empty word is ignored with no message. Any space refuses the search, so "java
            // basics" is rejected while "java" searches.
            if (mItemEtWord.getText().toString().length() > 0) {
                if (mItemEtWord.getText().toString().contains(" ")) {
                    ToastUtil.show("请不要输入空格");
                } else {
                    changeUpdate(mItemEtWord.getText().toString());
                }
            }

        }
    }
}

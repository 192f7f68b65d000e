/*
 * A search screen that first fetches recommended keywords and the user's search history from the
 * server and shows them as two four-column grids. A search, started from the button or by tapping
 * a keyword, swaps that keyword layout for a refreshable list of course results. main must look up
 * the views before the other setup steps use them. The field content holds a tapped keyword; while
 * it is null, result loading reads the edit text instead. Tapping a result opens
 * VideoPlayModifyActivity with that course's id, title, subtitle and thumbnail, and emptying the
 * text field brings the keyword layout back.
 */
package com.zendetix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.CommonRefreshView;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.common.utils.ToastUtil;
import com.zendetix.main.R;
import com.zendetix.main.adapter.search.SearchModifyHistoryAdapter;
import com.zendetix.main.adapter.search.SearchModifyRecommendAdapter;
import com.zendetix.main.adapter.search_modify.SearchModifyAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.SearchCourseResponse;
import com.zendetix.main.response.SearchRecommendResponse;

import java.util.Arrays;
import java.util.List;

public class SearchModifyActivity extends AbsActivity implements View.OnClickListener {

    private EditText mEdit;
    private TextView mBtnTvSaarch;
    private CommonRefreshView mTeaCrList;
    private SearchModifyAdapter adapter;
    private Context context;
    private SearchModifyRecommendAdapter searchModifyRecommendAdapter;
    private RecyclerView mActivityLlModifySearchHistory;
    private RecyclerView mActivityLlModifySearchRecommend;
    private LinearLayout mActivityLlModifySearchDelete;
    private List<SearchRecommendResponse.RecommendBean> recommend;
    private List<SearchRecommendResponse.HistoryBean> history;
    private SearchModifyHistoryAdapter searchModifyHistoryAdapter;
    /**
     * Null means results use the typed text; search() resets it to null and search(String) sets it
     * to the tapped keyword.
     */
    private String content = null;
    private LinearLayout mTeaLlNormalLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifysearch;
    }

    @Override
    protected void main() {
        super.main();
        // Runs first because initEvent's callback, event and editChange all use the views found
        // here; event in particular needs mTeaCrList assigned.
        init();
        initEvent();
        event();
        editChange();
        // Keeps the soft keyboard hidden when the screen opens, even though the edit field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Looked up last, which works because it is only used by the text watcher and the search
        // methods, and those run later on user input.
        mTeaLlNormalLayout = findViewById(R.id.tea_llNormalLayout);
    }

    /**
     * Called only from the recommend request's success callback, after both keyword adapters
     * exist; calling it earlier would meet null adapters. Each position indexes the same list its
     * adapter was built from.
     */
    private void click() {
        searchModifyHistoryAdapter.setOnitemClickLintener(new SearchModifyHistoryAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                search(history.get(position).getName());
            }
        });
        searchModifyRecommendAdapter.setOnitemClickLintener(new SearchModifyRecommendAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                search(recommend.get(position).getName());
            }
        });
    }

    //监听Edittext输入 为最近搜索和热门搜索做出切换
    private void editChange() {

        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared field switches views, back to the keyword layout; typing
                // text never shows results until a search is started.
                if (s.toString().length() == 0) {
                    mTeaCrList.setVisibility(View.GONE);
                    mTeaLlNormalLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void event() {
        mTeaCrList.setRecyclerViewAdapter(adapter);
        mTeaCrList.setLayoutManager(new LinearLayoutManager(context));
        mTeaCrList.setDataHelper(new CommonRefreshView.DataHelper<SearchCourseResponse>() {
            @Override
            public RefreshAdapter<SearchCourseResponse> getAdapter() {
                // The result adapter is created on the first request and reused after that, so its
                // click listener is attached only once.
                if (adapter == null) {
                    adapter = new SearchModifyAdapter(context);
                    adapter.setOnitemClickLintener(new SearchModifyAdapter.OnitemClick() {
                        @Override
                        public void onItemClick(int position) {
                            // The tapped row is read from the adapter's own list, so the position
                            // must match what the adapter currently displays.
                            SearchCourseResponse course = adapter.getList().get(position);
                            Intent intent = new Intent(context, VideoPlayModifyActivity.class);
                            intent.putExtra("course_id", course.getId());
                            intent.putExtra("title", course.getTitle());
                            intent.putExtra("des", course.getSubtitle());
                            intent.putExtra("image", course.getThumb());
                            startActivity(intent);
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Every request passes 0 whatever page number p the list asks for, so each load
                // asks for the same results.
                if (content == null) {
                    MainHttpUtil.sarchCourse(mEdit.getText().toString(), 0, callback);
                } else {
                    MainHttpUtil.sarchCourse(content, 0, callback);
                }
            }

            @Override
            public List<SearchCourseResponse> processData(String[] info) {
                // Arrays.toString wraps the strings in brackets and joins them with ", ", so an
                // info of two JSON object strings becomes "[{...}, {...}]" and parses into two
                // SearchCourseResponse items.
                return JSON.parseArray(Arrays.toString(info), SearchCourseResponse.class);
            }

            @Override
            public void onRefreshSuccess(List<SearchCourseResponse> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<SearchCourseResponse> loadItemList, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    private void initEvent() {
        MainHttpUtil.searchRecommend(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first element of info is read; it is parsed as one object carrying both
                // the recommend and the history list.
                SearchRecommendResponse response = JSONObject.parseObject(info[0], SearchRecommendResponse.class);
                recommend = response.getRecommend();
                history = response.getHistory();
                //历史搜索
                searchModifyHistoryAdapter = new SearchModifyHistoryAdapter(history, context);
                mActivityLlModifySearchHistory.setAdapter(searchModifyHistoryAdapter);
                // Four columns, so eight history keywords fill two rows.
                mActivityLlModifySearchHistory.setLayoutManager(new GridLayoutManager(context, 4));
                searchModifyHistoryAdapter.notifyDataSetChanged();
                //热门搜索
                searchModifyRecommendAdapter = new SearchModifyRecommendAdapter(recommend, context);
                mActivityLlModifySearchRecommend.setAdapter(searchModifyRecommendAdapter);
                mActivityLlModifySearchRecommend.setLayoutManager(new GridLayoutManager(context, 4));
                searchModifyRecommendAdapter.notifyDataSetChanged();
                //条目点击事件  选中内容 搜索
                click();
            }
        });
    }

    private void init() {
        context = this;
        mEdit = findViewById(R.id.edit);
        mBtnTvSaarch = findViewById(R.id.btn_tvSaarch);
        mActivityLlModifySearchRecommend = findViewById(R.id.tea_llModifySearchRecommend);
        mActivityLlModifySearchDelete = findViewById(R.id.tea_llModifySearchDelete);
        mActivityLlModifySearchHistory = findViewById(R.id.tea_llModifySearchHistory);
        mActivityLlModifySearchDelete.setOnClickListener(this);
        mBtnTvSaarch.setOnClickListener(this);
        mTeaCrList = findViewById(R.id.tea_crList);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The delete request is sent only when a history list has loaded and is non-empty. On
        // success the list given to the history adapter is cleared in place and that adapter is
        // notified, so the grid redraws empty.
        if (v.getId() == R.id.tea_llModifySearchDelete) {
            if (history != null) {
                if (history.size() > 0) {
                    MainHttpUtil.searchDel(new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            history.clear();
                            searchModifyHistoryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.btn_tvSaarch) {
            search();
        }
    }

    //查询按钮
    private void search() {
        // Resets content so that loadData reads the typed text and not a keyword tapped earlier.
        content = null;
        // The space check comes first, so an input of only " " gets the space message and not the
        // empty message. Any inner space, as in "java basics", is also refused.
        if (mEdit.getText().toString().contains(" ")) {
            ToastUtil.show("请不要输入空格");
        } else if (mEdit.getText().toString().length() == 0) {
            ToastUtil.show("请输入查询内容");
        } else {
            // The results list is shown and the keyword layout hidden before loading begins.
            mTeaCrList.setVisibility(View.VISIBLE);
            mTeaLlNormalLayout.setVisibility(View.GONE);
            mTeaCrList.initData();
        }
    }

    //正常查询
    private void search(String keyword) {
        // The tapped keyword is not written into the edit field; loadData uses content, so the
        // field may still show other text.
        content = keyword;
        mTeaCrList.setVisibility(View.VISIBLE);
        mTeaLlNormalLayout.setVisibility(View.GONE);
        // Same view switch as the button search, but here loading uses the stored keyword.
        mTeaCrList.initData();
    }
}

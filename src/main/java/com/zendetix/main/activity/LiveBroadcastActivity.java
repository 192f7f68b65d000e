/*
 * Looks up the search header views and builds a LiveBroadcastTitleAdapter over an empty title
 * list; nothing here attaches that adapter to a view or fills the list.
 */
package com.zendetix.main.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetix.common.activity.AbsActivity;
import com.zendetix.main.R;
import com.zendetix.main.adapter.live_broadcast.LiveBroadcastTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastActivity extends AbsActivity {

    private LinearLayout mItemLlFinish;
    private EditText mItemEtWord;
    private TextView mItemTvSearch;
    private LiveBroadcastTitleAdapter adapter;
    private List<String> titleList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_livebroadcst;
    }

    @Override
    protected void main() {
        // init runs before event because event passes titleList, which init creates, to the
        // adapter.
        super.main();
        init();

        event();
    }

    private void event() {
        adapter = new LiveBroadcastTitleAdapter(titleList,mContext);
    }

    private void init() {
        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemEtWord = findViewById(R.id.item_etWord);
        mItemTvSearch = findViewById(R.id.item_tvSearch);
        titleList = new ArrayList<>();
    }



}

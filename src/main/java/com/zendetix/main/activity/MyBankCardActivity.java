/*
 * Shows the user's bank cards and lets the user pick one. The cards first come from the "bankList"
 * extra as JSON strings. After a return from the add-card screen with data, the cards are fetched
 * again with getCashAccountList and the list is rebuilt. Picking a card posts it on the default
 * EventBus and closes the screen. The list field is shared by the adapter, the item click listener
 * and the item decoration.
 */
package com.zendetix.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.activity.AbsActivity;
import com.zendetix.common.http.HttpCallback;
import com.zendetix.main.R;
import com.zendetix.main.adapter.my_bankcard.MyBankCardAdapter;
import com.zendetix.main.http.MainHttpUtil;
import com.zendetix.main.response.MyBankInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的银行卡
 */

public class MyBankCardActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout mItemLlFinish;
    private TextView mItemTvTitle;
    private RecyclerView mMyBankCardRvLayout;
    private LinearLayout myBankCard_llAddCard;
    /**
     * Request code for the add-card screen, matched again in onActivityResult.
     */
    private static final int RESULT = 100;
    private List<MyBankInfoResponse> list;
    private MyBankCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mybankcard;
    }

    @Override
    protected void main() {
        super.main();


        mItemLlFinish = findViewById(R.id.item_llFinish);
        mItemTvTitle = findViewById(R.id.item_tvTitle);
        mMyBankCardRvLayout = findViewById(R.id.myBankCard_rvLayout);
        myBankCard_llAddCard = findViewById(R.id.myBankCard_llAddCards);
        myBankCard_llAddCard.setOnClickListener(this);
        mItemLlFinish.setOnClickListener(this);
        // init needs the recycler view and the title view found above.
        init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT) {
            // Only a result that carries an intent starts a reload. A result with null data leaves
            // the list as it was.
            if (data != null) {
                event();
            }
        }
    }


    private void event() {
        MainHttpUtil.getCashAccountList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {

                    // An empty answer leaves the previously shown cards in place.
                    if (info.length > 0) {
                        // The answer holds all the cards, so it replaces the cards loaded earlier.
                        list.clear();
                        for (int i = 0; i < info.length; i++) {
                            list.add(JSONObject.parseObject(info[i], MyBankInfoResponse.class));
                        }
                        // A new adapter is built over the same list, so click() must be called
                        // again to attach the listener to this new adapter.
                        adapter = new MyBankCardAdapter(mContext, list);
                        mMyBankCardRvLayout.setAdapter(adapter);
                        mMyBankCardRvLayout.setLayoutManager(new LinearLayoutManager(mContext));
                        click();
                    }
                }
            }
        });
    }

    private void click() {
        adapter.setOnitemClickLintener(new MyBankCardAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                // The card object itself is posted, taken from the shared list at the tapped
                // position.
                EventBus.getDefault().post(list.get(position));
                finish();


            }
        });
    }


    private void init() {

        Bundle extras = this.getIntent().getExtras();
        // The list is created before anything else touches it, because event, click and the
        // decoration all read it.
        list = new ArrayList<>();

        if (extras != null) {

            // Each entry must be a JSON object string that maps to MyBankInfoResponse.
            String[] data = extras.getStringArray("bankList");

            for (int i = 0; i < data.length; i++) {
                list.add(JSONObject.parseObject(data[i], MyBankInfoResponse.class));
            }
            adapter = new MyBankCardAdapter(mContext, list);
            mMyBankCardRvLayout.setAdapter(adapter);
            mMyBankCardRvLayout.setLayoutManager(new LinearLayoutManager(mContext));
            click();

        }

        mMyBankCardRvLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A negative bottom offset pulls each card except the last one 70 pixels up under
                // the next card, so the cards overlap. With three cards, positions 0 and 1 get -70
                // and position 2 keeps its full height.
                if (parent.getChildPosition(view) != list.size() - 1)

                    outRect.bottom = -70;
            }
        });
        mItemTvTitle.setText("我的银行卡");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_llFinish) {
            finish();
        } else if (v.getId() == R.id.myBankCard_llAddCards) {
            // The result comes back to onActivityResult under RESULT.
            startActivityForResult(new Intent(mContext, BindBankActivity.class), RESULT);
        }

    }
}

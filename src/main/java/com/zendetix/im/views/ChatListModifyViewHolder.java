/*
 * Shows a fixed list of message categories in a vertical list and opens one route when any row is
 * tapped. init binds the layout's views and then calls initData. initData builds four hard-coded
 * entries, each with an icon, title and preview text, hands them to ChatListModifyAdapter, and
 * registers a click listener.
 */
package com.zendetix.im.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zendetix.common.views.AbsViewHolder;
import com.zendetix.im.R;
import com.zendetix.im.adapter.ChatListModifyAdapter;
import com.zendetix.im.bean.ChatListModifyBean;

import java.util.ArrayList;
import java.util.List;

public class ChatListModifyViewHolder extends AbsViewHolder {
    private ImageView mBtnBack;
    private TextView mBtnIgnore;
    private RelativeLayout mTop;
    private RecyclerView mItemRvMessageList;
    private List<ChatListModifyBean>beanList;
    private ChatListModifyAdapter adapter;

    /**
     * The type argument is passed to the superclass unchanged.
     */
    public ChatListModifyViewHolder(Context context, ViewGroup parentView,int type) {
        super(context, parentView, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void init() {
        mBtnBack = findViewById(R.id.btn_back);
        mBtnIgnore = findViewById(R.id.btn_ignore);
        mTop = findViewById(R.id.top);
        mItemRvMessageList = findViewById(R.id.item_rvMessageList);
        initData();
    }

    private void initData() {
        // The list is rebuilt on each call, and its entries are fixed here rather than loaded from
        // any source.
        beanList=new ArrayList<>();
        beanList.add(new ChatListModifyBean(R.mipmap.massge_interaction,"互动消息","今晚到老虎为你点赞了"));
        beanList.add(new ChatListModifyBean(R.mipmap.massge_system,"系统消息","你关注的的主播发布了动态啦～"));
        beanList.add(new ChatListModifyBean(R.mipmap.massge_team,"团队消息","关于短视频评论系统升级维护通知"));
        beanList.add(new ChatListModifyBean(R.mipmap.massge_withdraw,"提现通知","关于短视频评论系统升级维护通知"));
        adapter = new ChatListModifyAdapter(beanList,mContext);
        mItemRvMessageList.setAdapter(adapter);
        // LinearLayoutManager defaults to a vertical, top-to-bottom layout.
        mItemRvMessageList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnitemClickLintener(new ChatListModifyAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                //点击任意一条信息都跳转到无数据页面
                ARouter.getInstance()
                        .build("/mainmodify/NoDataActivity")
                        .navigation();

            }
        });
    }


}

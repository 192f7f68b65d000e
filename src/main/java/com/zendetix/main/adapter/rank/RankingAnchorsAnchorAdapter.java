/*
 * Shows a ranking list in which the first three entries share one header row at adapter position
 * 0, and the remaining entries follow as ordinary rows ranked from 4. refreshData splits the
 * incoming list into mTopList and the remainder kept by the base adapter, so every adapter
 * position p above 0 maps to mList index p-1. A tap on an entry reports the bean stored in the
 * view's tag to mOnItemClickListener. Follow buttons call CommonHttpUtil.setUserAttention, and
 * updateItem writes an attention change back and requests a payload rebind that skips the avatar
 * and name.
 */
package com.zendetix.main.adapter.rank;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.common.custom.RatioRoundImageView;
import com.zendetix.common.glide.ImgLoader;
import com.zendetix.common.http.CommonHttpUtil;
import com.zendetix.main.R;
import com.zendetix.main.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 主播
 */

public class RankingAnchorsAnchorAdapter extends RefreshAdapter<ListBean> {

    /**
     * View types returned by getItemViewType: HEAD is used only for position 0.
     */
    private static final int HEAD = 0;
    private static final int NORMAL = 1;
    /**
     * Holds at most three entries, filled only by refreshData and emptied by clearData.
     */
    private List<ListBean> mTopList;//前三名主播
    /**
     * Kept so the single header row is built once and the same holder is handed back on later
     * requests.
     */
    private RankingHeadViewHolder mHeadViewHolder;
    public RankingAnchorsAnchorAdapter(Context context) {
        super(context);
        mTopList = new ArrayList<>();
    }

    /**
     * Example: refreshing with 5 entries gives 3 in mTopList and 2 in mList, so the count is 3.
     * Refreshing with 2 entries gives a count of 1, the header alone. The count is 0 only when
     * mTopList is empty.
     */
    public int getItemCount() {
        if(mList!=null){
            if(mTopList.size()>0){
                return mList.size()+1;//再前面的添加一个条目
            }else{
                return 0;
            }
        }
        return 0;
    }
    @Override
    public void clearData() {
        mTopList.clear();
        super.clearData();
    }

    @Override
    public void insertList(List<ListBean> list) {
        // Does nothing while the adapter is not attached or when there is nothing to add.
        if(mRecyclerView==null || mList==null || list==null || list.size()<=0){
            return;
        }
       // Adds 1 because the header takes position 0. For example, with 7 rows already present, the
       // new rows start at adapter position 8.
       int position=mList.size()+1;
        mList.addAll(list);
       notifyItemRangeInserted(position,list.size());
    }

    /**
     * adapter refresh数据加载
     */
    @Override
    public void refreshData(List<ListBean> list) {
        // list must be non-null, because size() is called on it. The top entries are refilled from
        // indexes 0 to 2 of whatever is present.
        mTopList.clear();//要清除已经存在的
        int len = list.size();
        if (len > 0) {
            mTopList.add(list.get(0));
        }
        if (len > 1) {
            mTopList.add(list.get(1));
        }
        if (len > 2) {
            mTopList.add(list.get(2));
        }
        //把前3个单独提出来
        List<ListBean> beans = new ArrayList<>();
        // With three or fewer entries, every entry is in the header, so the base list is given an
        // empty list. Example: 10 entries put indexes 0 to 2 in mTopList and 7 rows in mList,
        // shown as ranks 4 to 10.
        if(len<=3) {
            super.refreshData(beans);
        }else{
            super.refreshData(list.subList(3, list.size()));//从下标3开始，去掉前3个
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any HEAD request returns the one cached header holder.
        if (viewType == HEAD) {//头
            if (mHeadViewHolder==null) {//头部只创建一次
                mHeadViewHolder = new RankingHeadViewHolder(mInflater.inflate(R.layout.item_rank_head, parent, false));
            }
            return mHeadViewHolder;
        } else {//其他
            return new RankingAnchorViewHolder(mInflater.inflate(R.layout.item_rank_anchor, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        // A non-empty payloads list means a partial update, and only its first element is used.
        // updateItem passes the string "payload".
        Object payload = null;//有payload时只做局部更新
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        if (holder instanceof RankingHeadViewHolder) {//头部
            RankingHeadViewHolder vh = (RankingHeadViewHolder) holder;
            vh.setData(payload);
        } else {
            RankingAnchorViewHolder vh = (RankingAnchorViewHolder) holder;
            // position-1 converts the adapter position to an mList index. The same index drives
            // the displayed rank and the follow button's tag.
            vh.setData(mList.get(position-1), position-1, payload);

        }
    }

    /**
     * RecyclerView calls the three-argument overload, which does all the binding here, so this one
     * is left empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        }
        return NORMAL;
    }

    /**
     * Shared by every row and header slot. The tag is the ListBean set during binding, and 0 is
     * always passed as the position whichever row was tapped.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object bean = v.getTag();
            if (bean != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((ListBean) bean, 0);
            }
        }
    };

    /**
     * canClick() from the base adapter can block the tap. The tag is the top-list bean, and the
     * null callback leaves the icon unchanged; updateItem is what changes it.
     */
    private View.OnClickListener mHeadFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object bean = v.getTag();
            if (bean != null) {
                CommonHttpUtil.setUserAttention(((ListBean)bean).getUid(), null);
            }
        }
    };
    /**
     * Unlike the header's listener, this one reads an Integer mList index from the tag instead of
     * a bean.
     */
    private View.OnClickListener mRowFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {

                // Unboxes the Integer stored by RankingAnchorViewHolder.setData.
                int position = (int) tag;
                CommonHttpUtil.setUserAttention(mList.get(position).getUid(), null);
            }
        }
    };


    /**
     * 关注 取消关注 更新条目
     */
    public void updateItem(String uid, int isAttention) {
        // The top list is searched before the rows, and only the first entry with a matching uid
        // is updated.
        if (TextUtils.isEmpty(uid)) {//排除为空数据
            return;
        }
        for (ListBean topBean : mTopList) {
            if (topBean != null && uid.equals(topBean.getUid())) {
                topBean.setAttention(isAttention);
                // All three top entries share position 0, so the whole header rebinds, skipping
                // the avatar and name because the payload is non-null.
                notifyItemChanged(0, "payload");
                return;
            }
        }
        ListBean b;
        for (int i = 0, len = mList.size(); i < len; i++) {
            b = mList.get(i);
            if (b != null && uid.equals(b.getUid())) {
                b.setAttention(isAttention);
                // Example: a match at mList index 4 refreshes adapter position 5.
                notifyItemChanged(i + 1, "payload");//头部占了位置0
                return;
            }
        }
    }

    /**
     * Binds one ordinary row, and the rank, live badge and follow icon come from the bean.
     */
    class RankingAnchorViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rank_rlLayout;
        private TextView mItemTvRankNum;
        private TextView mItemTvRankIndex;
        private RatioRoundImageView mRankRvSecondIcon;
        private TextView mItemTvRankTitle;//昵称
        private ImageView rank_ivStatus;//直播
        private ImageView mRankLlThirdAttentionLayout;//关注
        private TextView mItemTvRankContent;

        public RankingAnchorViewHolder(View itemView) {
            super(itemView);
            rank_ivStatus = itemView.findViewById(R.id.rank_ivStatus);
            rank_rlLayout = itemView.findViewById(R.id.rank_rlLayout);
            mItemTvRankIndex = itemView.findViewById(R.id.item_tvRankIndex);
            mRankRvSecondIcon = itemView.findViewById(R.id.rank_rvSecondIcon);
            mItemTvRankTitle = itemView.findViewById(R.id.item_tvRankTitle);
            mItemTvRankContent = itemView.findViewById(R.id.item_tvRankContent);
            mItemTvRankNum = itemView.findViewById(R.id.item_tvRankNum);
            mRankLlThirdAttentionLayout = itemView.findViewById(R.id.rank_llThirdAttentionLayout);
            // The row container and its follow icon get the shared listeners once, when the holder
            // is built; binding then only updates their tags.
            rank_rlLayout.setOnClickListener(mItemClickListener);
            mRankLlThirdAttentionLayout.setOnClickListener(mRowFollowClickListener);
        }

        /**
         * A null payload means a full bind. Otherwise only the tags, the live badge and the follow
         * icon are refreshed.
         */
        void setData(ListBean bean, int position, Object payload) {
            // The tag is reset on every bind because a recycled holder may now show a different
            // bean.
            rank_rlLayout.setTag(bean);
            if (payload == null) {
                // Example: mList index 0 displays rank "4".
                String index = String.valueOf(position+4);//列表排名从第4名开始
                mItemTvRankIndex.setText( index );
                ImgLoader.display(mContext, bean.getAvatarThumb(), mRankRvSecondIcon);
                mItemTvRankTitle.setText(bean.getUserNiceName());
                mItemTvRankNum.setText(bean.getTotalCoinFormat());
            }
            // getIslive() must be non-null here. Only "1" shows the live badge; any other value
            // hides it.
            if (bean.getIslive().equals("1")) {//视频状态
                rank_ivStatus.setVisibility(View.VISIBLE);
            } else {
                rank_ivStatus.setVisibility(View.GONE);
            }
            // The mList index stored here is what mRowFollowClickListener reads back.
            mRankLlThirdAttentionLayout.setTag(position);
            // An attention value of 1 selects one icon, and any other value selects the other.
            if (bean.getAttention() == 1) {//其他关注
                mRankLlThirdAttentionLayout.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
            } else {
                mRankLlThirdAttentionLayout.setImageResource(R.mipmap.paihangbang_cancel_bg);
            }
        }
    }

    /**
     * Binds up to three top entries into fixed first, second and third slots inside the single
     * header row.
     */
    class RankingHeadViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rank_llHeand1;
        private RatioRoundImageView rank_rvIcon;
        private TextView rank_rvFirstNmae;
        private ImageView rank_rvFirstStatus;
        private LinearLayout rank_llFirstAttentionLayout;
        private ImageView rank_ivFirstAttention;
        private LinearLayout rank_llHeand2;
        private RatioRoundImageView mRankRvSecondIcon;
        private TextView rank_rvSecondNmae;
        private ImageView rank_rvSecondStatus;
        private LinearLayout rank_llSecondAttentionLayout;
        private ImageView rank_ivSecondAttention;
        private LinearLayout rank_llHeand3;
        private RatioRoundImageView rank_rvThirdIcon;
        private TextView rank_tvThirdName;
        private ImageView rank_tvThirdStatus;
        private LinearLayout rank_llThirdAttentionLayout;
        private ImageView rank_ivThirdAttention;


        public RankingHeadViewHolder(View itemView) {
            super(itemView);
            rank_llHeand1 = itemView.findViewById(R.id.rank_llHeand1);
            rank_rvIcon = itemView.findViewById(R.id.rank_rvIcon);
            rank_rvFirstNmae = itemView.findViewById(R.id.rank_rvFirstNmae);
            rank_rvFirstStatus = itemView.findViewById(R.id.rank_rvFirstStatus);
            rank_llFirstAttentionLayout = itemView.findViewById(R.id.rank_llFirstAttentionLayout);
            rank_ivFirstAttention = itemView.findViewById(R.id.rank_ivFirstAttention);
            rank_llHeand2 = itemView.findViewById(R.id.rank_llHeand2);
            mRankRvSecondIcon = itemView.findViewById(R.id.rank_rvSecondIcon);
            rank_rvSecondNmae = itemView.findViewById(R.id.rank_rvSecondNmae);
            rank_rvSecondStatus = itemView.findViewById(R.id.rank_rvSecondStatus);
            rank_llSecondAttentionLayout = itemView.findViewById(R.id.rank_llSecondAttentionLayout);
            rank_ivSecondAttention = itemView.findViewById(R.id.rank_ivSecondAttention);
            rank_llHeand3 = itemView.findViewById(R.id.rank_llThirdLayout);
            rank_rvThirdIcon = itemView.findViewById(R.id.rank_rvThirdIcon);
            rank_tvThirdName = itemView.findViewById(R.id.rank_tvThirdName);
            rank_tvThirdStatus = itemView.findViewById(R.id.rank_tvThirdStatus);
            rank_llThirdAttentionLayout = itemView.findViewById(R.id.rank_llThirdAttentionLayout);
            rank_ivThirdAttention = itemView.findViewById(R.id.rank_ivThirdAttention);
            // The three slot containers open the entry, and the three follow layouts use the
            // header follow listener.
            rank_llHeand1.setOnClickListener(mItemClickListener);
            rank_llHeand2.setOnClickListener(mItemClickListener);
            rank_llHeand3.setOnClickListener(mItemClickListener);
            rank_llSecondAttentionLayout.setOnClickListener(mHeadFollowClickListener);
            rank_llFirstAttentionLayout.setOnClickListener(mHeadFollowClickListener);
            rank_llThirdAttentionLayout.setOnClickListener(mHeadFollowClickListener);
        }


        /**
         * The first slot's visibility is never changed. INVISIBLE keeps the space of the second
         * and third slots, so the layout does not shift.
         */
        void setData(Object payload) {
            int len = mTopList.size();
            // Slots beyond the entries are hidden, so no earlier entry shows or takes taps there.
            rank_llHeand2.setVisibility(len > 1 ? View.VISIBLE : View.INVISIBLE);
            rank_llHeand3.setVisibility(len > 2 ? View.VISIBLE : View.INVISIBLE);
            if (len > 0) {
                ListBean bean = mTopList.get(0);
                rank_llHeand1.setTag(bean);
                if (payload == null) {
                    ImgLoader.display(mContext, bean.getAvatarThumb(), rank_rvIcon);
                    rank_rvFirstNmae.setText(bean.getUserNiceName());
                }
                // Only this slot checks getIslive() for null, and a null value hides the live
                // badge.
                if (null!=bean.getIslive()) {
                    if (bean.getIslive().equals("1")) {//视频状态
                        rank_rvFirstStatus.setVisibility(View.VISIBLE);
                    } else {
                        rank_rvFirstStatus.setVisibility(View.GONE);
                    }
                }else{
                    rank_rvFirstStatus.setVisibility(View.GONE);
                }
                // mHeadFollowClickListener reads the uid from this tag.
                rank_llFirstAttentionLayout.setTag(bean);
                if (bean.getAttention() == 1) {//其他关注
                    rank_ivFirstAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
                } else {
                    rank_ivFirstAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);
                }
            }
            // The second slot mirrors the first but reads getIslive() without a null check.
            if (len > 1) {
                ListBean bean = mTopList.get(1);
                rank_llHeand2.setTag(bean);
                if (payload == null) {
                    ImgLoader.display(mContext, bean.getAvatarThumb(), mRankRvSecondIcon);
                    rank_rvSecondNmae.setText(bean.getUserNiceName());
                }
                if (bean.getIslive().equals("1")) {//视频状态
                    rank_rvSecondStatus.setVisibility(View.VISIBLE);
                } else {
                    rank_rvSecondStatus.setVisibility(View.GONE);
                }
                rank_llSecondAttentionLayout.setTag(bean);
                if (bean.getAttention() == 1) {//其他关注
                    rank_ivSecondAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
                } else {
                    rank_ivSecondAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);
                }
            }
            // The third slot is bound the same way, from mTopList index 2.
            if (len > 2) {
                ListBean bean = mTopList.get(2);
                rank_llHeand3.setTag(bean);
                if (payload == null) {
                    ImgLoader.display(mContext, bean.getAvatarThumb(), rank_rvThirdIcon);
                    rank_tvThirdName.setText(bean.getUserNiceName());
                }
                if (bean.getIslive().equals("1")) {//视频状态
                    rank_tvThirdStatus.setVisibility(View.VISIBLE);
                } else {
                    rank_tvThirdStatus.setVisibility(View.GONE);
                }
                rank_llThirdAttentionLayout.setTag(bean);
                if (bean.getAttention() == 1) {//其他关注
                    rank_ivThirdAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
                } else {
                    rank_ivThirdAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);
                }
            }
        }
    }
}

/*
 * Shows a ranking list in a RecyclerView where adapter position 0 is a single header holding the
 * top three entries and each later position shows one entry from the fourth onward. refreshData
 * splits an incoming list into mTopList for the header and the inherited mList for rows, so
 * adapter position p maps to mList index p-1. All binding goes through the payload overload of
 * onBindViewHolder; a non-null payload, as sent by updateItem, refreshes only live and follow
 * state and leaves avatars and names alone. Taps on entries reach the inherited item listener with
 * the tagged ListBean, while taps on follow buttons call CommonHttpUtil.setUserAttention with the
 * entry's uid.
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

public class RankingUserAnchorAdapter extends RefreshAdapter<ListBean> {

    /**
     * Holds up to three leading entries for the header; filled by refreshData, emptied by
     * clearData, and its emptiness decides whether the adapter shows anything at all.
     */
    private List<ListBean> mTopList = new ArrayList<>();
    private static final int HEAD = 0;
    private static final int NORMAL = 1;
    /**
     * Cached so every HEAD request in onCreateViewHolder returns the same holder, since the list
     * has exactly one header row.
     */
    private RankingHeadViewHolder mHeadViewHolder;


    public RankingUserAnchorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Count is rows plus one for the header, e.g. 3 top entries and 7 rows give 8. With no top
        // entries the count is zero even if mList still holds rows.
        if (mList != null && mTopList.size() > 0) {
            return mList.size() + 1;
        }
        return 0;
    }

    @Override
    public void clearData() {
        // Emptying the top entries is what drops getItemCount to zero, whatever the base class
        // does with the rows.
        mTopList.clear();
        super.clearData();
    }

    @Override
    public void insertList(List<ListBean> list) {
        // Appends rows after the existing ones without touching the header; nothing happens unless
        // mRecyclerView and mList are both non-null and the new list has items.
        if (mRecyclerView != null) {
            if (mList != null) {
                if (list != null && list.size() > 0) {
                    // The +1 skips the header: with 5 rows already held, the new items start at
                    // adapter position 6.
                    int start = mList.size() + 1;
                    mList.addAll(list);
                    notifyItemRangeInserted(start, list.size());
                }
            }
        }
    }

    @Override
    public void refreshData(List<ListBean> list) {
        // the first three go to the header, the rest to the normal list
        mTopList.clear();
        // The list must be non-null because size() is called at once. A list of 10 puts indices 0
        // to 2 in the header and passes the other 7 to the base class, giving 8 adapter items; a
        // list of 2 fills two header slots and an empty row list.
        int size = list.size();
        if (size > 0) {
            mTopList.add(list.get(0));
        }
        if (size > 1) {
            mTopList.add(list.get(1));
        }
        if (size > 2) {
            mTopList.add(list.get(2));
        }
        if (size <= 3) {
            super.refreshData(new ArrayList<ListBean>());
        } else {
            // subList returns a view over the caller's list rather than a copy.
            super.refreshData(list.subList(3, list.size()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD) {
            if (mHeadViewHolder == null) {
                mHeadViewHolder = new RankingHeadViewHolder(mInflater.inflate(R.layout.item_rank_head, parent, false));

            }
            return mHeadViewHolder;
        }

        return new RankingAnchorViewHolder(mInflater.inflate(R.layout.item_rank_anchor, parent, false));
    }

    /**
     * RecyclerView calls the three-argument version, which is overridden below to do all binding,
     * so this one stays empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is read; a full bind arrives with an empty list, leaving payload
        // null, which makes the holders redraw avatar and name as well.
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        // Rows are shifted by one for the header: adapter position 1 binds mList.get(0), which its
        // holder labels rank 4.
        if (holder instanceof RankingHeadViewHolder) {
            ((RankingHeadViewHolder) holder).setData(payload);
        } else {
            ((RankingAnchorViewHolder) holder).setData(mList.get(position - 1), position - 1, payload);
        }
    }

    /**
     * Stores a new follow state on the entry whose uid matches and asks for a partial rebind with
     * a "payload" object. Header entries are searched first and a hit refreshes position 0;
     * otherwise the first matching row at mList index i is refreshed at adapter position i+1. A
     * null or empty uid does nothing, and only the first match is changed.
     */
    public void updateItem(String uid, int isAttention) {
        if (!TextUtils.isEmpty(uid)) {
            boolean flag = false;
            for (ListBean bean : mTopList) {
                if (bean == null) {
                    continue;
                }
                if (uid.equals(bean.getUid())) {
                    bean.setAttention(isAttention);
                    notifyItemChanged(0, "payload");
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                // Reached only when no header entry matched the uid.
                for (int i = 0, size = mList.size(); i < size; i++) {
                    ListBean bean = mList.get(i);
                    if (bean == null) {
                        continue;
                    }
                    if (uid.equals(bean.getUid())) {
                        bean.setAttention(isAttention);
                        notifyItemChanged(i + 1, "payload");
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, every other position a row, matching the offset used in
        // binding.
        if (position == 0) {
            return HEAD;
        } else {
            return NORMAL;
        }
    }

    /**
     * Shared by row containers and all three header slots; it reads the ListBean put in the tag by
     * setData and always reports position 0, so a listener has to rely on the bean rather than the
     * position.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((ListBean) obj, 0);
            }
        }
    };

    /**
     * 前三名的 点击
     */
    private View.OnClickListener mHeadFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap is dropped when the inherited canClick check returns false. The request goes
            // out with a null callback and this listener leaves the bean and icon unchanged;
            // updateItem is what applies a new follow state.
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                ListBean bean = (ListBean) obj;
                CommonHttpUtil.setUserAttention(bean.getUid(), null);
            }
        }
    };

    /**
     * 从第四名开始  点击
     */
    private View.OnClickListener mRowFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            if (obj != null) {
                // This tag is the mList index set by RankingAnchorViewHolder.setData, not the
                // adapter position, so it is used without the header offset.
                int position = (int) obj;
                ListBean bean = mList.get(position);
                CommonHttpUtil.setUserAttention(bean.getUid(), null);
            }
        }
    };

    /**
     * One row from the fourth entry onward; the whole row opens the entry through
     * mItemClickListener and the icon follows through mRowFollowClickListener.
     */
    class RankingAnchorViewHolder extends RecyclerView.ViewHolder {
        private ImageView rank_ivStatus;

        private RelativeLayout rank_rlLayout;
        private TextView mItemTvRankIndex;
        private RatioRoundImageView mRankRvSecondIcon;
        private TextView mItemTvRankTitle;
        private TextView mItemTvRankContent;
        private TextView mItemTvRankNum;
        private ImageView mRankLlThirdAttentionLayout;

        public RankingAnchorViewHolder(View itemView) {
            super(itemView);
           rank_ivStatus =  itemView.findViewById(R.id.rank_ivStatus);

            rank_rlLayout = itemView.findViewById(R.id.rank_rlLayout);
            mItemTvRankIndex = itemView.findViewById(R.id.item_tvRankIndex);
            mRankRvSecondIcon = itemView.findViewById(R.id.rank_rvSecondIcon);
            mItemTvRankTitle = itemView.findViewById(R.id.item_tvRankTitle);
            mItemTvRankContent = itemView.findViewById(R.id.item_tvRankContent);
            mItemTvRankNum = itemView.findViewById(R.id.item_tvRankNum);
            mRankLlThirdAttentionLayout = itemView.findViewById(R.id.rank_llThirdAttentionLayout);

            rank_rlLayout.setOnClickListener(mItemClickListener);
            mRankLlThirdAttentionLayout.setOnClickListener(mRowFollowClickListener);
        }

        /**
         * position is the mList index, so the label adds 4: index 0 reads "4", index 6 reads "10".
         * Rank, avatar, name and coin total are set only on full binds; live badge, follow icon
         * and both tags are set on every bind.
         */
        void setData(ListBean bean, int position, Object payload) {

            rank_rlLayout.setTag(bean);
            if (payload == null) {
                mItemTvRankIndex.setText("" + (position+4)  );
                ImgLoader.display(mContext, bean.getAvatarThumb(), mRankRvSecondIcon);
                mItemTvRankTitle.setText(bean.getUserNiceName());
                mItemTvRankNum.setText(bean.getTotalCoinFormat());
            }
            // The live badge shows only when the flag equals "1"; any other value hides it and
            // frees its space with GONE.
            if (bean.getIslive().equals("1")) {
                rank_ivStatus.setVisibility(View.VISIBLE);
            } else {
                rank_ivStatus.setVisibility(View.GONE);
            }
            mRankLlThirdAttentionLayout.setTag(position);
            // An attention value of 1 picks one follow image; any other value picks the other.
            if (bean.getAttention() == 1) {
                mRankLlThirdAttentionLayout.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
            }else {
                mRankLlThirdAttentionLayout.setImageResource(R.mipmap.paihangbang_cancel_bg);

            }
        }
    }

    /**
     * Header holder with three slots; each slot's container opens its entry through
     * mItemClickListener and each slot's attention layout follows through
     * mHeadFollowClickListener.
     */
    class RankingHeadViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rank_llHeand1;
        private LinearLayout rank_llHeand3;
        private LinearLayout rank_llHeand2;
        private RatioRoundImageView mRankRvSecondIcon;
        private TextView rank_rvSecondNmae;
        private ImageView rank_rvSecondStatus;
        private LinearLayout rank_llSecondAttentionLayout;
        private ImageView rank_ivSecondAttention;
        private RatioRoundImageView rank_rvThirdIcon;
        private TextView rank_tvThirdName;
        private ImageView rank_tvThirdStatus;
        private LinearLayout rank_llThirdAttentionLayout;
        private ImageView rank_ivThirdAttention;
        private RatioRoundImageView rank_rvIcon;
        private TextView rank_rvFirstNmae;
        private ImageView rank_rvFirstStatus;
        private LinearLayout rank_llFirstAttentionLayout;
        private ImageView rank_ivFirstAttention;

        public RankingHeadViewHolder(View itemView) {
            super(itemView);
            rank_llHeand1 = itemView.findViewById(R.id.rank_llHeand1);
            // The third slot's container field is bound to the rank_llThirdLayout view.
            rank_llHeand3 = itemView.findViewById(R.id.rank_llThirdLayout);
            rank_llHeand2 = itemView.findViewById(R.id.rank_llHeand2);
            mRankRvSecondIcon = itemView.findViewById(R.id.rank_rvSecondIcon);
            rank_rvSecondNmae = itemView.findViewById(R.id.rank_rvSecondNmae);
            rank_rvSecondStatus = itemView.findViewById(R.id.rank_rvSecondStatus);
            rank_llSecondAttentionLayout = itemView.findViewById(R.id.rank_llSecondAttentionLayout);
            rank_ivSecondAttention = itemView.findViewById(R.id.rank_ivSecondAttention);
            rank_rvThirdIcon = itemView.findViewById(R.id.rank_rvThirdIcon);
            rank_tvThirdName = itemView.findViewById(R.id.rank_tvThirdName);
            rank_tvThirdStatus = itemView.findViewById(R.id.rank_tvThirdStatus);
            rank_llThirdAttentionLayout = itemView.findViewById(R.id.rank_llThirdAttentionLayout);
            rank_ivThirdAttention = itemView.findViewById(R.id.rank_ivThirdAttention);
            rank_rvIcon = itemView.findViewById(R.id.rank_rvIcon);
            rank_rvFirstNmae = itemView.findViewById(R.id.rank_rvFirstNmae);
            rank_rvFirstStatus = itemView.findViewById(R.id.rank_rvFirstStatus);
            rank_llFirstAttentionLayout = itemView.findViewById(R.id.rank_llFirstAttentionLayout);
            rank_ivFirstAttention = itemView.findViewById(R.id.rank_ivFirstAttention);

            rank_llHeand1.setOnClickListener(mItemClickListener);
            rank_llHeand2.setOnClickListener(mItemClickListener);
            rank_llHeand3.setOnClickListener(mItemClickListener);
            rank_llSecondAttentionLayout.setOnClickListener(mHeadFollowClickListener);
            rank_llFirstAttentionLayout.setOnClickListener(mHeadFollowClickListener);
            rank_llThirdAttentionLayout.setOnClickListener(mHeadFollowClickListener);
        }

        /**
         * Each of the three slots is filled only when that many top entries exist. Slots beyond
         * the size are hidden, so no earlier entry shows or takes taps there.
         */
        void setData(Object payload) {
            // Visibility is set only for the second and third slots; INVISIBLE rather than GONE
            // keeps their space so the remaining slots keep their positions in the layout.
            int size = mTopList.size();
            rank_llHeand2.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
            rank_llHeand3.setVisibility(size > 2 ? View.VISIBLE : View.INVISIBLE);
            // Each filled slot gets its bean as the tag of both its container and its attention
            // layout, which is what the click listeners read.
            if (size > 0) {
                ListBean b0 = mTopList.get(0);
                rank_llHeand1.setTag(b0);
                if (payload == null) {
                    ImgLoader.display(mContext, b0.getAvatarThumb(), rank_rvIcon);
                    rank_rvFirstNmae.setText(b0.getUserNiceName());
                }
                // The first slot also treats a null live flag as not live and hides the badge.
                if (b0.getIslive() != null) {
                    if (b0.getIslive().equals("1")) {
                        rank_rvFirstStatus.setVisibility(View.VISIBLE);
                    } else {
                        rank_rvFirstStatus.setVisibility(View.GONE);
                    }
                } else {
                    rank_rvFirstStatus.setVisibility(View.GONE);
                }
                rank_llFirstAttentionLayout.setTag(b0);
                if (b0.getAttention() == 1) {
                    rank_ivFirstAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);

                } else {
                    rank_ivFirstAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);
                }

            }
            // Second slot, filled only when at least two top entries exist; a partial bind updates
            // just its badge and follow icon.
            if (size > 1) {
                ListBean b1 = mTopList.get(1);
                rank_llHeand2.setTag(b1);
                if (payload == null) {
                    ImgLoader.display(mContext, b1.getAvatarThumb(), mRankRvSecondIcon);
                    rank_rvSecondNmae.setText(b1.getUserNiceName());
                }
                if (b1.getIslive().equals("1")) {
                    rank_rvSecondStatus.setVisibility(View.VISIBLE);
                } else {
                    rank_rvSecondStatus.setVisibility(View.GONE);
                }
                rank_llSecondAttentionLayout.setTag(b1);
                if (b1.getAttention() == 1) {
                    rank_ivSecondAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);
                } else {

                    rank_ivSecondAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);
                }
            }
            // Third slot, filled only when all three top entries exist, following the same full
            // and partial rules as the other two.
            if (size > 2) {
                ListBean b2 = mTopList.get(2);
                rank_llHeand3.setTag(b2);
                if (payload == null) {
                    ImgLoader.display(mContext, b2.getAvatarThumb(), rank_rvThirdIcon);
                    rank_tvThirdName.setText(b2.getUserNiceName());
                }
                if (b2.getIslive().equals("1")) {
                    rank_tvThirdStatus.setVisibility(View.VISIBLE);

                } else {
                    rank_tvThirdStatus.setVisibility(View.GONE);
                }
                rank_llThirdAttentionLayout.setTag(b2);
                if (b2.getAttention() == 1) {

                    rank_ivThirdAttention.setImageResource(R.mipmap.paihangbang_guanzhu_bg);

                } else {
                    rank_ivThirdAttention.setImageResource(R.mipmap.paihangbang_cancel_bg);

                }

            }
        }

    }
}

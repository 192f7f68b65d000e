/*
 * Shows one row per ActivityVoteBean in RefreshAdapter's mList: the member number and its vote
 * total. Both values are formatted through the live_vote_member and live_vote_count string
 * resources. Rows take no clicks.
 */
package com.zendetix.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.live.R;
import com.zendetix.live.bean.ActivityVoteBean;

/**
 * One row per member of the live's activity: its number and its votes.
 */
public class TicketStatisticsAdapter extends RefreshAdapter<ActivityVoteBean> {

    public TicketStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_ticket_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Num and votes are strings and go into the formats as they arrive.
        ActivityVoteBean bean = mList.get(position);
        ((Vh) holder).mNum.setText(mContext.getString(R.string.live_vote_member, bean.getNum()));
        ((Vh) holder).mVotes.setText(mContext.getString(R.string.live_vote_count, bean.getVotes()));
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mNum;
        TextView mVotes;

        Vh(View itemView) {
            super(itemView);
            mNum = itemView.findViewById(R.id.num);
            mVotes = itemView.findViewById(R.id.votes);
        }
    }
}

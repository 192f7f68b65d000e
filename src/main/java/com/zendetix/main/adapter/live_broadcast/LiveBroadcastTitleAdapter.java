/*
 * Binds a list of plain strings to rows inflated from item_livebroadcast_title, one row per
 * string, setting each row's name text from the string at the same position. The constructor keeps
 * a reference to the list rather than a copy, so getItemCount and each bind read that same list
 * when they run.
 */
package com.zendetix.main.adapter.live_broadcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.main.R;

import java.util.List;

public class LiveBroadcastTitleAdapter extends RecyclerView.Adapter<LiveBroadcastTitleAdapter.LiveBroadcastTitleViewHolder> {
    private List<String> titleList;
    private Context context;

    public LiveBroadcastTitleAdapter(List<String> titleList, Context context) {
        this.titleList = titleList;
        this.context = context;
    }

    @Override
    public LiveBroadcastTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveBroadcastTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_livebroadcast_title, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveBroadcastTitleViewHolder holder, int position) {
        holder.mLivebroadcastTitleTvName.setText(titleList.get(position));

    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    /**
     * Looks up the row's name text and green line view once per inflated row, so a reused row is
     * rebound without another findViewById search.
     */
    class LiveBroadcastTitleViewHolder extends RecyclerView.ViewHolder {
        TextView mLivebroadcastTitleTvName;
        View mLivebroadcastTitleTvGreenLine;

        public LiveBroadcastTitleViewHolder(View itemView) {
            super(itemView);
            mLivebroadcastTitleTvName = itemView.findViewById(R.id.livebroadcastTitle_tvName);
            mLivebroadcastTitleTvGreenLine = itemView.findViewById(R.id.livebroadcastTitle_tvGreenLine);
        }
    }
}

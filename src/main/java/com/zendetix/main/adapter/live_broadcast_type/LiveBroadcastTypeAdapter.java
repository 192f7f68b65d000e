/*
 * Shows a row of type titles with one highlighted, keeping a Boolean flag per item in booleanList
 * that onBindViewHolder reads to choose the green line and text colour. The selection moves either
 * by a tap on a row, which reports the position to the registered OnitemClick and then marks that
 * row, or by an outside call to changePosition. Both paths rebuild the flags from list.size() and
 * then refresh every row with notifyDataSetChanged. The click handler calls the listener without a
 * check, so setOnitemClickLintener has to come before any tap.
 */
package com.zendetix.main.adapter.live_broadcast_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.main.R;
import com.zendetix.main.bean.LiveBroadcastTypeBean;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastTypeAdapter extends RecyclerView.Adapter<LiveBroadcastTypeAdapter.LiveBroadcastTypeViewHolder> {
    private List<LiveBroadcastTypeBean> list;
    private Context context;
    private int mCheckedPosition = 0;
    /**
     * Parallel to list: index i holds true when item i is the highlighted one, and
     * onBindViewHolder reads it by the same position.
     */
    private List<Boolean> booleanList;

    public LiveBroadcastTypeAdapter(List<LiveBroadcastTypeBean> list, Context context) {
        this.list = list;
        this.context = context;
        booleanList = new ArrayList<>();
        // The first item starts selected, so three items give [true, false, false], and an empty
        // list gives an empty flag list.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {

                booleanList.add(true);
            } else {
                booleanList.add(false);
            }
        }
    }

    private OnitemClick onitemClick;

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }


    /**
     * Resets every flag to false and then sets the one at position. For three items,
     * changePosition(2) yields [false, false, true], and a position outside the list makes set
     * throw IndexOutOfBoundsException.
     */
    public void changePosition(int position) {
        booleanList.clear();
        for (int i = 0; i < list.size(); i++) {

            booleanList.add(false);

        }
        booleanList.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public LiveBroadcastTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveBroadcastTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_livebroadcast_title, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveBroadcastTypeViewHolder holder, int position) {
        holder.mLivebroadcastTitleTvName.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booleanList.clear();
                // The listener runs while booleanList is still empty, before the flags are rebuilt
                // around the tapped position.
                onitemClick.onItemClick(position);
                for (int i = 0; i < list.size(); i++) {
                    booleanList.add(false);
                }
                booleanList.set(position, true);
                notifyDataSetChanged();

            }
        });

        // A selected row shows the green line and home_green text. Other rows use home_gray and
        // hide the line with INVISIBLE, which keeps its space so the titles stay aligned.
        if (booleanList.get(position)) {
            holder.mLivebroadcastTitleTvGreenLine.setVisibility(View.VISIBLE);
            holder.mLivebroadcastTitleTvName.setTextColor(context.getResources().getColor(R.color.home_green));
        } else {
            holder.mLivebroadcastTitleTvGreenLine.setVisibility(View.INVISIBLE);
            holder.mLivebroadcastTitleTvName.setTextColor(context.getResources().getColor(R.color.home_gray));

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class LiveBroadcastTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView mLivebroadcastTitleTvName;
        private View mLivebroadcastTitleTvGreenLine;

        public LiveBroadcastTypeViewHolder(View itemView) {
            super(itemView);
            mLivebroadcastTitleTvName = itemView.findViewById(R.id.livebroadcastTitle_tvName);
            mLivebroadcastTitleTvGreenLine = itemView.findViewById(R.id.livebroadcastTitle_tvGreenLine);
        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}

/*
 * Lists live sessions as rows that show a start time, an end time and a length. The start and end
 * times arrive as strings of seconds, and binding parses them, scales them to milliseconds and
 * formats them through DateUtil. The nested holder reuses the gift adapter's holder name, but it
 * holds three different views.
 */
package com.zendetix.main.adapter.mydetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.GetUserLiveDetailResponse;
import com.zendetix.main.utils.DateUtil;

public class MyDetailTimeAdapter extends RefreshAdapter<GetUserLiveDetailResponse> {
    public MyDetailTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyDetailGiftViewHolder(mInflater.inflate(R.layout.item_mydetailtime, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetUserLiveDetailResponse bean = mList.get(position);
        MyDetailGiftViewHolder vh = (MyDetailGiftViewHolder) holder;
        // parseLong throws NumberFormatException when the string is null or not numeric. For
        // example, "120" becomes 120 * 1000 = 120000 ms before it is formatted.
        vh.mItemTvStartTime.setText(DateUtil.createformatDate_sprit_enter(Long.parseLong(bean.getStarttime()) * 1000));
        vh.mItemTvEndTime.setText(DateUtil.createformatDate_sprit_enter(Long.parseLong(bean.getEndtime()) * 1000));
        // The length string is shown exactly as received, with no parsing or formatting.
        vh.mItemTvLongTime.setText(bean.getLength());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * This class is scoped inside this adapter, so it does not clash with the gift adapter's class
     * of the same name.
     */
    class MyDetailGiftViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemTvStartTime;
        private TextView mItemTvEndTime;
        private TextView mItemTvLongTime;

        public MyDetailGiftViewHolder(View itemView) {
            super(itemView);
            mItemTvStartTime = itemView.findViewById(R.id.item_tvStartTime);
            mItemTvEndTime = itemView.findViewById(R.id.item_tvEndTime);
            mItemTvLongTime = itemView.findViewById(R.id.item_tvLongTime);
        }
    }
}

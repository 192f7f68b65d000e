/*
 * Shows course entries from MoreCursesResponse in rows of item_more_courses, built on
 * RefreshAdapter, which supplies the mList data and the mInflater used here. Each bind fills the
 * cover image, people count, subtitle, a title joined with the author, the author, a formatted
 * update time and a VIP badge. Row clicks are then routed by position to the OnitemClick listener
 * registered through setOnitemClickLintener.
 */
package com.zendetix.main.adapter.more_courses;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.MoreCursesResponse;
import com.zendetix.main.utils.DateUtil;

public class MoreCoursesAdapter extends RefreshAdapter<MoreCursesResponse> {
    private OnitemClick onitemClick;
    /**
     * Stored here so the Glide calls in onBindViewHolder use the same context that was passed to
     * the constructor.
     */
    private Context context;

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public MoreCoursesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreCoursesViewHolder(mInflater.inflate(R.layout.item_more_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title text joins title and author with a hyphen, so "Basics" and "Author A" give
        // "Basics-Author A". update_time is parsed as whole seconds and multiplied by 1000 for
        // DateUtil.formatDate, so "1500" becomes 1500000 milliseconds. The multiply happens on a
        // long, so large second counts do not overflow int.
        MoreCursesResponse bean =mList.get(position);
        // The placeholder fills the cover while the thumbnail loads.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context)
                .load(bean.getThumb())
                .placeholder(R.mipmap.icon_placeholder_chart);

        ((MoreCoursesViewHolder) holder).mItemTvNum.setText(bean.getPeople_count());
        // The request built above starts only here, once it is pointed at this row's cover view.
        thumbnailRequest.into(((MoreCoursesViewHolder) holder).mCover);
        ((MoreCoursesViewHolder) holder).mItemTvContent.setText(bean.getSubtitle());
        ((MoreCoursesViewHolder) holder).mItemTvTitle.setText(bean.getTitle()+"-"+bean.getAuthor());
        ((MoreCoursesViewHolder) holder).mItemTvName.setText(bean.getAuthor());
        ((MoreCoursesViewHolder) holder).mItemTvTime.setText(DateUtil.formatDate(Long.parseLong(bean.getUpdate_time())*1000));
        // Only the exact string "1" shows the VIP badge. Any other value, such as "0", sets it to
        // GONE, so it takes no space and a recycled row does not keep a badge from its last bind.
        if(bean.getIs_vip().equals("1")){
            ((MoreCoursesViewHolder) holder).mItemTvIsVIP.setVisibility(View.VISIBLE);
        }else{
            ((MoreCoursesViewHolder) holder).mItemTvIsVIP.setVisibility(View.GONE);
        }

        // Each bind sets a listener that passes this bind's position to onitemClick, which must
        // already be set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onitemClick.onItemClick(position);
            }
        });

    }

    /**
     * Finds the row's views once at inflation; the VIP badge is a LinearLayout that is shown or
     * hidden as a whole.
     */
    class MoreCoursesViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mCover;
        private TextView mItemTvNum,mItemTvTitle,mItemTvContent,mItemTvTime,mItemTvName;
        private LinearLayout mItemTvIsVIP;

        public MoreCoursesViewHolder(View itemView) {
            super(itemView);

            mItemTvTime = itemView.findViewById(R.id.item_tvTime);
            mCover = itemView.findViewById(R.id.cover);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            mItemTvContent = itemView.findViewById(R.id.item_tvContent);
            mItemTvIsVIP = itemView.findViewById(R.id.item_tvIsVIP);
            mItemTvName = itemView.findViewById(R.id.item_tvName);

        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

}

/*
 * Binds course search results from the list held by RefreshAdapter into item_more_courses cards: a
 * Glide-loaded cover thumbnail plus author, people count, title and subtitle text. Holders are
 * created with the inherited inflater, and each bind reads every field from mList at the row's
 * position. Taps on a card are forwarded by position to the listener given to
 * setOnitemClickLintener. That listener is called without a check, so it must be set before any
 * card can be tapped.
 */
package com.zendetix.main.adapter.search_modify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.common.adapter.RefreshAdapter;
import com.zendetix.main.R;
import com.zendetix.main.response.SearchCourseResponse;

public class SearchModifyAdapter extends RefreshAdapter<SearchCourseResponse> {

    public SearchModifyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchModifyHolder(mInflater.inflate(R.layout.item_more_courses, parent, false));
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The placeholder image fills the cover while loading; calling into on a recycled view
        // replaces any earlier Glide request for that ImageView, so an old thumbnail does not land
        // on a new row.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(mContext).load(mList.get(position).getThumb()).placeholder(R.mipmap.icon_placeholder_chart);
        SearchModifyHolder modifyHolder = (SearchModifyHolder) holder;
        thumbnailRequest.into(modifyHolder.mCover);

        // Each empty field is set to an empty string explicitly because holders are recycled:
        // without the else branch a row would keep the text of the item it last showed.
        // TextUtils.isEmpty treats null and "" alike, so a null author gives a blank name.
        if (!TextUtils.isEmpty(mList.get(position).getAuthor())){
            modifyHolder.mItemTvName.setText(mList.get(position).getAuthor());
        }else{
            modifyHolder.mItemTvName.setText("");
        }

        if (!TextUtils.isEmpty(mList.get(position).getPeople_count())){
            modifyHolder.mItemTvNum.setText(mList.get(position).getPeople_count());
        }else{
            modifyHolder.mItemTvNum.setText("");
        }

        if (!TextUtils.isEmpty(mList.get(position).getTitle())){
            modifyHolder.mItemTvTitle.setText(mList.get(position).getTitle());
        }else{
            modifyHolder.mItemTvTitle.setText("");
        }

        if (!TextUtils.isEmpty(mList.get(position).getSubtitle())){
            modifyHolder.mItemTvContent.setText(mList.get(position).getSubtitle());
        }else{
            modifyHolder.mItemTvContent.setText("");
        }

        modifyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the position bound here, not the course, so the receiver has to
                // index the adapter's list itself to get the item.
                onitemClick.onItemClick(position);
            }
        });

    }



    @Override
    public int getItemCount() {
        // Counts the inherited list directly, so an empty result list shows no cards.
        return mList.size();
    }

    class SearchModifyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mCover;
        private TextView mItemTvTime;
        private TextView mItemTvNum;
        private TextView mItemTvName;
        private LinearLayout mItemTvIsVIP;
        private TextView mItemTvTitle;
        private TextView mItemTvContent;
        private LinearLayout mItemLlLayout;


        /**
         * Resolves the child views once per holder, so binding does not repeat findViewById for
         * every row shown.
         */
        public SearchModifyHolder(View view){
            super(view);

            mCover = view.findViewById(R.id.cover);
            mItemTvTime = view.findViewById(R.id.item_tvTime);
            mItemTvNum = view.findViewById(R.id.item_tvNum);
            mItemTvName = view.findViewById(R.id.item_tvName);
            mItemTvIsVIP = view.findViewById(R.id.item_tvIsVIP);
            mItemTvTitle = view.findViewById(R.id.item_tvTitle);
            mItemTvContent = view.findViewById(R.id.item_tvContent);
            mItemLlLayout = view.findViewById(R.id.item_llLayout);
        }

    }

    private OnitemClick onitemClick;
    // 条目点击接口
    public interface OnitemClick{
        void onItemClick(int position);
    }

    // 条目点击监听
    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
}

/*
 * Shows HomeTeaTraditionalBean items as cards with a thumbnail, a title, a formatted count and a
 * name, and handles no clicks. Every row uses one layout and one holder type, so getItemViewType
 * just defers to the base class. The constructor keeps the caller's list, which sets the item
 * count and the content of each bind.
 */
package com.zendetix.main.adapter.home_tea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zendetix.common.bean.HomeTeaTraditionalBean;
import com.zendetix.main.R;
import com.zendetix.main.utils.DataUtil;

import java.util.List;

public class HomeTeaXiangTangAdapter extends RecyclerView.Adapter<HomeTeaXiangTangAdapter.HomeTeaXiangTangViewHolder> {

    private Context context;
    private List<HomeTeaTraditionalBean> list;

    public HomeTeaXiangTangAdapter(List<HomeTeaTraditionalBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HomeTeaXiangTangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout that HomeTeaTraditionalAdapter uses for its title rows.
        return new HomeTeaXiangTangViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_home_tea_tab_title, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeTeaXiangTangViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getThumb()).into(holder.mCover);
        // Fields cross over here: getTitle fills the content view and getName fills the title
        // view.
        holder.mItemTvContent.setText(list.get(position).getTitle());
        holder.mItemTvNum.setText(DataUtil.getInstance().formatBigNum(list.get(position).getNum(),false));
        holder.mItemTvTitle.setText(list.get(position).getName());
    }

    @Override
    public int getItemViewType(int position) {
        // The base implementation returns 0 for every position, giving a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HomeTeaXiangTangViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mCover;
        private TextView mItemTvNum;
        private TextView mItemTvTitle;
        private TextView mItemTvContent;

        public HomeTeaXiangTangViewHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            mItemTvContent = itemView.findViewById(R.id.item_tvContent);
        }
    }
}

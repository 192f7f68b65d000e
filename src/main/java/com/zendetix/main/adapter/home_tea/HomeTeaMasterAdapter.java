/*
 * Lists HomeTeaTabBean items as cards with a rounded cover, a name, a formatted count and a
 * description, and forwards taps to a listener. Rows have one type and one layout, so
 * onCreateViewHolder always builds a HomeTeaMasterViewHolder, and onBindViewHolder fills it from
 * the bean at the same position. Fields are used differently here than in the other tea adapters:
 * getName fills the author view and getDec fills the title view.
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
import com.zendetix.main.R;
import com.zendetix.main.bean.HomeTeaTabBean;
import com.zendetix.main.utils.DataUtil;

import java.util.List;

public class HomeTeaMasterAdapter extends RecyclerView.Adapter<HomeTeaMasterAdapter.HomeTeaMasterViewHolder>{

    /**
     * Kept by reference from the constructor; its size is the item count.
     */
    private List<HomeTeaTabBean> beanList;
    private Context context;

    private OnitemClick onitemClick;

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
    public HomeTeaMasterAdapter(List<HomeTeaTabBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public HomeTeaMasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTeaMasterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tea_master, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeTeaMasterViewHolder holder, int position) {
        // The placeholder drawable shows while the cover loads, so a recycled card does not keep
        // showing the previous card's image.
        Glide.with(context).load(beanList.get(position).getIcon()).placeholder(R.mipmap.icon_placeholder_chart).into(holder.mCover);
        holder.mItemTvAutor.setText(beanList.get(position).getName());
        holder.mItemTvNum.setText(DataUtil.getInstance().formatBigNum(beanList.get(position).getNum(),false));
        holder.mItemTvTitle.setText(beanList.get(position).getDec());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported, so the listener must look up the bean itself, and
                // it must be set before any tap.
                onitemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class HomeTeaMasterViewHolder extends RecyclerView.ViewHolder{
        private RoundedImageView mCover;
        private TextView mItemTvNum;
        private TextView mItemTvAutor;
        private TextView mItemTvTitle;

        public HomeTeaMasterViewHolder(View itemView) {
            super(itemView);

            mCover = itemView.findViewById(R.id.cover);
            mItemTvNum = itemView.findViewById(R.id.item_tvNum);
            mItemTvAutor = itemView.findViewById(R.id.item_tvAutor);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
        }
    }

    public interface OnitemClick{
        void onItemClick(int postion);
    }
}

/*
 * Shows HomeTeaTabBean items as rows with an icon, a formatted count and a "label|name" title, and
 * forwards taps to an OnitemClick listener. The constructor keeps the caller's list by reference,
 * so later changes the caller makes appear after a notify call. Each tap reports the bound
 * position together with a flag that this adapter always sets to true.
 */
package com.zendetix.main.adapter.home_tea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.main.R;
import com.zendetix.main.bean.HomeTeaTabBean;
import com.zendetix.main.utils.DataUtil;

import java.util.List;

public class HomeTeaFreeAdapter extends RecyclerView.Adapter<HomeTeaFreeAdapter.HomeTeaFreeViewHolder>{
    /**
     * This is the caller's own list, and getItemCount and every bind read it directly, so it must
     * not be null.
     */
    private List<HomeTeaTabBean> freenList;
    private Context context;

    private OnitemClick onitemClick;

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }

    public HomeTeaFreeAdapter(List<HomeTeaTabBean> freenList, Context context) {
        this.freenList = freenList;
        this.context = context;
    }

    @Override
    public HomeTeaFreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTeaFreeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_tea,parent,false));
    }

    @Override
    public void onBindViewHolder(HomeTeaFreeViewHolder holder, int position) {
        Glide.with(context).load(freenList.get(position).getIcon()).into(holder.cover);
        holder.item_tvHomeTeaNum.setText(DataUtil.getInstance().formatBigNum(freenList.get(position).getNum(),false));
        // For example, label "Green" and name "Longjing" give "Green|Longjing"; a null label or
        // name shows up as the text null.
        holder.item_tvTitle.setText(freenList.get(position).getLable() + "|"+freenList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws if no listener was set, because onitemClick is used without a check.
                onitemClick.onItemClick(position,true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return freenList.size();
    }

    class HomeTeaFreeViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        TextView item_tvHomeTeaNum;
        TextView item_tvTitle;

        public HomeTeaFreeViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            item_tvTitle = itemView.findViewById(R.id.item_tvTitle);
            item_tvHomeTeaNum = itemView.findViewById(R.id.item_tvHomeTeaNum);
        }
    }

    public interface OnitemClick{
        void onItemClick(int postion,boolean isFree);
    }
}

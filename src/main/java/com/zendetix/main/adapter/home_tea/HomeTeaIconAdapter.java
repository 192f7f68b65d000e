/*
 * Displays HomeIconBean entries as icon tiles, each with a thumbnail and a name, and passes taps
 * to an OnitemClick listener. The constructor keeps the caller's list, which sets both the item
 * count and what each bind reads. On a tap the listener gets the row position and that row's name,
 * so the caller can act on either.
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
import com.zendetix.common.bean.HomeIconBean;
import com.zendetix.main.R;

import java.util.List;

public class HomeTeaIconAdapter extends RecyclerView.Adapter<HomeTeaIconAdapter.HomeTeaIconViewHolder>{

    private Context context;
    /**
     * This is the caller's list, kept by reference; it must be non-null before the adapter is
     * attached.
     */
    private List<HomeIconBean> beanList;

    private OnitemClick onitemClick;

    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }
    public HomeTeaIconAdapter(Context context, List<HomeIconBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public HomeTeaIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTeaIconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_main_home_icon,parent,false));
    }

    @Override
    public void onBindViewHolder(HomeTeaIconViewHolder holder, int position) {
        Glide.with(context).load(beanList.get(position).getThumb()).into(holder.item_ivHomeIcon);
        holder.item_ivHomeWord.setText(beanList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the list again at tap time, so it reflects the list as it
                // is then, not as it was when the row was bound, and the listener must be set
                // beforehand.
                onitemClick.onItemClick(position,beanList.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class HomeTeaIconViewHolder extends RecyclerView.ViewHolder{

        private ImageView item_ivHomeIcon;
        private TextView item_ivHomeWord;
        public HomeTeaIconViewHolder(View itemView) {
            super(itemView);

            item_ivHomeIcon = itemView.findViewById(R.id.item_ivHomeIcon);
            item_ivHomeWord = itemView.findViewById(R.id.item_ivHomeWord);
        }
    }

    public interface OnitemClick{
        void onItemClick(int position,String title);
    }
}

/*
 * Shows home icons in a RecyclerView, inflating one item layout per row, loading each bean's thumb
 * with Glide and its name as text. Taps pass the row position to a listener given through the
 * setter, so the caller can find the bean in its own list.
 */
package com.zendetix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.common.bean.HomeIconBean;
import com.zendetix.main.R;

import java.util.List;

//首页图标Adapter
public class MainHomeIconAdapter extends RecyclerView.Adapter<MainHomeIconAdapter.MainHomeIconViewHolder> {

    private Context context;
    private List<HomeIconBean> beanList;

    public MainHomeIconAdapter(Context context, List<HomeIconBean> iconsBeanList) {
        this.context = context;
        this.beanList = iconsBeanList;
    }

    @NonNull
    @Override
    public MainHomeIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new MainHomeIconViewHolder(LayoutInflater.from(context).inflate(R.layout.item_modify_main_home_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainHomeIconViewHolder holder, int position) {
        Glide.with(context).load(beanList.get(position).getThumb()).into(holder.item_ivHomeIcon);
        holder.item_ivHomeWord.setText(beanList.get(position).getName());
        // Each bind replaces the listener from the row's earlier use, so a recycled row reports
        // its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The listener field is read at tap time, not bind time.
              onitemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return beanList.size();
    }

    //声明一个接口,提供要继承此接口的方法,让外部实现,使用更方便
    public interface  OnitemClick {
        void onItemClick(int position);
    }
    //写一个方法,返回到点击父布局的的点击事件
    private OnitemClick onitemClick;
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    class MainHomeIconViewHolder extends RecyclerView.ViewHolder{

        private ImageView item_ivHomeIcon;
        private TextView item_ivHomeWord;

        public MainHomeIconViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once per holder and reused on each rebind.
            item_ivHomeIcon = itemView.findViewById(R.id.item_ivHomeIcon);
            item_ivHomeWord = itemView.findViewById(R.id.item_ivHomeWord);
        }
    }
}

/*
 * Binds ChatListModifyBean rows into a RecyclerView. onCreateViewHolder inflates
 * item_chat_list_modify, and the holder finds the icon, title and content views once.
 * onBindViewHolder fills those views from the bean at the position and attaches a click listener.
 * That listener forwards the holder's current position to the OnitemClick given to
 * setOnitemClickLintener. The list is kept by reference, not copied.
 */
package com.zendetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.im.R;
import com.zendetix.im.bean.ChatListModifyBean;

import java.util.List;

/**
 * The message categories: icon, title and preview line; a tap reports the row.
 */
public class ChatListModifyAdapter extends RecyclerView.Adapter<ChatListModifyAdapter.ChatListModifyHolder> {

    private List<ChatListModifyBean> list;
    private Context context;
    private OnitemClick onitemClick;

    public ChatListModifyAdapter(List<ChatListModifyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Must be called before any row is tapped, because the click handler calls this listener
     * without checking for null.
     */
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    @Override
    public ChatListModifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatListModifyHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list_modify, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChatListModifyHolder holder, int position) {
        ChatListModifyBean bean = list.get(position);
        // The icon is a drawable resource id, not a URL.
        holder.mItemIvIcon.setImageResource(bean.getIcon());
        holder.mItemTvTitle.setText(bean.getTitle());
        holder.mItemTvContent.setText(bean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not the bound position, so the index stays
                // right after items move. It can be RecyclerView.NO_POSITION (-1) while a layout
                // change is pending.
                onitemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three child views once per inflated row, so binding does not search the view tree
     * each time.
     */
    class ChatListModifyHolder extends RecyclerView.ViewHolder {
        private ImageView mItemIvIcon;
        private TextView mItemTvTitle;
        private TextView mItemTvContent;

        public ChatListModifyHolder(View itemView) {
            super(itemView);
            mItemIvIcon = itemView.findViewById(R.id.item_ivIcon);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            mItemTvContent = itemView.findViewById(R.id.item_tvContent);
        }
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}

/*
 * Shows a list of MyVideoModyDialogBean entries as rows inflated from dialog_myvideo, each with a
 * Glide-loaded icon and a name. The whole row view is clickable and reports the bound position to
 * the OnitemClick listener. That listener must be set through the setter before any row is tapped,
 * because the click calls it without a null check. The list is kept by reference and sizes the
 * adapter through list.size().
 */
package com.zendetix.main.adapter.my_video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendetix.main.R;
import com.zendetix.main.bean.MyVideoModyDialogBean;

import java.util.List;

public class MyVideoModyDialogAdapter extends RecyclerView.Adapter<MyVideoModyDialogAdapter.MyVideoModyDialogViewHolder> {
    private List<MyVideoModyDialogBean> list;
    private Context context;
    private OnitemClick onitemClick;
    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick = onitemClick;
    }

    public MyVideoModyDialogAdapter(Context context,List<MyVideoModyDialogBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyVideoModyDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyVideoModyDialogViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_myvideo,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyVideoModyDialogViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getIcon()).into(holder.mDialogIvIcon);
        holder.mDialogTvName.setText(list.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed at bind time. It refers to the list passed to this adapter,
                // and only while rows keep the order they had when bound.
                onitemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyVideoModyDialogViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDialogIvIcon;
        private TextView mDialogTvName;
        public MyVideoModyDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            mDialogIvIcon = itemView.findViewById(R.id.dialog_ivIcon);
            mDialogTvName = itemView.findViewById(R.id.dialog_tvName);

        }

    }


    public interface OnitemClick{
        void onItemClick(int position);
    }
}

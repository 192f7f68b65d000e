/*
 * Renders MyGradeContentBean rows from item_mygrader_content, loading each image path with Glide
 * into a plain ImageView and setting the name as the title. Like the anchor variant, it holds the
 * given list by reference and sizes itself from list.size(). Each holder also carries a bottom
 * view whose visibility is set on every bind, so that view appears only under the last row.
 */
package com.zendetix.main.adapter.my_grade;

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
import com.zendetix.main.bean.MyGradeContentBean;

import java.util.List;

public class MyGradeContentAdapter extends RecyclerView.Adapter<MyGradeContentAdapter.MyGradeContentViewHolder>{
    private List<MyGradeContentBean> list;
    private Context context;

    public MyGradeContentAdapter(List<MyGradeContentBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyGradeContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyGradeContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mygrader_content,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyGradeContentAdapter.MyGradeContentViewHolder holder, int position) {

        // A reused holder gets its new image here, and Glide drops the request started for the row
        // it showed before.
        Glide.with(context).load(list.get(position).getImgPath()).into(holder.mItemIcIcon);
        holder.mItemTvTitle.setText(list.get(position).getName());
        // Compared against the list size at bind time. For a list of 5 rows, only position 4
        // reveals the bottom view; a recycled holder hides it again.
        if(position == list.size()-1){
            holder.item_vBottom.setVisibility(View.VISIBLE);
        }else{
            holder.item_vBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so appending one row to a list of 5 leaves row 4 stale until
        // it is rebound. If only the insertion at 5 is notified, row 4 keeps its visible bottom
        // view.
        return list.size();
    }

    class MyGradeContentViewHolder extends RecyclerView.ViewHolder{
        private ImageView mItemIcIcon;
        private TextView mItemTvTitle;
        private View item_vBottom;
        public MyGradeContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemIcIcon = itemView.findViewById(R.id.item_icIcon);
            mItemTvTitle = itemView.findViewById(R.id.item_tvTitle);
            item_vBottom = itemView.findViewById(R.id.item_vBottom);
        }
    }


}

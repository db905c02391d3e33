/*
 * Shows two parallel string lists as rows of a label and a value, and reports row taps by position
 * to one listener. The lists are held by reference, so the owner changes them in place and then
 * calls notifyDataSetChanged.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

public class MyDetailAdapter extends RecyclerView.Adapter<MyDetailAdapter.ViewHolder> {

    private List<String> leftLabels;
    private List<String> rightValues;
    private OnItemClickListener listener;

    public MyDetailAdapter(List<String> leftLabels,
                           List<String> rightValues) {
        // Neither list is copied. rightValues must be at least as long as leftLabels, because
        // getItemCount counts only leftLabels.
        this.leftLabels = leftLabels;
        this.rightValues = rightValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvLeft.setText(leftLabels.get(position));
        holder.tvRight.setText(rightValues.get(position));
        // A new listener is set on each bind and captures this bind's position; the null check
        // covers taps that come before setOnItemClickListener is called.
        holder.btnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return leftLabels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvLeft)
        TextView tvLeft;

        @Bind(R.id.tvRight)
        TextView tvRight;

        @Bind(R.id.btnItem)
        PercentRelativeLayout btnItem;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView right away, so they are ready before the
            // first onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

}

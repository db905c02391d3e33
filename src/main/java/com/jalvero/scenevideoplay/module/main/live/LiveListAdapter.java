/*
 * Shows a list of live rooms in a RecyclerView. Each row is inflated from item_live_list and
 * filled from the room at its position: a picture loaded through GlideLoader, the room name and
 * the people count. The adapter reads the caller's list directly, so the owner changes that list
 * and then notifies the adapter. A tap on a row's layoutLive is passed as the row position to the
 * listener given to setItemClickListener, if one is set.
 */
package com.jalvero.scenevideoplay.module.main.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is held by reference, not copied, and getItemCount and bindItem read it on each
     * call.
     */
    private List<RoomList.ArrEntity> rooms;
    private LiveItemClickListener itemClickListener;

    public LiveListAdapter(List<RoomList.ArrEntity> rooms) {
        this.rooms = rooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LiveListHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public LiveListHolder createItemHolder(ViewGroup parent, int viewType) {
        // Stored so that bindItem can hand a Context to GlideLoader. It is set when the first
        // holder is created, which comes before any bind.
        context = parent.getContext();
        return new LiveListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false));
    }

    public void bindItem(final LiveListHolder holder, final int position) {
        RoomList.ArrEntity room = rooms.get(position);
        GlideLoader.getInstance().display(context, holder.imgLive, room.getPic(), 1);
        holder.tvLiveName.setText(room.getRoomName());
        // The count is turned into text first, because setText with an int argument would look up
        // a string resource instead.
        holder.tvManNum.setText(String.valueOf(room.getPeopleNum()));
        holder.layoutLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(LiveItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface LiveItemClickListener {
        void onItemClick(int position);
    }

    static class LiveListHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgLive)
        ImageView imgLive;
        @Bind(R.id.tvLiveName)
        TextView tvLiveName;
        @Bind(R.id.tvManNum)
        TextView tvManNum;
        @Bind(R.id.layoutLive)
        PercentFrameLayout layoutLive;

        public LiveListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders a list of FriendInfo entries in a RecyclerView, one item_friend row per entry. Taps on a
 * row's avatar or body go to a single FriendClickListener as the row's position. The list is kept
 * by reference, so the owner changes it and then notifies the adapter, and getItemCount reads its
 * current size. Each bind loads the avatar through Glide into a RoundedBitmapTarget, sets the
 * name, and sets the top view's visibility from the online flag.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.info.friend.FriendInfo;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller and indexed directly by adapter position; getItemCount calls size on
     * it, so it has to be non-null before the list is first laid out.
     */
    private List<FriendInfo> friends;
    private Context context;
    /**
     * Optional; both click handlers check it for null at tap time, so it can be set or replaced
     * after rows are already bound.
     */
    private FriendClickListener listener;

    public FriendAdapter(List<FriendInfo> friends, Context context) {
        this.friends = friends;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        return new FriendViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friend, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        // The head URL is normalized before loading; while it loads, and if loading fails, the
        // rounded target shows the default user head.
        Glide.with(context).load(GlideLoader.normalizeUrl(friends.get(position).getHeadPo())).asBitmap().centerCrop()
                .placeholder(R.mipmap.user_head_big).error(R.mipmap.user_head_big).into(new RoundedBitmapTarget(context, viewHolder.getHead()));
        viewHolder.getName().setText(friends.get(position).getuName());
        // Offline friends show the top view, online friends hide it. A null online status shows
        // it as a new row does, so a recycled row drops the previous friend's state.
        if (friends.get(position).getOnline() != null) {
            viewHolder.getTopView().setVisibility(friends.get(position).getOnline() ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.getTopView().setVisibility(View.VISIBLE);
        }
        // Both listeners are replaced on every bind, so a recycled holder reports the position it
        // was last bound to rather than an earlier one.
        viewHolder.getHead().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAvatarClick(position);
                }
            }
        });
        viewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Passing null stops taps from being forwarded, since both handlers skip a null listener.
     */
    public void setFriendClickListener(FriendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four row views once per inflated row, so later binds don't search the view tree
     * again.
     */
    private class FriendViewHolder extends RecyclerView.ViewHolder {

        private ImageView head;
        private TextView name;
        private FrameLayout layout;
        private View top;

        public FriendViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.rivFriendHead);
            name = (TextView) itemView.findViewById(R.id.tvFriendName);
            layout = (FrameLayout) itemView.findViewById(R.id.layoutFriend);
            top = itemView.findViewById(R.id.viewTop);

        }

        public View getTopView() {
            return top;
        }

        public FrameLayout getLayout() {
            return layout;
        }

        public ImageView getHead() {
            return head;
        }

        public TextView getName() {
            return name;
        }
    }

    /**
     * Both callbacks receive the position captured at bind time, which indexes the list given to
     * the adapter.
     */
    public interface FriendClickListener {
        void onAvatarClick(int position);

        void onItemClick(int position);
    }
}

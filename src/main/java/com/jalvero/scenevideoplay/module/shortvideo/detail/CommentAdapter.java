/*
 * Shows a list of LeaveComment entries as rows, each with an avatar loaded through GlideLoader, a
 * name, an elapsed-time label and the message text. The adapter keeps the list it is given rather
 * than a copy, so the owner can add to or reorder that list and then call a notify method to
 * redraw. Every row's time label is built from that comment's time and one shared serverTime. Taps
 * on a row go to an optional CommentClickListener with that comment's name and avatar value.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.video.LeaveComment;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.TimeFormatter;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object the owner passed in, so outside changes show after a notify
     * call.
     */
    private List<LeaveComment> comments;
    private Context context;
    private CommentClickListener clickListener;
    private String serverTime;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        GlideLoader.getInstance().display(context, commentViewHolder.getHeadImage(),
                comments.get(position).getHeadPo(), GlideLoader.STYLE_HEAD);
        commentViewHolder.getNameText().setText(comments.get(position).getuName());
        // Appending "000" to each decimal string multiplies it by 1000, so "42" becomes "42000",
        // and both times reach the formatter in the same scaled units.
        commentViewHolder.getTimeText().setText(TimeFormatter.formatIntervalStr(comments.get(position).getNowTime() + "000", serverTime + "000"));
        commentViewHolder.getMsgText().setText(comments.get(position).getLm());
        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a recycled row reports the comment it now shows.
        commentViewHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyUserClick(comments.get(position).getuName(), comments.get(position).getHeadPo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentAdapter(Context context, List<LeaveComment> comments, String serverTime) {
        this.comments = comments;
        this.context = context;
        this.serverTime = serverTime;
    }

    /**
     * Looks up the row's five views once per inflated row, so binding does not search the view
     * tree again.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView nameText;
        private TextView timeText;
        private TextView msgText;
        private LinearLayout itemLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.imgUHead);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            timeText = (TextView) itemView.findViewById(R.id.tvLongTime);
            msgText = (TextView) itemView.findViewById(R.id.tvShowMsg);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layoutItemLm);
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getMsgText() {
            return msgText;
        }
    }

    /**
     * Clicks are dropped while no listener has been set.
     */
    private void notifyUserClick(String uName, String headPo) {
        if (clickListener != null) {
            clickListener.onUserClick(uName, headPo);
        }
    }

    public void setClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Does not redraw; the caller must notify afterwards, as the detail activity does after adding
     * a new comment.
     */
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public interface CommentClickListener {
        void onUserClick(String uName, String headPo);
    }
}

/*
 * Shows a full-screen popup with a horizontal list of rooms, arrow buttons to step through it and
 * a tap area above it that closes it. The popup owns the rooms list and passes the same list
 * object to its adapter, so updateRooms refills it in place and notifies. The arrow buttons step
 * from the adapter's currentPosition, which both binding and arrow taps write. Room taps reach the
 * listener set through getAdapter().setRoomSelectListener, with the tapped room's id.
 */
package com.jalvero.scenevideoplay.ppw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PPWRoomList extends PopupWindow {

    /**
     * Used to inflate the layout and, in show, to find the anchor view.
     */
    private Activity activity;
    private RecyclerView roomList;
    private RoomsAdapter adapter;
    private List<RoomList.ArrEntity> rooms;
    private ImageView rightArrow;
    private ImageView leftArrow;

    public PPWRoomList(final Activity activity) {
        this.activity = activity;
        rooms = new ArrayList<>();

        View view = LayoutInflater.from(activity).inflate(R.layout.ppw_room_list, null);
        setContentView(view);

        rightArrow = ButterKnife.findById(view, R.id.btnRightThree);
        leftArrow = ButterKnife.findById(view, R.id.btnLeftThree);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int offset = 0;
                if (v == leftArrow) {
                    offset = -1;
                } else if (v == rightArrow) {
                    offset = 1;
                }
                // With currentPosition 4 and 5 rooms, right gives 5, which is out of range and
                // ignored; left at 0 gives -1, also ignored.
                int pos = adapter.getCurrentPosition() + offset;
                // A target outside the list is ignored.
                if (pos < 0 || pos >= adapter.getItemCount()) {
                    return;
                }
                roomList.scrollToPosition(pos);
                // The next tap steps on from the row scrolled to, as rows already bound are not
                // bound again.
                adapter.currentPosition = pos;
            }
        };

        leftArrow.setOnClickListener(clickListener);
        rightArrow.setOnClickListener(clickListener);

        roomList = ButterKnife.findById(view, R.id.rvRoomList);
        final ViewGroup roomLayout = ButterKnife.findById(view, R.id.layoutRoomList);

        // reverseLayout is true, so position 0 sits at the end edge of the row and higher
        // positions run back toward the start.
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true);
        roomList.setLayoutManager(manager);
        // The adapter gets the popup's own list, not a copy, which updateRooms relies on.
        adapter = new RoomsAdapter(activity, rooms);
        roomList.setAdapter(adapter);

        // Full size, so the content view receives taps above the room list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(32);
        setTouchable(true);
        setOutsideTouchable(true);
        update();
        setFocusable(true);
        setAnimationStyle(R.style.popupLoginShowAnExit);
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        // a tap above the room list closes the popup
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = roomLayout.getTop();
                int y = (int) event.getY();
                // Only a release above the room layout's top dismisses; a y equal to top or below
                // it does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Every touch is reported as handled, including ones that do not dismiss.
                return true;
            }
        });
    }

    /**
     * Copies the given entries into the list the adapter reads, so later changes to the caller's
     * list do not reach the adapter; an empty list leaves no rows.
     */
    public void updateRooms(List<RoomList.ArrEntity> rooms){
        this.rooms.clear();
        for (RoomList.ArrEntity entity : rooms) {
            this.rooms.add(entity);
        }
        adapter.notifyDataSetChanged();
    }

    public void show() {
        if (!isShowing()) {
            // The first child of the activity's content view serves as anchor; the popup sits at
            // the bottom centre with no offset, and a popup already showing is not shown again.
            showAtLocation(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public RoomsAdapter getAdapter() {
        return adapter;
    }

    public static class RoomsAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<RoomList.ArrEntity> rooms;
        private OnRoomClickListener roomSelectListener;
        /**
         * Written by every bind and by arrow taps; it is 0 until a row is bound.
         */
        private int currentPosition;

        public RoomsAdapter(Context context, List<RoomList.ArrEntity> rooms) {
            this.context = context;
            this.rooms = rooms;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));
        }

        /**
         * The click listener uses the position captured here and looks the room up in the list at
         * tap time.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Records the position most recently bound, which the arrow buttons step from; an
            // arrow tap sets it to the row it scrolled to.
            currentPosition = position;
            ViewHolder roomHolder = (ViewHolder) holder;
            Glide.with(context)
                    .load(GlideLoader.normalizeUrl(rooms.get(position).getPic()))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.user_head_big)
                    .error(R.mipmap.user_head_big)
                    .into(new RoundedBitmapTarget(context, roomHolder.imgRoom));
            roomHolder.tvRoomName.setText(rooms.get(position).getRoomName());
            roomHolder.itemRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a room tap does nothing.
                    if (roomSelectListener != null) {
                        roomSelectListener.onRoomClick(rooms.get(position).getRoomId());
                    }
                }
            });
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        public void setRoomSelectListener(OnRoomClickListener roomSelectListener) {
            this.roomSelectListener = roomSelectListener;
        }

        public interface OnRoomClickListener {
            void onRoomClick(int roomId);
        }

        /**
         * Fields are package-visible because the binder assigns them directly.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.imgRoom)
            ImageView imgRoom;
            @Bind(R.id.tvRoomName)
            TextView tvRoomName;
            @Bind(R.id.itemRoom)
            PercentLinearLayout itemRoom;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}

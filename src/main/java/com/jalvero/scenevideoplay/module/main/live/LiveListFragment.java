/*
 * Shows the live room list in a fragment and opens a room on tap. initViews creates an empty rooms
 * list, hands it to a LiveListAdapter on rvLiveList and asks for rooms by posting a JSON command
 * through the hosting BaseActivity. onInfoLoaded takes a RoomList reply, replaces the list's
 * contents and refreshes the adapter. A tap looks up the room id at that position and starts
 * PlayingActivity with it.
 */
package com.jalvero.scenevideoplay.module.main.live;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.config.InfoListener;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveListFragment extends BaseFragment implements InfoListener {
    @Bind(R.id.rvLiveList)
    RecyclerView rvLiveList;

    private BaseActivity activity;
    private List<RoomList.ArrEntity> rooms;
    private LiveListAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The host is cast to BaseActivity here because requestRoomList posts through it. A host
        // of any other type fails with a ClassCastException.
        activity = (BaseActivity) getActivity();
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_home_live, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again retries the request only while the list is still empty. rooms is
        // null until initViews has run.
        if (!hidden && rooms != null && rooms.size() == 0) {
            requestRoomList();
        }
    }

    @Override
    protected void initViews() {
        initList();
        initAdapter();
        requestRoomList();
    }

    private void initList() {
        rooms = new ArrayList<>();
    }

    private void initAdapter() {
        adapter = new LiveListAdapter(rooms);
        rvLiveList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLiveList.setAdapter(adapter);
        adapter.setItemClickListener(new LiveListAdapter.LiveItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openPlaying(rooms.get(position).getRoomId());
            }
        });
    }

    @Override
    public void onInfoLoaded(BaseInfo info) {
        if (info instanceof RoomList) {
            RoomList roomList = (RoomList) info;
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this same list object.
            rooms.clear();
            rooms.addAll(roomList.getArr());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabShown() {

    }

    private void openPlaying(int roomId) {
        Intent intent = new Intent(getContext(), PlayingActivity.class);
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    private void requestRoomList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends command 1003 with type 1; onInfoLoaded handles the answer when it arrives as a
            // RoomList.
            jsonObject.put("cmd", 1003);
            jsonObject.put("type", 1);
            activity.postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the user search for other users by name and opens PersonInfoActivity for a found user. A
 * search typed into InputFragment reaches onSearch, which posts a JSON search command for results
 * 0 to 10 through postJsonEvent. A SearchFriends reply arrives in onInfoReceived, which replaces
 * the friends list in place and refreshes the FriendAdapter. Tapping a row starts
 * PersonInfoActivity with that user's name, avatar and id in the extras.
 */
package com.jalvero.scenevideoplay.module.main.menu.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.friend.FriendInfo;
import com.jalvero.scenevideoplay.info.friend.NewFriend;
import com.jalvero.scenevideoplay.info.friend.SearchFriends;
import com.jalvero.scenevideoplay.module.main.menu.msg.FriendAdapter;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;
import com.jalvero.scenevideoplay.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements InputFragment.OnSearchListener {
    @Bind(R.id.rvFriendList)
    RecyclerView rvFriendList;

    private FriendAdapter adapter;
    private List<FriendInfo> friends;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initData() {
        // This list is handed to the adapter in setupFriendList, so it must exist first. Later
        // updates change it in place.
        friends = new ArrayList<>();
        setupFriendList();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        if (info instanceof SearchFriends) {
            SearchFriends searchFriends = (SearchFriends) info;
            // An empty result still clears the list below, so a search with no match both shows
            // the toast and removes the previous results.
            if(searchFriends.getResult().getArr().size()==0){
                showSuccessToast(getString(R.string.not_search_the_friend));
            }
            friends.clear();
            for (FriendInfo friendInfo : searchFriends.getResult().getArr()) {
                friends.add(friendInfo);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.addfriend;
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void onSearch(String friendName) {
        // Every search asks for start 0 and end 10, whatever was searched before.
        requestSearch(friendName,0,10);
    }

    private void setupFriendList() {
        rvFriendList.setLayoutManager(new LinearLayoutManager(this));
        rvFriendList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets the same friends list that onInfoReceived clears and refills, so the
        // click handler's positions index into it.
        adapter = new FriendAdapter(friends, this);
        rvFriendList.setAdapter(adapter);
        setupFriendItemClick();
    }


    private void setupFriendItemClick() {
        adapter.setFriendClickListener(new FriendAdapter.FriendClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Extras go under the keys titleType, uName, headPo and uId; renaming any of them
                // changes what the receiving activity finds.
                bundle.putBoolean("titleType", false);
                bundle.putString("uName", friends.get(position).getuName());
                bundle.putString("headPo", friends.get(position).getHeadPo());
                bundle.putString("uId", friends.get(position).getuId());
                Intent intent =new Intent(AddFriendActivity.this, PersonInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onAvatarClick(int position) {

            }
        });
    }

    private void sendAddFriendRequest(String name) {
        NewFriend request = new NewFriend();
        request.setCmd(1008);
        request.setType(1);
        request.setName(name);
        sendRequest(request);
    }
    private void requestSearch(String name, int start, int end) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends command 1009 with type 3. start and end come from onSearch as 0 and 10, and
            // uName is the raw search text, sent even when it is empty.
            jsonObject.put("cmd", 1009);
            jsonObject.put("type", 3);
            jsonObject.put("start", start);
            jsonObject.put("end", end);
            jsonObject.put("uName", name);
            postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

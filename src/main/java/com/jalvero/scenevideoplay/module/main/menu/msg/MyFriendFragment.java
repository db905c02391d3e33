package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.config.MenuItemManager;
import com.jalvero.scenevideoplay.event.PushNewFriendEvent;
import com.jalvero.scenevideoplay.info.friend.FriendInfo;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend.Message;
import com.jalvero.scenevideoplay.module.main.menu.add.InputFragment;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;
import com.jalvero.scenevideoplay.util.DividerItemDecoration;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.view.CustomLinearLayoutManager;
import com.jalvero.scenevideoplay.view.MyListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows two collapsible sections: friends from the host activity in a RecyclerView, sorted online
 * first, and pending friend requests read from UserPrefs in a list view. The host must implement
 * FriendActionListener; onAttach enforces this, and the host is used for friend data and for
 * agreeing to or rejecting requests. Tapping a request opens a dialog whose buttons report the
 * choice to the host, remove the row, update the count label and the first menu item's count, and
 * post EventBus events. Tapping a friend starts a RongIM private chat, and tapping an avatar opens
 * PersonInfoActivity.
 */
public class MyFriendFragment extends BaseFragment {

    private FriendAdapter friendAdapter;
    private SystemInfoAdapter systemInfoAdapter;

    /**
     * Both lists are the same instances the adapters hold, so after setup they are changed in
     * place with clear and add, never reassigned.
     */
    private List<FriendInfo> friendList;
    private List<Message> systemInfoList;

    /**
     * Set in onAttach and cleared in onDetach; the dialog buttons and refreshFriendList skip their
     * work while it is null.
     */
    private FriendActionListener friendActionListener;

    private AlertDialog addFriendDialog;

    @Bind(R.id.mRvFriend)
    RecyclerView mRvFriend;

    @Bind(R.id.etGroupMemberNum)
    TextView etGroupMemberNum;

    @Bind(R.id.etGroupMemberNumS)
    TextView etGroupMemberNumS;

    @Bind(R.id.mLvSystem)
    MyListView mLvSystem;

    @Bind(R.id.btnThreeCorneredFriend)
    ImageView btnThreeCorneredFriend;

    @Bind(R.id.btnThreeCorneredSystem)
    ImageView btnThreeCorneredSystem;

    /**
     * The last values passed to setMemberCount, used as the base by setMemberCountWithPending.
     */
    int currentMemberCount;
    int totalMemberCount;

    @Override
    protected void initViews() {
        // commit only schedules the transaction, so the input fragment appears in msg_frame after
        // this method returns.
        InputFragment ifg = new InputFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.msg_frame,ifg).commit();

        // Starts empty and is filled and sorted only by refreshFriendList().
        friendList = new ArrayList<>();

        setupRecyclerView();
        setupFriendList();
        setupSystemInfoList();
    }

    /**
     * Reloads the stored requests each time the fragment starts, so requests saved while it was
     * hidden are shown; systemInfoAdapter is used without a check, so setupSystemInfoList must
     * have run.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshSystemInfo();
        systemInfoAdapter.notifyDataSetChanged();
    }

    /**
     * The first call adopts the list UserPrefs returns; later calls copy into that list, so the
     * adapter's reference stays valid. For example, with three stored messages the label reads
     * "(3)".
     */
    protected void refreshSystemInfo() {
        if (systemInfoList == null){
            systemInfoList = UserPrefs.getPushMessages(getContext());
        }else{
            systemInfoList.clear();
            for (Message info : UserPrefs.getPushMessages(getContext())){
                systemInfoList.add(info);
            }
        }
        etGroupMemberNumS.setText("(" + systemInfoList.size() + ")");
        // On the first call, made from setupSystemInfoList, the adapter does not exist yet.
        if (systemInfoAdapter != null) {
            systemInfoAdapter.notifyDataSetChanged();
        }
    }

    private void setupSystemInfoList() {
        refreshSystemInfo();
        systemInfoAdapter = new SystemInfoAdapter(systemInfoList);
        mLvSystem.setAdapter(systemInfoAdapter);
        systemInfoAdapter.setClickListener(new SystemInfoAdapter.OnButtonClickListener() {

            @Override
            public void onButtonClick(final int position) {

                // position is the tapped row's index in systemInfoList, which the adapter shows in
                // the same order.
                showAddFriendDialog(systemInfoList.get(position).getFromName(), systemInfoList.get(position).getId(), position);

            }
        });
    }

    /**
     * The row position is captured when the dialog opens and used to remove that row when either
     * button is pressed.
     */
    private void showAddFriendDialog( final String fromName,final String messageId,final int position) {
        // 每次按当前请求重新创建对话框
        addFriendDialog = new AlertDialog.Builder(getContext(),position)
                .setTitle(getContext().getString(R.string.msg))
                .setMessage(fromName+getContext().getString(R.string.please_add_me))
                .setNegativeButton(getContext().getString(R.string.refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // With no listener the button only closes the dialog; the row, label and
                        // counts stay unchanged.
                        if (friendActionListener != null) {
                            // 拒绝添加好友，就删除二级列表视图并更新
                            friendActionListener.rejectFriend(fromName, messageId);
                            // With two requests, agreeing to the first leaves one row, sets the
                            // label to "(1)" and lowers the menu count by one.
                            systemInfoList.remove(position);
                            systemInfoAdapter.notifyDataSetChanged();
                            etGroupMemberNumS.setText("(" + systemInfoList.size() + ")");
                            decrementUnreadCount();
                            postFriendListenerEvent();
                        }
                    }
                })
                .setPositiveButton(getContext().getString(R.string.agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (friendActionListener != null) {
                            // 同意之后，删除二级列表视图并更新
                            friendActionListener.agreeFriend(fromName, messageId);
                            systemInfoList.remove(position);
                            systemInfoAdapter.notifyDataSetChanged();
                            etGroupMemberNumS.setText("(" + systemInfoList.size() + ")");
                            decrementUnreadCount();
                            postFriendListenerEvent();
                        }
                    }
                })
                .create();
        addFriendDialog.show();
    }

    /**
     * Lowers the count of item 0 in MenuItemManager's list by one, so a count of 3 becomes 2. The
     * event is posted as sticky, so subscribers that register later still receive it.
     */
    private void decrementUnreadCount() {
        MenuItemManager.MenuItem friendMenuItem =
                MenuItemManager.getInstance().getMenuItems().get(0);
        friendMenuItem.setCount(friendMenuItem.getCount() -1);
        EventBus.getDefault().postSticky(new PushNewFriendEvent());
    }

    /**
     * Posts the host object itself as the event, so subscribers to its type are told that a
     * request was handled.
     */
    private void postFriendListenerEvent() {
        EventBus.getDefault().post(friendActionListener);
    }


    /**
     * Static and backed directly by the fragment's list, so changes show after
     * notifyDataSetChanged; rows report only a position to the click listener.
     */
    static class SystemInfoAdapter extends BaseAdapter {

        private List<Message> systemInfos;

        public SystemInfoAdapter(List<Message> systemInfos) {
            this.systemInfos = systemInfos;
        }

        class ViewHolder {
            @Bind(R.id.tvNewFriend)
            TextView tvNewFriend;

            @Bind(R.id.btnSystemInfo)
            LinearLayout btnSystemInfo;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private OnButtonClickListener clickListener;

        interface OnButtonClickListener {
            void onButtonClick(int position);
        }


        @Override
        public int getCount() {
            return systemInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return systemInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;

            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_info, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tvNewFriend.setText(systemInfos.get(position).getFromName()+"请求添加你为好友");
            holder.btnSystemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onButtonClick(position);
                    }
                }
            });

            return view;
        }

        public void setClickListener(OnButtonClickListener listener) {
            clickListener = listener;
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_friend, container, false);
    }

    // Online friends are placed ahead of offline ones; an unknown status counts as offline.
    private final Comparator<FriendInfo> onlineFirst = new Comparator<FriendInfo>() {
        @Override
        public int compare(FriendInfo lhs, FriendInfo rhs) {
            // The arguments are reversed: an online lhs against an offline rhs gives
            // compare(false, true) = -1, so lhs sorts first. Collections.sort is stable, so
            // friends with the same status keep their incoming order.
            return Boolean.compare(Boolean.TRUE.equals(rhs.getOnline()), Boolean.TRUE.equals(lhs.getOnline()));
        }
    };

    /**
     * The list is still empty here, so the sort changes nothing; the adapter receives the same
     * list instance that refreshFriendList fills later.
     */
    private void setupFriendList() {
        Collections.sort(friendList, onlineFirst);

        friendAdapter = new FriendAdapter(friendList, getContext());
        mRvFriend.setAdapter(friendAdapter);
        setupFriendItemClick();
    }

    /**
     * For example, 3 and 10 produce the label "(3/10)".
     */
    public void setMemberCount (int memberCount,int membersTotalCount){
        currentMemberCount = memberCount;
        totalMemberCount = membersTotalCount;
        etGroupMemberNum.setText("(" + memberCount + "/" +membersTotalCount+ ")");
    }

    public void setMemberCountWithPending (boolean pending){
        // Always adds one to the total and adds one to the current count only when pending is
        // true: from (3/10), true gives (4/11) and false gives (3/11). Each call builds on the
        // stored values, so repeated calls keep growing.
        setMemberCount(pending?(currentMemberCount+1):currentMemberCount, totalMemberCount+1);
    }

    /**
     * Copies into the same list instance the adapter holds, online friends first. Nothing changes
     * if there is no listener or its list is null.
     */
    public void refreshFriendList() {
        if (friendActionListener != null && friendActionListener.getFriendList() != null) {
            friendList.clear();
            for (FriendInfo info : friendActionListener.getFriendList()){
                friendList.add(info);
            }
            Collections.sort(friendList, onlineFirst);
            if (friendList != null) {
                friendAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupFriendItemClick() {
        // Positions index friendList, which is the adapter's own list, so they match the displayed
        // order after sorting.
        friendAdapter.setFriendClickListener(new FriendAdapter.FriendClickListener() {


            @Override
            public void onItemClick(int position) {

                startPrivateChat(friendList.get(position).getuId(),friendList.get(position).getuName());

            }

            @Override
            public void onAvatarClick(int position) {
                // 头像点击事件
                Intent intent = new Intent(getContext(),PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uId",friendList.get(position).getuId());
                bundle.putString("uName",friendList.get(position).getuName());
                // A friend without a portrait gives the string "null"; titleType is always true
                // here, whereas ConversationActivity sets it from whether a portrait exists.
                bundle.putString("headPo",friendList.get(position).getHeadPo()+"");
                bundle.putBoolean("titleType", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Does nothing when RongIM has no instance or targetId is null.
     */
    public void startPrivateChat(String targetId, String title) {

        if (RongIM.getInstance() != null && targetId != null) {

            RongIM.getInstance().startPrivateChat(getContext(), targetId, title);
        }

    }

    public interface FriendActionListener {
        void rejectFriend(String fromName, String messageId);

        void agreeFriend(String fromName, String messageId);

        List<FriendInfo> getFriendList();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FriendActionListener makes attaching throw a
        // RuntimeException.
        if (context instanceof FriendActionListener) {
            friendActionListener = (FriendActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private void setupRecyclerView() {
        // Vertical list that measures its own content, with a divider drawn between rows.
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setAutoMeasureEnabled(true);
        mRvFriend.setLayoutManager(llm);
        mRvFriend.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a dialog answered after detaching does no bookkeeping.
        friendActionListener = null;

    }

    @OnClick({R.id.btnFriendToggle, R.id.btnSystemToggle})
    public void onClick(View view) {
        // Each toggle shows its section if it is GONE and hides it otherwise, so an INVISIBLE
        // section is hidden on the next tap. The arrow icon points up while the section is shown
        // and is reversed while it is hidden.
        switch (view.getId()) {
            case R.id.btnFriendToggle:
                if (mRvFriend.getVisibility() == View.GONE) {
                    mRvFriend.setVisibility(View.VISIBLE);
                    btnThreeCorneredFriend.setBackgroundResource(R.mipmap.icon_three_cornered_up);
                } else {
                    mRvFriend.setVisibility(View.GONE);
                    btnThreeCorneredFriend.setBackgroundResource(R.mipmap.icon_three_cornered_reverse);
                }
                break;
            case R.id.btnSystemToggle:
                if (mLvSystem.getVisibility() == View.GONE) {
                    mLvSystem.setVisibility(View.VISIBLE);
                    btnThreeCorneredSystem.setBackgroundResource(R.mipmap.icon_three_cornered_up);
                } else {
                    mLvSystem.setVisibility(View.GONE);
                    btnThreeCorneredSystem.setBackgroundResource(R.mipmap.icon_three_cornered_reverse);
                }
                break;
        }

    }


}

/*
 * Task screen: once the service is ready it posts a cmd 1007, type 2 JSON request. Each
 * UserTaskData reply fills the gold and count labels, sets the completion percentage, copies the
 * tasks into the list shared with TaskAdapter, sorts it and ends any pull refresh. Pulling down
 * clears the list and requests again, or ends the refresh with an error toast when offline.
 */
package com.jalvero.scenevideoplay.module.mytask;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.set.UserTaskData;
import com.jalvero.scenevideoplay.util.NetworkUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTaskActivity extends BaseActivity {

    @Bind(R.id.task_progressbar)
    RoundProgressBar taskProgressbar;
    @Bind(R.id.task_degreeProgressbar)
    TextView taskDegreeProgressbar;
    @Bind(R.id.todaygetgold)
    TextView todaygetgold;
    @Bind(R.id.task_notgetmath)
    TextView taskNotgetmath;
    @Bind(R.id.task_getmath)
    TextView taskGetmath;
    @Bind(R.id.task_tasklist)
    RecyclerView taskTasklist;
    @Bind(R.id.mTaskPullRefresh)
    PtrClassicFrameLayout mTaskPullRefresh;
    /**
     * The adapter is built on this same list object, so it must be refilled in place, never
     * reassigned.
     */
    private TaskAdapter adapter;
    List<UserTaskData.TasksEntity> tasks;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_task;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        // Other info types are ignored, so a pull refresh stays in progress until a UserTaskData
        // arrives.
        if (info instanceof UserTaskData) {
            UserTaskData user = (UserTaskData) info;
            todaygetgold.setText(String.valueOf("今日共获得金币：" + user.getGetGold()));
            taskNotgetmath.setText(String.valueOf("未完成：" + user.getUnfinished()));
            taskGetmath.setText(String.valueOf("已完成：" + user.getFinished()));
            // All-finished is handled apart because the percentage uses integer division: with 3
            // tasks, 100 / 3 = 33, so 3 finished would show 99. This branch also covers an empty
            // list with zero finished, so no division by zero happens there.
            if (user.getFinished() == user.getTasks().size()) {
                taskDegreeProgressbar.setText(String.valueOf("100%"));
                taskProgressbar.setProgress(100);
            } else {
                // Each finished task adds 100 / size, truncated; for example, 2 of 3 gives 33 * 2
                // = 66%.
                taskDegreeProgressbar.setText(String.valueOf((100 / user.getTasks().size()) * user.getFinished() + "%"));
                taskProgressbar.setProgress((100 / user.getTasks().size()) * user.getFinished());
            }

            tasks.clear();
            for (UserTaskData.TasksEntity tasksEntity : user.getTasks()) {
                tasks.add(tasksEntity);
            }
            // Sorted in place by TasksEntity's own natural ordering before the adapter redraws.
            Collections.sort(tasks);
            adapter.notifyDataSetChanged();
            mTaskPullRefresh.refreshComplete();
        }
    }

    @Override
    public void onServiceReady() {
        requestTasks();
    }

    private void requestTasks() {
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", 1007);
            object.put("type", 2);
            postJsonEvent(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        setupPullRefresh();
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(this, tasks);
        taskTasklist.setLayoutManager(new LinearLayoutManager(this));
        taskTasklist.setAdapter(adapter);
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.mytask;
    }

    private void setupPullRefresh() {
        mTaskPullRefresh.setLastUpdateTimeRelateObject(this);
        mTaskPullRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Checks the RecyclerView rather than the passed content view, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, taskTasklist, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The list is emptied before the network check, so an offline pull leaves the
                // screen with no tasks until a later refresh succeeds.
                tasks.clear();
                adapter.notifyDataSetChanged();
                if (!NetworkUtils.isNetworkConnected(UserTaskActivity.this)) {
                    showErrorToast(getString(R.string.not_net));
                    mTaskPullRefresh.refreshComplete();
                    return;
                }
                requestTasks();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}

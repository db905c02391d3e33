/*
 * Base screen that ties itself to the server connection only while started: it registers on
 * EventBus in onStart and unregisters in onStop, so replies that arrive while it is stopped never
 * reach it. readyGeneration records which connection this screen has already been told about, so
 * onServiceReady runs once per connection, whether the connection came up while the screen was
 * running or before onStart. Requests go out as JSON through PlayApplication.send. The static
 * userId is shared by all screens and set by PlayApplication on login.
 */
package com.jalvero.scenevideoplay.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.module.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Every screen but the splash. onCreate: layout, bound views, initData, initViews, title bar.
 * While started it receives each server reply in onInfoReceived (main thread), and once the
 * server connection is up, onServiceReady (again after a reconnect).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The logged-in user's id, null while logged out. */
    public static String userId;

    /** The connection onServiceReady was last called for. */
    private int readyGeneration;

    public abstract int getLayoutId();

    public abstract void onInfoReceived(BaseInfo info);

    public abstract void onServiceReady();

    public abstract void initViews();

    public abstract String getTitleText();

    public abstract int getTitleIconRes();

    /**
     * A subclass that overrides initData without calling super skips onInitDataHook.
     */
    public void initData() {
        onInitDataHook();
    }

    public void onInitDataHook() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding before initData and initViews use the
        // bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initViews();
        // Runs last, so getTitleText and getTitleIconRes may rely on data loaded in initData.
        setUpTitle();
    }

    private void setUpTitle() {
        // Each title view is optional. A null text or an icon of 0 leaves the layout's own
        // content.
        View back = findViewById(R.id.btnTitleBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView title = (TextView) findViewById(R.id.tvTitle);
        String text = getTitleText();
        if (title != null && text != null) {
            title.setText(text);
        }
        ImageView icon = (ImageView) findViewById(R.id.imgTitle);
        int iconRes = getTitleIconRes();
        if (icon != null && iconRes != 0) {
            icon.setImageResource(iconRes);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Catches a connection made while this screen was stopped.
        postServiceReady();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerInfo(BaseInfo info) {
        // Screens left over from an earlier app instance stay registered on the shared EventBus
        // and must ignore its events.
        if (!ofCurrentApp()) {
            return;
        }
        // A cmd 1 reply with a type is logged as an error and still passed to onInfoReceived.
        if (info.getCmd() == 1 && info.getType() != null) {
            showErrorCode(info.getType());
        }
        onInfoReceived(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerConnected(PlayApplication.ServiceReady event) {
        if (ofCurrentApp()) {
            postServiceReady();
        }
    }

    /** False for a screen left from an earlier application instance (tests make one per test). */
    private boolean ofCurrentApp() {
        return getApplication() == PlayApplication.getContext();
    }

    /** Posts onServiceReady once for each connection this screen has not yet been told of. */
    private void postServiceReady() {
        // 0 means no connection. Example: the first connection is 1, so onStart posts once; stop
        // and start again while still at 1 posts nothing; after a reconnect the number is 2 and it
        // posts again.
        int generation = PlayApplication.connectedGeneration();
        if (generation != 0 && generation != readyGeneration) {
            readyGeneration = generation;
            // Posted rather than called, so it runs after the current onStart or event delivery
            // has finished.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });
        }
    }

    public void postJsonEvent(String json) {
        PlayApplication.send(json);
    }

    public void sendRequest(BaseInfo info) {
        // The request is queued, not sent at once; it goes out when a connection is up.
        postJsonEvent(new Gson().toJson(info));
    }

    /** True when logged in; otherwise opens the login screen. */
    public boolean checkLogin() {
        if (userId != null) {
            return true;
        }
        // Returns false at once; the caller has to try again after the user logs in.
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    /** Server error codes (cmd 1 replies). */
    public void showErrorCode(Integer errorType) {
        Log.w(getLocalClassName(), "error code " + errorType);
    }

    public void showErrorToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showTitleToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /** Tells the screens that listen (the main screen's left menu) that the user logged in or out. */
    public void sendLoginStateBroadcast(boolean login) {
        // The action string and the "isLogin" extra (1 or 0) must match what the receivers expect.
        Intent intent = new Intent("com.jalvero.scenevideoplay.UPDATA_USER");
        intent.putExtra("isLogin", login ? 1 : 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}

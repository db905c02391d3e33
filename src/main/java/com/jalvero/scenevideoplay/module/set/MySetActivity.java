/*
 * Settings screen that shows the cache size, opens the about page, clears caches after a
 * confirmation, and logs the user out. Logout is a round trip: `sendExitAccountRequest` posts
 * `{"cmd":1002,"type":3}` through `postJsonEvent`, and the reply arrives in `onInfoReceived` as a
 * `UserInfo`. That reply clears the stored user, broadcasts the logged-out state and closes the
 * screen. `userId` is the inherited login state: `initData` reads it to hide the exit button, and
 * `clearLoginState` resets it.
 */
package com.jalvero.scenevideoplay.module.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.module.main.AboutMyselfActivity;
import com.jalvero.scenevideoplay.util.CacheDirUtils;
import com.jalvero.scenevideoplay.util.CacheUtils;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MySetActivity extends BaseActivity {


    @Bind(R.id.switchPushToggle)
    Switch switchPushToggle;
    @Bind(R.id.switchMsgToggle)
    Switch switchMsgToggle;
    @Bind(R.id.btnExitThisAccount)
    Button btnExitThisAccount;
    @Bind(R.id.tvDataSize)
    TextView tvDataSize;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_set;
    }

    @Override
    public void onInfoReceived(BaseInfo info)
    {
        if (info instanceof UserInfo) {//收到退出账户请求的回复
            // Only a reply with the same cmd 1002 and type 3 that the exit request sent counts as
            // a logout confirmation; other `UserInfo` replies are ignored.
            if (info.getCmd() == 1002 && info.getType() == 3){
                UserPrefs.clearUserInfo(this);//退出之后，删除本地用户信息
                clearLoginState();//清除登陆信息，更新登陆控件状态
                // The screen closes only after the stored user is removed and the logout broadcast
                // has gone out.
                finish();
            }

        }
    }

    @Override
    public void onServiceReady()
    {

    }

    @Override
    public void initData()
    {
        //控制退出账户button的显示隐藏
        if(userId == null){
            btnExitThisAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews()
    {
        //更新数据显示大小
        updateDataSize();
    }

    private void updateDataSize()
    {
        //转化成M
        String length = String.format("%.1f", CacheUtils.getCacheSize(this, CacheDirUtils.getCacheDir()));

        tvDataSize.setText(length + "M");
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.myset;
    }

    /**
     * 退出该账户后，清除登陆信息
     */
    public void clearLoginState(){
        // `userId` is cleared before broadcasting so this activity itself no longer counts as
        // logged in.
        userId = null;
        // Receivers must listen for this exact action string. `isLogin` 0 marks the logged-out
        // state. The local broadcast reaches only receivers in this app's process.
        Intent intent = new Intent("com.jalvero.scenevideoplay.UPDATA_USER");
        //退出该账户
        intent.putExtra("isLogin", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 点击退出该账户按钮
     */
    private void sendExitAccountRequest(){
        // If building the JSON fails, the exception is only logged and no request is posted.
        try{
            JSONObject object = new JSONObject();
            object.put("cmd", 1002);
            object.put("type", 3);

            postJsonEvent(object.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnSetItemClear, R.id.btnSetItemAbout, R.id.btnExitThisAccount})
    public void onClick(View view){
        // Any id not listed in the cases is ignored.
        switch (view.getId()){
            case R.id.btnSetItemClear://清理缓存
                showClearCacheDialog();
                break;

            case R.id.btnSetItemAbout://关于我们
                startActivity(new Intent(this, AboutMyselfActivity.class));
                break;
            case R.id.btnExitThisAccount://退出该账号
                sendExitAccountRequest();//发送退出账号请求
                break;
        }
    }


    /**
     * The dialog is built on the first request and reused on later ones, so its listener is
     * created once.
     */
    private AlertDialog clearCacheDialog;

    /**
     * 删除缓存时,弹出确认对话框
     */
    private void showClearCacheDialog()
    {
        if (clearCacheDialog == null) {
            // On YES the cache directory is cleared on the calling UI thread, Glide's memory cache
            // is cleared (Glide requires the main thread for that), and its disk cache is cleared
            // on a new background thread (Glide requires a non-main thread there).
            clearCacheDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否清除所有缓存数据").setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CacheUtils.clearCache(MySetActivity.this, new String[]{CacheDirUtils.getCacheDir()});//这里应该用子线程做？
                    Glide.get(MySetActivity.this).clearMemory();
                    new Thread(){
                        @Override
                        public void run() {
                            Glide.get(getApplicationContext()).clearDiskCache();
                        }
                    }.start();

                    // The label is set to "0M" directly instead of re-measuring, even though the
                    // disk cache may still be clearing in the background.
                    tvDataSize.setText("0M");
                }
            }).setNegativeButton("NO", null).create();
            clearCacheDialog.show();
        } else {
            clearCacheDialog.show();
        }
    }
}

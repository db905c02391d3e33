/*
 * Lists the user's own .mp4 videos in a grid and opens ShortVideoEditActivity for the one tapped.
 * initData scans the folder from UserPrefs on a background thread. It then switches to the UI
 * thread to toggle the empty-state layout and build a new adapter over the found paths. The scan
 * runs again on every onRestart, so the grid is rebuilt after returning from another screen.
 */
package com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.view.MyGridView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自己拍的短视频
 */
public class MyShortVideoActivity extends BaseActivity{

    /**
     * Each scan replaces this with a new list and fills it off the UI thread. The adapter and the
     * click listener read the list of the scan that built them.
     */
    private List<String> videoPaths;

    @Bind(R.id.mShotvideo_gridview)
    MyGridView mShotvideoGridview;

    @Bind(R.id.myvieo_no)
    PercentLinearLayout myvieo_no;

    private MyshortvideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_short_video;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onInfoReceived(BaseInfo info) {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.main_text_short;
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void initData() {
       new Thread(new Runnable() {
            @Override
            public void run() {
                // Each run gets a fresh list; the UI runnable below reads it only after scanFiles
                // has returned.
                videoPaths = new ArrayList<String>();
                final String path = UserPrefs.getVideoPath(MyShortVideoActivity.this);
                if (path != null) {
                    scanFiles(path, ".mp4", true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The empty state is hidden only when a path exists and at least one video
                        // was found, and shown otherwise. The grid is built either way, possibly
                        // over an empty list.
                        if (path != null && videoPaths.size() != 0) {
                            myvieo_no.setVisibility(View.GONE);
                        }
                        if (path == null || videoPaths.size() == 0) {
                            myvieo_no.setVisibility(View.VISIBLE);
                        }
                        showVideoGrid();
                    }
                });
            }
        }).start();
    }

    /**
     * Each call creates a new helper and adapter over the current list, replacing whatever adapter
     * the grid had before.
     */
    private void showVideoGrid() {
        GalleryHelper helper = new GalleryHelper(this, mShotvideoGridview, videoPaths);
        adapter = new MyshortvideoAdapter(this, videoPaths, helper);
        mShotvideoGridview.setAdapter(adapter);
        mShotvideoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyShortVideoActivity.this, ShortVideoEditActivity.class);
                // Sends the tapped item's path under "mPath", the key ShortVideoEditActivity reads
                // in initData.
                intent.putExtra("mPath", (String) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 文件的扫描
     * @param path
     * @param suffix
     * @param isIterative
     */
    public void scanFiles(String path,String suffix,boolean isIterative){
        File file = new File(path);
        // listFiles returns null for a missing or unreadable directory, and the scan then ends
        // without adding anything.
        File[] files = file.listFiles();
        if(files == null){
            return;
        }
        for(int i =0;i<files.length;i++){
            File f = files[i];
            if(f.isFile()){
                // Compares the last suffix.length() characters of the path, case-sensitively, so
                // "clip.MP4" is not added for ".mp4".
                if(f.getPath().substring(f.getPath().length()-suffix.length()).equals(suffix)){

                    videoPaths.add(f.getPath());
                }
                // With isIterative false, the loop stops at the first plain file it meets, whether
                // or not it matched; initData passes true.
                if(!isIterative){
                    break;
                }
            } else if(f.isDirectory()&&f.getPath().indexOf("/.")==-1){
                scanFiles(f.getPath(), suffix, isIterative);

            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
}

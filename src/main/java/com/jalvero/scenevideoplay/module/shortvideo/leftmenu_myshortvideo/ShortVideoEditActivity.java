package com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.module.shortvideo.detail.uploading.UploadActivity;
import com.jalvero.scenevideoplay.util.TimeFormatter;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.succlz123.okplayer.listener.OkPlayerListener;
import org.succlz123.okplayer.view.OkVideoView;

// 短视频预览和编辑页面

    public class ShortVideoEditActivity extends BaseActivity {

        @Bind(R.id.imgTitleRight)
        ImageView imgTitleRight;
        @Bind(R.id.mOkVideoView_edit)
        OkVideoView mOkVideoViewEdit;
        @Bind(R.id.mProgressBar_edit)
        ProgressBar mProgressBarEdit;
        @Bind(R.id.mBtn_edit)
        Button mBtnEdit;

        @Bind(R.id.shorteidt_txt_time)
        TextView txt_time;

        /**
         * Comes from the "mPath" extra. The same path is checked for prior upload, and its parent
         * folder is what delete removes.
         */
        private String videoPath;
        private int frameIntervalMs;
        private Timer progressTimer;
        private int progressValue = 0;
        /**
         * Set from the player callback, so it stays 0 until playback is ready. A value of -1 is
         * treated as unknown.
         */
        private int duration = 0;

        @Override
        public int getLayoutId() {
            return R.layout.activity_short_video_edit;
        }

        @Override
        public void onInfoReceived(BaseInfo info) {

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
            return 0;
        }

        @Override
        public void onServiceReady() {

        }

        @Override
        public void initData() {
            imgTitleRight.setVisibility(View.VISIBLE);
            imgTitleRight.setImageResource(R.mipmap.shortedit_rabage);
            videoPath = getIntent().getStringExtra("mPath");
            File file = new File(videoPath);
            // Shows the time elapsed since the file was last modified.
            txt_time.setText(TimeFormatter.formatElapsed(file.lastModified()));

            // Posted so the player is set up after initData returns, on the UI thread.
            mOkVideoViewEdit.post(new Runnable() {
                @Override
                public void run() {
                    initTitleBar();
                }
            });
            // Timer period in ms is duration/1000 when duration is known, so 60000 gives 60. A
            // duration of 0 or -1 falls back to 1.
            if (duration != 0 && duration != -1) {
                frameIntervalMs = duration / 1000;
            } else {
                frameIntervalMs = 1;
            }

            // The timer runs on its own thread and only sends a message. progressHandler updates
            // the bar on the UI thread.
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    progressHandler.sendEmptyMessage(291);
                }
            }, 0, frameIntervalMs);
        }

        @OnClick({R.id.imgTitleRight, R.id.mBtn_edit})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgTitleRight:
                    // Removes the video's whole parent folder, not just the file, off the UI
                    // thread, then closes the screen.
                    new Thread() {
                        @Override
                        public void run() {
                            deleteParentFolder(videoPath);
                            finish();
                        }
                    }.start();
                    break;
                case R.id.mBtn_edit:
                    Intent intent = new Intent(this, UploadActivity.class);
                    intent.putExtra("oldpath", videoPath);
                    // A video already recorded as uploaded gets a notice dialog instead of the
                    // upload screen.
                    DatabaseManager databaseManager = DatabaseManager.getInstance(this);
                    if (databaseManager.isUploaded(videoPath)) {
                        new AlertDialog.Builder(this).setMessage("该视频已上传，请勿重复上传！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    } else {
                        startActivity(intent);
                    }
                    break;
            }
        }

        private void initTitleBar() {
            mOkVideoViewEdit.setVideoUri(Uri.parse(videoPath));
            mOkVideoViewEdit.addListener(new OkPlayerListener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    // Seek back to the start when the player reports state 5
                    if (playbackState == 5) {
                        mOkVideoViewEdit.seekTo(0L);
                    }
                    // Duration is read only when playWhenReady is true. A value of -1 leaves the
                    // bar's max unchanged.
                    if (playWhenReady) {
                        duration = (int) mOkVideoViewEdit.getDuration();
                        if (duration != -1) {
                            mProgressBarEdit.setMax(duration);
                        }
                    }
                }

                @Override
                public void onError(Exception error) {

                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {

                }
            });
        }

        /**
         * Each tick advances the bar one step. Once progressValue exceeds duration it wraps to 0.
         */
        private Handler progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 291:
                        if (progressValue <= duration) {
                            mProgressBarEdit.setProgress(progressValue++);
                        } else {
                            progressValue = 0;
                            mProgressBarEdit.setProgress(progressValue++);
                        }
                        break;
                }
            }
        };

        @Override
        protected void onResume() {
            super.onResume();
            /*
             * Process video play in onResume()
             */
            mOkVideoViewEdit.onResume(Uri.parse(videoPath));
        }

        @Override
        protected void onPause() {
            super.onPause();
            mOkVideoViewEdit.onPause();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            mOkVideoViewEdit.onDestroy();
            // Stops the ticks so nothing more is sent to progressHandler after teardown.
            progressTimer.cancel();
        }

        /**
         * 删除文件
         *
         * @param path
         */
        public void deleteParentFolder(String path) {
            // Deletes the folder that contains path, along with everything in it.
            File file = new File(path);
            File file2 = file.getParentFile();
            deleteRecursively(file2);
        }

        /**
         * Works depth-first, children before their directory, because File.delete fails on a
         * non-empty directory. Failed deletes are ignored. A path that is neither a file nor a
         * directory is left alone.
         */
        public static void deleteRecursively(File file) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++)
                    deleteRecursively(files[i]);
                file.delete();
            }
        }
    }

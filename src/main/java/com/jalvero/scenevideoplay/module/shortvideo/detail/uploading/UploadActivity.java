package com.jalvero.scenevideoplay.module.shortvideo.detail.uploading;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.util.SignHttpClient;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo.MyShortVideoActivity;
import com.ksyun.ks3.model.acl.CannedAccessControlList;
import com.ksyun.ks3.services.AuthListener;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传短视频
 */
public class UploadActivity extends BaseActivity {
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    private Ks3Client uploader;
    @Bind(R.id.alpha_bg)
    TextView alpha_bg;
    @Bind(R.id.upload_content)
    EditText uploadContent;
    @Bind(R.id.upload_wordMath)
    TextView uploadWordMath;
    @Bind(R.id.upload_upBtn)
    ImageButton uploadUpBtn;
    @Bind(R.id.upload_bar)
    ProgressBar upload_bar;
    @Bind(R.id.btnTitleRight)
    ImageButton btnTitleRight;
    private File outputFile;
    private String oldPath;
    private String fileName;
    private boolean cancelRequested = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void initData() {
        // Must run before any upload starts, because uploadFile calls into uploader, which is
        // created here.
        onLoginInvalid();
        autoLogin();
        // If the intent has no "oldpath" extra, this stays null and starting an upload throws.
        oldPath = this.getIntent().getStringExtra("oldpath");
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

    // 显示已输入字数
    private void autoLogin() {
        uploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Display only; nothing stops input beyond 140 characters.
                uploadWordMath.setText(s.length() + "/" + 140);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 上传文件
     */
    public void uploadFile(String bucket, final String key, File file) {
        final PutObjectRequest request = new PutObjectRequest(bucket, key, file);
        request.setCannedAcl(CannedAccessControlList.Private);
        com.lidroid.xutils.util.LogUtils.d("===================request:" + request);

        uploader.putObject(request, new PutObjectResponseHandler() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskFinish() {
            }

            @Override
            public void onTaskCancel() {
            }

            @Override
            public void onTaskProgress(double value) {

                // The cancel flag is read only inside this callback, so cancelling takes effect at
                // its next call, not at the tap.
                if (cancelRequested) {
                    uploader.cancel(UploadActivity.this);
                    startActivity(new Intent(UploadActivity.this, MyShortVideoActivity.class));
                    finish();
                }
            }

            @Override
            public void onTaskSuccess(int code, Header[] headers) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cmd", 1007);
                    jsonObject.put("type", 10);
                    jsonObject.put("vName", uploadContent.getText().toString());
                    // key is the bare file name used as the bucket object key, not a full URL.
                    jsonObject.put("vUrl", key);
                    postJsonEvent(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StringBuffer sb = new StringBuffer();
                sb.append("upload file success,file = TEST_IMG,states code = " + code).append("\n");
                com.lidroid.xutils.util.LogUtils.d(".......................".concat(sb.toString()));
                DatabaseManager.getInstance((Context) UploadActivity.this).recordUpload(UploadActivity.this);
                alpha_bg.setVisibility(View.GONE);
                upload_bar.setVisibility(View.GONE);
                // The activity finishes only after the user confirms the dialog; a screen the
                // user has already left shows none.
                if (!isFinishing()) new AlertDialog.Builder(UploadActivity.this).setMessage("上传成功！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
            }

            @Override
            public void onTaskFailure(int code, com.ksyun.ks3.exception.Ks3Error error, Header[] headers, String res, Throwable e) {

                StringBuffer sb = new StringBuffer();
                // The overlay and bar are hidden so the user can tap upload again.
                sb.append("upload file failure,file = TEST_IMG,states code = " + code).append("\n").append("response:" + res);
                com.lidroid.xutils.util.LogUtils.d(".......................".concat(sb.toString()));
                alpha_bg.setVisibility(View.GONE);
                upload_bar.setVisibility(View.GONE);
                Toast.makeText(UploadActivity.this, "上传失败，请重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 创建上传客户端并设置签名回调
     */
    private void onLoginInvalid() {

        uploader = new Ks3Client(new AuthListener() {
            @Override
            public String onCalculateAuth(String HTTPVerb, String ContentType, String date, String ContentMD5, String CanonicalizedResource, String CanonicalizedKssHeaders) {
                StringBuffer sb = new StringBuffer();
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("HTTPVerb", HTTPVerb);
                    params.put("ContentType", ContentType);
                    params.put("date", date);
                    params.put("ContentMD5", ContentMD5);
                    params.put("CanonicalizedResource", CanonicalizedResource);
                    // A trailing newline is appended before the value reaches
                    // SignHttpClient.postSign.
                    CanonicalizedKssHeaders += "\n";
                    params.put("CanonicalizedKssHeaders", CanonicalizedKssHeaders);
                    com.lidroid.xutils.util.LogUtils.d("************************************   params = " + params.toString());
                    String key = SignHttpClient.postSign(params);
                    return key;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when signing throws, and it returns an empty signature.
                return sb.toString();
            }
        }, this);
        Ks3ClientConfiguration config = Ks3ClientConfiguration.getDefaultConfiguration();
        uploader.setConfiguration(config);
    }

    @OnClick({R.id.btnTitleRight, R.id.upload_upBtn,R.id.alpha_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleRight:
                startActivity(new Intent(UploadActivity.this, MyShortVideoActivity.class));
                finish();
                break;
            case R.id.upload_upBtn:
                if (checkLogin()) {//检验是否登陆过
                    // Empty descriptions are rejected because this text is posted as vName once
                    // the upload succeeds.
                    if (uploadContent.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入视频描述", Toast.LENGTH_SHORT).show();
                    } else {
                        // Cleared first so a flag left over from an earlier cancel cannot abort
                        // this upload.
                        cancelRequested = false;
                        setTransparentStatusBar();
                    }
                }
                break;
            case R.id.alpha_bg:
                // Two taps within one second are required, so a single stray tap does not cancel.
                if (initTitleBar()){
                    cancelRequested = true;
                    alpha_bg.setVisibility(View.GONE);
                    upload_bar.setVisibility(View.GONE);
                    // The renamed file is not deleted, so it stays on disk after cancelling.
                    Toast.makeText(UploadActivity.this,"取消上传,已自动为你保存到本地！",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    // 一秒内连续点击两次时返回true
    public boolean initTitleBar() {
        // Example: taps at 0 ms and 700 ms return true and reset the counter. Taps at 0 and 1500
        // ms return false, and the 1500 ms tap becomes the new first tap.
        clickCount++;
        if (clickCount == 1) {
            firstClickTime = System.currentTimeMillis();
        } else if (clickCount == 2) {
            secondClickTime = System.currentTimeMillis();
            if (secondClickTime - firstClickTime < 1000) {
                clickCount = 0;
                firstClickTime = 0;
                secondClickTime = 0;
                return true;
            }
            clickCount = 1;
            firstClickTime = secondClickTime;
        }
        return false;
    }


    // 重命名视频文件并开始上传
    public void setTransparentStatusBar() {

        alpha_bg.setVisibility(View.VISIBLE);
        upload_bar.setVisibility(View.VISIBLE);

        File oldFile = new File(oldPath);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        // Second precision: two uploads by one userId within the same second get the same name.
        fileName = BaseActivity.userId + "_" + formatter.format(curDate) + ".mp4";
        // The file stays in its source directory, so the rename changes only the file name.
        outputFile = new File(oldFile.getParentFile() + File.separator + fileName);
        // A later upload from this screen starts from the renamed file.
        if (oldFile.renameTo(outputFile)) {
            oldPath = outputFile.getPath();
        }
        // fileName serves as the object key and is later posted as vUrl.
        uploadFile("examplevideobucket", fileName, outputFile);
    }

    public String initWindowAndService() {

        // outputFile is null until the first upload starts, so calling this earlier throws
        // NullPointerException.
        return outputFile.getPath();
    }

}

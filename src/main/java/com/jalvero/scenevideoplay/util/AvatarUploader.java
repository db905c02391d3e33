/*
 * Lets the user choose a new avatar from the gallery or the camera, crops it to 320x320, writes it
 * to the external cache and uploads it to Ks3 storage with public read access. cropImage and
 * handleActivityResult are public steps for the host's onActivityResult to call, and
 * handleActivityResult reads the "data" bitmap that a crop with return-data supplies. The bitmap
 * is saved on a worker thread, and the upload then starts on the UI thread. On success the server
 * is told the new object key, the file is renamed, the preference is updated, the avatar view is
 * reloaded and a sticky event is posted. The static helpers handle saving to external storage,
 * mount checks, downsampling and recycling.
 */
package com.jalvero.scenevideoplay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.set.ImgHeadResetInfo;
import com.jalvero.scenevideoplay.module.mydetail.MyDetailActivity;
import com.ksyun.ks3.services.request.PutObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名: AvatarUploader
 * @功能描述: 头像上传工具类，包括相机选择、图库选择、头像裁剪、图片数据转换、文件上传，需要配合会员详情的onActivityResult()方法调用
 */
public class AvatarUploader {
    //请求码 拍照
    public static final int REQUEST_CAMERA = 1;
    //请求码 裁剪
    public static final int REQUEST_CROP = 2;
    //请求码 选择图片
    public static final int REQUEST_PICK = 10;
    //头像文件名称
    public static final String FACE_IMAGE_FILE = "faceImage.jpg";

    //图片存储临时存储文件
    private File imageFile;
    //金山云上传文件工具类
    private com.ksyun.ks3.services.Ks3Client uploader;
    //头像选择弹出框
    private Dialog dialog;

    /**
     * Host activity: every intent is started from it, its external cache dir holds the files, and
     * uploadImage casts it to MyDetailActivity on success.
     */
    private Activity activity;
    //头像预览控件
    private ImageView avatarView;

    /**
     * The dialog is built lazily and avatarView is only set by handleActivityResult, so neither is
     * ready right after construction.
     */
    public AvatarUploader(Activity activity, com.ksyun.ks3.services.Ks3Client uploader) {
        this.activity = activity;
        this.uploader = uploader;
    }

    /**
     * @MethodName:showPickerDialog
     * @功能描述: 显示选择图库相机对话框
     * @param:
     * @return:
     */
    public void showPickerDialog() {
        // The dialog is created once and reused on later calls.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new AlertDialog.Builder(activity).setTitle("设置头像").setItems(
                new String[]{"选择本地图片", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 for the local picture entry and 1 for the
                        // camera entry, matching the array order above.
                        switch (which) {
                            case 0:
                                // 从图库中选择图片
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_PICK);
                                activity.startActivityForResult(intent, REQUEST_PICK);
                                break;
                            case 1:
                                // 打开相机
                                startCamera();
                                break;
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * @MethodName:startCamera
     * @功能描述: 启动相机
     * @return:
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定文件路径与文件名称，否则返回一个缩略图
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                activity.getExternalCacheDir(), FACE_IMAGE_FILE)));
        // The photo lands in the same cache file that saveToCacheFile later overwrites with the
        // cropped bitmap.
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * @MethodName:cropImage
     * @功能描述: 裁剪图片方法实现
     * @param uri
     * @return:
     */
    public void cropImage(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);

        // return-data asks for the cropped bitmap in the result's "data" extra, which
        // handleActivityResult reads.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * @MethodName:handleActivityResult
     * @功能描述: 在调用处的onActivityResult()方法中调用该方法
     * @param view
     * @param avatar
     * @param intent
     * @return:
     */
    public void handleActivityResult(ImageView view, ImageView avatar, Intent intent) {
        // 取出裁剪后的图片
        Bundle extras = intent.getExtras();
        // A result without extras is ignored, so nothing is saved or uploaded.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // 图片转换
            saveToCacheFile(photo);
            // Set after the save thread starts but still before the upload runs, because the
            // upload is posted back to this UI thread and only runs once this call returns; the
            // success callback draws into this view.
            avatarView = avatar;
        }
    }

    /**
     * @MethodName:saveToCacheFile
     * @功能描述: 使用多线程存储文件
     * @param bitmap
     * @return:
     */
    public void saveToCacheFile(final Bitmap bitmap) {
        // Each call points imageFile at the same cache path, so a new avatar replaces the previous
        // file.
        imageFile = new File(activity.getExternalCacheDir(), FACE_IMAGE_FILE);

        // Compression and file writing run off the UI thread.
        new Thread() {
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the method stops here and nothing is uploaded.
                    return;
                }

                // The upload starts on the UI thread once the file is written.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // 上传文件
                        uploadImage("tuempetsheadpho", BaseActivity.userId + ".png", imageFile);
                    }
                });
            }
        }.start();
    }

    public File getImageFile() {
        return imageFile;
    }

    /**
     * @MethodName:uploadImage
     * @功能描述: 金山云上传文件
     * @param bucketName
     * @param objectKey
     * @param file
     * @return:
     */
    public void uploadImage(String bucketName, final String objectKey, File file) {
        // objectKey becomes the avatar name sent to the server; saveToCacheFile passes userId plus
        // ".png".
        PutObjectRequest uploadFileRequest = new PutObjectRequest(bucketName, objectKey, file);
        // PublicRead makes the uploaded object readable without credentials.
        uploadFileRequest.setCannedAcl(com.ksyun.ks3.model.acl.CannedAccessControlList.PublicRead);
        uploader.putObject(uploadFileRequest, new com.ksyun.ks3.services.handler.PutObjectResponseHandler() {
            @Override
            public void onTaskSuccess(int statusCode, Header[] headers)
            {
                JSONObject object = new JSONObject();
                try {
                    // Builds a message with cmd 1007, type 4 and the new key, and posts it through
                    // the host activity, which must be a MyDetailActivity.
                    object.put("cmd", 1007);
                    object.put("type", 4);
                    object.put("pic", objectKey);
                    ((MyDetailActivity) activity).postJsonEvent(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if building the JSON failed. The new name prefixes the file name
                    // with the current date text stripped of every non-word character, such as
                    // spaces and colons, so each upload gets a distinct local path. The
                    // preference, the reloaded image and the sticky event all use that new file
                    // URI.
                    File newfile = new File(activity.getExternalCacheDir(),
                            new Date().toString().replaceAll("[\\^\\W]", "") + FACE_IMAGE_FILE);
                    imageFile.renameTo(newfile);
                    String path = "file://" + newfile;
                    //保存新头像地址
                    UserPrefs.setHeadPortrait(activity, path);
                    //重新加载头像
                    com.bumptech.glide.Glide.with(activity).load(GlideLoader.normalizeUrl(path))
                            .asBitmap().placeholder(R.mipmap.user_head_big)
                            .error(R.mipmap.user_head_big).into(new RoundedBitmapTarget(activity, avatarView));
                    //主动传递头像变化事件
                    EventBus.getDefault().postSticky(new ImgHeadResetInfo(path));
                }

                // Success is only logged after the local updates.
                StringBuffer sbValue = new StringBuffer();
                sbValue.append("upload file success,file = TEST_IMG,states code = " + statusCode).append("\n");
                com.lidroid.xutils.util.LogUtils.d("......................." + sbValue.toString());
            }

            @Override
            public void onTaskProgress(double d) {
            }

            @Override
            public void onTaskFailure(int statusCode, com.ksyun.ks3.exception.Ks3Error errorResponse,
                          Header[] headers, String responseString, Throwable throwable) {
                StringBuffer sbValue = new StringBuffer();
                sbValue.append("upload file failure,file = TEST_IMG,states code = " + statusCode)
                        .append("\n").append( "response:" ).append(responseString);
                com.lidroid.xutils.util.LogUtils.d("......................." + sbValue.toString());
                // On failure the cache file and the stored avatar path stay as they were; the user
                // only sees a warning.
                Toast.makeText(activity, "头像修改失败！请稍后再试！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTaskFinish() {
            }

            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskCancel() {

            }
        });
    }

    /**
     * @MethodName:saveBitmapToSdcard
     * @功能描述: 向sd卡中压缩储存图片
     * @param bitmap
     * @return:
     */
    public static void saveBitmapToSdcard(Bitmap bitmap){
        FileOutputStream fout = null;
        // Writes to the root of external storage under the same file name, separate from the
        // instance's cache file.
        File file = new File(Environment.getExternalStorageDirectory()+File.separator+ FACE_IMAGE_FILE);
        try{
            // A failed create is ignored; whether writing goes ahead depends on opening the stream
            // below, which returns early if it fails.
            file.createNewFile();
        }catch(IOException e){

        }
        try{
            fout = new FileOutputStream(file);
        }catch(FileNotFoundException e){
            e.printStackTrace();
            return;
        }
        // Written as PNG at quality 100. Flush and close sit in separate try blocks, so a flush
        // failure still reaches close.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
        try{
            fout.flush();
        }catch(IOException e){
            e.printStackTrace();
        }
        try{
            fout.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    //判断sd卡的状态是 已装载 还是未装载
    public static boolean isExternalStorageMounted(){
        //是否挂载上了SD卡
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; any other state returns false.
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }
        return false;
    }

    /**
     * @MethodName:decodeSampledBitmap
     * @功能描述: 压缩图片
     * @param bitmap
     * @param reqWidth
     * @param reqHeight
     * @return:
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap,int reqWidth, int reqHeight){
        // First decode with inJustDecodeBounds=true to check dimensions
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as JPEG bytes so BitmapFactory can decode them twice: once for
        // bounds, once scaled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // decoded.
        Bitmap srcBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,baos.toByteArray().length, options);

        final int width = options.outWidth;
        final int height = options.outHeight;
        int widthScale;
        int heightScale;
        widthScale = (int) Math.ceil((float) width / (float) reqWidth);
        heightScale = (int) Math.ceil((float) height / (float) reqHeight);

        // The larger scale factor wins, so the side that overshoots most sets the divisor.
        // Example: 640x480 to 320x320 gives widthScale 2 and heightScale ceil(1.5)=2, so
        // inSampleSize 2; 1000x300 gives 4 and 1, so 4. If both are 1, the default sample size
        // stays.
        if(widthScale > 1 || heightScale > 1){
            if(widthScale > heightScale){
                options.inSampleSize = widthScale;
            }else{
                options.inSampleSize = heightScale;
            }
        }

        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,baos.toByteArray().length, options);
        // srcBitmap comes from the bounds-only decode; recycleBitmap receives whatever it returned
        // and skips null.
        recycleBitmap(srcBitmap);
        return bmp;
    }

    //回收
    public static void recycleBitmap(Bitmap bitmap){
        // Null or already recycled bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}

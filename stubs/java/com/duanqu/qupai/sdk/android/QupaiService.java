// Plain stand-in for the Qupai recorder (the camera is a device): "recording" writes a small placeholder video and thumbnail.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.FailureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Date;

public class QupaiService {

    private static final String EXTRA_RESULT = "qupai.edit.result";

    /**
     * "Records" into <files>/qupai/<time>/<time>.mp4 with a thumbnail beside it, then hands the
     * result to activity.onActivityResult(requestCode, RESULT_OK, data) on the main thread; data
     * holds the bundle "qupai.edit.result" with "path" and "thumbnail" (an array).
     */
    public void showRecordPage(final Activity activity, final int requestCode, boolean showDrafts,
            final FailureCallback failure) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            long now = System.currentTimeMillis();
            File dir = new File(new File(activity.getFilesDir(), "qupai"), String.valueOf(now));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File video = new File(dir, now + ".mp4");
            OutputStream out = new FileOutputStream(video);
            out.write(("placeholder video recorded " + new Date(now)).getBytes("UTF-8"));
            out.close();
            File thumb = new File(dir, now + ".jpg");
            Bitmap frame = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF546E7A);
            out = new FileOutputStream(thumb);
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            Bundle result = new Bundle();
            result.putString("path", video.getPath());
            result.putStringArray("thumbnail", new String[] {thumb.getPath()});
            final Intent data = new Intent().putExtra(EXTRA_RESULT, result);
            main.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onResult.setAccessible(true);
                        onResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    failure.onFailure(-1, e.getMessage());
                }
            });
        }
    }

    /** Deletes the draft's leftovers (the thumbnails); the recorded video stays. */
    public void deleteDraft(Context context, Intent data) {
        Bundle result = data == null ? null : data.getBundleExtra(EXTRA_RESULT);
        String[] thumbnails = result == null ? null : result.getStringArray("thumbnail");
        if (thumbnails != null) {
            for (String path : thumbnails) {
                new File(path).delete();
            }
        }
    }
}

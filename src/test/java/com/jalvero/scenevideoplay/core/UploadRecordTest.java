/*
 * Opens the upload screen with an empty clip file as its "oldpath" extra, starts the upload, and
 * waits until the database records the screen's output path as uploaded. The original path must
 * then not count as uploaded, because the record is kept under the renamed file's path.
 */
package com.jalvero.scenevideoplay.core;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.module.shortvideo.detail.uploading.UploadActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The uploaded-video check the "my videos" screen asks before offering an upload. */
public class UploadRecordTest extends ScreenTestBase {

    @Test
    public void onlyTheRecordedUploadCountsAsUploaded() throws Exception {
        File clip = new File(PlayApplication.getContext().getFilesDir(), "clip.mp4");
        // Creates an empty file, so the path handed to the screen exists.
        new FileOutputStream(clip).close();
        final UploadActivity upload = open(UploadActivity.class, new Intent().putExtra("oldpath", clip.getPath()));
        // The singleton the screen uses; ScreenTestBase cleared it before the test, so it is built
        // fresh here.
        final DatabaseManager db = DatabaseManager.getInstance(upload);
        upload.startUpload(); // renames the clip, then uploads and records it
        waitFor("the upload recorded under its new name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls with the output path taken after startUpload, which is the renamed file.
                return db.isUploaded(upload.getOutputPath());
            }
        });
        assertFalse(db.isUploaded(clip.getPath()));
    }
}

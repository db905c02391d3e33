/*
 * refresh reads the process's command line into a 256-byte buffer and keeps the bytes before the
 * first NUL as the name. getProcessName returns null until a refresh has succeeded.
 */
package com.jalvero.scenevideoplay.module.playing;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads this process's name from /proc/self/cmdline, up to the first NUL byte.
 */
public class ProcessTracker {
    private String processName;

    public void refresh() {
        byte[] buffer = new byte[256];
        int length = 0;
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            int read;
            // A single read may return fewer bytes than asked, so reading loops until the buffer
            // is full or the stream ends.
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, the name read by any earlier refresh is kept.
            return;
        }
        int end = 0;
        // Arguments are NUL-separated, so the first segment is the name. With no NUL in the
        // buffer, the whole buffer is used.
        while (end < length && buffer[end] != 0) {
            end++;
        }
        processName = new String(buffer, 0, end);
    }

    public String getProcessName() {
        return processName;
    }
}

/*
 * Checks that DownloadQueue completes a request whose target file is already on disk, without an
 * error. It also checks that two identical requests each complete. The listener adds each finished
 * task to completed, and the test polls with waitFor until two have arrived.
 */
package com.ralsavia.reader.config;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private final List<DownloadTask> completed = new ArrayList<DownloadTask>();

    @Test
    public void eachRequestForAPartAlreadyOnDiskCompletesInTurn() throws Exception {
        // createTempFile makes the target exist before anything is enqueued, which is the case
        // that isAlreadyExists reports.
        File part = File.createTempFile("part1", ".pdf");
        Uri url = Uri.parse("http://127.0.0.1:8088/issues/issue7/part1.pdf");
        DownloadQueue queue = new DownloadQueue();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(int progress, int contentLength) {
            }

            @Override
            public void onComplete(DownloadTask task) {
                completed.add(task);
            }
        };

        // The same URL, path and listener are enqueued twice, and the second request must not be
        // dropped as a duplicate.
        queue.enqueue(url, url, part.getAbsolutePath(), listener);
        queue.enqueue(url, url, part.getAbsolutePath(), listener);
        waitFor(() -> completed.size() >= 2);

        // Exactly two completions: neither request was lost, and neither completed twice.
        assertEquals(2, completed.size());
        for (DownloadTask task : completed) {
            assertNull(task.getError());
            assertTrue(task.isAlreadyExists());
            assertEquals(part.getAbsolutePath(), task.getFilePath());
        }
    }
}

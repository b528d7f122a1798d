/*
 * Delivers a ready file to the owner's wrapped callback, passing both its absolute path and the
 * File itself.
 */
package com.ralsavia.reader.util.cache;

import java.io.File;

/** Target runnable for ready notification
 */
class FileReadyNotifier implements Runnable {

    final FileDownloadCallback owner;
    final File file;

    FileReadyNotifier(FileDownloadCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        owner.delegate.onFileReady(file.getAbsolutePath(), file);
    }

}

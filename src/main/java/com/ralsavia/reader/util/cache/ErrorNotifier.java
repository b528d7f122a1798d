/*
 * Reports a failed download to the owner's wrapped callback, with both the URL and the exception
 * passed as null.
 */
package com.ralsavia.reader.util.cache;

/** Target runnable for error notification
 */
class ErrorNotifier implements Runnable {

    final FileDownloadCallback owner;

    ErrorNotifier(FileDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delegate.onFileError((String) null, (Exception) null);
    }

}

package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.ResultCallback;

final class UpdateSuccessTask implements Runnable {

    final ResultCallback callback;
    final String url;

    UpdateSuccessTask(ResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        callback.onStart(url);
    }

}

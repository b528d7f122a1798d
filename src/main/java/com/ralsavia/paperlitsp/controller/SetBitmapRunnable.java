/*
 * Posted to the main looper by BitmapLoadTask.deliverBitmap; it hands the decoded bitmap to that
 * task's target on that thread.
 */
package com.ralsavia.paperlitsp.controller;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final BitmapLoadTask task;
    final Bitmap bitmap;

    SetBitmapRunnable(BitmapLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.target.setImageBitmap(bitmap);
    }
}

/*
 * Runnable that resets appStartTime to 0. If a reader is opening at that moment, it also clears
 * the application's enabled flag.
 */
package com.ralsavia.reader;

import android.util.Log;

class UpdateTimeTask implements Runnable {

        final ReaderApplication application;

        UpdateTimeTask(final ReaderApplication application) {
            this.application = application;
        }

        @Override
        public void run() {
            // The enabled flag changes only while openingReader is true; otherwise it is left as
            // it is.
            if (ReaderApplication.openingReader) {
                try {
                    application.enabled = false;
                } catch (Exception e) {
                    Log.e("ReaderApp", "PPApplication.mUpdateTimeTask", e);
                }
            }
            // Reset on every run, whether or not a reader was opening.
            ReaderApplication.appStartTime = 0L;
        }
    }

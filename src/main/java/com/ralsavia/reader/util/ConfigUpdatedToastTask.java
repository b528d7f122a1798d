/*
 * Shows a long toast naming the new home folder once unzipArchive has replaced the unzipped
 * configuration; it is posted to the main thread to run there.
 */
package com.ralsavia.reader.util;

import android.widget.Toast;

import com.ralsavia.reader.AppContext;

final class ConfigUpdatedToastTask implements Runnable {

    final AppContext app;
    final String version;

    ConfigUpdatedToastTask(AppContext app, String version) {
        this.app = app;
        this.version = version;
    }

    @Override
    public void run() {
        Toast.makeText(app.getApplicationContext(),
                "Configuration zip updated: " + version,
                Toast.LENGTH_LONG).show();
    }
}

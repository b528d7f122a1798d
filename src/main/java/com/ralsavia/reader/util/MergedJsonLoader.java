package com.ralsavia.reader.util;

import android.app.Activity;

import com.ralsavia.reader.config.PPConfiguration;

import java.io.File;

public class MergedJsonLoader {

    /** Loads the application configuration from a merged.json file in the
     * home folder, when the configuration has not been loaded yet.
     */
    public void loadMergedJson(PPConfiguration configuration, Activity activity) {
        // Only a configuration that is not loaded yet is filled from merged.json, so a loaded one
        // is never replaced.
        if (!configuration.isLoaded()) {
         // Check if application configuration is specified as a merged json file
                String jsonMergedPath = PPUtilities.getHomeFolderPath() + "/merged.json";
                // Without merged.json the configuration stays unloaded and no error is raised.
                if (new File(jsonMergedPath).exists()) {
                    String mergedJson = PPUtilities.readFileUtf8(jsonMergedPath);
                    configuration.loadFromJson(mergedJson);
                }
        }
    }

}

package com.ralsavia.hpubreader.common;

import java.io.File;

/**
 * Builds file paths inside an issue directory.
 */
public class PathUtils {

    /**
     * Joins the directory and the file name with one separator: "dir" or "dir/" with "p1.html"
     * gives "dir/p1.html".
     */
    public static String buildPath(String directory, String fileName) {
        return new File(directory, fileName).getPath();
    }
}

package com.ralsavia.reader.util;

import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import junit.framework.Assert;

/**
 * Filesystem helpers bound to one Context. Private app directories are resolved through that
 * Context; any other path is used exactly as given.
 */
public class FileHelper {

    private final Context context;

    public FileHelper(Context appContext) {
        this.context = appContext;
    }

    /**
     * Reads a file into a string
     *
     * @param file The {@link File} to read from
     * @return The file content
     * @throws IOException if there is an error reading the file
     */
    public String readFile(File file) throws IOException {
        // The UTF-8 text is read char by char until read() returns -1, so an empty file yields an
        // empty string.
        InputStream inputStream = new FileInputStream(file);
        if (inputStream == null)
            throw new IllegalArgumentException("readAll() was passed a null stream!");

        Reader reader = new InputStreamReader(inputStream, "UTF-8");
        int in = 0;
        StringBuilder contents = new StringBuilder();
        while (true) {
            in = reader.read();
            if (in < 0)
                break;
            contents.append((char) in);
        }
        reader.close();

        return contents.toString();
    }

    /**
     * Gets a {@link File} in the specified directory.
     * @param dir The directory.
     * @param file The file name.
     * @return the {@link File}
     */
    public File getFileInDir(String dir, String file) {
        // getDir creates the private directory if it is missing. The returned File is not created.
        File homeDir = context.getDir(dir, Context.MODE_PRIVATE);
        return new File(homeDir, file);
    }

    public void writeStringToDirFile(String contents, String dir, String file) {
        writeStringToFile(contents, getFileInDir(dir, file));
    }


    /**
     * Writes a string to a {@link File}.
     * @param contents The contents of the {@link File}.
     * @param file The {@link File}.
     */
    public void writeStringToFile(String contents, File file) {
        try {
            FileOutputStream ostream = new FileOutputStream(file);
            ostream.write(contents.getBytes());
            ostream.close();
        } catch (Exception e) {
            Log.w("Ralsavia", "PPFileHelper.writeContentsOfStringToFile() - " +
                    "an error occurred writing file", e);
        }
    }

    /**
     * Copy a given file into a File.
     * @param srcPath The source file path.
     * @param dstFile The destination {@link File}
     * @return the destination path, or an empty string on error
     */
    public String copyPathToFile(String srcPath, File dstFile) {
        // Returns the destination's absolute path, or "" if the copy threw an IOException.
        return copyFile(new File(srcPath), dstFile);
    }

    /**
     * Unzip the specified zip file in the given directory.
     *
     * @param unzipTo The path to which we'll unzip the file.
     * @param zip The zip {@link File}.
     * @param parsedInfo The headers file copied next to the unzipped directory, if it exists.
     * @param deleteZip If true the zip will be deleted.
     * @return the unzipped directory, or null on error
     */
    public File unzipFile(final String unzipTo, final File zip, File parsedInfo,
                          final boolean deleteZip) {
        PageCache cache = PageCache.getInstance();
        int fileCount = 0;
        long size = 0;
        long start = System.currentTimeMillis();
        File result = null;
        ZipInputStream zipinputstream = null;
        try {
            // The archive is opened through PageCache using the zip's absolute path.
            zipinputstream = new ZipInputStream(cache.openCachedStream(zip.getAbsolutePath()));
            Assert.assertNotNull(zipinputstream);

            ZipEntry zipentry;
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                // Directory entries are skipped and only file entries are written.
                if (!zipentry.isDirectory()) {
                    String path = unzipTo + "/" + zipentry.getName();
                    // Entry names are resolved against unzipTo. A name that resolves outside it,
                    // such as "../x", throws, which aborts the whole unzip and makes it return
                    // null.
                    String canonicalPath = canonicalPathWithin(path, unzipTo);
                    PPUtilities.writeStreamToFile(zipinputstream, canonicalPath);
                    // The size is summed in whole kilobytes, truncated per file. For example, a
                    // 1500-byte file adds 1.
                    size += (new File(canonicalPath)).length() / 1024;
                    fileCount++;
                }

                // 1024 * 2048 KB = 2,097,152 KB, which is 2 GB. The check runs after each entry,
                // so the entry that crosses the limit is already on disk, and files written before
                // the throw stay in place.
                if (size > 1024 * 2048) { // we won't accept zips that inflate to more than 2GB
                    throw new IllegalStateException("Too much space allocated.");
                }
            }

            Log.i("Ralsavia", "PPFileHelper.unzipFile - " +
                            zip.getName() +
                            ", unzipped " + fileCount + " files, " +
                            size + " K, " +
                            (System.currentTimeMillis() - start) + "ms");

            // parsedInfo must not be null. The headers go beside the directory as unzipTo +
            // ".ppfileinfo", which is where HtmlCache reads them.
            if (parsedInfo.exists()) {
                copyPathToFile(parsedInfo.getAbsolutePath(), new File(unzipTo + ".ppfileinfo"));
            }

            // The zip is removed only after every entry was written without error.
            if (deleteZip) {
                zip.delete();
            }

            // result is set only on success. Any exception leaves it null.
            result = new File(unzipTo);
        } catch (Exception e) {
            Log.e("Ralsavia", "PPFileHelper.unzipFile - " +
                    "error during unzipping: ", e);
        } finally {
            if (zipinputstream != null) {
                try {
                    zipinputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Resolves a path and checks that it stays within the given parent directory.
     * @param path The path to resolve.
     * @param parent The directory the path must stay within.
     * @return the canonical path
     * @throws IOException if the canonical path can't be resolved
     */
    private String canonicalPathWithin(String path, String parent) throws IOException {
        String canonicalPath = new File(path).getCanonicalPath();
        String parentDir = new File(parent).getCanonicalPath();
        if (!canonicalPath.startsWith(parentDir + File.separator)) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return canonicalPath;
    }

    /**
     * Copies recursively the content of source to dest
     * @param source The source.
     * @param dest The destination
     * @return Whether every file was copied.
     */
    public boolean copyRecursively(File source, File dest) {
        boolean copied = true;
        if (source.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdirs();
            }
            //copy all children
            String[] children = source.list();
            for (String child : children) {
                File newSource = new File(source, child);
                File newDest = new File(dest, child);
                copied &= copyRecursively(newSource, newDest);
            }
        } else { //it is a simple file
            copied = copyFile(source, dest).length() > 0;
        }
        return copied;
    }

    /**
     * Move all files and folders from src to dst
     * @param src The source.
     * @param dst The destination
     */
    public void moveFiles(File src, File dst) {
        // The source is deleted only when every file was copied.
        if (copyRecursively(src, dst)) {
            deleteRecursively(src.getAbsolutePath());
        }
    }

    /**
     * deletes a full directory recursively
     * @param path The path to the directory.
     */
    public void deleteRecursively(String path) {
        File fileOrDirectory = new File(path);
        if (fileOrDirectory.exists()) {
            if (!fileOrDirectory.isDirectory()) {
                Assertions.assertTrue(fileOrDirectory.delete(), "PPUtilities.deleteFiles - " + path);
            } else {
                for (String child : fileOrDirectory.list()) {
                    deleteRecursively(new File(path, child).getAbsolutePath());
                }
                Assertions.assertTrue(fileOrDirectory.delete(), "PPUtilities.deleteFiles - " + path + " (dir)");
            }
        }
    }

    /**
     * Returns the destination's absolute path, or "" on IOException. The existence check below
     * runs even after a failed copy.
     */
    private String copyFile(File sourceFile, File destFile) {
        String result = "";
        try {
            InputStream srcStream = new FileInputStream(sourceFile);
            PPUtilities.writeStreamToFile(srcStream, destFile.getAbsolutePath());
            result = destFile.getAbsolutePath();
        } catch (IOException e) {
            Logger.warning("PPFileHelper.copyFile - Exception copying file: " + e.getMessage());
        }

        // double check it really does exist
        Assertions.assertTrue(destFile.exists(), "Error copying file, the destination does not exists");

        return result;
    }
}

/*
 * Loads PNG icons as BitmapDrawables, scales them to a dp size for the screen density and
 * optionally tints them. loadTintedIcon tries a file under the home folder's assets directory
 * first and the app's bundled assets second. Every load path goes through decodeTinted and then
 * decodeScaled. Missing or unreadable files are logged and give null instead of an exception.
 */
package com.ralsavia.reader.util.menu;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MenuIconLoader {
    private final Resources resources;
    private AssetManager assets;

    public MenuIconLoader(Resources resources, AssetManager assets) {
        this.resources = resources;
        this.assets = assets;
    }

    public BitmapDrawable loadIcon(String assetFile, int iconSize) {
        // Integer.MAX_VALUE is the no-tint marker, so that exact color value cannot be applied as
        // a tint.
        return loadTintedIcon(assetFile, iconSize, Integer.MAX_VALUE);
    }

    public BitmapDrawable loadTintedIcon(String assetKey, int iconSize, int tintColor) {
        // A file in the home folder overrides the bundled asset
        BitmapDrawable result = loadFileTinted(PPUtilities.getHomeFolderPath() + "/assets/" + assetKey + ".png", iconSize, tintColor);
        if(result == null) {
            result = loadFromAssets(assetKey, iconSize, tintColor);
        }

        return result;
    }

    private BitmapDrawable loadFromAssets(String assetFile, int iconSize, int tintColor) {
        BitmapDrawable iconDrawable = null;

        // The bundled asset name is the key plus ".png"; try-with-resources closes the stream on
        // every path.
        try (InputStream stream = this.assets.open(assetFile + ".png")) {
            iconDrawable = this.decodeTinted(stream, iconSize, tintColor);
        } catch (IOException e) {
            Logger.warning("Asset file " + assetFile + " not found");
        }

        return iconDrawable;
    }

    public BitmapDrawable loadFile(String assetFile, int iconSize) {
        return loadFileTinted(assetFile, iconSize, Integer.MAX_VALUE);
    }

    public BitmapDrawable loadFileTinted(String assetFile, int iconSize, int tintColor) {
        BitmapDrawable iconDrawable = null;

        // Unlike loadFromAssets, the argument is used as a full path with no extension added.
        try (FileInputStream stream = new FileInputStream(new File(assetFile))) {
            iconDrawable = this.decodeTinted(stream, iconSize, tintColor);
        } catch (FileNotFoundException e) {
            Logger.warning("Asset file " + assetFile + " not found");
        } catch (IOException e) {
            Logger.warning("Asset file " + assetFile + " could not be closed");
        }

        return iconDrawable;
    }

    private BitmapDrawable decodeTinted(InputStream stream, int iconSize, int tintColor) {
        // decodeScaled gives null when the stream is not a decodable image, and the tint is then
        // skipped.
        BitmapDrawable result = this.decodeScaled(stream, iconSize);
        // Integer.MAX_VALUE means no tint
        if(tintColor != Integer.MAX_VALUE && result != null) {
            // SRC_IN keeps the icon's alpha and fills it with tintColor, so the shape stays and
            // the color becomes uniform.
            result.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        return result;
    }

    private BitmapDrawable decodeScaled(InputStream stream, int iconSize) {
        BitmapDrawable result = null;
        // getBitmap is null when decoding fails, and the method then returns null.
        Bitmap bitmap = (new BitmapDrawable(this.resources, stream)).getBitmap();
        if(bitmap != null) {
            // Height in pixels; for example, 24 dp at 320 dpi gives 48.
            int height = this.scaledSize(this.resources.getDisplayMetrics().densityDpi, iconSize);
            // Keeps the aspect ratio with integer math; a 100×50 source scaled to height 48 gets
            // width 96.
            int width = height * bitmap.getWidth() / bitmap.getHeight();
            Bitmap scaledBitmap = bitmap;
            // With iconSize 0 or less the decoded bitmap is used at its own size, and the computed
            // height is ignored.
            if(iconSize > 0) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            // createScaledBitmap can return the source when the size already matches. Recycling
            // only a replaced source avoids freeing the bitmap that is returned.
            if(scaledBitmap != bitmap) {
                bitmap.recycle();
            }

            result = new BitmapDrawable(this.resources, scaledBitmap);
        }

        return result;
    }

    // Converts a size in dp to pixels for the given density
    private int scaledSize(int density, int iconSize) {
        // Equals density × iconSize / 160, truncated; 24 dp at 480 dpi gives 72.
        return (int)(density / (160.0F / (float)iconSize));
    }
}

/*
 * Static helpers for reader pages: mapping a page file name to its thumbnail image path, and
 * finding a bookmark by unique id.
 */
package com.ralsavia.hpubreader.core;

import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;

import java.util.Iterator;

public class PageUtils {

  public static final String TAG = PageUtils.class.getSimpleName();

  public static String buildThumbnailPath(String baseDirectory, String fileName) {
    // replace changes every "html" in the joined path, not only the extension; e.g. base "/x/" and
    // "page1.html" give "/x/assets/images/pagethumb_page1.jpg".
    return (baseDirectory + "assets/images/pagethumb_" + fileName).replace("html", "jpg");
  }

  public static Favorite findBookmark(final FavoriteList bookmarks,
          final String uniqueId) {

    // Returns the first match in iteration order, or null when none matches; TextUtils.equals
    // treats two nulls as equal, so a null uniqueId matches an item whose id is null.
    Favorite bookmark = null;
    for (Iterator<Favorite> it = bookmarks.iterator(); it.hasNext(); ) {
      Favorite item = it.next();
      if (TextUtils.equals( item.getUniqueId(), uniqueId )) {
        Log.d(TAG, "loadCurrentPageBookmark: bookmark FOUND!");
        bookmark = item;
        break;
      }
    }
    return bookmark;

  }

}

/*
 * Shows an image gallery whose content is fetched asynchronously from the page cache for the
 * intent's URL. ImageGalleryLoadCallback receives this activity and a new list for the drawables.
 * Resuming records a gallery analytics event, and rotation resizes the window to the display.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Gallery;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.ImageGalleryAdapter;
import com.ralsavia.reader.util.cache.PageCache;

import java.util.ArrayList;

public class PPImageGalleryActivity extends Activity {

  Gallery gallery;
  ImageGalleryAdapter adapter;
  private String url;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.image_gallery);
    gallery = (Gallery) (findViewById(ViewIds.image_gallery));

    ArrayList drawables = new ArrayList<>();
    this.url = getIntent().getData().toString();
    // For example, .../gallery/json.html becomes .../gallery/content.json. String.replace changes
    // every occurrence in the URL.
    if(url.endsWith("json.html"))
      url = url.replace("json.html", "content.json");

    PageCache cache = PageCache.getInstance();
    cache.getCachedUrlAsync(url, new ImageGalleryLoadCallback(this,drawables,this));
  }

  protected void onResume() {
    super.onResume();
    ReaderApplication.onActivityResumed(this);
    AnalyticsManager.getInstance().trackEvent("gallery", url);
  }

  protected void onPause() {
    super.onPause();
    ReaderApplication.onActivityPaused(this);
  }

  // Custom handling of screen rotation
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The window is resized to the current display width and height after the rotation.
    int width = this.getWindowManager().getDefaultDisplay().getWidth();
    int height = this.getWindowManager().getDefaultDisplay().getHeight();
    this.getWindow().setLayout(width, height);
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }
}

/*
 * Shows a swipeable image gallery, with titles and descriptions, for the URL in the intent.
 * onCreate reads the publication and issue ids from that URL, though a pubsgallery-post.php URL
 * may go without them, and applies an optional hex background colour. It then tries the page cache
 * first. If a res folder exists for the post, its files are ordered by gallery.json and shown
 * through FileGalleryAdapter. Otherwise PostGalleryLoader supplies PostImage items for a
 * GalleryAdapter, sized by the longer display side. Any exception thrown in onCreate shows the
 * offline error and closes the screen.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.FileGalleryAdapter;
import com.ralsavia.reader.config.GalleryAdapter;
import com.ralsavia.reader.config.PostGalleryLoader;
import com.ralsavia.reader.config.PostImage;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ConnectionChangeReceiver;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPGalleryActivity extends Activity {
  
  /**
   * Filled only on the loader path. It stays null when the cached gallery is shown.
   */
  ArrayList<PostImage> items = null;
  List<String> titles = new ArrayList<String>();
  List<String> descriptions = new ArrayList<String>();
  TextView titleView;
  TextView descriptionView;
  Gallery gallery;
  /**
   * The position that onConfigurationChanged reapplies. It starts at the first item.
   */
  int selectedPosition = 0;
  private String currentUrl;

  private final AdapterView.OnItemSelectedListener selectionListener = new GallerySelectionListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.native_gallery);
		
		try {
			ProgressBar progressBar = (ProgressBar)findViewById(ViewIds.native_gallery_progress_bar);
			progressBar.setVisibility(View.VISIBLE);
			
			// The intent needs both data and extras here. A missing one throws a
			// NullPointerException, which ends in the catch below with the offline error and
			// finish.
			currentUrl = getIntent().getData().toString();
			String originalUrl = getIntent().getExtras().getString("original_url");
			String publicationId = PPUtilities.getUrlParameter(currentUrl, "publicationId");
			String issueId = PPUtilities.getUrlParameter(currentUrl, "issueId");
			boolean isPostesGallery = false;
	
			// Without both ids, only a post-gallery URL containing pubsgallery-post.php may
			// continue. Any other URL closes the screen.
			if (publicationId == null || issueId == null) {
				if (currentUrl.contains("pubsgallery-post.php"))
					isPostesGallery = true;
				else {
					finish();
					return;
				}
			}
	
			String backgroundColor = PPUtilities.getUrlParameter(currentUrl, "backgroundcolor");
			int red = 0, green = 0, blue = 0;
			// Read as six hex digits RRGGBB, so ff8000 gives red 255, green 128, blue 0 with alpha
			// 255. A value shorter than six characters throws from substring and reaches the catch
			// below.
			if (backgroundColor != null && backgroundColor.length() > 0) {
				red = Integer.parseInt(backgroundColor.substring(0, 2), 16);
				green = Integer.parseInt(backgroundColor.substring(2, 4), 16);
				blue = Integer.parseInt(backgroundColor.substring(4, 6), 16);
			}
			// Alpha is 0 when no colour is given, so the background is then fully transparent.
			int pageBackgroundColor = Color.argb(backgroundColor != null && backgroundColor.length() > 0 ? 255 : 0, red, green, blue);
	
			gallery = (Gallery) (findViewById(ViewIds.native_gallery_gallery));
			titleView = (TextView) (findViewById(ViewIds.native_gallery_title));
			descriptionView = (TextView) (findViewById(ViewIds.native_gallery_description));
	
			gallery.setBackgroundColor(pageBackgroundColor);
			gallery.setOnItemSelectedListener(this.selectionListener);
	
			View gallery_container = findViewById(ViewIds.native_gallery_layout);
			gallery_container.setBackgroundColor(pageBackgroundColor);
			
			Display display = getWindowManager().getDefaultDisplay();
			// The longer display side is used whatever the orientation, e.g. a 800x1280 display
			// gives 1280.
			int displaySize = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
			
			// The cache is tried first. The loader is used only when no cached res folder could be
			// shown.
			if (!loadCachedGallery(originalUrl)) {		
				if (isPostesGallery) {
					items = PostGalleryLoader.getInstance().loadCurrentGallery(currentUrl, new GalleryLoadListener(this), displaySize);
				} else {
					items = PostGalleryLoader.getInstance().loadGallery(publicationId, issueId, new GalleryLoadListener(this), displaySize);
				}
		
				// With null items no adapter is set, and nothing here hides the progress bar.
				if (items != null) {
					BaseAdapter adapter = new GalleryAdapter(this, progressBar, items);
					setGalleryAdapter(adapter);
				}
			}
		} catch (Exception e) {
			Log.e("ReaderApp","PPGalleryActivity.onCreate - ", e);
			ConnectionChangeReceiver.showOfflineError();
			finish();
		}
	}

	protected void onResume() {
		super.onResume();
		ReaderApplication.onActivityResumed(this);
		
		AnalyticsManager.getInstance().trackArticleView(ReaderApplication.getInstance().getCurrentIssue(), "gallery", currentUrl, null);
	}

	protected void onPause() {
		super.onPause();
		ReaderApplication.onActivityPaused(this);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(gallery != null) {
			gallery.setSelection(selectedPosition);
		}
	}

	/**
	 * Looks up the post id for the URL in the current issue and checks its cached res folder. It
	 * returns true only after the sorted file adapter is set and the spinner is hidden. Any
	 * exception, such as a null file listing or a failed reorder, is swallowed and yields false,
	 * so onCreate falls back to the loader.
	 */
	private boolean loadCachedGallery (String url){
		boolean loaded = false;
		try {
			Issue config = ReaderApplication.getInstance().getCurrentIssue();
			String postId = config.getParam(url);
			String folder = PageCache.getInstance().getCachePath(config, postId);
			String resFolder = folder + "/res";

			File f = new File(resFolder);
			if(!f.exists() || !f.isDirectory())
				return false;
			
			List<File> files = Arrays.asList(f.listFiles());
			
			// gallery.json sits in the post folder, not in res, and supplies the order of the
			// files and their captions.
			String info = folder + "/gallery.json";
			files = sortAttachments(info, files);
			BaseAdapter adapter = new FileGalleryAdapter(this, files);
			setGalleryAdapter(adapter);
			ProgressBar progressBar = (ProgressBar)findViewById(ViewIds.native_gallery_progress_bar);
			progressBar.setVisibility(View.GONE);
			
			loaded = true;
		}
		catch (Exception e){
			
		}
		return loaded;
	}
	
	/**
	 * For each attachment i, the file whose name contains the attachment id is swapped into
	 * position i, and the title and description are appended in the same order. Example:
	 * attachments [b, a] over files [a.jpg, b.jpg] swap 0 with 1 and then 1 with 1, giving [b.jpg,
	 * a.jpg]. A JSON error stops the loop and returns the files as reordered so far.
	 */
	private List<File> sortAttachments(String info, List<File> files) {
		try {
			String postString = PPUtilities.readFileUtf8(info);
			JSONObject postJson = new JSONObject(postString);
			JSONArray attachments = postJson.getJSONObject("post").getJSONArray("attachments");
			
			for(int i=0; i<attachments.length(); i++){
				JSONObject attachment = attachments.getJSONObject(i);
				String descrip = attachment.getString("description");
				String title = attachment.getString("title");
				String id = attachment.getString("id");
				
				Collections.swap(files, i, indexOfFile(id, files));
					
				descriptions.add(descrip);
				titles.add(title);
			}
		} catch (JSONException e) {
		}
		return files;
	}

	/**
	 * Returns the first index whose file name contains id, or files.size() when none matches.
	 * Collections.swap then throws IndexOutOfBoundsException, which only loadCachedGallery's catch
	 * handles.
	 */
	private int indexOfFile(String id, List<File> files){
		int index = 0;
		for(; index<files.size(); index++){
			File f = files.get(index);
			if(f.getName().contains(id))
				break;
		}
		return index;
	}
	
	void setGalleryAdapter(BaseAdapter adapter){
		gallery.setAdapter(adapter);
	}
}

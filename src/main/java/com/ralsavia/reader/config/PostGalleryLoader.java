/*
 * Loads a post gallery for a publication and issue into a shared singleton. It builds the URL from
 * the gallery-post-url setting and fetches it through PageCache, and GalleryLoadCallback parses
 * the JSON back into this object. Titles, descriptions and images are parallel lists filled by
 * parseGalleryJson. The stored publication and gallery ids let a repeated request return the
 * cached images at once.
 */
package com.ralsavia.reader.config;

import android.util.Log;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostGalleryLoader {
	static final PostGalleryLoader instance = new PostGalleryLoader ();

	private List<String> titles = new ArrayList<String> ();
	private List<String> descriptions = new ArrayList<String> ();
	String publicationId = null;
	String galleryId = null;
	ArrayList<PostImage> images = null;

	String loadedKey = null;


	private PostGalleryLoader () { }

	public List<String> getTitles() {
		return titles;
	}

	public List<String> getDescriptions() {
		return descriptions;
	}

	public static PostGalleryLoader getInstance  () {
		return instance;
	}

	public ArrayList<PostImage> getImages () {
		return images;
	}

	public ArrayList<PostImage> loadGallery (String publisherId, String issueId, ResultCallback callback, int width) {

		// The ids are compared without regard to case. A match with images present returns at
		// once; otherwise null is returned and the caller waits for its callback.
		if ((publicationId != null) && (publicationId.compareToIgnoreCase(publisherId) == 0)
				&& (galleryId != null) && (galleryId.compareToIgnoreCase(issueId) == 0)
				&& (images != null)) {

			return images;
		}
		else {
			images = null;
			String url = PPConfiguration.getInstance().getValue("gallery-post-url");
			url = PPUtilities.replaceToken(url, "{publicationId}", publisherId, true);
			url = PPUtilities.replaceToken(url, "{issueId}", issueId, true);
			fetchGallery(url, publisherId, issueId, callback, width);
			return null;
		}
	}

	public ArrayList<PostImage> loadCurrentGallery (String publisherId, ResultCallback callback, int width) {
		// The first argument is fetched as the URL, with the ids remembered from the last
		// successful load.
		fetchGallery(publisherId, publicationId, galleryId, callback, width);
		return null;
	}

	private void fetchGallery (String url, String publicationId, String galleryId, ResultCallback callback, int imageWidth) {
		ResultCallback rc = new GalleryLoadCallback(this, imageWidth, publicationId, galleryId, callback);
		PageCache.getInstance().getCachedUrlAsync(url, rc);
	}

	boolean parseGalleryJson (String json, int imageWidth) {

		boolean success = true;

		// JSON identical to the last successful parse skips the work and keeps the current lists.
		if ((loadedKey != null) && (loadedKey.compareTo(json) == 0)) {
			return success;
		}

		titles = new ArrayList<String> ();
		descriptions = new ArrayList<String> ();
		images = new ArrayList<PostImage> ();

		try {
			JSONObject jo = new JSONObject (json);
			jo = jo.getJSONObject("post");
			JSONArray ja = jo.getJSONArray("attachments");
			for (int i=0; i<ja.length(); i++) {
				jo = ja.getJSONObject(i);
				// An attachment missing its description, title or images is skipped entirely.
				// pickImageUrl catches its own errors, so the three lists stay index-aligned.
				try {
					String description = jo.getString("description");
					String title = jo.getString("title");
					pickImageUrl(jo.getJSONObject ("images"), imageWidth);
					descriptions.add(description);
					titles.add(title);
				} catch (Exception e) {
					// ignore current iteration
				}
			}
		} catch (Exception e) {
			// Titles and descriptions may be partly filled; images and loadedKey are cleared.
			success = false;
			images = null;
			loadedKey = null;
			Log.e("exception", "Exception", e);
		}

		if (success) {
			loadedKey = json;
		}

		return success;

	}

	/**
	 * Picks the size whose width is closest to imageWidth, and ties keep the earlier key in
	 * large-to-small order. For example, width 600 with large 1024 and medium 300 gives medium. If
	 * no size parses, an entry with an empty key and URL is still added.
	 */
	private void pickImageUrl (JSONObject images, int imageWidth) {
		String[] keyed = new String[] {"large", "medium", "small", "thumbnail"};
		String url = "";
		String key = "";
		int min = Integer.MAX_VALUE;
		for (int i=0; i<keyed.length; i++) {
			try {
				JSONObject p = images.getJSONObject(keyed[i]);
				int w = p.getInt ("width");
				String u = p.getString ("url");
				if (Math.abs(w - imageWidth) < min) {
					min = Math.abs(w - imageWidth);
					url = u;
					key = keyed[i];
				}
			}
			catch (Exception e) {

			}
		}

		this.images.add(new PostImage (this, key, url));
	}
}

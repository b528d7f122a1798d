/*
 * The favorite arrives as a JSON string in the first argument; the whole list is loaded, the new
 * entry is inserted at index 0, and all of it is saved back before an empty reply.
 */
package com.ralsavia.reader.plugin.favorites;

import android.content.Context;

import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the favorite described by a JSON object to the top of the stored list.
 */
public class FavoriteAddPlugin implements JsonActionHandler {
	private final FavoriteStore favoritesRepository;

	public FavoriteAddPlugin() {
		favoritesRepository = new FavoriteStore();
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {

		// Loaded before parsing; a parse failure never reaches save, so storage is left as it was.
		FavoriteList favorites = favoritesRepository.load();

		try {
			String json = args.getString(0);
			JSONObject parentContent = new JSONObject(json);
			// uniqueId, title and imageUrl are required and throw when absent; subtitle and author
			// fall back to an empty string.
			String uniqueId = parentContent.getString("uniqueId");
			String title = parentContent.getString("title");
			String imageUrl = parentContent.getString("imageUrl");
			String subtitle = parentContent.optString("subtitle");
			String author = parentContent.optString("author");

			Favorite favorite = new Favorite(uniqueId, title, subtitle, imageUrl, author);
			// No check for an entry with the same id is made here.
			favorites.add(0, favorite);

			favoritesRepository.save(favorites);
			callback.onMessage("");
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(e.getMessage());
		}
	}
}

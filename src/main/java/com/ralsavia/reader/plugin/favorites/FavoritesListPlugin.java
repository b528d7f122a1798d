/*
 * Each loaded favorite becomes an object with uniqueId, title, subtitle, author and imageUrl, kept
 * in stored order.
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
 * Replies with the stored favorites under the "favorites" key.
 */
public class FavoritesListPlugin implements JsonActionHandler {
	private final FavoriteStore favoritesRepository;

	public FavoritesListPlugin() {
		favoritesRepository = new FavoriteStore();
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {

		FavoriteList favorites = favoritesRepository.load();

		JSONObject response = new JSONObject();
		// An empty store gives {"favorites":[]} rather than a failure.
		JSONArray result = new JSONArray();
		JSONObject favoriteJSON;
		try {
			for(Favorite favorite : favorites) {
				favoriteJSON = new JSONObject();
				// JSONObject.put with a null value removes the key, so a favorite with a null
				// field is sent without that field.
				favoriteJSON.put("uniqueId", favorite.getUniqueId());
				favoriteJSON.put("title", favorite.getTitle());
				favoriteJSON.put("subtitle", favorite.getSubtitle());
				favoriteJSON.put("author", favorite.getAuthor());
				favoriteJSON.put("imageUrl", favorite.getImageUrl());
				result.put(favoriteJSON);
			}
			response.put("favorites", result);
			callback.onObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed put ends the whole reply; no partial list is sent.
			callback.onFailure(e.getMessage());
		}
	}
}

/*
 * Replies with success only when the id in the first argument matched an entry and it was removed;
 * otherwise it fails with the exception's message or a generic text.
 */
package com.ralsavia.reader.plugin.favorites;

import android.content.Context;

import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Removes the favorite with the given id and stores the updated list.
 */
public class FavoriteCheckPlugin implements JsonActionHandler {
	private final FavoriteStore favoritesRepository;

	public FavoriteCheckPlugin() {
		favoritesRepository = new FavoriteStore();
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {

		boolean removed = false;
		FavoriteList favorites = favoritesRepository.load();

		String errorMessage = "Error Unknown";

		try {
			String uniqueId = args.getString(0);
			removed = favorites.removeById(uniqueId);
			// Saved whenever the id could be read, even if nothing matched.
			favoritesRepository.save(favorites);
		} catch (JSONException e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
		}

		if(removed) {
			callback.onMessage("");
		} else {
			// "Error Unknown" covers an id that matched nothing.
			callback.onFailure(errorMessage);
		}
	}
}

/*
 * Persists a FavoriteList as one XML file in a private directory and keeps a cached copy of each
 * favorite's image beside it. Loading parses the file with a pull parser into new Favorite
 * objects, optionally keeping only chosen folios and issues; a missing or unreadable file yields
 * an empty list with update count 0. Adding caches the image, puts the favorite first and rewrites
 * the whole file. Removing deletes the cached image, drops the entry by unique id and rewrites the
 * file, so callers pass in the same list they keep in memory.
 */
package com.ralsavia.reader.favorites.storage;

import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.util.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FavoriteStore {
	private final String fileName;
	private final String directoryName;
	private final FileHelper storage;

	public FavoriteStore() {
		fileName = "PPBookmarks.xml";
		directoryName = "PPBookmarks";
		storage = new FileHelper(ReaderApplication.getInstance().getApplicationContext());
	}

	public void save(FavoriteList favorites) {
		// Writes the whole list each time; FavoriteList.toString also stamps the incremented
		// update count and the current time.
		storage.writeStringToDirFile(favorites.toString(), directoryName, fileName);
	}

	public FavoriteList load() {
		FavoriteList favorites = new FavoriteList(0);

		File file = storage.getFileInDir(directoryName, fileName);
		if(file.exists()) {
			FileInputStream inputStream = null;
			try {
				// If opening fails, the stream stays null and parsing returns an empty list.
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}


			FavoriteStore fs = new FavoriteStore();
			favorites = fs.parseFavorites(inputStream);
			// closeStream tolerates the null stream left by a failed open.
			closeStream(inputStream);
		}

		return favorites;
	}

	public FavoriteList loadFiltered(List<String> folioIdList, List<String> issueIdList) {
		FavoriteList favorites = new FavoriteList(0);

		File file = storage.getFileInDir(directoryName, fileName);
		if(file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			FavoriteStore fs = new FavoriteStore();
			favorites = fs.parseFilteredFavorites(inputStream, folioIdList, issueIdList);
			closeStream(inputStream);
		}

		return favorites;
	}

	private void closeStream(InputStream inputStream) {
		if(inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private FavoriteList parseFavorites(InputStream inputStream) {
		FavoriteList favorites =  new FavoriteList(0);

		if(inputStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			try {
				// Namespace processing is off, so tag names are matched as written; a null
				// encoding lets the parser detect it from the stream.
				parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
				parser.setInput(inputStream, null);

				for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String currentName = parser.getName();
						String currentUniqueId, currentTitle, currentSubtitle, currentImageUrl, currentAuthor;

						if (currentName.equalsIgnoreCase("Favorites")) {
							// The root must carry a numeric Update attribute; a missing or
							// non-numeric value raises NumberFormatException, which neither catch
							// below handles.
							favorites.setUpdateCount(Integer.parseInt(parser.getAttributeValue(null, "Update")));

						} else if (currentName.equalsIgnoreCase("Favorite")) {
							currentUniqueId = parser.getAttributeValue(null, "UniqueId");
							currentTitle = parser.getAttributeValue(null, "Title");
							currentSubtitle = parser.getAttributeValue(null, "Subtitle");
							currentImageUrl = parser.getAttributeValue(null, "ImageUrl");
							currentAuthor = parser.getAttributeValue(null, "Author");

							// Missing attributes arrive as null; only UniqueId must be present and
							// well formed, because the Favorite constructor parses it.
							favorites.add(new Favorite(currentUniqueId, currentTitle, currentSubtitle, currentImageUrl, currentAuthor));
						}
						break;
					}

				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return favorites;
	}

	private FavoriteList parseFilteredFavorites(InputStream inputStream, List<String> folioIdList, List<String> issueIdList) {
		FavoriteList favorites =  new FavoriteList(0);

		if(inputStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
				parser.setInput(inputStream, null);

				for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String currentName = parser.getName();
						String currentUniqueId, currentTitle, currentSubtitle, currentImageUrl, currentAuthor;

						if (currentName.equalsIgnoreCase("Favorites")) {
							favorites.setUpdateCount(Integer.parseInt(parser.getAttributeValue(null, "Update")));

						} else if (currentName.equalsIgnoreCase("Favorite")) {
							currentUniqueId = parser.getAttributeValue(null, "UniqueId");

							// The id is parsed here only to get the folio and issue used for
							// filtering.
							List<String> segs = Uri.parse(currentUniqueId).getPathSegments();
							String currentFolioId = segs.get(0);
							String currentIssueId = segs.get(1);

							currentTitle = parser.getAttributeValue(null, "Title");
							currentSubtitle = parser.getAttributeValue(null, "Subtitle");
							currentImageUrl = parser.getAttributeValue(null, "ImageUrl");
							currentAuthor = parser.getAttributeValue(null, "Author");
							
							// A null or empty list turns that filter off, and both filters must
							// pass. With folioIdList [F1] and an empty issueIdList, every favorite
							// under folio F1 is kept, whatever its issue.
							if ((issueIdList == null || issueIdList.size() == 0 || issueIdList.contains(currentIssueId))
									 && (folioIdList == null || folioIdList.size() == 0 || folioIdList.contains(currentFolioId))) {
								favorites.add(new Favorite(currentUniqueId, currentTitle, currentSubtitle, currentImageUrl, currentAuthor));
							}
						}
						break;
					}

				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return favorites;
	}



	public String cacheImage(Favorite favorite) {
		String imageUrl = favorite.getImageUrl();
		String fileName = buildCacheFileName(favorite);

		// The cached copy goes into the store directory under the buildCacheFileName name;
		// addFavorite stores the returned path as the favorite's new imageUrl.
		File file = storage.getFileInDir(directoryName, fileName);
		
		return storage.copyPathToFile(imageUrl, file);
	}

	private String buildCacheFileName(Favorite favorite) {
		File file = new File(favorite.getImageUrl());
		// Prefixes the image's file name with folio, issue and padded page, so /x/thumb.jpg for
		// F1, I2, page 7 becomes F1_I2_007_thumb.jpg, and pages of different issues do not
		// collide.
		String cacheFileName = favorite.getFolioId() + "_" + favorite.getIssueId() + "_" + favorite.formatPageNumber() + "_" + file.getName();
		return cacheFileName;

	}


	public void deleteCachedImage(Favorite favorite) {
		// A saved favorite's imageUrl already names its cached copy in the store directory.
		File file = new File(favorite.getImageUrl());
		// Otherwise, the cache name is rebuilt from the current imageUrl's file name.
		if(!file.equals(storage.getFileInDir(directoryName, file.getName()))) {
			file = storage.getFileInDir(directoryName, buildCacheFileName(favorite));
		}
		// A failed or missing file only logs a warning; removal of the entry still goes ahead.
		if(!file.delete()) {
			Log.w("Ralsavia", "Delete operation is failed.");
		}

	}


	public void addFavorite(Favorite newFav, FavoriteList favorites) {
		String cachedPath = cacheImage(newFav);
		newFav.setImageUrl(cachedPath);

		// Index 0 keeps the newest favorite first, both in the list and in the saved file.
		favorites.add(0, newFav);
		save(favorites);
	}

	public void removeFavorite(Favorite favorite, FavoriteList favorites) {
		// The image is deleted first, while the favorite's imageUrl still names it.
		deleteCachedImage(favorite);
		favorites.remove(favorite);
		save(favorites);
	}
}

package com.ralsavia.reader.fragment.contentbox;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class provides a random pick feature for a set of banners given a certain section key.<br/>
 * It returns {@link BannerRequest}s.
 */
public class PlaceholderContentFactory {

	/**
	 * Shared by all factories and filled only by loadPlaceholders. Keys are section names exactly
	 * as configured, including "[default]".
	 */
	private static final Map<String, List<BannerRequest>> placeholdersBySection = new HashMap<String, List<BannerRequest>>();
	
	/**
	 * Each instance works on its own copy, so picks never shrink the shared lists.
	 */
	private List<BannerRequest> placeholders = new CopyOnWriteArrayList<BannerRequest>();

	private final String sectionKey;
	
	/**
	 * Creates a new instance of this factory for the given section key.
	 * A non-empty <code>sectionKey</code> without own placeholders uses the <em>[default]</em> section key.
	 */
	public PlaceholderContentFactory(String sectionKey) {
		this.sectionKey = sectionKey;
		reset();
	}
	
	/**
	 * Restores the full pool for this section after picks have used it up.
	 */
	public void reset() {	
		// With an empty key the current list is kept as it is, initially empty, so nextPlaceholder
		// returns null.
		if(!TextUtils.isEmpty(sectionKey)) {
			if (placeholdersBySection.containsKey(sectionKey)) {
				placeholders = new CopyOnWriteArrayList<BannerRequest>(placeholdersBySection.get(sectionKey));
			}
			else if (placeholdersBySection.containsKey("[default]")) {
				placeholders = new CopyOnWriteArrayList<BannerRequest>(placeholdersBySection.get("[default]"));
			}
		}
	}
	
	/**
	 * Loads a set of {@link BannerRequest}s which represent placeholder banners.<br/>
	 * Every request contains both image content and target uri.
	 */
	public static void loadPlaceholders(PPConfiguration configuration) {
		
		// Entries are numbered from 1, and the scan stops at the first number lacking sections or
		// url. With 1, 2 and 4 defined, only 1 and 2 load.
		int i = 1;
		boolean isLast = false;
		
		while (!isLast) {
			
			String sections  = configuration.getValue("newsstand-placeholder-" + i + "-sections");
			String targetUrl = configuration.getValue("newsstand-placeholder-" + i + "-url");
			
			if (TextUtils.isEmpty(sections) || TextUtils.isEmpty(targetUrl)) {
				isLast = true;
			}
			else {
				// An entry with an invalid URL is skipped, but the numbering still advances.
				if (isValidUrl(targetUrl, configuration)) {
					
					String imagePath = configuration.getValue("newsstand-placeholder-" + i + "-image").replace("file://", "");
					if (!imagePath.startsWith("/")) {
						imagePath = "/" + imagePath;
					}
					String imageSrc = String.format("file://%s%s", PPUtilities.getHomeFolderPath(), imagePath);
					BannerRequest request = new BannerRequest("", "", imageSrc, "center", ContentKind.PLACEHOLDER, "", "", targetUrl, false, false);
					
					// Section names are split on commas and not trimmed, so "a, b" yields the key
					// " b". One request object is shared by every listed section. Repeated calls
					// append, because the map is never cleared here.
					for(String sectionName : sections.split(",")) {
						List<BannerRequest> sectionPlaceholders = placeholdersBySection.get(sectionName);
						if (sectionPlaceholders == null) {
							sectionPlaceholders = new CopyOnWriteArrayList<BannerRequest>();
							placeholdersBySection.put(sectionName, sectionPlaceholders);
						}
						sectionPlaceholders.add(request);
					}
				}
				i++;
			}
		}
	}
	
	private static boolean isValidUrl(String url, PPConfiguration configuration) {
		boolean isValid = false;
		
		if (!TextUtils.isEmpty(url)) {
			isValid = true;
			//verifico se la url corrente è tra quelle valide dell'edizione
			if (url.startsWith("ralsavia://") && !url.startsWith("ralsavia://read")) {
				
				String host = Uri.parse(url).getHost();
				String hostUrl = configuration.getValue(host + "-url");
				
				isValid = isValidUrl(hostUrl, configuration);
			}
		}

		return isValid;
	}
	
	/**
	 * @return	a {@link BannerRequest} picked randomly and removed from the placeholders set, or null if it is empty
	 */
	public BannerRequest nextPlaceholder() {

		BannerRequest nexPlaceholder = null;
		if(!placeholders.isEmpty()){
			nexPlaceholder = removeRandom(placeholders);
			
			Logger.debug("PlaceholderContentElementFactory.getNewPlaceholder - placeholder image url: " + nexPlaceholder.getImageUrl());
		}
		
		return nexPlaceholder;
	}
	
	private BannerRequest removeRandom(List<BannerRequest> placeholders) {
	    // Uniform random pick. Removal means each placeholder comes back at most once until reset.
	    return placeholders.remove(new Random().nextInt(placeholders.size()));
	}
}

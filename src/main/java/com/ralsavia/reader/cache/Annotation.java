/*
 * Holds one tappable region of a page: its bounds, link, caption, title, media type, action, page
 * number, target and active flag, all set once in the constructor and never changed by any method
 * here. Before storing the link, the constructor passes it through normalizeUrl, so every query
 * sees the rewritten form. The media queries classify that stored link through PPUtilities, and
 * isCached checks it against PageCache.
 */
package com.ralsavia.reader.cache;

import android.graphics.Rect;
import android.text.TextUtils;

import com.ralsavia.reader.config.Gravity;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

public final class Annotation {
	private final Rect bounds;
	final String baseUrlPrefix = "http://video.example/tv/file/";
	private final String mediaUrl;
	private final String mediaType;
	private final String caption;
	private final String title;
	/**
	 * The true default never survives, because the constructor always overwrites it with its
	 * argument.
	 */
	private boolean active = true;
	private final Gravity target;
	private final String action;
	private final int pageNumber;

	Annotation(Rect bounds, String url, String caption, String title, String mediaType, String action,
			int pageNumber, boolean active, Gravity target) {
		this.bounds = bounds;
		this.pageNumber = pageNumber;
		// The link is stored already rewritten, so getUrl, toString, isCached, getMediaKind and
		// isMedia all work on the normalized form.
		this.mediaUrl = normalizeUrl(url);
		this.caption = caption;
		this.title = title;
		this.mediaType = mediaType;
		this.active = active;
		this.target = target;
		this.action = action;
	}

	// rewrites ".mpv" links under the base prefix to the matching ".mp4" file
	private String normalizeUrl(String url) {
		if ((url != null) && url.startsWith(baseUrlPrefix) && url.endsWith(".mpv")) {
			StringBuilder builder = new StringBuilder();
			int slashPos = url.lastIndexOf("/") + 1;
			// Keeps the prefix plus the next eight characters, so the link needs at least eight
			// characters after the prefix or substring throws; e.g. prefix + "abcdefgh/x/clip.mpv"
			// keeps prefix + "abcdefgh".
			builder.append(url.substring(0, baseUrlPrefix.length() + 8));
			// The part after the last slash, minus the four-character ".mpv", is appended; in the
			// example that is "clip", giving prefix + "abcdefghclip.mp4".
			builder.append(url.substring(slashPos, url.length() - 4));
			builder.append(".mp4");
			return builder.toString();
		} else {
			return url;
		}
	}

	public Rect getBounds() {
		return bounds;
	}

	public String getUrl() {
		return mediaUrl;
	}

	public boolean hasCaption() {
		return !TextUtils.isEmpty(caption);
	}

	public String getMediaType() {
		return mediaType;
	}

	@Override
	public String toString() {
		return "PPAnnotation - V='" + bounds.toString() + "' U='" + mediaUrl + "' M='" + mediaType + "' T='" + title + "'";
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * True when the annotation's target is already in the local cache, so it also opens offline.
	 */
	public boolean isCached() {
		// A null link returns false without touching the cache. Otherwise only the existence of
		// the file at the path PageCache derives from the link is checked.
		return mediaUrl != null && PageCache.getInstance().getCacheFile(mediaUrl).exists();
	}

	public Gravity getTarget() {
		return target;
	}

	public String getAction() {
		return action;
	}

	public String getMediaKind() {
		// The checks run in a fixed order, so a link that passes several PPUtilities tests gets
		// the first matching kind. An empty string means none matched.
		String kind = "";
		if (PPUtilities.isVideoUrl(mediaUrl)) {
			kind = "video";
		} else if (PPUtilities.isGalleryUrl(mediaUrl)) {
			kind = "gallery";
		} else if (PPUtilities.isPpAudioUrl(mediaUrl)) {
			kind = "audio";
		}
		return kind;
	}
	
	public boolean isMedia() {
		boolean isMedia = false;
		// Either test is enough: a matching link, or a media type containing "gallery" or "video",
		// so a null link with such a type still counts. Audio links are not counted here, unlike
		// in getMediaKind.
		if ((mediaUrl != null) && (PPUtilities.isVideoUrl(mediaUrl) || PPUtilities.isGalleryUrl(mediaUrl))) {
			isMedia = true;
		}
		if ((mediaType != null) && (mediaType.contains("gallery") || mediaType.contains("video"))) {
			isMedia = true;
		}
		return isMedia;
	}
}

/*
 * Picks the overlay class for a widget element. createWidgetOverlay first builds a web-view
 * overlay, then tries to load config.xml from beside its URL. With a config, the first rule that
 * matches wins: a video file property, an image reveal description with both images, a YouTube
 * description with a code property, or an Animation description. Anything else, a missing config,
 * or an exception falls back to the web-view overlay.
 */
package com.ralsavia.reader.widget;

import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.folio.VideoOverlayData;
import com.ralsavia.reader.folio.WebViewOverlayData;

import org.w3c.dom.Element;

/**
 * Container for a standard widget overlay.
 */
public class WidgetOverlay extends OverlayData {

	private final static String widgetType = "widget";

	private final WidgetConfiguration config;

	public WidgetOverlay(FolioItem item, Element element, WidgetConfiguration config) {
		super(item, element);

		this.config = config;
	}

	public static OverlayData createWidgetOverlay(FolioItem item, Element element) {
		WebViewOverlayData webviewOverlay = new WebViewOverlayData(item, element);

		try {
			// load returns null when the URL is null, when config.xml cannot be parsed, or when it
			// has no widget element.
			WidgetConfiguration config = WidgetConfiguration.load(item, webviewOverlay.getUrl());

			if (config == null) {
				Log.d("FolioReader",
						String.format(
								"OverlayData.CreateWidgetOverlay - widget does not contain a standard configuration and can't be replaced, url: %s",
								webviewOverlay.getUrl()));
				return webviewOverlay;
			}

			Uri videoUrl = config.getFileUri("video");
			if (videoUrl != null) {
				// showControls is read but not applied
				if (config.getListItem("showControls", "true") != null) {
				}
				// The flags and the numeric argument are fixed here and do not depend on the
				// config.
				return new VideoOverlayData(item, element, videoUrl, true, true, true, true, false, 0);
			}

			// Matching is a case-sensitive substring test; e.g. "Image reveal v2" matches but
			// "image reveal" does not. A null description throws, and the catch falls back to the
			// web-view overlay.
			if (config.getDescription().contains("Image reveal") && config.getFileUri("backgroundImage") != null
					&& config.getFileUri("overlayImage") != null) {
				return new ImageRevealOverlay(item, element, config);
			}

			if (config.getDescription().contains("YouTube Widget") && config.getStringProperty("code") != null) {
				return new YouTubeOverlay(item, element, config);
			}

			if (config.getDescription().contains("Animation")) {
				return new AnimationOverlay(item, element, config);
			}

		} catch (Exception ex) {
			Log.w("FolioReader", "OverlayData.CreateWidgetOverlay - ", ex);
		}

		return webviewOverlay;
	}

	@Override
	public String getType() {
		return widgetType;
	}
}

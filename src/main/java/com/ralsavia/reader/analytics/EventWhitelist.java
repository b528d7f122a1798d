/*
 * Builds a fixed list of admitted event names once, at construction, and answers isAllowed by
 * exact, case-sensitive membership in that list. Seven names come from configuration: each
 * resource string serves as a configuration key, and the value found is added unless it is null.
 * Nine literal ids follow, the same keys that EventNameMap defines. AnalyticsManager attaches an
 * instance to the Webtrekk tracker.
 */
package com.ralsavia.reader.analytics;

import android.content.res.Resources;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PPConfiguration;

import java.util.ArrayList;
import java.util.List;

public class EventWhitelist implements EventFilter {

    private final Resources resources;
    private final List<String> whitelist;

    public EventWhitelist(Resources resources) {
        this.resources = resources;
        // resources must be assigned before this call because buildWhitelist reads it;
        // configuration changes after construction are not picked up.
        whitelist = buildWhitelist();
    }

    @Override
    public boolean isAllowed(String event) {
        // A linear scan of at most sixteen entries; no null is ever added, so a null event returns
        // false.
        return whitelist.contains(event);
    }

    private List<String> buildWhitelist() {
        PPConfiguration configuration2 = PPConfiguration.getInstance();
        List<String> events = new ArrayList<>();

        String launchAppEvent = configuration2.getValue(resources.getString(StringIds.analytics_launch_app_id));
        // Only null is skipped; an empty configured value is still added as an allowed name.
        if (launchAppEvent != null) {
            events.add(launchAppEvent);
        }

        String openReaderEvent = configuration2.getValue(resources.getString(StringIds.analytics_open_reader_id));
        if (openReaderEvent != null) {
            events.add(openReaderEvent);
        }

        String openThumbsEvent = configuration2.getValue(resources.getString(StringIds.analytics_open_thumbnails_id));
        if (openThumbsEvent != null) {
            events.add(openThumbsEvent);
        }

        String zoomReaderEvent = configuration2.getValue(resources.getString(StringIds.analytics_zoom_reader_id));
        if (zoomReaderEvent != null) {
            events.add(zoomReaderEvent);
        }

        String openPageThumbnailsEvent = configuration2.getValue(resources.getString(StringIds.analytics_open_page_thumbnails_id));
        if (openPageThumbnailsEvent != null) {
            events.add(openPageThumbnailsEvent);
        }

        String openSectionThumbnailsEvent = configuration2.getValue(resources.getString(StringIds.analytics_open_section_thumbnails_id));
        if (openSectionThumbnailsEvent != null) {
            events.add(openSectionThumbnailsEvent);
        }

        String openTextExtractionEvent = configuration2.getValue(resources.getString(StringIds.analytics_open_text_extraction_id));
        if (openTextExtractionEvent != null) {
            events.add(openTextExtractionEvent);
        }

        // Added unconditionally, so these ids are allowed even when configuration lacks every key
        // above.
        events.add("edicola_info_open");
        events.add("edicola_arretrati_open");
        events.add("edicola_archivio_open");
        events.add("edicola_preferiti_open");
        events.add("edicola_profile_open");
        events.add("edicola_customercare_open");
        events.add("edicola_edizione_open");
        events.add("sfoglio_contenuti_pagina_click");
        events.add("sfoglio_contenuti_section_click");

        return events;
    }
}

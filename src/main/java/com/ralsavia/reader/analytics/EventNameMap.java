/*
 * HashMap preloaded in its constructor with nine fixed event ids, each mapped to a dotted name
 * template whose brace placeholders, such as {bundleId} or {issueId}, are left unfilled here.
 * AnalyticsManager holds one instance and exposes lookups through getEventName, which yields null
 * for any id not listed. The same nine ids are added as fixed entries by EventWhitelist, so these
 * ids pass that filter.
 */
package com.ralsavia.reader.analytics;

import java.util.HashMap;

class EventNameMap extends HashMap<String, String> {

    final AnalyticsManager owner;
    /**
     * Invoked by {@link AnalyticsManager}.
     */
    EventNameMap(AnalyticsManager manager) {
        super();
        owner = manager;

        String edicolaInfo = "app.{bundleId}.{bundleVersion}.edicola.info.open";
        put("edicola_info_open", edicolaInfo);

        String edicolaArretrati = "app.{bundleId}.{bundleVersion}.edicola.arretrati.{edition}.open";
        put("edicola_arretrati_open", edicolaArretrati);

        String edicolaArchivio = "app.{bundleId}.{bundleVersion}.edicola.archivio.{edition}.open";
        put("edicola_archivio_open", edicolaArchivio);

        String edicolaPreferiti = "app.{bundleId}.{bundleVersion}.edicola.preferiti.open";
        put("edicola_preferiti_open", edicolaPreferiti);

        String openProfile = "app.{bundleId}.{bundleVersion}.edicola.profile.open";
        put("edicola_profile_open", openProfile);

        String openCustomecare = "app.{bundleId}.{bundleVersion}.edicola.customercare.open";
        put("edicola_customercare_open", openCustomecare);

        String openEdizione = "app.{bundleId}.{bundleVersion}.edicola.edizione.open";
        put("edicola_edizione_open", openEdizione);

        // Page and section templates also carry publication and issue ids, unlike the newsstand
        // templates above.
        String clickPage = "app.{bundleId}.{bundleVersion}.sfoglio.contenuti.{publicationId}.{issueId}.{pageNumber}.pagina.click";
        put("sfoglio_contenuti_pagina_click", clickPage);

        String clickSection = "app.{bundleId}.{bundleVersion}.sfoglio.contenuti.{publicationId}.{issueId}.{section}.section.click";
        put("sfoglio_contenuti_section_click", clickSection);
    }
}

/*
 * Holds one analytics provider's JSON section, such as google or flurry, and a reference to its
 * parent AnalyticsConfig.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

class AnalyticsProviderConfig extends JsonDataObject<AnalyticsProviderConfig> {

    final AnalyticsConfig parent;

    AnalyticsProviderConfig(AnalyticsConfig parent) {
        this.parent = parent;
    }
}

/*
 * Holds one advertising slot's JSON and a reference to the AdsConfig that created it.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

class AdsSlotConfig extends JsonDataObject<AdsSlotConfig> {

    final AdsConfig ads;

    AdsSlotConfig(AdsConfig parent) {
        this.ads = parent;
    }
}

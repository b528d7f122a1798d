/*
 * Reads the feed section: whether it is enabled, plus the channels and channel items URLs that
 * AppConfiguration's feed getters return.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

public class ChannelsConfig extends JsonDataObject<ChannelsConfig> {
    public boolean isEnabled() {
        return (boolean) getObject("enabled");
    }

    public String getChannelsUrl() {
        return getString("channelsUrl");
    }

    public String getChannelItemsUrl() {
        return getString("channelItemsUrl");
    }
}

/*
 * Exposes the "url" value of the parsed JSON configuration.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

public class UrlConfig extends JsonDataObject<UrlConfig> {

    public String getUrl() {
        return getString("url");
    }

}

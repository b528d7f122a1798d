/*
 * Reads a publication's name and id straight from its stored JSON data through the base class
 * getString.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;

public class Publication extends JsonDataObject<Publication> {

    public String getPublicationName() {
        return getString("publicationName");
    }

    public String getPublicationId() {
        return getString("publicationId");
    }
}

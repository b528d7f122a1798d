/*
 * One API call: execute returns parsed data, and getUrl feeds logging.
 */
package com.ralsavia.api.client;

import com.ralsavia.reader.util.JsonDataObject;

import java.io.IOException;

public interface ApiRequest {

	JsonDataObject execute() throws ApiException, IOException;

	String getUrl();
}

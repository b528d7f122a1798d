/*
 * Holds one deferred action (handler, arguments and result callback) until the ad cache finishes
 * loading and replays it.
 */
package com.ralsavia.reader.advertising.cache;

import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.web.JsonActionHandler;

import org.json.JSONArray;

class PendingRequest {

  /**
   * The cache that queued this request.
   */
  final BannerAdBase cache;
  private JsonActionHandler listener;
  private JSONArray data;
  private JsonResultListener callback;

  public PendingRequest(final BannerAdBase cache, JsonActionHandler listener, JSONArray data, JsonResultListener callback) {
    super();
    this.cache = cache;
    this.listener = listener;
    this.data = data;
    this.callback = callback;
  }

  public JsonResultListener getCallback() {
    return callback;
  }

  public JsonActionHandler getListener() {
    return listener;
  }

  public JSONArray getData() {
    return data;
  }
}

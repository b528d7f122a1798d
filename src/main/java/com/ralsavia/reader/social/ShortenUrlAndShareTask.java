/*
 * Fetches a URL-shortening response on a background thread, then on the main thread reads the
 * short link out of the JSON and hands it to the share handler of the named platform. The two
 * steps share state through fields: doInBackground fills shortenResponse, and onPostExecute reads
 * it and fills shortUrl. Any failure along the way ends in listener.onError instead of a share.
 */
package com.ralsavia.reader.social;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.util.PPUtilities;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortenUrlAndShareTask extends AsyncTask<Void, Void, Void> {
  private final String platform;
  private final String url;
  private final ShareListener listener;
  private String shortenResponse;
  private String shortUrl;
  private final SocialService socialService;
  private final Context context;

  public ShortenUrlAndShareTask(final String url, final String platform, final Context context, final ShareListener listener, SocialService socialService) {
    this.url = url;
    this.platform = platform;
    this.context = context;
    this.listener = listener;
    this.socialService = socialService;
  }

  @Override
  protected Void doInBackground(final Void... args) {

    try {
      // An IOException leaves shortenResponse null, which onPostExecute treats the same as an
      // empty reply.
      shortenResponse = PPUtilities.httpGet(url);
    } catch (IOException e) {
      Log.d("Ralsavia", String.format("ShortenUrlAndShareContentAsyncTask.doInBackground - error during url shortening: %s", url), e);
    }
    return null;
  }

  @Override
  protected void onPostExecute(final Void result) {
    if (!TextUtils.isEmpty(shortenResponse)) {

      try {
        JSONObject jsonInfo = new JSONObject(shortenResponse);

        // getString throws when the key is missing, so a reply without sharingShortUrl leaves
        // shortUrl null and falls to the error branch below.
        shortUrl = jsonInfo.getString("sharingShortUrl");
      } catch (JSONException e) {
        Log.d("Ralsavia", String.format("ShortenUrlAndShareContentAsyncTask.onPostExecute - error during url shortening: %s", url), e);
      }

      // When parsing failed or the short link is empty, nothing is shared and the listener is
      // notified of the error.
      if (!TextUtils.isEmpty(shortUrl)) {
        socialService.getShareHandler(platform).share(context, shortUrl, listener);
      } else {
        this.listener.onError("error");
      }

    } else {
      // notify the error
      this.listener.onError("error");
    }

  }
}

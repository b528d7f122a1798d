/*
 * Web client for the page view that decides what happens to each link the page tries to load. The
 * parent FolioWebViewClient gets the first chance; if it declines, the start url loads normally,
 * mailto links go to the listener, and other urls have their ref query parameter stripped.
 * Non-file urls then open as a highlight or an external link depending on ref, while file urls
 * either jump to a book page by file name or, for an existing video file, start the video player
 * activity.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.ralsavia.reader.activity.folioreader.PPFolioVideoPlayerActivity;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.folio.FolioWebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HpubWebViewClient extends FolioWebViewClient {

    public static final String TAG = HpubWebViewClient.class.getSimpleName();

    /**
     * Query key stripped from outgoing urls; a value of "hl", in any case, sends a non-file url to
     * openHighlight.
     */
    private final String refParam = "ref";
    private final String externalParam = "external";
    private final String highlightParam = "hl";

    private HpubSinglePageWebView webView;
    private String startUrl;
    /**
     * Copied from the view at construction, so a listener set on the view later is not seen here.
     */
    private HpubPageListener listener;

    public HpubWebViewClient(HpubSinglePageWebView webView, String startUrl) {
        super(webView, webView.getContext());
        this.webView = webView;
        this.startUrl = startUrl;
        this.listener = webView.getListener();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        // Stays true on every path except the start url, so urls that fail parsing are also not
        // loaded by the WebView.
        boolean urlHandled = true;

        if (!super.shouldOverrideUrlLoading(view, requestUrl)) {
            if (requestUrl.equals(startUrl)) {
                return false;
            }

            if (requestUrl.startsWith("mailto:")) {

                listener.openMailto(requestUrl);

            } else {

                //remove the "ref" parameter from the url
                URL rUrl;
                try {
                    rUrl = new URL(requestUrl);

                    String cleanUrlParam = "";
                    String ref = "";
                    if (rUrl.getQuery() != null) {
                        Map<String, String> queryParameters = parseQuery(rUrl);

                        // Decoded keys and values go back through URLEncoder, so a value sent as
                        // "a%20b" comes out as "a+b".
                        for (Map.Entry<String, String> param : queryParameters.entrySet()) {
                            if (param.getKey().equals(refParam)) {
                                ref = param.getValue();
                            } else {
                                // Keys and values are written back re-encoded.
                                cleanUrlParam += URLEncoder.encode(param.getKey(), "UTF-8") + "=" + URLEncoder.encode(param.getValue(), "UTF-8") + "&";
                            }
                        }

                        // remove last char if last is "&"
                        if (!cleanUrlParam.isEmpty()) {
                            cleanUrlParam = "?" + cleanUrlParam.substring(0, cleanUrlParam.length() - 1);
                        }

                        // clean the URL
                        requestUrl = requestUrl.replace("?" + rUrl.getQuery(), cleanUrlParam);
                    }
                    if (!rUrl.getProtocol().equals("file")) {
                        if (ref.toLowerCase().equals(highlightParam)) {
                            listener.openHighlight(requestUrl);
                            return urlHandled;
                        } else {
                            listener.openExternalUrl(requestUrl);
                            return urlHandled;
                        }
                    } else {
                        // Takes the last path segment, so "/sdcard/book/page3.html" gives
                        // "page3.html" to look up in the book's page list.
                        String requestedHpub = rUrl.getPath().substring(rUrl.getPath().lastIndexOf("/") + 1);
                        int requestedHpubIndex = webView.getBookJson().getPages().indexOf(requestedHpub);

                        if (requestedHpubIndex != -1) {
                            Log.d(TAG, "Index to load: " + requestedHpubIndex + ", page: " + requestedHpub);
                            // Passes the zero-based list index, unlike navigateToPageAnchor, then
                            // hides this WebView.
                            listener.navigateToPageIndex(requestedHpubIndex);
                            view.setVisibility(View.GONE);
                        } else {
                            // A file that is neither a book page nor an existing video file is
                            // still reported handled, so nothing loads.
                            if (new File(rUrl.getPath()).exists()) {
                                if (PPUtilities.isVideoUrl(requestUrl)) {
                                    Context context = webView.getContext();
                                    Intent videoIntent = new Intent(context, PPFolioVideoPlayerActivity.class);
                                    videoIntent.setData(Uri.parse(requestUrl));
                                    context.startActivity(videoIntent);
                                }
                            }
                        }
                    }
                } catch (MalformedURLException | UnsupportedEncodingException e) {
                    Log.d(">>>URL_DATA", e.getMessage());
                }
            }
        }

        return urlHandled;
    }

    /**
     * Splits the raw query on "&" and each pair at its first "=", URL-decoding both sides into an
     * insertion-ordered map, which keeps the rebuilt query in its original order. Pairs without
     * "=" are dropped, and a repeated key keeps its first position but its last value.
     */
    private Map<String, String> parseQuery(URL rUrl) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = rUrl.getQuery();
        Log.d(TAG, "URL QUERY RAW: " + query);
        String[] pairs = query.split("&");
        Log.d(TAG, "URL QUERY PAIRS COUNT: " + pairs.length);
        if (pairs.length > 0) {
            for (String pair : pairs) {
                Log.d(TAG, "SPLITTING URL QUERY PAIR " + pair);
                int idx = pair.indexOf("=");
                if (idx > -1) {
                    query_pairs.put(
                            URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                            URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }
            }
        }
        return query_pairs;
    }
}

/*
 * Single-page HPUB WebView that loads one page file of a Book and routes in-book link schemes to
 * an HpubPageListener. loadBook stores the book, wires the touch listener and both web clients,
 * then loads the file url; those helpers read bookJson, gestureDetector and listener straight from
 * this view. openLink turns navto: links into page lookups and goto: links into section, library
 * or last-view calls. setListener must come before loadBook, since HpubWebViewClient copies the
 * listener when it is constructed.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.webkit.WebView;

import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.reader.view.folio.LinkHandler;

public class HpubSinglePageWebView extends WebView implements LinkHandler {

    public static final String TAG = HpubSinglePageWebView.class.getSimpleName();

    /**
     * Set by loadBook and null until then; HpubTouchListener and HpubWebViewClient read it on
     * touches and links.
     */
    Book bookJson;
    GestureDetector gestureDetector;
    /**
     * Read directly by HpubGestureListener on each plain tap, so it must be set before taps
     * arrive.
     */
    HpubPageListener listener;

    public HpubSinglePageWebView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(getContext(), new HpubGestureListener(this, this));
    }

    public HpubSinglePageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new HpubGestureListener(this, this));
    }

    public void setListener(HpubPageListener listener) {
        this.listener = listener;
    }

    public void loadBook(Book bookJson, String fileHtml, String anchor) {

        this.bookJson = bookJson;

        setOnTouchListener(new HpubTouchListener(this));

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        setZoomEnabled(bookJson.isZoomEnabled());

        setWebViewClient(new HpubWebViewClient(this, fileHtml));
        setWebChromeClient(new HpubWebChromeClient(this));

        String filePath = "file://" + fileHtml;
        String url = anchor != null ? filePath + "#" + anchor : filePath;

        loadUrl(url);
    }

    private void setZoomEnabled(boolean enabled) {
        Log.i(TAG,"Zoom enabled: " + enabled);
        getSettings().setSupportZoom(enabled);
        getSettings().setBuiltInZoomControls(enabled);
        getSettings().setDisplayZoomControls(false);
    }

    // LinkHandler interface methods implementation

    @Override
    public void openLink(String url, boolean requestConfirmation, boolean openInApplication) {
        Log.d(TAG, String.format(
                "HpubSinglePageWebView.NavigateTo - url: %s, requestConfirmation: %s, openInApplication: %s",
                url, requestConfirmation, openInApplication));
        // Only urls starting with navto: or goto: are acted on; null and any other url fall
        // through silently.
        if (url != null) {
            if (url.startsWith("navto:")) {
                navigateToPage(url);
            } else if (url.startsWith("goto:")) {
                handleGoto(url);
            }
        }
    }

    private void navigateToPage(String url) {
        String page = url.substring("navto://".length());
        String anchor = null;
        if (page.indexOf(35) != -1) {
            String[] params = page.split("#");
            // Any split other than exactly two parts leaves page as the whole remainder and anchor
            // null.
            if (params.length == 2) {
                page = params[0];
                anchor = params[1];
            }
        }

        int index = getBookJson()
                .getPages()
                .indexOf(page);

        if (index != -1) {
            // nb: parameter is 1-based!
            listener.navigateToPageAnchor(index + 1, anchor);
        }
    }

    private void handleGoto(String url) {
        String section = url.substring("goto://".length());

        if (!TextUtils.isEmpty(section)) {
            String[] params = section.split("/");
            if (params.length == 2) {
                String id = params[0];
                String action = params[1];

                // The id ignores case, but the switch matches ApplicationViewState actions
                // exactly, while "lastview" ignores case; unknown ids or actions do nothing.
                if (id.equalsIgnoreCase("ApplicationViewState")) {
                    switch (action) {
                        case "sections":
                            listener.showSections();
                            break;
                        case "library":
                            listener.showLibrary();
                            break;
                    }
                } else if (id.equalsIgnoreCase("FolioNavigation")) {
                    if (action.equalsIgnoreCase("lastview")) {
                        listener.showLastView();
                    }
                }
            }
        }
    }

    public HpubPageListener getListener() {
        return listener;
    }

    public Book getBookJson() {
        return bookJson;
    }

}

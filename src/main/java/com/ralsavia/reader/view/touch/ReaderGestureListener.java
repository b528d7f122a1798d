/*
 * Turns gestures on the reader view into reader actions. A confirmed single tap records the page
 * and opens the tapped annotation's link. Archive links are fetched through the page cache and
 * opened locally; other links are opened directly or answered with an online-only alert, followed
 * by analytics. A double tap zooms back to 1, updates the activity overlay for an annotation, or
 * zooms to the maximum, and a fling at zoom 1 turns the page. The host context must be a
 * PPPdfReaderActivity, because several handlers cast it.
 */
package com.ralsavia.reader.view.touch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.cache.Annotation;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.AlertDialogHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;

public class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PPReaderView readerView;
    
    public ReaderGestureListener(PPReaderView readerView) {
        this.readerView = readerView;
    }
    
    @Override
    public boolean onDown(MotionEvent event) {
        PPPdfReaderActivity activity = (PPPdfReaderActivity) readerView.getContext();
        ReaderControls pageFragment = activity.getPageFragment();
        if (pageFragment != null) {
            pageFragment.hideSystemUi();
        }
        // Returns the SimpleOnGestureListener default, which is false.
        return super.onDown(event);
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap action waits for onSingleTapConfirmed, which GestureDetector calls only once the
        // double-tap timeout passes without a second tap.
        return true;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        final PointF point = new PointF(event.getX(), event.getY());
        Log.v("ReaderApp", "PPReaderView.handleSingleTap - tap: " + point);

        PageView page = readerView.getPageAtPoint(readerView, point);
        Annotation annotation = readerView.getAnnotationInPage(point, page);
        final int pageNumber = readerView.getPageNumberOf(page);

        // The tapped page number is stored even when no annotation was hit.
        AppSettings.getInstance().putValue("androidCurrentActivePage", pageNumber);
                
        if (annotation != null) {
            Log.v("ReaderApp", "PPGallery.handleSingleTap - touched " + annotation.toString());
            
            String url = annotation.getUrl();
            if (url != null) {
                String mediaType = annotation.getMediaType();
                
                if (mediaType != null) {
                    if (mediaType.contains("audio")) {
                        // The prefix is added before parsing, so both the cache key and the opened
                        // link carry it.
                        url = "PPAUDIO:" + url;
                    }
                }
                
                final Issue issue = readerView.getIssue();
                
                Uri uri = Uri.parse(url);
                String qs = uri.getQuery();
                String key;
                // Parameters come from the query string, or from the fragment when there is no
                // query. For example, "x?b=1" gives "b=1", and so does "x#b=1". The key then comes
                // from stripQuery or stripFragment to match.
                if (TextUtils.isEmpty(qs)) {
                    qs = uri.getFragment();
                    key = PPUtilities.stripFragment(url);
                } else {
                    key = PPUtilities.stripQuery(url);
                }
                
                if (PPUtilities.isArchiveFile(key)) {
                    final String query = qs;

                    // The cache delivers the archive asynchronously, and LocalPageCallback opens
                    // it with the query captured here.
                    PageCache.getInstance().getCachedUrlAsync(key, new LocalPageCallback(this, query));
                } else {
                    boolean isNitf = !TextUtils.isEmpty(url) && PPUtilities.isNitfUrl(url);
                    /* an article url can be opened offline when articles are not served over http */
                    boolean availableOffline = isNitf
                            && !PPConfiguration.getInstance().getArticleUrl().startsWith("http");
                    
                    // The link opens while a download is running or when it is available offline.
                    // Otherwise only annotations with a caption open it, and the rest get the
                    // online-only alert.
                    boolean buttonVisible = ReaderApplication.getInstance().isDownloading() || availableOffline;

                    if (!buttonVisible && !annotation.hasCaption()) {
                        Context context = readerView.getContext();
                        Resources r = context.getResources();
                        AlertDialogHelper alertDialog = new AlertDialogHelper(
                                context, null,
                                r.getString(StringIds.features_available_only_online),
                                true, r.getString(StringIds.ok), null, null);
                        alertDialog.show();

                    } else {
                        ReaderApplication.openUrl(readerView.getContext(), issue, url);
                    }
                }
                
                // Analytics and article tracking run whichever branch was taken above, including
                // when the alert was shown.
                if (mediaType != null) {
                    if (mediaType.contains("video") || mediaType.contains("gallery")) {
                        AnalyticsManager.getInstance().trackEvent("multimedia", url);
                    }
                }
                
                /* if it's an article url, track the user read action */
                if (PPUtilities.isNitfUrl(url)) {
                    readerView.trackArticleUrl(url);
                }
            } else {
                // An annotation without a URL is treated like a tap on empty space and refreshes
                // the activity UI.
                readerView.refreshActivityUi();
            }
        } else {
            /* tap outside an active annotation */
            readerView.refreshActivityUi();
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        
        // Any zoom above 1 is undone by a double tap, centred on the tap point.
        if (readerView.getZoom() > 1) {
            Log.v("ReaderApp",
                    "PPReaderView.handleDoubleTap - " + point.x + "," + point.y
                            + " - zooming out");
            readerView.zoomToPoint(1f, point, true, 200);
        } else {
            PageView page = readerView.getPageAtPoint(readerView, point);
            Annotation annotation = readerView.getAnnotationAtPoint(point);

            if (page != null && annotation != null) {
                Log.v("ReaderApp", "PPReaderView.handleDoubleTap - zooming to: " + annotation);
                PPPdfReaderActivity context = (PPPdfReaderActivity)readerView.getContext();
                // On an annotation the activity's overlay is updated instead of zooming.
                context.updateOverlay(annotation, page);
            } else {
                Log.v("ReaderApp", "PPReaderView.handleDoubleTap - " + point.x + "," + point.y
                        + " - zooming to: " + readerView.getMaxZoom());
                // Elsewhere the view zooms to its maximum around the tap point, with a larger
                // duration value than zooming out.
                readerView.zoomToPoint(readerView.getMaxZoom(), point, true, 500);
            }
        }
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float vx, float vy) {
        boolean hasToUpdateUi = false;
        // Flings are ignored while zoomed or pinching, and false is returned.
        if (!readerView.isZoomed() && !readerView.isPinchingStarted()) {
            int pageNow = readerView.getPageNumber();
            int pageNext = pageNow;
            // A page turn needs a horizontal speed above 300 and a horizontal travel shorter than
            // two thirds of the view width. Otherwise pageNext stays unchanged.
            if (Math.abs(vx) > 300 && Math.abs(event2.getX() - event1.getX()) < readerView.getWidth() / 1.5) {
                // In a two-page spread the step is two pages, except one from page 2, and a
                // positive vx goes back. For example, a spread at page 4 with vx -800 goes to 6,
                // and at page 2 with vx 500 it goes to 1.
                int b = readerView.isTwoPageSpread() ? (pageNow == 2 ? 1 : 2) : 1;
                pageNext += vx > 0 ? -b : b;
            }
            Log.v("ReaderApp", "PPReadingView.onFling - vx: " + vx + ", vy: " + vy + ", page before: "
                    + pageNow + ", after: " + pageNext);
            // goToPage is called even when pageNext equals pageNow.
            readerView.goToPage(pageNext, true);
            PPInterstitialAdActivity.maybeShow(readerView.getContext(), false);
            boolean isPageFlipForward = pageNow < pageNext;
            final boolean canUpdateUi = PPConfiguration.getInstance().getBooleanWithDefault(
                    "advertising-interstitial-fullpage-enable-pdf", "true");
            if (canUpdateUi) {
                // setActivityControlsVisible receives true only for a forward flip, and is called
                // only when the config flag, which defaults to true, allows it.
                readerView.setActivityControlsVisible(isPageFlipForward);
            }

            hasToUpdateUi = true;
        } else {
            Log.v("ReaderApp", "PPReadingView.onFling - vx: " + vx + ", vy: " + vy + " - scale: "
                    + readerView.getZoom() + ", no fling while pinching or zooming");
            hasToUpdateUi = false;
        }
        return hasToUpdateUi;
    }

}

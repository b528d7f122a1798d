package com.ralsavia.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.ReaderEnvironment;
import com.ralsavia.reader.ResourceIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.Gravity;
import com.ralsavia.reader.cache.Annotation;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.stroke.Stroke;
import com.ralsavia.reader.stroke.types.StrokeCollisionDetector;
import com.ralsavia.reader.util.BitmapHolder;
import com.ralsavia.reader.util.BitmapRequest;
import com.ralsavia.reader.util.DefaultIconStyle;
import com.ralsavia.reader.util.NotBlankFilter;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.pdfcache.NamedBitmap;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class that encapsulates the logic behind the drawing of a {@link IssuePage}.
 * This class must not hold references to any big resources (for example {@link Bitmap}).
 */
public class PageView extends FrameLayout {

    /** Static Variables */
    private static Paint borderPaint;
    private static Paint textPaint;
    private static Paint bitmapPaint;

    private boolean drawn;
    private MotionEvent touchEvent;
    private final boolean fromPlist;

    // PPPdfReader object
    private PPReaderView reader;
    private IssuePage page = null;

    private final Matrix scaleMatrix;
    private final Path strokePath;
    private final Paint pathPaint;
    private final Rect visibleRect;
    private final PointF offsetPoint;
    private final Rect annotationRect;

    private final Paint iconStrokePaint;
    private final ShapeDrawable annotationBackground;
    private final Paint highlightPaint;
    private final ShapeDrawable highlightDrawable;

    private List<Stroke> strokes;
    private static Boolean iconsLoaded = false;
    private static final Map<String, BitmapHolder> annotationIcons = new HashMap<String, BitmapHolder>();

    private final PositionComparator annotationComparator;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#View(Context, AttributeSet)
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaleMatrix = new Matrix();
        strokePath = new Path();
        pathPaint = new Paint();
        visibleRect = new Rect();
        offsetPoint = new PointF();
        annotationRect = new Rect();
        iconStrokePaint = new Paint();
        annotationBackground = new ShapeDrawable(new RectShape());
        highlightPaint = new Paint();
        highlightDrawable = new ShapeDrawable(new RectShape());
        annotationComparator = new PositionComparator(this);

        drawn = false;
        setWillNotDraw(false);

        final PPConfiguration conf = PPConfiguration.getInstance();
        String sFromPlist = conf.getValue("from-plist");
        // This is true only when "from-plist" equals "true" ignoring case. A missing value gives
        // false.
        fromPlist = sFromPlist != null && sFromPlist.equalsIgnoreCase("true");

        loadIcons(context);

        // These paints are static and created by the first PageView. Changes such as the text size
        // set in drawBlankPage affect every instance.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAlpha(32);
            borderPaint.setColor(Color.LTGRAY);
            borderPaint.setStrokeWidth(2.0f);
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.LTGRAY);
            textPaint.setTextSize(14.0f);
            textPaint.setAntiAlias(true);
        }

        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);
        }

        strokes = new ArrayList<Stroke>();

        String drawingTools = conf.getValue("drawing-tools");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && null != drawingTools && "" != drawingTools) {
            Log.d("Ralsavia", String.format(
                    "Disabling hardware acceleration on view for Android Honeycomb. Running version: %d",
                    Build.VERSION.SDK_INT));
        }
    }

    public void setPage(IssuePage page) {
        this.page = page;
    }

    public IssuePage getPage() {
        return page;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // On release strings starting with "2." the progress bar is not updated.
        if (!Build.VERSION.RELEASE.startsWith("2.")) {
            // Update progress bar.
            PPPdfReaderActivity.getInstance().updateProgressBar();
        }

        if (page == null) {
            return;
        }

        if (reader == null) {
            // The parent must be a PPReaderView, or this cast throws a ClassCastException.
            reader = (PPReaderView) getParent();
        }

        visibleRect.set(0, 0, 0, 0);
        // When no part of the view is on screen, nothing is drawn and drawn keeps its previous
        // value.
        if (!getGlobalVisibleRect(visibleRect)) {
            return;
        }

        final boolean debugOutlines = ReaderEnvironment.getInstance().hasNetwork();

        int pageHeight = reader.getPageHeight();
        int maxPageHeight = reader.getMaxPageHeight();

        // Prerender the following pages.
        reader.precacheNextPages();

        NamedBitmap cachedEntry;
        Bitmap fullPageBitmap = null;
        Bitmap bitmap = null;
        final Bitmap visibleBitmap = null;

        // This is the complete region in the View where the bitmap can draw.
        final Rect pageBoundsInView = getPageBoundsInView();

        // If the view is not taller than the page, the page height is the maximum.
        if (pageBoundsInView.height() <= pageHeight) {
            maxPageHeight = pageHeight;
        }

        // Check the cache for a full-size bitmap.
        if (pageHeight == maxPageHeight) {
            fullPageBitmap = PdfPageCache.getInstance().getPageBitmap(this, page, maxPageHeight,
                    pageHeight == maxPageHeight);

            if (fullPageBitmap == null) {
                fullPageBitmap = PdfPageCache.getInstance().getBitmapForPage(page);
            }
        } else {
            // Look for a full-width bitmap first
            bitmap = PdfPageCache.getInstance().getPageBitmap(null, page, pageHeight, true);

            // If no full-width bitmap, use the full-size bitmap
            if (bitmap == null) {
                bitmap = PdfPageCache.getInstance().getBitmapForPage(page);
            }

            // Calculate the visible portion of this page
            final RectF pageBounds = reader.getPageBounds(page.getIndex());

            // A negative page bound means the page is scrolled past the view's top-left corner.
            // For example, left -250 gives an offset of 250 into the page.
            final float px = pageBounds.left < 0 ? -pageBounds.left : 0;
            final float py = pageBounds.top < 0 ? -pageBounds.top : 0;
            offsetPoint.set(px, py);

            cachedEntry = PdfPageCache.getInstance().getCachedEntry(page, pageBoundsInView.height(),
                    pageBoundsInView.width(), offsetPoint);
            if (cachedEntry != null) {
                fullPageBitmap = cachedEntry.getBitmap();
            }
        }

        // When the chosen path has no bitmap, the thumbnail is used. With no thumbnail either, a
        // blank page is drawn and isDrawn reports false.
        if ((fullPageBitmap == null && pageHeight == maxPageHeight)
                || (visibleBitmap == null && bitmap == null && fullPageBitmap == null && pageHeight != maxPageHeight)) {
            bitmap = PdfPageCache.getInstance().getThumbnail(this, page.getIndex());
            if (bitmap == null) {
                drawn = false;
                drawBlankPage(canvas, pageBoundsInView);
                return;
            }
        }

        // drawn is set only once some bitmap is available to paint.
        drawn = true;

        // If the full-res image is available use it
        if (pageHeight == maxPageHeight) {
            if (bitmap == null) {
                bitmap = null;
            }

            // Try using a cached bitmap before using the one that was passed in.
            if (fullPageBitmap != null) {
                bitmap = fullPageBitmap;
            }

            Log.d("Ralsavia", "PPPageView.onDraw - drawing page " + page.getIndex() + " "
                    + bitmap.getWidth() + "x" + bitmap.getHeight());

            // Draw the full-res image
            drawBitmap(bitmap, canvas, pageBoundsInView, true);
        }
        // Use the lower-resolution image
        else {
            // Use the full-page image if available.
            if (bitmap != null) {
                drawBitmap(bitmap, canvas, pageBoundsInView, true);
            }

            // Try using a cached bitmap of the visible portion of the page.
            if (fullPageBitmap != null) {
                final RectF pageBounds = reader.getPageBounds(page.getIndex());
                final float px = pageBounds.left < 0 ? -pageBounds.left : 0;
                final float py = pageBounds.top < 0 ? -pageBounds.top : 0;

                pageBoundsInView.left = (int) px;
                pageBoundsInView.top = (int) py;

                // Draw the partial-res image
                drawBitmaps(fullPageBitmap, canvas, pageBoundsInView, true);
            } else {
                // Get the cached bitmap to draw at the given location.
                cachedEntry = PdfPageCache.getInstance().getCachedEntry(page,
                        pageBoundsInView.height(), pageBoundsInView.width(), null);
                if (null != cachedEntry && null != cachedEntry.getBitmap()) {
                    final Bitmap bitmp = cachedEntry.getBitmap();
                    final String name = cachedEntry.getName();
                    // get the x and y and calculate the rest of the rectangle.
                    final String[] parts = name.split("/");
                    final String sx = parts[parts.length - 2];
                    final String sy = parts[parts.length - 1];
                    final int x = (int) Float.parseFloat(sx);
                    final int y = (int) Float.parseFloat(sy);
                    // set the rectangle size to draw the bitmap
                    annotationRect.set(x, y, pageBoundsInView.right, pageBoundsInView.bottom);
                    // draw the bitmap
                    drawBitmaps(bitmp, canvas, annotationRect, true);
                }
            }
        }

        if (debugOutlines) {
            drawRectFill(canvas, pageBoundsInView, Color.BLUE, true);
        }

        if (!Build.VERSION.RELEASE.startsWith("2.")) {
            PPPdfReaderActivity.getInstance().updateProgressBar();
        }

        // Draw all the strokes in this view.
        drawStrokes(canvas, debugOutlines);

        // Get all the annotations to render
        final ArrayList<Annotation> annotations = getAnnotations();
        // Sorts the annotations so that overlapping ones are drawn in order
        Collections.sort(annotations, this.annotationComparator);

        for (final Annotation annotation : annotations) {
            final String target = annotation.getUrl();
            String mediaType = annotation.getMediaType();

            if (fromPlist) {
                mediaType = annotation.getMediaKind();
            }

            // Icons are looked up by media type and action joined with no separator. For example,
            // "miniapp" with "puzzle" matches the key "miniapppuzzle".
            final String mediaIdentifier = mediaType + annotation.getAction();

            final BitmapHolder bitmapHolder = annotationIcons.get(mediaIdentifier);
            boolean annotationDrawn = false;

            try {
                final boolean isCached = annotation.isCached();
                final boolean isOnline = ReaderEnvironment.getInstance().isOnline();
                final boolean accepts = bitmapHolder != null && bitmapHolder.getBitmap() != null
                        && target != null && bitmapHolder.accepts(target);

                annotationDrawn = accepts && (isOnline || isCached);
            } catch (Exception e) {
                Log.w("Ralsavia",
                        "PPPageView.onDraw -  "
                                + ("Exception trying to draw the annotation :" + target), e);
            }

            if (annotationDrawn) {
                // do not draws the annotations which are not active.
                drawAnnotation(canvas, bitmapHolder.getBitmap(), debugOutlines, annotation,
                        bitmapHolder.getPages(), false);
            } else if (mediaType.equals("search")) {
                final int searchColor = getResources().getColor(
                        ColorResources.search_annotation);
                final Rect annotationRect = getAnnotationBounds(annotation);
                drawHighlight(canvas, annotationRect, searchColor, true);
            } else if (debugOutlines) {
                drawRectFill(canvas, getAnnotationBounds(annotation), Color.GREEN, true);
            }
        }
    }

    public ArrayList<Annotation> getAnnotations() {
        return page.getItems();
    }

    public ArrayList<Annotation> getLayerAnnotationsAnnotations() {
        return page.getLayerItems();
    }

    /**
     * Draw an annotation in the page view.
     */
    private void drawAnnotation(Canvas canvas, Bitmap bitmap, boolean debugOutlines,
            Annotation annotation, int pages, boolean fill) {
        final Rect annotationRect = getAnnotationBounds(annotation);
        if (debugOutlines) {
            drawRectFill(canvas, annotationRect, pages, fill);
        }
        // The debug outline is drawn for every annotation, but the icon is drawn only for active
        // ones.
        if (annotation.isActive()) {
            final Gravity gravity = annotation.getTarget();
            final Rect bounds = getIconBounds(bitmap, annotationRect, gravity);
            drawBitmap(bitmap, canvas, bounds, true);
        }
    }

    /**
     * Draw all the strokes in the current view.
     * 
     * @param canvas The canvas on which to draw.
     */
    private void drawStrokes(Canvas canvas, boolean debugOutlines) {

        // In double page layout the zoom is scaled by the page width relative to the screen height.
        final boolean singlePage = reader.isSinglePageLayout();
        final int toolbarHeight = this.getResources().getDisplayMetrics().heightPixels + 38;
        // In double page layout the zoom is multiplied by this ratio. For example, heightPixels
        // 1200 gives a divisor of 1238; a page width of 800 gives about 0.646, so zoom 2 becomes a
        // scale of about 1.29.
        final float pageSize = (float) reader.getPageWidth() / toolbarHeight;
        final float scale = singlePage ? reader.getZoom() : reader.getZoom() * pageSize;

        for (int i = 0; i < strokes.size(); i++) {
            // Get the stroke and compute the scale.
            final Stroke stroke = strokes.get(i);
            final Path path = stroke.getPath();

            if (path != null) {
                final Paint paint = stroke.getPaint();

                // Scale the stroke based on the Page size and reader zoom
                paint.setStrokeWidth((float) (stroke.getWidth() * scale));

                // The stroke's own path is copied before transforming, so repeated draws do not
                // scale it again and again.
                strokePath.set(path);
                // Scale the stroke based on the zoom factor.
                scaleMatrix.setScale(scale, scale);

                // first transform the stroke, and then draw it.
                strokePath.transform(scaleMatrix);
                canvas.drawPath(strokePath, paint);

                // Outlines are drawn here, before scaleMatrix is reset below, because
                // drawPathColored transforms with scaleMatrix and must get the same scale as the
                // stroke. The stroke must supply at least two outline paths.
                if (debugOutlines) {
                    final List<Path> paths = stroke.getOutlinePaths();

                    pathPaint.setStyle(Paint.Style.FILL);
                    drawPathColored(canvas, paths.get(0), Color.RED);
                    drawPathColored(canvas, paths.get(1), Color.GREEN);
                }

                // Reset the stroke path and scale matrix.
                strokePath.reset();
                scaleMatrix.reset();
            }

        }
    }

    private void drawPathColored(Canvas canvas, Path path, int color) {
        strokePath.reset();
        pathPaint.setColor(color);
        strokePath.set(path);
        strokePath.transform(scaleMatrix);
        canvas.drawPath(strokePath, pathPaint);
    }

    public boolean isDrawn() {
        return drawn;
    }

    /**
     * Gets a zoomed image of the current page
     */
    public void getZoomedImage(boolean checkCache) {
        final Rect pageViewRect = new Rect();
        // A page not on screen releases its large bitmaps and requests nothing.
        if (!getGlobalVisibleRect(pageViewRect)) {
            Log.d("Ralsavia", "PPPageView.getZoomedImage - skipping page " + page.getIndex());

            PdfPageCache.getInstance().removeLargeBitmapsForPage(page.getIndex());

            return;
        }

        // With checkCache, an existing entry for this size and offset ends the call without a new
        // render request.
        if (checkCache) {
            final PPReaderView pdfReader = (PPReaderView) getParent();

            // This is the complete region in the View where the bitmap can draw.
            final Rect pageBoundsInView = getPageBoundsInView();
            final RectF pageBounds = pdfReader.getPageBounds(page.getIndex());

            final float px = pageBounds.left < 0 ? -pageBounds.left : 0;
            final float py = pageBounds.top < 0 ? -pageBounds.top : 0;
            final PointF offset = new PointF(px, py);
            final NamedBitmap namedBitmap = PdfPageCache.getInstance().getCachedEntry(page,
                    pageBoundsInView.height(), pageBoundsInView.width(), offset);
            if (namedBitmap != null) {
                return;
            }
        }

        final PPReaderView pdfReader = (PPReaderView) getParent();

        final RectF pageBounds = pdfReader.getPageBounds(page.getIndex());

        final Rect pageBoundsInView = getPageBoundsInView();

        final float px = pageBounds.left < 0 ? -pageBounds.left : 0;
        final float py = pageBounds.top < 0 ? -pageBounds.top : 0;

        // Rendering is skipped when the visible window would reach past the page's bottom plus
        // twice the inset. For example, reader height 1000, py 900, view height 1800 and inset 20
        // give 1900 > 1840, so nothing is requested.
        if (pdfReader.getHeight() + py > pageBoundsInView.height()
                + pdfReader.getPageInset() * 2 && py > 0) {
            Log.d("Ralsavia", "PPPageView.getZoomedImage - Outside of bounds request - y: " + py
                    + " readerheight: " + pdfReader.getHeight() + " pageHeight: "
                    + pageBoundsInView.height());
            Log.d("Ralsavia", "PPPageView.getZoomedImage - Outside of bounds request - page height: "
                    + pdfReader.getPageHeight());
        } else {
            final PointF offset = new PointF(px, py);

            // Request the zoomed page bitmap with the calculated height
            PdfPageCache.getInstance().requestPageRender(this, page, offset,
                    pageBoundsInView.height(), pageBoundsInView.width());
        }
    }

    /**
     * Invalidate the current PPPageView if it needs to be redrawn.
     */
    public void invalidateIfNeeded() {
        final Rect pageViewRect = new Rect();
        final boolean needInvalidate = getGlobalVisibleRect(pageViewRect);

        // The page must be set before calling, since this log line reads its index.
        Log.d("Ralsavia", "PPPageView.invalidateIfNeeded - " + page.getIndex() + " - "
                + (needInvalidate ? "needed" : "not needed"));

        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * Request a page render.
     */
    public void requestPageRender() {
        final PPReaderView pdfReader = (PPReaderView) getParent();
        final int pageHeight = pdfReader.getPageHeight();

        PdfPageCache.getInstance().getPageBitmap(this, page, pageHeight, true);
    }

    /**
     * Draws a blank page.
     * 
     * @param canvas the Canvas on which to draw the blank page.
     * @param bounds the area in which to draw the blank page.
     */
    private void drawBlankPage(Canvas canvas, Rect bounds) {
        final ShapeDrawable bg = new ShapeDrawable(new RectShape());
        bg.getPaint().setColor(Color.WHITE);
        bg.setBounds(bounds);
        bg.draw(canvas);
        canvas.drawRect(bounds, borderPaint);

        int resBlankPage = StringIds.reader_blankPage;

        // Check if this is indeed offline
        if (ReaderEnvironment.getInstance().isOnline() == false) {
            // Check if the page is cached or not.
            if (PdfPageCache.getInstance().isPageCached(page) == false) {
                resBlankPage = StringIds.reader_blankPageWhileOffline;
            }
        }

        final String warning = String.format(getContext().getString(resBlankPage), getPage()
                .getIndex());
        final int absoluteSize = getResources().getDimensionPixelSize(
                ResourceIds.blankPageTextSize);
        textPaint.setTextSize(absoluteSize);

        final int textWidth = (int) textPaint.measureText(warning);
        final int startX = bounds.left + (bounds.width() - textWidth) / 2;
        // The text is centred horizontally. The y value is the text baseline, so the text sits
        // just above the vertical centre.
        canvas.drawText(warning, startX, bounds.centerY(), textPaint);
    }

    /**
     * Draw a rectangle around an {@link Annotation}.
     */
    private void drawRectFill(final Canvas canvas, final Rect annotationRect, int pages,
            boolean stroke) {
        annotationBackground.setAlpha(32);
        // The int argument is used as the colour of both the fill and the outline.
        annotationBackground.getPaint().setColor(pages);
        annotationBackground.setBounds(annotationRect);
        annotationBackground.draw(canvas);
        if (stroke) {
            iconStrokePaint.setAlpha(128);
            iconStrokePaint.setColor(pages);
            iconStrokePaint.setStrokeWidth(2.0f);
            iconStrokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(annotationRect, iconStrokePaint);

        }
    }

    private void drawHighlight(final Canvas canvas, final Rect annotationRect, int color,
            boolean stroke) {
        highlightDrawable.setAlpha(128);
        highlightDrawable.getPaint().setColor(color);
        highlightDrawable.setBounds(annotationRect);
        highlightDrawable.draw(canvas);
    }

    /**
     * Draw a {@link Bitmap} at its own size, starting at the rectangle's top left corner.
     */
    private void drawBitmaps(Bitmap origin, Canvas canvas, Rect annotationRect, boolean clickable) {
        try {
            if (origin != null) {
                Rect src = new Rect(0, 0, origin.getWidth(), origin.getHeight());
                if (!origin.isRecycled()) {

                    // No resize here; only a section of the image is needed.
                    annotationRect.right = annotationRect.left + origin.getWidth();
                    annotationRect.bottom = annotationRect.top + origin.getHeight();

                    canvas.drawBitmap(origin, src, annotationRect, clickable ? bitmapPaint : null);
                }
            }
        } catch (RuntimeException e) {
            Log.e("Ralsavia", "PPPageView.drawBitmaps - RuntimeException", e);
        }
    }

    /**
     * Draw a {@link Bitmap} scaled into the given rectangle.
     */
    private void drawBitmap(Bitmap origin, Canvas canvas, Rect annotationRect, boolean fill) {
        // A null bitmap throws a NullPointerException here. Being a RuntimeException, it is caught
        // and logged rather than ending the draw.
        try {
            if (!origin.isRecycled()) {
                Rect src = new Rect(0, 0, origin.getWidth(), origin.getHeight());

                canvas.drawBitmap(origin, src, annotationRect, fill ? bitmapPaint : null);
            }
        } catch (RuntimeException e) {
            Log.e("Ralsavia", "PPPageView.drawBitmap - RuntimeException", e);
        }
    }

    /**
     * Calculates the {@link Rect} in which the page view can draw.
     * 
     * @return the computed bounds.
     */
    public Rect getPageBoundsInView() {
        final int width = getWidth();
        final int height = getHeight();

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();

        // A new Rect inset by the padding is returned on each call. For example, width 800 with
        // padding 10 gives 10..790.
        return new Rect(left, top, width - right, height - bottom);
    }

    /**
     * Finds the top most annotation under a point.
     * 
     * @param point the location to hit test the annotations.
     * @return the annotation under the point, if any.
     */
    public Annotation findAnnotationAt(PointF point) {
        final ArrayList<Annotation> annotations = new ArrayList<Annotation>();
        // With no page set there is nothing to hit-test and the result is null.
        if (page != null) {
            for (final Annotation annotation : page.items) {
                final Rect bounds = getAnnotationBounds(annotation);
                // The point is truncated to whole pixels before testing.
                if (bounds.contains((int) point.x, (int) point.y)) {
                    annotations.add(annotation);
                }
            }
        }

        return pickTopAnnotation(annotations);
    }

    /**
     * Pick the top most annotation to ensure that the most appropriate one
     * in case of a conflict concerning which annotation gets the event.
     */
    private Annotation pickTopAnnotation(ArrayList<Annotation> annotations) {
        // No annotation under the point returns null.
        if (annotations.size() == 0) {
            return null;
        }

        // Sort the annotations by position.
        Collections.sort(annotations, new PositionComparator(this));

        // Get the last annotation in sort order.
        Annotation pick = annotations.get(annotations.size() - 1);

        if (fromPlist) {
            pick = annotations.get(0);
        }

        return pick;
    }

    public void addStroke(Stroke stroke) {
        strokes.add(stroke);
    }

    public void removeStroke(Stroke stroke) {
        strokes.remove(stroke);
    }

    public void removeStrokesNotMatching(StrokeCollisionDetector collisionDetector) {
        List<Stroke> strokesToRemove = new ArrayList<Stroke>();

        // Matches are collected first and removed afterwards. Removing inside this index loop
        // would shift the list and skip the stroke after each removal. Strokes that are themselves
        // collision detectors are never removed.
        for (int i = 0; i < strokes.size(); i++) {
            Stroke stroke = strokes.get(i);
            if (!(stroke instanceof StrokeCollisionDetector) && collisionDetector.intersects(stroke)) {
                strokesToRemove.add(stroke);
            }
        }

        for (int i = 0; i < strokesToRemove.size(); i++) {
            strokes.remove(strokesToRemove.get(i));
        }
    }

    /**
     * Clears the current touch event
     */
    public void clearTouchEvent() {
        touchEvent = null;
    }

    /**
     * Transforms an {@link Annotation} into a {@link Rect} area.
     * 
     * @param annotation the annotation to transform
     * @return the coordinates of the annotation's bounds.
     */
    public Rect getAnnotationBounds(Annotation annotation) {
        final Rect pageBounds = page.getBounds();
        final Rect viewBounds = getPageBoundsInView();

        final Rect bounds = annotation.getBounds();

        final float scaleX = (float) viewBounds.width() / (float) pageBounds.width();
        final float scaleY = (float) viewBounds.height() / (float) pageBounds.height();

        int left = (int) (viewBounds.left + ((bounds.left - pageBounds.left) * scaleX));
        int top = (int) (viewBounds.top + ((bounds.top - pageBounds.top) * scaleY));
        // The right and bottom edges are measured from the page's right and bottom edges, not from
        // its left and top. For example, page 0..1000 wide in a view 0..500 wide gives scaleX 0.5,
        // and an annotation spanning 100..300 maps to left 0+100*0.5=50 and right
        // 500+(300-1000)*0.5=150.
        int right = (int) (viewBounds.right + ((bounds.right - pageBounds.right) * scaleX));
        int bottom = (int) (viewBounds.bottom + ((bounds.bottom - pageBounds.bottom) * scaleY));

        // Media annotations are given a minimum size so that they can be tapped.
        if (annotation.isMedia()) {

            // Min pixel size in order to know if the tap is over the media.
            final int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                    getResources().getDisplayMetrics());

            // Each short side is grown equally on both sides to the 44dp minimum. At density 2 the
            // minimum is 88px, so a width of 40 gains 24 on each side. An odd shortfall such as 47
            // adds 23 per side, leaving the result one pixel under the minimum.
            final int realWidth = right - left;
            if (realWidth < iconSize) {
                final int missingPixels = iconSize - realWidth;
                left -= missingPixels / 2;
                right += missingPixels / 2;
            }
            final int realHeight = bottom - top;
            if (realHeight < iconSize) {
                final int missingPixels = iconSize - realHeight;
                top -= missingPixels / 2;
                bottom += missingPixels / 2;
            }
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * Loads all annotation icons and initializes any others.
     * 
     * @param context the Context in which to create the icons.
     */
    private void loadIcons(Context context) {

        // iconsLoaded is static, so the icons are built once and shared by every PageView. The
        // flag is set before loading starts.
        synchronized (PageView.this) {

            if (iconsLoaded == false) {
                iconsLoaded = true;
                final MenuIconLoader iconLoader = new MenuIconLoader(context.getResources(),
                        context.getAssets());

                // The icon size is 4.5% of the screen size. For example, 1280 gives 57.
                final int iconSize = (int) (ReaderEnvironment.getScreenSize() * 4.5f / 100);
                final DefaultIconStyle iconStyle = new DefaultIconStyle();
                final String gallery = "gallery";
                final String video = "video";
                final String url = "url";
                final String alt = "alt";
                final String audio = "audio";

                annotationIcons.put(gallery, new BitmapHolder("gallery-icon", iconLoader, iconSize,
                        Color.MAGENTA, iconStyle));
                annotationIcons.put(video, new BitmapHolder("video-icon", iconLoader, iconSize,
                        Color.RED, iconStyle));
                annotationIcons.put(url, new BitmapHolder("url-icon", iconLoader, iconSize,
                        Color.BLUE, new NotBlankFilter()));
                annotationIcons.put(alt, new BitmapHolder("alt-icon", iconLoader, iconSize,
                        Color.YELLOW, new NotBlankFilter()));
                annotationIcons.put(audio, new BitmapHolder("audio-icon", iconLoader, iconSize,
                        Color.RED, iconStyle));

                annotationIcons.put("miniappdraganddrop", new BitmapHolder(
                        "miniapp-icon-draganddrop", iconLoader, iconSize, Color.CYAN,
                        iconStyle));
                annotationIcons.put("miniappdraw", new BitmapHolder("miniapp-icon-draw", iconLoader,
                        iconSize, Color.CYAN, iconStyle));
                annotationIcons.put("miniappgeneric", new BitmapHolder("miniapp-icon-generic",
                        iconLoader, iconSize, Color.CYAN, iconStyle));
                annotationIcons.put("miniappmatching", new BitmapHolder("miniapp-icon-matching",
                        iconLoader, iconSize, Color.CYAN, iconStyle));
                annotationIcons.put("miniapppuzzle", new BitmapHolder("miniapp-icon-puzzle",
                        iconLoader, iconSize, Color.CYAN, iconStyle));

                // If we are getting the reader info from the plist file, use the
                // icons given by the configured urls.
                if (fromPlist) {
                    final PPConfiguration conf = PPConfiguration.getInstance();

                    final String galleryUrl = conf.getValue("embedded-gallery-icon-url");
                    final String videoUrl = conf.getValue("embedded-video-icon-url");
                    final String urlUrl = conf.getValue("embedded-url-icon-url");
                    final String altUrl = conf.getValue("embedded-alt-icon-url");

                    annotationIcons.put(gallery, new BitmapRequest(galleryUrl, iconLoader, iconSize,
                            Color.MAGENTA, iconStyle));
                    annotationIcons.put(video, new BitmapRequest(videoUrl, iconLoader, iconSize,
                            Color.RED, iconStyle));
                    annotationIcons.put(url, new BitmapRequest(urlUrl, iconLoader, iconSize,
                            Color.BLUE, new NotBlankFilter()));
                    annotationIcons.put(alt, new BitmapRequest(altUrl, iconLoader, iconSize,
                            Color.YELLOW, new NotBlankFilter()));
                }
            }
        }
    }

    /**
     * Gets the (on screen) bounds of an icon.
     * 
     * @param bitmap the {@link Bitmap} to draw in the bounds.
     * @param annotationRect the annotation under which the icon is positioned.
     * @param target the position of the icon within the annotation.
     * @return the bounds for the icon.
     */
    private Rect getIconBounds(Bitmap bitmap, Rect annotationRect, Gravity target) {
        // w and h are half the bitmap size, because positions are computed for the icon's centre.
        final int w = bitmap.getWidth() / 2;
        final int h = bitmap.getHeight() / 2;
        final int iconPosition = ReaderEnvironment.dpToPixels(5);

        // The icon is centred at the resulting point and kept 5dp inside the matching edge. For
        // example, a 60x40 icon at BOTTOM_RIGHT ends 5dp in from the right and bottom edges.
        int xPosition = getIconX(annotationRect, target, w, iconPosition);
        int yPosition = getIconY(annotationRect, target, h, iconPosition);

        final Point point = new Point(xPosition, yPosition);

        return new Rect(point.x - w, point.y - h, point.x + w, point.y + h);
    }

    private int getIconY(Rect annotationRect, Gravity target, int h, int iconPosition) {
        int yPosition = annotationRect.centerY();
        // A null target throws a NullPointerException at this switch. Gravities with no vertical
        // side keep the icon vertically centred.
        switch (target) {
            case BOTTOM:
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
                yPosition = annotationRect.bottom - h - iconPosition;
                break;
            case TOP:
            case TOP_LEFT:
            case TOP_RIGHT:
                yPosition = annotationRect.top + h + iconPosition;
                break;
        }
        return yPosition;
    }

    private int getIconX(Rect annotationRect, Gravity target, int w, int iconPosition) {
        int xPosition = annotationRect.centerX();
        // Gravities with no horizontal side keep the icon horizontally centred.
        switch (target) {
            case LEFT:
            case TOP_LEFT:
            case BOTTOM_LEFT:
                xPosition = annotationRect.left + w + iconPosition;
                break;
            case RIGHT:
            case TOP_RIGHT:
            case BOTTOM_RIGHT:
                xPosition = annotationRect.right - w - iconPosition;
                break;
        }
        return xPosition;
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<Stroke> strokes) {
        // The list is stored as given, so later addStroke and removeStroke calls change the
        // caller's list.
        this.strokes = strokes;
    }

    public Stroke popStroke() {
        Stroke stroke = null;
        if (!strokes.isEmpty()) {
            // The most recently added stroke is removed first. An empty list returns null.
            stroke = strokes.remove(strokes.size() - 1);
        }

        return stroke;
    }
}

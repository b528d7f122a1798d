/*
 * Renders issue pages from locally stored PDF parts and keeps the results in two in-memory bitmap
 * lists, an external bitmap cache and a disk page cache. Callers ask for a page through
 * getPageBitmap, requestPageRender or queuePdfPartRequest; these either answer from memory or
 * submit a task to the executor that puts a PageRequest into renderQueue. A low-priority
 * processing thread repeatedly takes the request whose page is nearest the reader's current page,
 * and processRequest loads it from disk or renders it through the shared PdfEngine. Results go
 * back to the main thread as view refreshes or file-ready/error callbacks. Cache keys have the
 * form "first/second/NNN/width/height/x/y", and several methods parse the third, zero-padded page
 * segment, so that layout must stay stable.
 */
package com.ralsavia.reader.util.pdfcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.ralsavia.pdf.render.PdfEngine;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.BitmapSize;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.BitmapCache;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import junit.framework.Assert;

public class PdfPageCache {

	private PdfCache loader;
	/**
	 * Cached pool whose ceiling the constructor sets to 20; submitTask lowers it by 5 after an
	 * OutOfMemoryError.
	 */
	private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	private boolean diskCacheEnabled = true;

	/**
	 * Fourteen days expressed in seconds (1,209,600).
	 */
	private final int maxAge = 14 * 24 * 60 * 60;
	/**
	 * Pending renders, capped at 50 by insertRequest. takeNextRequest treats the tail as the most
	 * recent entry and as the default pick.
	 */
	final List<PageRequest> renderQueue = new CopyOnWriteArrayList<PageRequest>();
	/**
	 * Full-page bitmaps, newest at index 0. Their total pixel count is kept under cacheSizeLimit,
	 * and there is at most one entry per page number.
	 */
	private final List<NamedBitmap> bitmapCache = new CopyOnWriteArrayList<NamedBitmap>();
	/**
	 * Region renders at zoom, newest at index 0, capped at 4 entries and at one per page number by
	 * putLargeBitmap.
	 */
	private final List<NamedBitmap> largeBitmapCache = new CopyOnWriteArrayList<NamedBitmap>();
	Issue issue = null;
	final BitmapCache memoryCache;
	/**
	 * Read under this object's monitor in startProcessing; while true, no processing thread is
	 * started.
	 */
	boolean paused = false;
	private int maxCachedPages = 5;
	/**
	 * Pixel budget for bitmapCache: display width × height × maxCachedPages. It stays 0 until
	 * updateCacheLimit can reach a current activity.
	 */
	private long cacheSizeLimit = 0;
	/**
	 * Name of the part currently open in pdfDocument, or null. renderBitmap reopens only when the
	 * requested part differs.
	 */
	private String currentPartPath;
	final PageCache diskStorage;

	private static volatile PdfPageCache instance;
	private static final Object lock = new Object();

	/**
	 * Single engine shared by queued and direct renders. processRequest, renderFromPdf and
	 * renderFromPdfRect are synchronized on this object, so they never use it at the same time.
	 */
	private final PdfEngine pdfDocument;

	private PdfPageCache(PageCache diskStorage) {
		super();

		memoryCache = new BitmapCache(50 * 1024);

		// Boolean.parseBoolean gives true only for "true" in any case, so any other configured
		// value turns disk caching off.
		String caching = PPConfiguration.getInstance().getValueWithDefault("ui-reader-enable-caching", "true");
		try {
			this.diskCacheEnabled = Boolean.parseBoolean(caching);
		} catch (Exception e) {
			Log.w("Ralsavia", String.format(
					"PPPdfCache.putBitmapIntoCache: ui-reader-enable-caching contains an invalid value: %s", caching), e);
		}

		// The cache limit depends on maxCachedPages, so preferences must be read before
		// updateCacheLimit runs.
		initPreferences();
		updateCacheLimit();
		executor.setMaximumPoolSize(20);

		this.diskStorage = diskStorage;

		pdfDocument = PdfEngine.create(ReaderApplication.getInstance().getApplicationContext());
	}

	/**
	 * Double-checked locking: the volatile field lets later callers skip the lock, and the second
	 * check inside the lock stops two threads from both constructing.
	 */
	public static PdfPageCache getInstance() {
		PdfPageCache localInstance = instance;
		if (localInstance == null) {
			synchronized (lock) {
				localInstance = instance;
				if (localInstance == null) {
					instance = localInstance = new PdfPageCache(PageCache.getInstance());
				}
			}
		}
		return localInstance;
	}

	/**
	 * Reads the stored number of cached pages from preferences
	 */
	private void initPreferences() {
		maxCachedPages = PPPreferenceService.getPreferenceInt("start_number_of_cached_bitmaps", 5);
	}

	/**
	 * Save the number of cached pages in preferences
	 */
	private void savePreferences() {
		PPPreferenceService.putPreferenceInt("start_number_of_cached_bitmaps", maxCachedPages);
	}

	/**
	 * Any failure, such as no current activity, leaves the previous limit in place and is only
	 * logged.
	 */
	private void updateCacheLimit() {
		try {
			Display d = ReaderApplication.getCurrentActivity().getWindowManager().getDefaultDisplay();
			cacheSizeLimit = d.getWidth() * d.getHeight() * maxCachedPages;
		} catch (Exception e) {
			Log.i("Ralsavia",
					"PPPdfCache.setNumberOfCachedPages - Exception while setting the number of cached pages: " + e);
		}
	}

	/**
	 * Loads the feed from cache, registers its issue with the loader and queues a RenderRequest at
	 * the tail. Any exception is reported to the callback on the main thread.
	 */
	public void queuePdfPartRequest(FeedLoader source, String path, int width, int height, int pageOffset,
			ResultCallback callback) {
		try {
			source.loadFromCache();

			Issue issue = source.getIssue();
			RenderRequest request = new RenderRequest(path, width, height, callback, issue, pageOffset);

			getLoader().loadIssue(issue);
			enqueueRequest(-1, request);

		} catch (Exception e) {
			ReaderApplication.postOnMainThread(new RenderErrorNotifier(this, callback, e));
		}
	} // queuePdfPartRequest

	/**
	 * Duplicate detection uses the list's equals-based lookup. The insertion itself happens later,
	 * inside an AddRequestTask run on the executor.
	 */
	void enqueueRequest(int where, PageRequest request) {
		if (renderQueue.indexOf(request) == -1) {
			Runnable r = new AddRequestTask(this, request, where);
			submitTask(r, request.path);
		}
	}

	/**
	 * When the queue is full, the head is dropped. Because the tail is the default pick, the head
	 * is the oldest request. An out-of-range index, including -1, appends to the tail.
	 */
	void insertRequest(PageRequest pr, int where) {

		if (renderQueue.size() >= 50) {
			renderQueue.remove(0);
		}
		if (where >= 0 && where < renderQueue.size()) {
			renderQueue.add(where, pr);
		} else {
			renderQueue.add(pr);
		}
	}

	/**
	 * A rejected task is dropped with only a log entry. On OutOfMemoryError the pool ceiling steps
	 * down 20 → 15 → 10 → 5 and stops at 5.
	 */
	private void submitTask(Runnable r, String path) {
		try {
			executor.execute(r);

		} catch (RejectedExecutionException e) {
			Log.e("Ralsavia", "PPPdfCache.addRequest - Too many requests, rejected execution for " + path);
		} catch (OutOfMemoryError e) {
			Log.e("Ralsavia", "PPPdfCache.addRequest - Too many requests, out of memory error", e);
			System.gc();

			int corePoolSize = executor.getMaximumPoolSize();

			if (corePoolSize > 5) {
				executor.setMaximumPoolSize(corePoolSize - 5);
			}
		}
	}

	private void enqueueUrgentRequest(int where, PageRequest pageReq) {
		if (renderQueue.indexOf(pageReq) == -1) {
			Runnable task = new RemoveLargeRequestsTask(this, pageReq, where);
			submitTask(task, pageReq.path);
		}
	}

	/**
	 * Each call that finds work starts a new processing thread, so callers decide how often this
	 * runs.
	 */
	final void startProcessing() {
		synchronized (this) {
			if (!paused && renderQueue.size() > 0) {
				startRenderThread();
			}
		}
	}

	/**
	 * An issue with no pages counts its fallback page as its single part. The home refresh is
	 * posted only when every part file exists, for example 3 of 3 but not 2 of 3.
	 */
	void checkPartsLoaded(boolean success) {
		int loadedParts = 0;
		if (success) {
			int partCount;
			if (issue.getPages().size() == 0) {
				partCount = 1;
			} else {
				partCount = issue.getPages().size();
			}

			if (issue.getPages().size() == 0) {
				loadedParts = countAvailablePart(0, issue.getFallbackPage().getName());
			} else {
				for (int i = 0; i < partCount; i++) {
					loadedParts = countAvailablePart(loadedParts, issue.getPage(i).getName());
				}
			}

			getLoader().reportProgress();

			// notify only when every part is on disk
			if (loadedParts == partCount) {
				try {
					ReaderApplication.postOnMainThread(new HomeRefreshTask(this));
				} catch (Exception e) {
					Log.e("Ralsavia", "PPPdfCache.checkPartsLoaded - " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Tells the loader about each part already on disk and returns count plus one for it. Errors
	 * leave the count unchanged.
	 */
	private int countAvailablePart(int count, String partName) {
		try {
			File partFile = getPartFile(partName);
			if (partFile != null && partFile.exists()) {
				getLoader().onFileReady(partName);
				count++;
			}
		} catch (Exception e) {
			Log.e("Ralsavia", "PPPdfCache.getPdfPartRequest - Exception", e);
		}
		return count;
	}

	/**
	 * With getSourceOrAsyncRedraw false, only the large-bitmap list is checked, by exact key. With
	 * true, bitmapCache is checked first; on a miss a full-page request is queued and null is
	 * returned until the render finishes.
	 */
	public Bitmap getPageBitmap(PageView v, IssuePage page, int width, boolean getSourceOrAsyncRedraw) {
		try {
			Issue issue = page.getIssue();
			int objectNumber = page.getIndex();
			// Height 0 and no point give a key ending in "/0/0/0", e.g. "A/B/007/800/0/0/0".
			String key = buildCacheKey(issue.getPublicationId(), issue.getIssueId(), objectNumber, width, 0, null);
			Bitmap bitmap = null;

			if (!getSourceOrAsyncRedraw) {
				NamedBitmap localBitmap = findLargeBitmapEntry(key);
				bitmap = localBitmap.getBitmap();
			} else {
				bitmap = getBitmapFromMemoryCache(key);

				if (bitmap != null) {
					return bitmap;
				}

				// Bitmap not in cache or dirty

				enqueueRequest(-1, new PageRequest(page, v, key, getSourceOrAsyncRedraw, width));
			}

			return bitmap;

		} catch (Exception e) {
			Log.e("Ralsavia", "PPPdfCache.getCachedBitmapOrAsyncRenderAndInvalidate", e);
			return null;
		}
	}

	/**
	 * Gets a bitmap entry from the large bitmap cache.
	 */
	public NamedBitmap getCachedEntry(IssuePage page, int width, int height, PointF p) {
		// With a point, the exact key must match. Without one, any region render whose name
		// contains the key minus "/0/0" is accepted.
		Issue issue = page.getIssue();
		int objectNumber = page.getIndex();
		String key = buildCacheKey(issue.getPublicationId(), issue.getIssueId(), objectNumber, width, height, p);

		if (p != null) {
			return findLargeBitmapEntry(key);
		} else {
			return findLargeBitmapByPrefix(key);
		}
	}

	/**
	 * An exact hit only redraws the view. A miss goes through enqueueUrgentRequest, whose task is
	 * a RemoveLargeRequestsTask rather than the plain add task.
	 */
	public void requestPageRender(PageView view, IssuePage page, PointF p, int width, int height) {

		Issue issue = page.getIssue();
		int objectNumber = page.getIndex();
		String key = buildCacheKey(issue.getPublicationId(), issue.getIssueId(), objectNumber, width, height, p);

		// if the bitmap is already in cache, invalidate. otherwise place a request in the queue

		if (findLargeBitmapEntry(key) != null) {
			view.invalidate();
		} else {
			enqueueUrgentRequest(-1, new PageRequest(page, view, key, false, width, height, p));
		}
	}

	public void refreshLoader() {
		PdfCache pdfLoader = getLoader();
		pdfLoader.onIssueUpdated(issue);
	}

	/**
	 * Initialize rendering thread
	 */
	private void startRenderThread() {

		Runnable r = new ProcessRequestsTask(this);
		Thread procThread = new Thread(r);
		procThread.setPriority(Thread.MIN_PRIORITY);
		procThread.start();
	}

	/**
	 * A RenderRequest at the tail is taken first. Otherwise the request whose page is nearest the
	 * reader's current page wins, and a tie goes to the page after it. Example: current page 10
	 * and queue pages [11, 9]; 9 sits at the tail with distance -1, 11 has distance +1, so 11 is
	 * chosen.
	 */
	final PageRequest takeNextRequest() {

		PageRequest request = null;
		int destPage;

		if (renderQueue.size() == 0) {
			request = null;
		} else {
			try { // will fail if not in pdf mode (double page)
				destPage = PPPdfReaderActivity.getInstance().getCurrentPageNumber();
			} catch (Exception e) {
				// Without a current page number there is nothing to measure distance from, so the
				// tail is taken.
				return renderQueue.remove(renderQueue.size() - 1);
			}

			if (renderQueue.get(renderQueue.size() - 1) instanceof RenderRequest) {
				request = renderQueue.remove(renderQueue.size() - 1);
			} else {
				int index = renderQueue.size() - 1;
				int minDist = renderQueue.get(renderQueue.size() - 1).pageNumber - destPage;

				for (int i = 0; i < renderQueue.size() - 1; i++) {
					int dist = renderQueue.get(i).pageNumber - destPage;

					if (Math.abs(dist) < Math.abs(minDist) || ((Math.abs(dist) == Math.abs(minDist)) && dist > 0)) {
						minDist = dist;
						index = i;
					}
				}

				PageRequest pr;
				pr = renderQueue.remove(index);

				request = pr;
			}
		}

		return request;
	}

	/**
	 * Synchronized so that only one request at a time drives the shared PdfEngine and the cache
	 * lists.
	 */
	synchronized void processRequest(PageRequest request) {
		int count = 0;
		Bitmap bitmap = null;
		boolean isRenderRequest = request instanceof RenderRequest;

		// if file is not requested, check cache
		if (!isRenderRequest) {

			// Page requests are tried from disk first. Render requests always render, because
			// their result is reported through the written file.
			File pageFile = diskStorage.getPageFile(request.path, request.pageData);
			Assertions.assertTrue(pageFile != null);

			if (diskCacheEnabled) {
				bitmap = loadBitmapFromDisk(pageFile);
			}

			if (bitmap != null) {
				// Ensure page is cached in memory

				putBitmapIntoCache(request.path, bitmap);
			}
		}

		// If we have a stored bitmap that is reusable, reuse it

		NamedBitmap nb = findLargeBitmapEntry(request.path);

		// A region bitmap already stored under exactly this path ends the request without any
		// callback or view refresh.
		if (nb != null && request.path.compareTo(nb.getName()) == 0) {
			return;
		}

		// If we don't have the bitmap, render page

		if (bitmap == null) {
			// Up to two render attempts. renderBitmap returns null both for failures and for parts
			// not yet downloaded.
			while (bitmap == null && count < 2) {
				long startTime = System.currentTimeMillis();
				bitmap = renderBitmap(request);
				Log.d("Ralsavia", "PPPdfCache.processRequest - Rendering time for page " + request.pageNumber
						+ ": " + (System.currentTimeMillis() - startTime));
				count++;
			}
		}

		if (isRenderRequest) {
			RenderRequest r = (RenderRequest) request;
			File output = diskStorage.getPageFile(request.path, request.pageData);

			// Success for a RenderRequest is judged by whether renderBitmap wrote the page file,
			// not by the bitmap in memory.
			if (output != null && output.exists()) {
				ReaderApplication.postOnMainThread(new FileReadyCallbackTask(this, r, output));
			} else {
				ReaderApplication.postOnMainThread(new ErrorCallbackTask(this, r));
			}
		} else {
			if (bitmap != null && request.getView() != null) {
				ReaderApplication.postOnMainThread(new ViewRefreshTask(this, request));
			}
		}
	}

	/**
	 * The key is the tag as a string. On a miss a ThumbnailLoadTask is started and null is
	 * returned immediately.
	 */
	public Bitmap getThumbnail(PageView pageView, int tag) {
		String key = String.valueOf(tag);
		Bitmap bitmap = memoryCache.get(key);

		if (bitmap == null) {

			ThumbnailLoadTask task = new ThumbnailLoadTask(this, tag, key, pageView);

			task.execute();
		}

		return bitmap;
	}

	/**
	 * Up to three tries. A null stream retries; a stream that opens ends the loop even if decoding
	 * yields null; any Throwable clears every memory cache before the next try.
	 */
	public Bitmap loadBitmapFromDisk(File bitmapFile) {
		Bitmap bitmap = null;
		if (bitmapFile == null || !bitmapFile.exists()) {
			return null;
		}

		for (int k = 0; k < 3; k++) {
			try {
				InputStream input = diskStorage.openCachedStream(bitmapFile.getAbsolutePath());

				if (input != null) {
					try {
						bitmap = BitmapFactory.decodeStream(input);
					} finally {
						try {
							input.close();
						} catch (IOException e) {
							Log.d("Ralsavia", "PPPdfCache.getBitmapFromDiskCache - close", e);
						}
					}
					break;
				}
			} catch (Throwable ex) {
				clearCaches();
				Log.e("Ralsavia", "PPPdfCache.getBitmapFromDiskCache", ex);
			}
		}

		return bitmap;
	}

	/**
	 * Returns null when the part file is missing, the document fails to load, or rendering throws.
	 * A missing part is handed to the loader only while a download is running.
	 */
	private Bitmap renderBitmap(PageRequest pageReq) {
		Bitmap map = null;

		Assert.assertNotNull(pageReq);

		try {
			boolean isRenderRequest = pageReq instanceof RenderRequest;

			int pageNumber = pageReq.pageNumber;
			CacheKey partData = pageReq.pageData.findPageAt(pageNumber);
			// The page index inside the part is the global page number minus the part's
			// getColumns() value.
			int page = pageNumber - partData.getColumns();

			// Reopening only on a part change lets consecutive pages from the same part skip the
			// load cost.
			if (!pdfDocument.isOpen() || partData.getName().compareTo(currentPartPath) != 0) {
				// Open part

				if (pdfDocument.isOpen()) {
					pdfDocument.closeDocument();
					currentPartPath = null;
				}

				File fileCheck = getPartFile(partData.getName());

				Logger.debug("PPPdfCache.renderBitmap - checking for " + fileCheck.getAbsolutePath());

				if (!fileCheck.exists()) {
					if (!ReaderApplication.getInstance().isDownloading()) {
						return null;
					} else {
						getLoader().renderBitmap(partData, pageReq);
						return null;
					}
				}

				long time = System.currentTimeMillis();
				InputStream stream = diskStorage.openDecodedStream(fileCheck);

				if (!pdfDocument.loadDocument(stream)) {
					return null;
				}

				Log.d("Ralsavia", "PPPdfCache.renderBitmap - Time to open the part for page " + pageReq.pageNumber
						+ ": " + (System.currentTimeMillis() - time));

				currentPartPath = partData.getName();
			}

			Assertions.assertTrue(pdfDocument.isOpen());
			Assertions.assertTrue(currentPartPath != null);

			RectF s = pdfDocument.getPageSize(page);

			int reqWidth;
			int reqHeight;

			if (isRenderRequest) {
				// Scale to fit width, height

				RenderRequest r = (RenderRequest) pageReq;
				// Using the larger of the two ratios makes the render cover both target sides.
				// Example: a 600×800 page at 300×300 gives 0.5 against 0.375, so 300×400 is
				// rendered and then cropped to 300×300 from the top-left.
				double srw = r.width / (double) s.width();
				double srh = r.height / (double) s.height();

				if (srw > srh) {
					reqWidth = r.width;
					reqHeight = (int) (srw * s.height());
				} else {
					reqHeight = r.height;
					reqWidth = (int) (srh * s.width());
				}
			} else {
				// Scale to fit height only
				reqHeight = pageReq.height;
				// Example: a 600×800 page at requested height 1200 renders 900 pixels wide.
				reqWidth = (int) ((reqHeight / (double) s.height()) * s.width());
			}

			long time = System.currentTimeMillis();
			if (pageReq.fullPage)
				map = pdfDocument.renderPage(reqWidth, reqHeight, page, pageReq.pageData.getIssueId(),
						pageReq.pageData.getPublicationId());
			else
				map = renderPageRegion(pageReq, page);

			if (isRenderRequest && map != null) {
				RenderRequest r = (RenderRequest) pageReq;
				map = cropBitmap(map, r.width, r.height);
			}

			Log.d("Ralsavia", "PPPdfCache.renderBitmap - Effective rendering time for page " + pageReq.pageNumber
					+ ": " + (System.currentTimeMillis() - time));

			// Only full-page renders from page requests enter bitmapCache; region renders were
			// already stored in largeBitmapCache by renderPageRegion.
			if (!isRenderRequest && pageReq.fullPage && map != null) {
				putBitmapIntoCache(pageReq.path, map);
			}

			try {
				// Render requests are written even with disk caching off, because processRequest
				// reports them by checking the written file.
				if (pageReq.fullPage && (diskCacheEnabled || pageReq instanceof RenderRequest)) {
					time = System.currentTimeMillis();
					diskStorage.putBitmapIntoCache(pageReq.path, map, pageReq.pageData);
					Log.d("Ralsavia", "PPPdfCache - " + pageReq.path + " saved to disk ("
							+ (System.currentTimeMillis() - time) + "ms)");
				}
			} catch (Exception e) {
				Log.e("Ralsavia", "PPPdfCache.renderBitmap - " + pageReq.path, e);
			}

			return map;
		}

		catch (OutOfMemoryError ex) {
			clearCaches();

			Log.e("Ralsavia", "PPPdfCache.renderBitmap - " + pageReq.path, ex);

			// If we're here, the drawing wasn't successful. Shrink caches

			shrinkCacheSize();
		}

		catch (Throwable ex) {
			Log.e("Ralsavia", "PPPdfCache.renderBitmap - rendered " + pageReq.path, ex);

		}

		return null;
	}

	/**
	 * Lowers maxCachedPages by one, never below 3, then recomputes the pixel limit and stores the
	 * new value in preferences.
	 */
	final void shrinkCacheSize() {
		clearCaches();
		if (maxCachedPages > 3) {
			maxCachedPages--;
			updateCacheLimit();
			savePreferences();
		}
	}

	/**
	 * Renders only the part of the zoomed page visible in the parent reader view. Example: page
	 * drawn at 2000×3000, view 1000×1500, point (500,0) gives page units (500s,0)–(1500s,1500s),
	 * where s is PDF page height ÷ 3000, and offsets 1000×1500.
	 */
	private Bitmap renderPageRegion(PageRequest pageReq, int page) {
		int w = pageReq.width;
		int h = pageReq.height;

		// Converts requested pixels back into PDF page units.
		double scaleFactor = (double) pdfDocument.getPageSize(page).height() / (double) h;

		// If image is smaller than requested size, don't render too much

		PPReaderView readerView = (PPReaderView) pageReq.getView().getParent();
		int viewHeight = readerView.getHeight();
		int viewWidth = readerView.getWidth();
		PointF p = pageReq.getPoint();

		// Clamps the region to one view's width and height past the point, or to the page edge if
		// that is nearer.
		double rectWidth = w - p.x > viewWidth ? p.x + viewWidth : w;
		double rectHeight = h - p.y > viewHeight ? p.y + viewHeight : h;
		float xOffset = (w - p.x) > viewWidth ? viewWidth : (w - p.x);
		float yOffset = (h - p.y) > viewHeight ? viewHeight : (h - p.y);
		RectF destRect = new RectF((float) (scaleFactor * p.x), (float) (scaleFactor * p.y),
				(float) (rectWidth * scaleFactor), (float) (rectHeight * scaleFactor));
		Bitmap map = pdfDocument.renderScaled(xOffset, yOffset, destRect, page, pageReq.pageData.getIssueId(),
				pageReq.pageData.getPublicationId(), scaleFactor);

		putLargeBitmap(pageReq.path, map);

		return map;
	}

	/**
	 * Matches on the third key segment against the number padded to three digits, e.g. 7 → "007",
	 * then recycles every match before removing it.
	 */
	public void removeLargeBitmapsForPage(int pageNumber) {

		try {
			List<NamedBitmap> entriesToRemove = new ArrayList<NamedBitmap>();
			for (int i = 0; i < largeBitmapCache.size(); i++) {
				NamedBitmap nb = largeBitmapCache.get(i);
				String[] sa = nb.getName().split("/");

				if (sa[2].compareTo(String.format("%03d", pageNumber)) == 0) {
					entriesToRemove.add(nb);
				}
			}

			for (int i = 0; i < entriesToRemove.size(); i++) {
				Bitmap b = entriesToRemove.get(i).getBitmap();

				if (b != null && !b.isRecycled()) {
					b.recycle();
				}

				entriesToRemove.get(i).getName();
			}

			largeBitmapCache.removeAll(entriesToRemove);

		} catch (Exception e) {
			Log.e("Ralsavia", "PPPdfCache.removeLargeBitmapsForPage - Exception " + e);
		}
	}

	/**
	 * Parses the page segment, e.g. "007" → 7, so earlier renders of the same page are discarded
	 * first. At 4 entries the tail, which is the oldest since new entries go to index 0, is
	 * recycled and dropped.
	 */
	private void putLargeBitmap(String name, Bitmap bitmap) {

		// don't save more than the last cache entry for a given page
		int deleteFromCacheIndex = Integer.parseInt(name.split("/")[2]);
		removeLargeBitmapsForPage(deleteFromCacheIndex);

		if (largeBitmapCache.size() >= 4) {
			NamedBitmap first = largeBitmapCache.remove(largeBitmapCache.size() - 1);
			Bitmap b = first.getBitmap();
			if (b.isRecycled() == false) {
				b.recycle();
			}

			largeBitmapCache.remove(first);
		}

		NamedBitmap nb = new NamedBitmap(name, bitmap);
		largeBitmapCache.add(0, nb);
	}

	/**
	 * Integer division of the pixel budget, e.g. 10,368,000 / 2,073,600 = 5 pages.
	 */
	public int getPagesFitting(long pageSize) {
		return (int) (cacheSizeLimit / pageSize);
	}

	private NamedBitmap findLargeBitmapEntry(String key) {
		// Array linearly searched as it never gets too long
		if (largeBitmapCache == null)
			return null;

		try {
			for (int i = 0; i < largeBitmapCache.size(); i++) {

				NamedBitmap nb = largeBitmapCache.get(i);

				if (nb.getName().equals(key)) {
					return nb;
				}
			}// for

			return null;
		} catch (IndexOutOfBoundsException e) {
			Log.d("Ralsavia", "PPPdfCache.getLargeBitmapFromMemoryCache - Exception: " + e);
			return null;
		}
	}

	private NamedBitmap findLargeBitmapByPrefix(String key) {
		// array is linearly searched as it never gets too long
		if (largeBitmapCache == null)
			return null;

		try {
			// Example: "A/B/007/800/600/0/0" becomes "A/B/007/800/600", which matches a stored
			// "A/B/007/800/600/12.0/30.5".
			String prefix = key.replace("/0/0", "");

			for (int i = 0; i < largeBitmapCache.size(); i++) {

				if (largeBitmapCache.get(i).getName().contains(prefix)) {
					return largeBitmapCache.get(i);
				}
			}// for

			return null;
		} catch (IndexOutOfBoundsException e) {
			Log.d("Ralsavia", "PPPdfCache.getLargeBitmapFromMemoryCache - Exception: " + e);
			return null;
		}
	}

	/**
	 * Keeps the top-left width×height area. A zero in either dimension returns the source
	 * unchanged.
	 */
	private Bitmap cropBitmap(Bitmap source, int width, int height) {
		if (width != 0 && height != 0) {
			Bitmap dest = Bitmap.createBitmap(source, 0, 0, width, height);
			return dest;
		} else {
			return source;
		}
	}

	/**
	 * A recycled bitmap found under the key is removed from the list and reported as a miss.
	 */
	private Bitmap getBitmapFromMemoryCache(String key) {
		Bitmap bmp = null;

		for (int i = 0; i < bitmapCache.size(); i++) {

			NamedBitmap nb = bitmapCache.get(i);

			if (nb.getName().equals(key)) {
				bmp = nb.getBitmap();

				if (bmp != null && bmp.isRecycled()) {
					Log.d("Ralsavia", "PPPdfCache.getBitmapFromMemoryCache - " + key + " was recycled");
					bitmapCache.remove(nb);
					bmp = null;
				}
				break;
			}
		}

		return bmp;
	}

	/**
	 * Recomputes the limit first because the display or the page budget may have changed.
	 */
	private void putBitmapIntoCache(String url, Bitmap bitmap) {

		updateCacheLimit();

		// unusual case
		for (int i = 0; i < bitmapCache.size(); i++) {
			if (bitmapCache.get(i).getName().compareToIgnoreCase(url) == 0) {
				return;
			}
		}

		// only insert new entries with page number =/= existing ones
		String prefix = "";
		String[] sp = url.split("/");

		for (int k = 0; k < 3; k++) {
			prefix += sp[k] + "/";
		}

		int index = -1;

		for (int i = 0; i < bitmapCache.size(); i++) {
			if (bitmapCache.get(i).getName().contains(prefix)) {
				index = i;
			}
		}

		if (index >= 0) {
			bitmapCache.remove(index);
		}

		// Evicts until the total pixel count fits the budget, e.g. 1080×1920×5 = 10,368,000
		// pixels. Each round removes the entry farthest from the current page, preferring one
		// before it on a tie. If even that entry is nearer than the new page, the new bitmap is
		// not inserted.
		long size;
		do {
			size = 0;

			for (NamedBitmap nb : bitmapCache) {
				size += (nb.getBitmap().getWidth() * nb.getBitmap().getHeight());
			}

			if (size > cacheSizeLimit) {
				int currentPage = PPPdfReaderActivity.getInstance().getCurrentPageNumber();
				index = 0;
				int minDelta = Math.abs(Integer.valueOf(bitmapCache.get(0).getName().split("/")[2]) - currentPage);

				for (int i = 1; i < bitmapCache.size(); i++) {
					int currentDelta = Math.abs(Integer.valueOf(bitmapCache.get(i).getName().split("/")[2])
							- currentPage);

					if ((currentDelta > minDelta)
							|| (currentDelta == minDelta && Integer.valueOf(bitmapCache.get(i).getName().split("/")[2])
									- currentPage < 0)) {
						index = i;
						minDelta = currentDelta;
					}
				}

				if (minDelta < Math.abs(Integer.valueOf(url.split("/")[2]) - currentPage)) {
					return;
				}

				Bitmap b = bitmapCache.remove(index).getBitmap();

				if (b.isRecycled() == false) {
					b.recycle();
				}
			}
		} while (size > cacheSizeLimit);

		NamedBitmap nb = new NamedBitmap(url, bitmap);
		bitmapCache.add(0, nb);
	}

	/**
	 * Recycles every bitmap held in both lists, empties them and the external memory cache, then
	 * asks for garbage collection.
	 */
	public synchronized void clearCaches() {

		if (bitmapCache != null) {
			for (NamedBitmap nb : bitmapCache) {

				Bitmap b = nb.getBitmap();
				if (b.isRecycled() == false) {
					b.recycle();
				}
			}
			bitmapCache.clear();

		}

		if (largeBitmapCache != null) {
			for (int i = 0; i < largeBitmapCache.size(); i++) {
				Bitmap b = largeBitmapCache.get(i).getBitmap();
				if (b != null && b.isRecycled() == false) {
					b.recycle();
				}
			}
			largeBitmapCache.clear();
		}

		memoryCache.clearCache();

		System.gc();
	}

	/**
	 * Any non-null issue clears the whole queue, not only that issue's requests.
	 */
	public void clearQueueForIssue(Issue issue) {
		if (issue != null)
			renderQueue.clear();
	}

	/**
	 * Example: ("A","B",7,800,600,(12,30.5)) gives "A/B/007/800/600/12.0/30.5", and a null point
	 * gives "/0/0" instead.
	 */
	public String buildCacheKey(String issueId, String pubId, int pageNumber, int width, int height, PointF p) {
		return String.format("%s/%s/%03d/%d/%d/%s", issueId, pubId, pageNumber, width, height, p != null ? p.x + "/"
				+ p.y : "0/0");
	}

	/**
	 * Returns the first region render for the page. Since new entries go to index 0, that is the
	 * most recent one.
	 */
	public Bitmap getBitmapForPage(IssuePage page) {

		String key = buildCacheKey(page.getIssue().getPublicationId(), page.getIssue().getIssueId(), page.getIndex(),
				0, 0, null);
		String[] sp = key.split("/");
		String prefix = "";
		for (int i = 0; i < 3; i++) {
			prefix += sp[i] + "/";
		}

		for (NamedBitmap nb : largeBitmapCache) {
			if (nb.getName().contains(prefix)) {
				return nb.getBitmap();
			}
		}

		return null;
	}

	public boolean isPageCached(IssuePage page) {
		CacheKey pagePart = page.getIssue().findPageAt(page.getIndex());

		File test = getPartFile(pagePart.getName());
		return test.exists();
	}

	/**
	 * Part files are named by the MD5 hash of the part name inside the directory for the issue set
	 * through setIssue.
	 */
	public File getPartFile(String partName) {
		String dir = diskStorage.getFilesDirectory(issue);
		File file = new File(dir, PPUtilities.md5Hash(partName));
		return file;
	}

	/**
	 * Renders directly from a "file#page" path, bypassing the queue and the caches.
	 */
	public synchronized Bitmap renderFromPdf(String path, int width, boolean isThumb) {
		// apri il file pdf ed inizializza il documento

		Bitmap bmp = null;

		long start = System.currentTimeMillis();
		Object[] stream = openPartStream(path);
		if (stream != null) {
			bmp = pdfDocument.renderStream(width, isThumb, (InputStream) stream[1], (Integer) stream[0]);
			Log.d("Ralsavia", "bitmap from pdf " + path + " loaded in " + (System.currentTimeMillis() - start) + " ms");
		}

		return bmp;
	}

	public synchronized Bitmap renderFromPdfRect(String path, BitmapSize source, Rect dest, boolean isThumb) {

		Bitmap bmp = null;

		Object[] stream = openPartStream(path);
		if (stream != null) {
			bmp = pdfDocument.renderRegion(source.getWidth(), source.getHeight(), dest.left, dest.top, dest.width(),
					dest.height(), isThumb, (InputStream) stream[1], (Integer) stream[0]);
		}

		return bmp;
	}

	/**
	 * Returns {page, stream}, with page taken from the text after "#" and defaulting to 1, e.g.
	 * "/x/a.pdf#3" gives page 3. Returns null when the file is missing or reading fails.
	 */
	public Object[] openPartStream(String path) {
		Object[] temp = null;
		String[] sa;
		File file;

		try {
			sa = path.split("#");
			file = new File(sa[0]);

			if (file.exists()) {
				temp = new Object[2];

				int page = 1;
				if (sa.length > 1) {
					page = Integer.parseInt(sa[1]);
				}

				InputStream stream = diskStorage.openDecodedStream(file);

				temp[0] = page;
				temp[1] = stream;
			}

		} catch (IOException e) {
			temp = null;
			e.printStackTrace();
			Log.d("Ralsavia", String.format("exception reading %s", path), e);
		}

		return temp;
	}

	/**
	 * Starts a new thread per call. The StreamOpener receives the handler and consumer.
	 */
	public void loadPartAsync(Handler h, File partFile, StreamConsumer consumer) {
		Thread t = new Thread(new StreamOpener(this, partFile, h, consumer));
		t.start();
	}

	public PdfCache initLoader(Context context) {
		PdfCache loader = getLoader();
		loader.initUnzipper(context);
		return loader;
	}

	/**
	 * Created on first use, so initLoader, refreshLoader and every other caller share one
	 * instance.
	 */
	public PdfCache getLoader() {
		if (loader == null) {
			loader = new PdfCache(diskStorage, this);
		}
		return loader;
	}

	/**
	 * Moves the downloaded file to its MD5-hashed name, matching getPartFile, then deletes any
	 * info file kept for that part.
	 */
	public void savePdfPart(FileHelper helper, File tempFile, File storageDir, String fileName) {

		helper.moveFiles(tempFile, new File(storageDir, PPUtilities.md5Hash(fileName)));

		File info = diskStorage.getFileInfoFile(fileName);

		if (info != null && info.exists()) {
			info.delete();
		}

		Logger.debug("PPIssueDownloader.processPdfPartRequest - part saved in " + storageDir.getAbsolutePath());
	}

	public void setIssue(Issue issue) {
		this.issue = issue;
	}

	public void clearRequests() {
		renderQueue.clear();
	}

	public int getQueueSize() {
		return renderQueue.size();
	}

	public void clearBitmapCache() {
		// Clearing runs as a CleanupTask on the executor rather than on the calling thread.
		submitTask(new CleanupTask(this), "[Clear bitmap cache task]");
	}
}

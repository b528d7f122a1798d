package com.ralsavia.reader.util.pdfcache;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.folio.OverlayTextListener;
import com.ralsavia.reader.util.DismissListener;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.PageOffsetListener;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads and stores the parts of an issue and reports download progress. loadIssue queues each
 * page that is not yet stored, or the fallback page when there are no pages, sums the sizes into
 * totalKb and starts prefetching. PrefetchStarter and PartQueueDrainer drain that queue on
 * low-priority threads through processPartRequest, which saves each part and posts completion or
 * failure to the main thread. reportProgress counts stored parts and notifies the download
 * notifier and PageOffsetListeners. When all parts are stored, it also archives and tracks the
 * issue. MultimediaLoader fetches extra zip resources, and renderBitmap moves a needed part to the
 * front of the queue. processPartRequest and MultimediaLoader use unzipper, so initUnzipper must
 * be called before downloads start.
 */
public class PdfCache implements OverlayTextListener {
    private final int maxAgeSeconds = 1209600;
    final int thresholdParts = 20;
    /**
     * Resolves and downloads cache files; package-visible for MultimediaLoader.
     */
    final PageCache pathResolver;
    /**
     * Replaced by a new synchronized list on each valid loadIssue; processPartRequest appends
     * requests whose processing threw.
     */
    public List<CacheRequest> failedParts;
    /**
     * Replaced on each valid loadIssue; PartQueueDrainer takes from index 0 and renderBitmap
     * reinserts there, so it works as a front-served queue.
     */
    public List<CacheRequest> pendingParts;
    private final PdfPageCache fileStore;
    private Issue issue = null;
    private Folio issueSource;
    /**
     * Sum of page sizes in KB, reset to 0 on every loadIssue call.
     */
    private Integer totalKb;
    /**
     * Kept so restart can cancel the multimedia download.
     */
    private AsyncTask<String, Void, Void> multimediaTask;
    /**
     * Copy-on-write lets the loops in notifyProgress and onFileReady iterate over a snapshot while
     * listeners are added or removed.
     */
    private final List<PageOffsetListener> listeners = new CopyOnWriteArrayList();
    /**
     * Checked and set by PrefetchStarter, cleared by PartQueueDrainer. startPrefetch only starts a
     * drainer while it is false.
     */
    boolean processing = false;
    /**
     * Reset by startIssue, so onFileReady fires onPageReset once per issue.
     */
    private boolean firstPartShown;
    /**
     * One-shot listener set by restart; the next reportProgress runs it and clears it.
     */
    private DismissListener callback;
    FileHelper unzipper;

    public PdfCache(PageCache pathResolver, PdfPageCache fileStore) {
        this.pathResolver = pathResolver;
        this.fileStore = fileStore;
    }

    public void checkPartsSize(Issue issue) {
        PdfSizeChecker checker = new PdfSizeChecker(this, issue);
        Thread thread = new Thread(checker);
        // Lowest priority, so the size check yields to UI work.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    // Returns a request only for parts that are not stored yet
    CacheRequest createPartIfMissing(String url) {
        CacheRequest request = null;
        // Returns null when the part file is already stored; callers use the null to skip queuing
        // or to leave its size out of the missing total.
        if(!this.fileStore.getPartFile(url).exists()) {
            CacheRequestListener listener = new CacheRequestListener(PdfPageCache.getInstance());
            request = new CacheRequest(url, listener);
        }

        return request;
    }

    public synchronized void loadIssue(Issue issue) {
        // The if below still checks for null, so an issue with missing ids or pages changes
        // nothing except resetting totalKb to 0.
        Assertions.assertNotNull(issue);
        this.totalKb = Integer.valueOf(0);
        if(issue != null && issue.getPublicationId() != null && issue.getIssueId() != null && issue.getPages() != null ) {
            this.issue = issue;
            this.fileStore.setIssue(issue);
            // New lists replace the old ones, so parts still queued or failed for a previous issue
            // are dropped.
            this.pendingParts = Collections.synchronizedList(new ArrayList());
            this.failedParts = Collections.synchronizedList(new ArrayList());
            if(issue.getPages().size() == 0) {
                CacheKey fallbackPage = issue.getFallbackPage();
                // The fallback size counts toward totalKb even when that part is already stored.
                totalKb += fallbackPage.getSizeKb();
                if(createPartIfMissing(fallbackPage.getName()) != null) {
                    this.pendingParts.add(createPartIfMissing(fallbackPage.getName()));
                }
            } else {
                for(int i = 0; i < issue.getPages().size(); ++i) {
                    CacheKey page = issue.getPage(i);
                    // Every page counts, stored or not; pages of 300, 500 and 200 KB give a
                    // totalKb of 1000.
                    totalKb += page.getSizeKb();
                    CacheRequest item = createPartIfMissing(page.getName());
                    if(item != null) {
                        this.pendingParts.add(item);
                    }
                }
            }

            issue.setSize((long)this.totalKb.intValue());
            // Prefetching starts only after the queue is complete.
            this.startPrefetch();
            // Immediate progress is reported only while the app is downloading and something is
            // still missing.
            if(ReaderApplication.getInstance().isDownloading() && pendingParts.size() > 0) {
                    reportProgress();
                }
        }
    }

    void reportProgress() {
        // partUrls adds the fallback page when the issue has no pages, so a page-less issue still
        // has one part to count.
        List partNames = this.partUrls();
        int totalCount = partNames.size();
        int cachedCount = 0;
        long cachedKb = 0L;

        for (Object partName : partNames) {
            File file = this.fileStore.getPartFile((String) partName);
            if (file.exists()) {
                // Sizes are truncated per file, so a 1,500-byte part counts as 1 KB.
                cachedKb = cachedKb + file.length() / 1024L;
                ++cachedCount;
            }
        }

        // For example, a totalKb of 1000 gives 1,024,000.
        int totalBytes = this.totalKb.intValue() * 1024;
        // Three of four parts stored gives 75.0.
        float progress = 100.0F * ((float)cachedCount / (float)totalCount);
        this.notifyProgress(progress, (float)cachedKb, totalBytes);
        // This runs on every call once all parts are present, so archiving and tracking can
        // repeat. It follows the progress notice, which is shown only while the issue is not
        // archived, so the notification reaches its end state.
        if(cachedCount == totalCount) {
            this.finishIssue(totalBytes);
        }

        // The dismiss listener runs on the next call whatever the progress, then is cleared so it
        // runs only once.
        if(this.callback != null) {
            this.callback.onDismiss();
            this.callback = null;
        }
    }

    private void finishIssue(int totalBytes) {
        // After this, restart has no multimedia task to cancel.
        this.multimediaTask = null;
        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        // Without a session manager the issue is not archived, but the tracking below still
        // happens.
        if(archive != null) {
                archive.archiveDownloadedIssue(this.issue);
            }

        String variant = ReaderApplication.getInstance().getAppVersion();
        AnalyticsManager.getInstance().trackPageView(this.issue, totalBytes, variant);
    }

    public void startPrefetch() {
        PrefetchStarter starter = new PrefetchStarter(this);
        Thread thread = new Thread(starter);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private synchronized void notifyProgress(float progressPercent, float totalKb, float sizeInKb) {
        // The system notification is updated before the listeners.
        this.notifyDownloadProgress(Float.valueOf(progressPercent));

        for (PageOffsetListener listener : this.listeners) {
            // The percent is truncated for listeners; 75.9 becomes 75.
            listener.onOffsetChanged((int)progressPercent, totalKb, sizeInKb);
        }

    }

    private ArrayList<String> partUrls() {
        // Collections.copy needs a destination at least as long as the source, so the list is
        // pre-filled with nulls of the page count. Adding the fallback then changes only the copy.
        CacheKey[] sizeHolder = new CacheKey[issue.getPages().size()];
        List pages = new ArrayList(Arrays.asList(sizeHolder));
        Collections.copy(pages, issue.getPages());
        ArrayList result = new ArrayList();
        if(pages.size() == 0) {
            pages.add(this.issue.getFallbackPage());
        }

        for (Object page : pages) {
            CacheKey name = (CacheKey) page;
            result.add(name.getName());
        }

        return result;
    }

    public void restart(DismissListener listener) {
        // Listeners are removed first, so old listeners get no further progress.
        this.clearListeners();
        if(this.multimediaTask != null) {
            // cancel(true) may interrupt the running task; MultimediaLoader also checks
            // isCancelled before each url.
            this.multimediaTask.cancel(true);
        }

        // Run and cleared by the next reportProgress.
        this.callback = listener;
        this.fileStore.clearRequests();
        this.pendingParts.clear();
    }

    public synchronized void addListener(PageOffsetListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(PageOffsetListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized void clearListeners() {
        this.listeners.clear();
    }

    public void startMultimediaDownload(Issue issue) {
        List urls = issue.getParamValues();
        String thumbsUrl = issue.getDownloadUrl();
        if(!TextUtils.isEmpty(thumbsUrl)) {
            // Placed first because MultimediaLoader treats index 0 as the thumbnails archive when
            // a thumbs url is given.
            urls.add(0, thumbsUrl);
        }

        // The download starts only when there are more urls than cached files; 4 urls against 4
        // cached files starts nothing.
        if(urls.size() > this.countCachedParts()) {
            this.multimediaTask = new MultimediaLoader(this, issue, thumbsUrl);
            this.multimediaTask.execute((String[]) urls.toArray(new String[urls.size()]));
        }
    }

    private int countCachedParts() {
        int cachedCount = 0;

        for (Object url : issue.getParamValues()) {
            // Only checks for an existing cache file; nothing is downloaded here.
            File file = pathResolver.getCacheFile((String) url);
            if (file.exists()) {
                cachedCount++;
            }
        }

        return cachedCount;
    }

    /**
     * Each call starts a new thread; PrefetchStarter is the caller that checks the processing flag
     * first.
     */
    final void processQueue() {
        PartQueueDrainer drainer = new PartQueueDrainer(this);
        Thread thread = new Thread(drainer);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private void notifyDownloadProgress(Float progress) {
        DownloadNotifier notifier = ReaderApplication.getInstance().getSettings();
        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        // The progress notification appears only when a session manager exists and the issue is
        // not yet in it.
        if(archive != null && !archive.hasIssue(this.issue.getPublicationId(), this.issue.getIssueId())) {
                notifier.showProgress(progress.floatValue(), this.issue.getThumbnailUrl());
            }
    }

    void onFileReady(String key) {
        // The first file named 001.pp1 or issue.pp1 resets listeners once; later matches are
        // ignored until startIssue clears the flag.
        if(!this.firstPartShown && (PPUtilities.getPathFileName(key).equals("001.pp1") || PPUtilities.getPathFileName(key).equals("issue.pp1"))) {
                for (PageOffsetListener listener : this.listeners) {
                    listener.onPageReset();
                }

                this.firstPartShown = true;
            }
    }

    void processPartRequest(CacheRequest request) {
        String url = request.getKey();
        try {
            Logger.debug("PPIssueDownloader.processPdfPartRequest - url: "+request.getKey());

            File staleFile = this.pathResolver.getFileInfoFile(url);
            if (staleFile.exists()) {
                staleFile.delete();
            }

            File partToProcess = this.pathResolver.getCachedFile(url, 0, true, false);
            // A missing file or listener skips saving and falls through to the failure notice,
            // without adding to failedParts.
            if (partToProcess != null && partToProcess.exists() && request.getListener() != null) {
                String newPpfPath = pathResolver.getFilesDirectory(issue);
                File newPpfDir = new File(newPpfPath);
                // The directory is created before savePdfPart writes into it.
                if(!newPpfDir.exists()) newPpfDir.mkdirs();
                fileStore.savePdfPart(unzipper, partToProcess, newPpfDir, url);
                ReaderApplication.postOnMainThread(new PartCompletion(this, request));
                // Returning here keeps the failure notice below from being posted after a success.
                return;
            }
        } catch (Exception e) {
            // A thrown exception is tracked, recorded in failedParts and logged, then the failure
            // notice below is posted as well.
            String variant = ReaderApplication.getInstance().getAppVersion();
            AnalyticsManager.getInstance().trackPurchase(issue, url, variant);
            failedParts.add(request);
            Log.e("ReaderApp", "PPPdfCache.processPdfPartRequest exception: ", e);
        }
        ReaderApplication.postOnMainThread(new PartFailureNotifier(this, request));
    }


    public List<CacheRequest> getFailedParts() {
        return failedParts;
    }

    public boolean removeFromQueue(CacheRequest part) {
        // True only if the part was queued, which renderBitmap relies on before reinserting it.
        return pendingParts.remove(part);
    }

    public void enqueueFirst(CacheRequest part) {
        pendingParts.add(0, part);
    }

    public int queueSize() {
        return pendingParts.size();
    }

    public void renderBitmap(CacheKey page, PageRequest request) throws InterruptedException {
        CacheRequest part = createPartIfMissing(page.getName());
        if (!getFailedParts().contains(part)) {
            // Blocks the calling thread for 200 ms and lets InterruptedException propagate.
            Thread.sleep(200L);
            int pos = fileStore.getQueueSize();
            // Inserts two places before the end of the page queue; a size of 5 gives index 3, and
            // a size of 0 or 1 gives index 0.
            int queueIndex = pos > 1 ? pos - 2 : 0;
            fileStore.enqueueRequest(queueIndex, request);
        } else {
            Log.d("ReaderApp", "PPPdfCache.renderBitmap - Unreachable part: " + part + ". We can't satisfy this request: " + request.pageNumber);
        }

        // Move the needed part to the front of the download queue
        synchronized (this) {
            // The part is moved only if it was still queued, so a stored or in-flight part is not
            // re-added.
            if (removeFromQueue(part)) {
                enqueueFirst(part);
            }
            if (queueSize() == 0) {
                // An empty queue reloads the issue, which rebuilds the queue from the parts still
                // missing; the lock is reentrant, so the synchronized loadIssue can run here.
                loadIssue(issue);
            }
        }
        // Starts a drainer if none is running, so the part now at the front is picked up.
        startPrefetch();
    }

    public void startIssue(Issue issue) {
        // Order matters: the flag reset comes before parts can arrive, and loadIssue sets the
        // issue before the multimedia download counts its cached files.
        this.firstPartShown = false;
        this.checkPartsSize(issue);
        this.loadIssue(issue);
        this.startMultimediaDownload(issue);
    }

    public void attachSource(FolioData folioData) {
        this.issueSource = folioData.getFolioContent();
        // Registers for onTextChanged, which forwards the source's progress to listeners.
        this.issueSource.setListener(this);
        this.issue = this.issueSource.getSource();
    }

    @Override
    public void onTextChanged(String text) {
        if(text.equals("DownloadProgress")) {
            // Dividing by 1048576 (2^20) turns bytes into megabytes; 52,428,800 gives 50.0.
            this.notifyProgress(this.issueSource.getProgressPercent(), (float)this.issueSource.getDownloadedSize(), (float)this.issueSource.getTotalSize() / 1048576.0F);
        }

    }

    public Issue getIssue() {
        return this.issue;
    }

    public void initUnzipper(Context context) {
        unzipper = new FileHelper(context);
    }

    public void onIssueUpdated(Issue update) {
        // Non-folio updates are reloaded as parts; null or folio updates refresh from the attached
        // source.
        if(update != null && !update.isFolio()) {
            this.loadIssue(update);
        } else {
            this.refreshIssueFromSource();
        }

    }

    private void refreshIssueFromSource() {
        // Runs only when a source is attached and the app is downloading.
        if(this.issueSource != null && ReaderApplication.getInstance().isDownloading()) {
            this.issue = this.issueSource.getSource();
            this.issueSource.startLoading();
        }

    }

}

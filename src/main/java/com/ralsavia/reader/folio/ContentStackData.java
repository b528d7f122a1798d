/*
 * Represents one content stack of a folio: its settings, pages (assets), regions and top-level
 * overlays, parsed from a contentStack element at construction and again after its package
 * downloads. download queues a job with the issue archive. onProgress and onComplete record
 * progress and status, reparse the downloaded Folio.xml, and report each change to registered
 * OverlayTextListeners by a property name. Overlays call back through updateOverlays to recompute
 * visibility and through dispatchAction to let other overlays react to an action.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsavia.reader.NullChecker;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.DownloadListener;
import com.ralsavia.reader.config.DownloadTask;
import com.ralsavia.reader.config.LoadState;
import com.ralsavia.reader.action.ActionCondition;
import com.ralsavia.reader.util.CountdownCallback;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContentStackData extends FolioItem implements ChildContainer, DownloadListener
{
    /**
     * Fallback for the smoothScrolling attribute; NEVER makes supportsOrientation return false for
     * every orientation.
     */
    private static final ShowCondition DEFAULT_SMOOTH_SCROLLING;
    private int pageIndex;
    private int pageCount;
    private final String url;
    /**
     * The job in flight; used by cancelDownload and cleared in onComplete when the finished task
     * is this job.
     */
    private DownloadTask downloadJob;
    private int downloadProgress;
    /**
     * Starts at NEEDSLOADING; setStatus changes it and notifies listeners with "Status".
     */
    private LoadState status;
    private Orientation orientation;
    /**
     * Stays 0 unless a positive subfolioSize attribute is read.
     */
    private int subfolioSize;
    private ShowCondition smoothScrolling;
    private List<StackAsset> assets;
    private boolean zoomingEnabled;
    private List<ArticleMetadata> regions;
    /**
     * Taken from the constructor, then replaced by the downloaded Folio.xml targetDimension when
     * one is present.
     */
    private int narrowDimension;
    private int wideDimension;
    private List<OverlayData> overlays;
    private final List<OverlayTextListener> listeners;
    private int downloadTotal;
    private NullChecker<Object> validator;
    
    static {
        DEFAULT_SMOOTH_SCROLLING = ShowCondition.NEVER;
    }
    
    public ContentStackData(final String title, final String url, final int narrowDimension, final int wideDimension, final Folio folio, final Element element) {
        super(folio);
        this.pageIndex = 0;
        this.pageCount = 0;
        this.status = LoadState.NEEDSLOADING;
        // a page view that binds while a change is told adds itself to this list
        this.listeners = new CopyOnWriteArrayList<OverlayTextListener>();
        // The listener list and validator are created before parseStack, which may already run
        // overlay updates.
        this.validator = new StackDataValidator(this);
        this.title = title;
        this.url = url;
        this.orientation = Orientation.ALWAYS;
        this.narrowDimension = narrowDimension;
        this.wideDimension = wideDimension;
        this.smoothScrolling = ShowCondition.NEVER;
        this.parseStack(element);
    }
    
    public List<OverlayData> getOverlays() {
        return this.overlays;
    }
    
    /**
     * Returns the first top-level overlay whose title compares equal, or null; nested container
     * children are not searched, and title must be non-null for compareTo.
     */
    public OverlayData findOverlay(final String title) {
        if (this.overlays != null && this.overlays.size() > 0) {
            final Iterator<OverlayData> iterator = this.overlays.iterator();
            while (iterator.hasNext()) {
                final OverlayData overlayData = iterator.next();
                if (overlayData.getTitle().compareTo(title) == 0) {
                    return overlayData;
                }
            }
        }
        return null;
    }
    
    public List<ArticleMetadata> getRegions() {
        return this.regions;
    }
    
    /**
     * Tests smoothScrolling against the device orientation, where only 2 counts as landscape; e.g.
     * LANDSCAPE with 2 gives true, PORTRAIT with 2 gives false.
     */
    public boolean supportsOrientation(final int deviceOrientation) {
        final boolean landscape = deviceOrientation == 2;
        return this.smoothScrolling == ShowCondition.ALWAYS || (this.smoothScrolling == ShowCondition.LANDSCAPE && landscape) || (this.smoothScrolling == ShowCondition.PORTRAIT && !landscape);
    }
    
    public boolean isZoomingEnabled() {
        return this.zoomingEnabled;
    }
    
    public List<StackAsset> getAssets() {
        return this.assets;
    }
    
    /**
     * Counts pages of one orientation; requires assets to be non-null, which holds only after an
     * <assets> element was parsed.
     */
    public int countAssets(final boolean landscape) {
        int count = 0;
        for (int i = 0; i < this.assets.size(); ++i) {
            if (this.assets.get(i).isLandscape() == landscape) {
                count++;
            }
        }
        return count;
    }
    
    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }
    
    public int getPageIndex() {
        return this.pageIndex;
    }
    
    /**
     * Set only when content has a <previews> element and a non-blank toc text; otherwise it stays
     * null.
     */
    private Uri tocUri;
    
    public Uri getTocUri() {
        return this.tocUri;
    }
    
    public LoadState getStatus() {
        return this.status;
    }
    
    public void setStatus(final LoadState status) {
        this.status = status;
        this.notifyListeners("Status");
    }
    
    private void notifyListeners(final String property) {
        // Iterates a CopyOnWriteArrayList snapshot, so listeners may add or remove themselves
        // during notification without a ConcurrentModificationException.
        final Iterator<OverlayTextListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTextChanged(property);
        }
    }
    
    /**
     * Runs on the constructor's element and again in onComplete. The second pass rereads the
     * settings with their defaults, and it replaces regions, assets and overlays only when their
     * elements are present.
     */
    private void parseStack(final Element element) {
        this.parseSettings(element);
        this.parseContent(element);
    }
    
    private void parseSettings(final Element element) {
        final int size = ElementParser.getIntAttribute(element, "subfolioSize", 0);
        if (size > 0) {
            this.subfolioSize = size;
        }
        this.orientation = ElementParser.getEnumAttribute(element, "orientation", Orientation.ALWAYS, Orientation.class);
        this.smoothScrolling = ElementParser.getEnumAttribute(element, "smoothScrolling", ContentStackData.DEFAULT_SMOOTH_SCROLLING, ShowCondition.class);
        this.zoomingEnabled = ElementParser.getBooleanAttribute(element, "enableZooming", false);
    }
    
    private void parseContent(final Element element) {
        final Element content = (Element)element.getElementsByTagName("content").item(0);
        if (content != null) {
            if (content.getElementsByTagName("previews").item(0) != null) {
                // The toc is resolved under the stack's own folder (relativeToFolio false).
                final String toc = ElementParser.getText(content, "toc", "", true);
                if (!ElementParser.isBlank(toc)) {
                    this.tocUri = this.resolveUri(toc, false);
                }
            }
            final Element regionsElement = (Element)content.getElementsByTagName("regions").item(0);
            if (regionsElement != null) {
                this.regions = new ArrayList<ArticleMetadata>();
                final NodeList regionNodes = regionsElement.getElementsByTagName("region");
                for (int i = 0; i < regionNodes.getLength(); ++i) {
                    this.regions.add(new ArticleMetadata(this, (Element)regionNodes.item(i)));
                }
            }
            this.parseAssets(content);
        }
    }
    
    private void parseAssets(final Element element) {
        final Element assetsElement = (Element)element.getElementsByTagName("assets").item(0);
        if (assetsElement != null) {
            this.assets = new ArrayList<StackAsset>();
            final NodeList assetNodes = assetsElement.getElementsByTagName("asset");
            for (int i = 0; i < assetNodes.getLength(); ++i) {
                this.assets.add(new StackAsset(this, (Element)assetNodes.item(i)));
            }
            // Overlays are read only when <assets> exists, and only direct children of <overlays>
            // become top-level overlays.
            final Element overlaysElement = (Element)element.getElementsByTagName("overlays").item(0);
            if (overlaysElement != null) {
                this.overlays = new ArrayList<OverlayData>();
                final NodeList overlayNodes = overlaysElement.getElementsByTagName("overlay");
                for (int j = 0; j < overlayNodes.getLength(); ++j) {
                    final Element overlayElement = (Element)overlayNodes.item(j);
                    if (overlayElement.getParentNode() == overlaysElement) {
                        final OverlayData overlay = OverlayData.create(this, overlayElement);
                        if (overlay != null) {
                            this.overlays.add(overlay);
                        }
                    }
                }
            }
            else {
                Log.d("Ralsavia", String.format("ContentStackData - stack %s has no data and a subfolio. Url: %s", this.title, this.url));
            }
            // Pushes initial visibility to every overlay at once, with no completion callback.
            this.updateOverlays(0.0, null);
        }
    }
    
    public void download() {
        try {
            this.setStatus(LoadState.LOADING);
            // Files go to the folio source path plus the stack title, and this stack is the
            // listener, so progress and completion come back to onProgress and onComplete; any
            // exception while enqueueing sets ERROR.
            this.downloadJob = ReaderApplication.getInstance().getIssueArchive().enqueue(this.getFolio().getUri(), Uri.parse(this.url), this.getFolio().getSourcePath() + "/" + this.title, this);
        }
        catch (Exception ex) {
            Log.w("Ralsavia", String.format("ContentStackData.DownloadAsync - error while downloading StackData at url'%s', ", this.url), (Throwable)ex);
            this.setStatus(LoadState.ERROR);
        }
    }
    
    public int getDownloadTotal() {
        return this.downloadTotal;
    }
    
    @Override
    public void onProgress(final int downloadProgress, final int downloadTotal) {
        // Stores progress and total as the task reports them, then notifies "DownloadProgress".
        this.downloadProgress = downloadProgress;
        this.downloadTotal = downloadTotal;
        this.notifyListeners("DownloadProgress");
    }
    
    @Override
    public void onComplete(final DownloadTask downloadTask) {
        try {
            this.downloadJob.removeListener(this);
            if (downloadTask.getError() != null) {
                Log.w("Ralsavia", "ContentStackData.DownloadJob_Completed - exception: ", downloadTask.getError());
                final String appVersion = ReaderApplication.getInstance().getAppVersion();
                AnalyticsManager.getInstance().trackEventWithCategory(this.getFolio().getSourcePath(), downloadTask.getDownloadUri(), appVersion);
                this.setStatus(LoadState.ERROR);
                downloadTask.getDownloadUri();
            }
            final String filePath = downloadTask.getFilePath();
            if (filePath != null) {
                // Set to 100 on success regardless of the total reported earlier.
                this.downloadProgress = 100;
                final File file = new File(filePath + "/Folio.xml");
                final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
                final Element dimensions = (Element)document.getElementsByTagName("targetDimensions").item(0);
                if (dimensions != null) {
                    final Element dimension = (Element)dimensions.getElementsByTagName("targetDimension").item(0);
                    this.assertCondition(dimension != null);
                    if (dimension != null) {
                        this.narrowDimension = ElementParser.getIntAttribute(dimension, "narrowDimension", this.getFolio().getMinDimension());
                        this.wideDimension = ElementParser.getIntAttribute(dimension, "wideDimension", this.getFolio().getMaxDimension());
                    }
                }
                this.parseStack((Element)document.getElementsByTagName("contentStack").item(0));
                this.setStatus(LoadState.LOADED);
                Log.d("Ralsavia", String.format("ContentStackData.DownloadJob_Completed - loaded StackData at url '%s' ", this.url));
            }
            // Listeners hear "AlreadyDownloaded" when the task found the files already present,
            // otherwise "DownloadProgress".
            if (!downloadTask.isAlreadyExists()) {
                this.notifyListeners("DownloadProgress");
            }
            else {
                this.notifyListeners("AlreadyDownloaded");
            }
        }
        catch (Exception ex) {
            Log.w("Ralsavia", "ContentStackData.DownloadJob_Completed - exception: ", (Throwable)ex);
            this.setStatus(LoadState.ERROR);
        }
        // Cleared only if the finished task is the current job, so a newer job is kept.
        if (downloadTask == this.downloadJob) {
            this.downloadJob = null;
        }
    }
    
    public void cancelDownload() {
        // Does nothing when no job is in flight.
        if (this.downloadJob != null) {
            ReaderApplication.getInstance().getIssueArchive().cancel(this.downloadJob);
        }
    }
    
    public Uri resolveUri(final String path, final boolean relativeToFolio) {
        return this.resolveUri(path, relativeToFolio, 0);
    }
    
    /**
     * Blank or empty paths give Uri.EMPTY instead of a parsed string.
     */
    public Uri resolveUri(final String path, final boolean relativeToFolio, final int index) {
        final Uri empty = Uri.EMPTY;
        final String resolveUrl = this.resolveUrl(path, relativeToFolio, index);
        if (!TextUtils.isEmpty((CharSequence)resolveUrl)) {
            return Uri.parse(resolveUrl);
        }
        return empty;
    }
    
    /**
     * Paths containing :// come back unchanged. Others are joined to the folio URI's folder when
     * relativeToFolio is set, or else to sourcePath/title; e.g. a folio URI ending in x/f.folio
     * and a.png give one ending in x/a.png, while source path /s and title T give /s/T/a.png.
     */
    public String resolveUrl(String path, final boolean relativeToFolio, final int index) {
        if (!ElementParser.isBlank(path)) {
            path.lastIndexOf("#");
            if (!path.contains("://")) {
                if (relativeToFolio) {
                    final String folioUrl = this.getFolio().getUri().toString();
                    path = (!ElementParser.isBlank(folioUrl) ? folioUrl.substring(0, folioUrl.lastIndexOf("/")) : folioUrl) + "/" + path;
                }
                else {
                    path = String.format("%s/%s/%s", this.getFolio().getSourcePath(), this.title, path);
                }
            }
        }
        else {
            path = "";
        }
        return path;
    }
    
    /**
     * Asks each top-level overlay to be VISIBLE, and containers then narrow their own children by
     * state. The countdown starts at the overlay count with the given callback, and each overlay's
     * finish decrements it once through ContentStackCallback.
     */
    public void updateOverlays(final double duration, final CompletionCallback completionCallback) {
        if (this.overlays != null) {
            final CountdownCallback counter = new CountdownCallback<CompletionCallback>(this.overlays.size(), completionCallback);
            final Iterator<OverlayData> iterator = this.overlays.iterator();
            while (iterator.hasNext()) {
                iterator.next().updateVisibilityWithTransitionDuration(View.VISIBLE, duration, new ContentStackCallback(this, counter));
            }
        }
    }
    
    @Override
    public List<? extends FolioItem> getChildren() {
        return this.overlays;
    }
    
    public void addListener(final OverlayTextListener overlayTextListener) {
        // Duplicates are allowed, and removeListener removes one occurrence.
        this.listeners.add(overlayTextListener);
    }
    
    public void removeListener(final OverlayTextListener overlayTextListener) {
        this.listeners.remove(overlayTextListener);
    }
    
    public int getDownloadProgress() {
        return this.downloadProgress;
    }
    
    public int getSubfolioSize() {
        return this.subfolioSize;
    }
    
    public void retryIfError() {
        // Restarts the download only after a failure; other statuses are left alone.
        if (this.getStatus() == LoadState.ERROR) {
            this.download();
        }
    }
    
    public int getNarrowDimension() {
        return this.narrowDimension;
    }
    
    public int getWideDimension() {
        return this.wideDimension;
    }
    
    public void dispatchAction(final String source, final String action, final String value) {
        // Proceeds only when the validator accepts the overlay list and the three strings, then
        // applies each overlay's bindings whose source and action match, passing this stack and
        // the value; overlays whose bindings fail the check are skipped.
        if (this.validator.checkAll(this.overlays, source, action, value)) {
            for (final OverlayData overlayData : this.overlays) {
                if (this.validator.checkAll(overlayData, overlayData.getBindings())) {
                    final ActionCondition bindings = overlayData.getBindings();
                    if (bindings.matches(source, action)) {
                        bindings.apply(this, value);
                    }
                }
            }
        }
    }
}

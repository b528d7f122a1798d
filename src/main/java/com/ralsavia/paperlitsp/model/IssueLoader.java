/*
 * Builds a reader Issue from the remote service for the saved publication and issue ids, and
 * delivers it to a ResultCallback. onFileUpdated stores the ids and onCompleteWithFlag queues an
 * IssueTask. That task calls prepareIssue, then downloadAsset, fetchIssue or loadFromCache,
 * depending on the kind of issue. prepareIssue replaces the shared issue field, which those steps
 * and FolioXmlCallback read. Outcomes reach the callback as notifiers posted on eventBus.
 */
package com.ralsavia.paperlitsp.model;

import android.text.TextUtils;

import com.ralsavia.data.user.Asset;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.folio.LinkTarget;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class IssueLoader extends FeedLoader {
	private final RalsaviaApiService service;
	private PageCache fileCache;
	private final TaskExecutor taskRunner;
	private final TaskRunner eventBus;
	private String publicationId;
	private String issueId;

	
	public IssueLoader(RalsaviaApiService service, PageCache fileCache,
			TaskExecutor taskRunner, TaskRunner eventBus) {
		super();
		this.service = service;
		this.fileCache = fileCache;
		// The TaskExecutor runs IssueTask and the TaskRunner posts notifiers.
		this.taskRunner = taskRunner;
		this.eventBus = eventBus;
	}
	
	@Override
	public void onFileUpdated(String pubId, String issueId) {
		super.onFileUpdated(pubId, issueId);
		
		// Kept so that onCompleteWithFlag can apply them again
		publicationId = pubId;
		this.issueId = issueId;
	}
	
	@Override
	public void loadFromCache() throws ApiException, IOException {
		prepareIssue();
	}

	@Override
	public void onItemReady(int itemPosition, ResultCallback callback, boolean openReader) {
		// itemPosition is ignored; the load always uses the saved ids.
		onCompleteWithFlag(callback, openReader);
	}
	

	@Override
	public void onCompleteWithFlag(ResultCallback callback, boolean openReader) {
		// Re-apply the saved ids before loading in the background
		onFileUpdated(publicationId, issueId);
		taskRunner.execute(new IssueTask(this, callback, openReader));
	}
	
	/**
	 * For issues with an archive: cached metadata is parsed only when openReader is true, and
	 * success is posted either way.
	 */
	void fetchIssue(boolean openReader, ResultCallback callback) throws IOException, XmlPullParserException {
		if (openReader) {
			openCachedFile(issue);
		}
		
		notifySuccess(callback, issue);
	}
	
	/**
	 * For issues without an archive: metadata is always parsed first, so an I/O or parse failure
	 * skips the success post.
	 */
	void loadFromCache(ResultCallback callback) throws IOException, XmlPullParserException {
		openCachedFile(issue);
		notifySuccess(callback, issue);
	}
	
	
	/**
	 * Called only when issue is a FolioData, because IssueTask checks isFolio first; success is
	 * posted later by FolioXmlCallback, not here.
	 */
	final void downloadAsset(ResultCallback callback) {
		// Fetch the folio file; the callback stores it as Folio.xml
		final FolioData folioData = (FolioData) issue;
		final String folioPath = folioData.getPath();
		final FolioXmlCallback folioXmlCallback = new FolioXmlCallback(this, callback);

		PageCache.getInstance().getCachedUrlAsync(folioPath, folioXmlCallback);
	}
	
	void notifyError(ResultCallback callback, Exception e) {
		eventBus.post(new ErrorNotifier(this, callback, e));
	}
	

	private void openCachedFile(Issue issue) throws IOException, XmlPullParserException {
		String name = resolveFileName(issue);
		// With no archived entry the name is empty, so the metadata URL becomes the cache key.
		if(TextUtils.isEmpty(name)) {
			name = issue.getMetadataUrl();
		}
		File cachedFile = fileCache.getCachedFileSync(name, true);

		parseMetadata(new FileInputStream(cachedFile));
	}
	
	private String resolveFileName(Issue issue) {
		String publicationId = issue.getPublicationId();
		String issueId = issue.getIssueId();
		
		PublicationInfo publicationInfo = ReaderApplication.getInstance().getSessionManager().getArchivedIssue(publicationId, issueId);

		// Returns the empty string, never null, when no archived entry matches.
		return (publicationInfo!=null) ? publicationInfo.getDescription() : "";
	}
	
    /**
     * As with notifyError, delivery waits until eventBus runs the posted notifier.
     */
    void notifySuccess(ResultCallback callback, Issue result) {
    	eventBus.post(new SuccessNotifier(this, callback, result));
    }

	/**
	 * Errors from the service calls propagate as the declared ApiException or IOException, and
	 * IssueTask reports them.
	 */
	final void prepareIssue() throws ApiException, IOException {
    	Issue newIssue = null;
        // Uses publicationId and issueId saved by onFileUpdated.
        com.ralsavia.data.user.Issue issueData = service.getPublication(publicationId, 0, true).findIssue(issueId);

        String type = issueData.getVariantType();

        if (!type.equals("none")) {
        	
        	// The issue content is listed as separate assets
        	String contentId = issueData.getUniqueId();
        	int contentVersion = issueData.getVariantId();

        	// Assets are fetched by the issue's unique id and variant id; the switch then turns
        	// them into folio attributes, an archive URL or pages.
        	List<Asset> issueParts = service.getUniqueItems(contentId,contentVersion, true);
        	
        	switch (type) {
        	case "folio":
        		newIssue = new FolioData(publicationId, issueId);
        		fillAssets((FolioData) newIssue, issueData, issueParts);
        		break;
        	case "hpub":
        		newIssue = new Issue(publicationId, issueId);
        		// Only the first key's name is used; an empty asset list makes get(0) throw, and
        		// IssueTask reports that as an error.
        		newIssue.setArchiveUrl(selectFolioUrl(issueParts).get(0).getName());
        		break;
        	case "pdf":
        		newIssue = new Issue(publicationId, issueId);
        		addParts(newIssue, selectFolioUrl(issueParts));
        		break;
        	}
        	
        } else {
        	// The issue data carries its parts directly
        	newIssue = new Issue(publicationId, issueId);
        	addParts(newIssue, issueData.getCacheKeys());
        }
    	
		PublicationList libraryList = service.getUserAccount(true);
        
        newIssue.setTitle(libraryList.getPublication(libraryList.indexOfPublication(publicationId)).getPublicationName());
        newIssue.setThumbnailUrl(issueData.getIssueName());
        newIssue.setTag(issueData.getVariantType());
        newIssue.setMetadataUrl(issueData.getMetadataUrl());
        newIssue.setDownloadUrl(issueData.getDownloadUrl());
        newIssue.setGalleryUrl(issueData.getGalleryUrl());

        newIssue.markReady();
        // issue is assigned last, after markReady, so the later steps read the fully filled
        // object.
        issue = newIssue;
	}

	/**
	 * An "html" asset becomes the LinkTarget, sized by assetSizeInBytes with 0 as the given
	 * default, and a later html asset replaces an earlier one. Types other than "html" and "stack"
	 * are ignored, and html stays null when there is no html asset.
	 */
	private void fillAssets(FolioData issue, com.ralsavia.data.user.Issue issueData, List<Asset> assets) {
		LinkedHashMap<String, String> stacks = new LinkedHashMap<String, String>();
		LinkTarget html = null;

		for (int i = 0; i < assets.size(); i++) {
			Asset asset = assets.get(i);
			String assetUrl = asset.getString("assetUrl");
			int assetSize = asset.getInt("assetSizeInBytes", 0);
			String assetType = asset.getAssetType();
			
			switch (assetType) {
			case "html":
				// the html resource of the folio:
				html = new LinkTarget(assetSize, assetUrl);
				break;
			case "stack":
				// Store stack files by asset name:
				String name = asset.getString("assetName");
				// LinkedHashMap keeps asset order; a repeated name keeps its first position but
				// takes the later URL.
				stacks.put(name, assetUrl);
				break;
			}
		}

		issue.setPath(issueData.getMetadataUrl());
		issue.setHtmlResource(html);
		issue.setAttributes(stacks);
	}
	
	/**
	 * Every part becomes a page in list order. Only a single-part list also gets that part as the
	 * fallback page, and an empty list adds nothing.
	 */
	private void addParts(Issue issue, List<CacheKey> parts) {
		for (int i = 0; i < parts.size(); i++) {
			CacheKey item = parts.get(i);

			issue.addPage(item);
			if (i == 0 && parts.size() == 1) {
				issue.setFallbackPage(item);
			}
		}
	}
	
	/**
	 * Each key's start offset is the sum of getRows() of the keys before it, so rows of 4, 6 and 2
	 * give offsets 0, 4 and 10.
	 */
	private List<CacheKey> selectFolioUrl(List<Asset> assets) {
		List<CacheKey> urls = new ArrayList<CacheKey>();
		int totalPages = 0;
		int assetsSize = assets.size();

		for (int i = 0; i < assetsSize; i++) {
			Asset asset = assets.get(i);
			String assetUrl = asset.getAssetUrl();
			CacheKey key = new CacheKey(assetUrl, totalPages, asset.getNumberOfPages(), asset.getAssetSizeInBytes());

			urls.add(key);
			totalPages += key.getRows();
		}

		return urls;
	}

}

/*
 * Mutable model of one issue, identified by publication and issue ids and filled through setters
 * and add methods. It keeps two page lists: CacheKey entries that findPageAt searches in insertion
 * order, and IssuePage items addressed by 1-based page number. It also keeps section maps keyed by
 * id, free parameters and index entries. hasArchive, hasHtmlArchive, isFolio and getPreferredUrl
 * decide which link a download uses, and isComplete needs both markReady and markDownloaded.
 */
package com.ralsavia.reader.cache;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.config.SectionMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Issue {
	private String downloadUrl;
	private final Map<String, SectionMap> sections = new HashMap<String, SectionMap>();
	private final Map<String, String> params = new HashMap<String, String>();
	/**
	 * Searched in insertion order by findPageAt, so the order of addPage calls matters.
	 */
	private final ArrayList<CacheKey> pages = new ArrayList<CacheKey>();
	private String thumbnailUrl = null, coverUrl = null, webUrl = null, pdfUrl = null,
			archiveUrl = null, summary = null, metadataUrl = null,
			folioUrl = null, htmlArchiveUrl = null, subtitle = null, galleryUrl = null, tag = null;
	/**
	 * Holds the page items; the item for page 1 is at index 0.
	 */
	private final ArrayList<IssuePage> pageItems = new ArrayList<IssuePage>();
	private final List<IndexedLabel> entries = new ArrayList<IndexedLabel>();
	private String title = null, publicationId, issueId;
	private boolean ready = false, downloaded = false; 
	private long sizeKb;
	/**
	 * Returned by findPageAt when no page matches; it stays null until setFallbackPage is called.
	 */
	private CacheKey fallbackPage;

	public Issue(String pub, String issue) {
		this.publicationId = pub;
		this.issueId = issue;
	}

	public ArrayList<CacheKey> getPages() {
		return pages;
	}

	public CacheKey getPage(int index) {
		return pages.get(index);
	}

	public CacheKey findPageAt(int pageNo) {
		CacheKey out = fallbackPage;
		for (CacheKey pageInfo : pages) {
			// Returns the first page whose columns plus rows reach pageNo. E.g. pages with sums 4
			// and 9: pageNo 3 or 4 gives the first, 5 to 9 gives the second, and 10 gives the
			// fallback page.
			if (pageInfo.getColumns() + pageInfo.getRows() >= pageNo) {
				out = pageInfo;
				break;
			}
		}
		return out;
	}

	public boolean isComplete() {
		// No method clears either flag, so once this returns true it stays true.
		return ready && downloaded;
	}

	public String getPublicationId() {
		return publicationId;
	}

	public String getIssueId() {
		return issueId;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getPdfUrl() {
		// Returns the value passed to setWebUrl.
		return webUrl;
	}

	public String getMetadataUrl() {
		return metadataUrl;
	}

	public CacheKey getFallbackPage() {
		return fallbackPage;
	}

	public boolean hasHtmlArchive() {
		// Only presence matters: an empty string still counts as an archive, and
		// ArchiveDownloadCallbacks then turns it into a download error.
		return this.htmlArchiveUrl != null;
	}

	public String getHtmlArchiveUrl() {
		return htmlArchiveUrl;
	}

	public String getFolioUrl() {
		return folioUrl;
	}

	public List<String> getParamValues() {
		// Returns a new list, so changing it leaves the stored parameters untouched; the order
		// follows the HashMap and is not fixed.
		return new ArrayList<String>(params.values());
	}

	public String getParam(String key) {
		return params.get(key);
	}

	public boolean isFolio() {
		return false;
	}

	public void setArchiveUrl(String archiveUrl) {
		this.archiveUrl = archiveUrl;
	}

	public String getArchiveUrl() {
		return archiveUrl;
	}

	public boolean hasArchive() {
		return archiveUrl != null;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getSizeBytes() {
		// The size is stored in kilobytes, e.g. setSize(3) gives 3072 bytes; the 1024L factor
		// keeps the product in long arithmetic.
		long sizeBytes = sizeKb * 1024L;
		return sizeBytes;
	}

	public List<IndexedLabel> getEntries() {
		return entries;
	}

	public boolean containsPage(int pageNum) {
		// True as soon as any section reports items for the page; with no sections, it is always
		// false.
		if (!sections.isEmpty()) {
			for (Map.Entry<String, SectionMap> entry : sections.entrySet()) {
				if (entry.getValue().hasItems(pageNum)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getPreferredUrl() {
		String url = null;
		// Issues for which isFolio returns true get null; for others, the archive link takes
		// precedence over the web link.
		if (!isFolio()) {
			url = hasArchive() ? getArchiveUrl() : getPdfUrl();
		}
		return url;
	}

	public String getStoragePath() {
		PPConfiguration config = PPConfiguration.getInstance();
		return config.buildFeedsUrl(publicationId, issueId, false);
	}

	public float getAspectRatio() {
		// Uses the first page item's height divided by its width, e.g. 800 by 1120 bounds give
		// 1.4; with no page items, the ratio falls back to 1.4. A zero width gives an infinite or
		// NaN float rather than an exception.
		IssuePage first = getPageAt(1);
		float ratio;
		if (first != null) {
			Rect bounds = first.getBounds();
			ratio = (float) bounds.height() / bounds.width();
		} else {
			ratio = 1.4F;
		}
		return ratio;
	}

	public IssuePage getPageAt(int pageNum) {
		IssuePage page = null;
		// Page numbers are 1-based; 0, negative numbers and numbers past the end return null
		// instead of throwing.
		if ((pageNum >= 1) && (pageNum <= pageItems.size())) {
			page = pageItems.get(pageNum - 1);
		}
		return page;
	}

	public int getPageCount() {
		return pageItems.size();
	}

	@Override
	public String toString() {
		return "PPIssue - " + publicationId + "/" + issueId;
	}

	public SectionMap getOrCreateSection(String id) {
		SectionMap section = sections.get(id);
		// The first request for an id creates and stores an empty section, so later calls with the
		// same id share that map.
		if (section == null) {
			section = new SectionMap();
			sections.put(id, section);
		}
		return section;
	}

	public void setFolioUrl(String folioUrl) {
		this.folioUrl = folioUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;	
	}

	public void setThumbnailUrl(String urlSTR) {
		this.thumbnailUrl = urlSTR;		
	}

	public void setHtmlArchiveUrl(String htmlUrlSTR) {
		this.htmlArchiveUrl = htmlUrlSTR;
	}

	public void setWebUrl(String urlSTR) {
		this.webUrl = urlSTR;
	}

	public void setMetadataUrl(String urlSTR) {
		this.metadataUrl = urlSTR;
	}

	public void setDownloadUrl(String urlSTR) {
		this.downloadUrl = urlSTR;
	}

	public void setGalleryUrl(String urlSTR) {
		this.galleryUrl = urlSTR;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void markReady() {
		ready = true;
	}

	public void setFallbackPage(CacheKey first) {
		this.fallbackPage = first;
	}

	public void addPage(CacheKey pageInfo) {
		pages.add(pageInfo);
	}

	public void addPageItem(IssuePage pageItem) {
		pageItems.add(pageItem);		
	}

	public IndexedLabel getLastEntry() {
		IndexedLabel entry;
		if (entries.isEmpty()) {
			// With no entries, returns a new label at index 0 that is not added to the list.
			entry = new IndexedLabel(0, "");
		} else {
			entry = entries.get(entries.size() - 1);
		}
		return entry;
	}

	public void addEntry(IndexedLabel label) {
		entries.add(label);
	}

	/**
	 * The value comes before the key, the reverse of Map.put; a repeated key replaces the earlier
	 * value.
	 */
	public void putParam(String value, String key) {
		params.put(key, value);
	}

    public void markDownloaded() {
		downloaded = true;
	}

    public boolean isReady() {
		return ready;
	}

	public Uri getPreviewUri() {
		return Uri.parse("http://cdn.reader.example/pages/" + publicationId + "?issueId=" + issueId + "&pageId=1");
	}

	public Uri getGalleryUri() {
		// A gallery URL set through setGalleryUrl takes precedence; otherwise a gallery page
		// address is built from the two ids.
		return galleryUrl != null ? Uri.parse(galleryUrl) : Uri.parse("http://www.reader.example/site/pubsgallery-post.php?publicationId=" + publicationId + "&galleryId=" + issueId);
	}

	public String getTag() {
		return tag;
	}

	public String getSubtitleOrDefault() {
		// Null and empty both fall back to "unknown".
		String theSubtitle = subtitle == null || TextUtils.isEmpty(subtitle) ? "unknown" : subtitle;
		return theSubtitle;
	}

	public void setSize(long sizeKb) {
		this.sizeKb = sizeKb;
	}
	
}

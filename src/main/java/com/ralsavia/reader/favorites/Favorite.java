package com.ralsavia.reader.favorites;

import android.net.Uri;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.cache.Issue;

import java.util.List;

public class Favorite {
	final private String title;
	final private String subtitle;
	private String imageUrl;
	final private String author;

	private String uniqueId;
	private String folioId;
	private String issueId;
	private int pageNumber;
	private String contentId;

	public static String buildUniqueId(String folioId, String issueId, int pageNumber, String contentTag) {
		return String.format("ralsavia://read/%s/%s/%s/%s",
				folioId,
				issueId,
				String.format("%03d", pageNumber),
				contentTag);
	}

	/**
	 * Leaves uniqueId and contentId unset; getUniqueId builds the id from the fields on its first
	 * call.
	 */
	public Favorite(String folioId, String issueId, int pageNumber, String title, String subtitle,
			String imageUrl, String author) {
		super();
		this.folioId = folioId;
		this.issueId = issueId;
		this.pageNumber = pageNumber;
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
		this.author = author;
	}

	public Favorite(String uniqueId, String title, String subtitle,
			String imageUrl, String author) {
		super();
		this.uniqueId = uniqueId;
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
		this.author = author;
		// The authority is read, so the path segments are folio, issue, page and tag in that
		// order. The id needs at least four segments and a numeric third one, or get or parseInt
		// throws; ...F1/I2/007/art yields page 7 and contentId art.
		List<String> segs = Uri.parse(uniqueId).getPathSegments();
		folioId = segs.get(0);
		issueId = segs.get(1);
		pageNumber = Integer.parseInt(segs.get(2));
		contentId = segs.get(3);
	}
	
	public Favorite(Issue issue, int pageNumber, String imageUrl) {
		super();
		this.uniqueId = buildUniqueId(issue.getPublicationId(), issue.getIssueId(), pageNumber, issue.getTag());
		this.title = issue.getTitle();
		// The subtitle is the page number as text, and the author repeats the issue title.
		this.subtitle = Integer.toString(pageNumber);
		this.imageUrl = imageUrl;
		this.contentId = issue.getTag();
		
		this.author = issue.getTitle();
		this.pageNumber = pageNumber;
		this.folioId = issue.getPublicationId();
		this.issueId = issue.getIssueId();
	}


	public int getPageNumber() {
		return pageNumber;
	}
	public String getFolioId() {
		return folioId;
	}
	public String getIssueId() {
		return issueId;
	}
	public String getUniqueId() {
		// Built once and cached, so later field changes do not alter the id; the format matches
		// buildUniqueId.
		if (uniqueId == null) {
			String pageNumbertring = formatPageNumber();

			uniqueId = String.format("ralsavia://read/%s/%s/%s/%s",
					folioId,
					issueId,
					pageNumbertring,
					contentId);
		}
		return uniqueId;
	}

	public String formatPageNumber() {
		return String.format("%03d", pageNumber);
	}
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getAuthor() {
		return author;
	}
	public String getContentId() {
		return contentId;
	}

	@Override
	public String toString() {
		// Blank values are left out, except ImageUrl, which is dropped only when null; the
		// attribute names are the ones FavoriteStore reads back.
		return String.format("<Favorite %s%s%s%s%s/>", 
				ElementParser.isBlank(getUniqueId()) ? "" : String.format("UniqueId=\"%s\" ", getUniqueId()),
				ElementParser.isBlank(title) ? "" : String.format("Title=\"%s\" ", title),
				ElementParser.isBlank(subtitle) ? "" : String.format("Subtitle=\"%s\" ", subtitle),
				ElementParser.isBlank(author) ? "" : String.format("Author=\"%s\" ", author),
				imageUrl == null ? "" : String.format("ImageUrl=\"%s\" ", imageUrl));
	}
}

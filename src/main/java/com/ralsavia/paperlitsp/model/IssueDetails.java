package com.ralsavia.paperlitsp.model;

import android.net.Uri;

import java.util.Date;

/**
 * Mutable holder for one issue's display and purchase data, with no validation. Getters return the
 * stored objects as they are, so a caller changing the returned Date changes this instance.
 */
public class IssueDetails {
	private int issueNumber;
	private String title;
	private Date publicationDate;
	private String description;
	private String thumbnailUrl;
	private String previewUrl;
	private String shortDescription;
	private Uri coverUri;
	private int pageCount;
	private String priceLabel;
	private boolean purchased;
	private String productId;
	private boolean free;
	private String language;
	private String accessType;
	
	/**
	 * @param issueNumber the issueNumber to set
	 */
	public void setIssueNumber(int issueNumber) {
		this.issueNumber = issueNumber;
	}

	/**
	 * @return the issueNumber
	 */
	public int getIssueNumber() {
		return issueNumber;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the publicationDate
	 */
	public Date getPublicationDate() {
		return publicationDate;
	}
	
	/**
	 * @param publicationDate the publicationDate to set
	 */
	public void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param thumbnailUrl the thumbnailUrl to set
	 */
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * @param previewUrl the previewUrl to set
	 */
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	/**
	 * @return the previewUrl
	 */
	public String getPreviewUrl() {
		return previewUrl;
	}

	/**
	 * @param shortDescription the shortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	/**
	 * @return the shortDescription
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * @param coverUri the coverUri to set
	 */
	public void setCoverUri(Uri coverUri) {
		this.coverUri = coverUri;
	}

	/**
	 * @return the coverUri
	 */
	public Uri getCoverUri() {
		return coverUri;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return the priceLabel
	 */
	public String getPriceLabel() {
		return priceLabel;
	}

	/**
	 * @param purchased the purchased to set
	 */
	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	/**
	 * @return the purchased
	 */
	public boolean isPurchased() {
		return purchased;
	}

	
	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	
	/**
	 * @param free the free to set
	 */
	public void setFree(boolean free) {
		this.free = free;
		
		// Only true sets accessType, to "free". setFree(false) leaves any earlier accessType
		// untouched. setAccessType called after setFree(true) overrides the "free" value, so the
		// order of these two setters decides the result.
		if (this.free) {
			accessType = "free";
		}
	}

	/**
	 * @return the free
	 */
	public boolean isFree() {
		return free;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @return the accessType
	 */
	public String getAccessType() {
		return accessType;
	}

	/**
	 * @param priceLabel the priceLabel to set
	 */
	public void setPriceLabel(String priceLabel) {
		this.priceLabel = priceLabel;
	}

	/**
	 * @param accessType the accessType to set
	 */
	public void setAccessType(String accessType) {
		// Free-form string with no check against the "free" value that setFree writes. Whichever
		// of the two setters runs last wins.
		this.accessType = accessType;
	}

	
}

/*
 * Immutable description of one publication, built from raw values or from an Issue, whose identity
 * is defined by title and name alone. The short constructor fills type with "none" and description
 * with "".
 */
package com.ralsavia.reader.config;

import android.text.TextUtils;

import com.ralsavia.reader.cache.Issue;

public class PublicationInfo {

    private final String title;
	private final String name;
	private final String path;
	private final String directory;
	private final float scale;
	private final String source;
    private final String type;
    private final String description;

	public PublicationInfo(final String title,
                           final String name,
                           final String path,
                           final String directory,
                           final float scale,
                           final String source) {
        this.title = title;
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.scale = scale;
        this.source = source;
        this.type = "none";
        this.description = "";
    }

    public PublicationInfo(final String title,
                           final String name,
                           final String path,
                           final String directory,
                           final float scale,
                           final String source,
                           final String type,
                            final String description) {
        this.title = title;
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.scale = scale;
        this.source = source;
        this.type = type;
        this.description = description;
    }

    /**
     * Maps Issue fields onto differently named slots: the publication id becomes title, the issue
     * id becomes name, the thumbnail URL becomes path, the issue title becomes directory, the
     * aspect ratio becomes scale and the metadata URL becomes description.
     */
    public PublicationInfo(final Issue issue, final String source) {
        this.title = issue.getPublicationId();
        this.name = issue.getIssueId();
        this.path = issue.getThumbnailUrl();
        this.directory = issue.getTitle();
        this.scale = issue.getAspectRatio();
        this.source = source;
        this.description = issue.getMetadataUrl();

        // Folio wins over any archive. Otherwise an HTML archive gives "html" even when a plain
        // archive also exists, a plain archive alone gives "hpub", and anything else stays "pdf".
        String type = "pdf";
        if(issue.isFolio()){
            type = "folio";
        } else {
            if(issue.hasHtmlArchive()){
                type = "html";
            }
            else if(issue.hasArchive()){
                type = "hpub";
            }
        }
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public float getScale() {
        return scale;
    }

    public String getDirectory() {
        return directory;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    @Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(obj == this) {
			result = true;
		} else if (obj == null || !(obj instanceof PublicationInfo)) {
			result = false;
		} else {
			PublicationInfo other = (PublicationInfo) obj;
			// Only title and name count, so two objects that differ in path, scale, source or type
			// are equal; TextUtils.equals treats two nulls as equal.
			result = TextUtils.equals(this.title, other.title) && 
					 TextUtils.equals(this.name, other.name);
		}
		return result;
	}

    @Override
    public int hashCode() {
        // Concatenating name and title gives equal objects equal hashes; a null field becomes the
        // text "null".
        return (this.getName() + this.getTitle()).hashCode();
    }
}

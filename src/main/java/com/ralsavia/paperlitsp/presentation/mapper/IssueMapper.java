/*
 * Converts one cached PublicationInfo into an IssueDetails. The cover URI is built from the same
 * newsstand host template that IssueListMapper uses, so a downloaded issue and a listed one get
 * the same cover address.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import android.net.Uri;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.PPUtilities;

public class IssueMapper {
    private AppConfiguration config;

    public IssueMapper(AppConfiguration config) {
        this.config = config;
    }

    /**
     * Mapping: name goes to title and issue id, title to description and publication id, path to
     * short description, type to language, directory to thumbnail URL. This is the same pairing
     * IssueListMapper.isDownloaded matches on. Fields not set here keep IssueDetails defaults.
     */
    public IssueDetails toModel(PublicationInfo data) {
        IssueDetails details = new IssueDetails();
        String language = data.getTitle();
        String title = data.getName();
        String description = data.getPath();
        Uri uri = buildThumbnailUri(title, language);
        String path = data.getType();
        details.setTitle(title);
        details.setDescription(language);
        details.setCoverUri(uri);
        details.setShortDescription(description);
        details.setLanguage(path);
        details.setThumbnailUrl(data.getDirectory());
        return details;
    }

    private Uri buildThumbnailUri(String issueId, String publicationId) {
        String host = this.config.getNewsstandHost();
        // Fills the four template tokens in order, always with page "1" and size "small".
        return Uri.parse(PPUtilities.replaceToken(PPUtilities.replaceToken(PPUtilities.replaceToken(PPUtilities.replaceToken(host, String.valueOf("{publicationId}"), publicationId, true), "{issueId}", issueId, true), String.valueOf("{pageNumber}"), "1", true), String.valueOf("{size}"), "small", true));
    }
}

/*
 * Reads an article's metadata from a folio XML element into immutable fields. Text fields and
 * flags come from the first metadata descendant, and the orientation bounds come from the first
 * portraitBounds and landscapeBounds descendants. All parsing happens once in the constructor,
 * after the FolioItem superclass has processed the same element, and the getters only return the
 * stored values.
 */
package com.ralsavia.reader.folio;

import android.graphics.Rect;

import org.w3c.dom.Element;

public class ArticleMetadata extends FolioItem {

    private final String metadataTitle;
    private final String author;
    private final String kicker;
    private final String description;
    private final String tags;

    private final boolean isAdvertisement;
    private final boolean hasPhoto;
    private final boolean hasAudio;
    private final boolean hasVideo;
    private final boolean hasSlideshow;

    private final String intents;
    private final boolean hideFromTOC;
    private final String section;
    private final boolean isTrustedContent;

    private final Rect portraitBounds;
    private final Rect landscapeBounds;

    /**
     * Creates a new instance of {@link ArticleMetadata}
     */
    public ArticleMetadata(ContentStackData parent, Element element) {
        super(parent, element);

        // getElementsByTagName searches every descendant, so this takes the first metadata element
        // in document order rather than only a direct child; item(0) yields null when there is
        // none.
        Element metadataEl = (Element) element.getElementsByTagName("metadata").item(0);

        // Text fields fall back to null when their element is absent.
        this.metadataTitle = ElementParser.getText(metadataEl, "title", null,true);
        this.author = ElementParser.getText(metadataEl, "author", null, true);
        this.kicker = ElementParser.getText(metadataEl, "kicker", null, true);
        this.description = ElementParser.getText(metadataEl, "description", null,true);
        this.tags = ElementParser.getText(metadataEl, "tags", null, true);

        // Flags default to false, so an article without these elements reads as a non-advertising
        // item with no media.
        this.isAdvertisement = ElementParser.getBooleanElement(metadataEl, "isAdvertisement", false, true);
        this.hasPhoto = ElementParser.getBooleanElement(metadataEl, "hasPhoto", false, true);
        this.hasAudio = ElementParser.getBooleanElement(metadataEl, "hasAudio", false, true);
        this.hasVideo = ElementParser.getBooleanElement(metadataEl, "hasVideo", false, true);
        this.hasSlideshow = ElementParser.getBooleanElement(metadataEl, "hasSlideshow", false, true);

        this.intents = ElementParser.getText(metadataEl, "intents", null, true);
        this.hideFromTOC = ElementParser.getBooleanElement(metadataEl, "hideFromTOC", false, true);
        // Unlike the other text fields, section falls back to "AllArticles" rather than null when
        // its element is missing.
        this.section = ElementParser.getText(metadataEl, "section", "AllArticles", true);
        this.isTrustedContent = ElementParser.getBooleanElement(metadataEl, "isTrustedContent", false, true);

        // Bounds are searched across the whole article element rather than inside metadata, so the
        // first portraitBounds anywhere below it is used.
        this.portraitBounds = ElementParser.getRectangle((Element) element.getElementsByTagName("portraitBounds").item(0));
        this.landscapeBounds = ElementParser.getRectangle((Element) element.getElementsByTagName("landscapeBounds").item(0));
    }


    /*
     * Getters
     * ------------------------------------------------------------------------------- */

    public String getMetadataTitle() {
        return metadataTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getKicker() {
        return kicker;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHideFromTOC() {
        return hideFromTOC;
    }

    public Rect getPortraitBounds() {
        return portraitBounds;
    }

    public Rect getLandscapeBounds() {
        return landscapeBounds;
    }


}

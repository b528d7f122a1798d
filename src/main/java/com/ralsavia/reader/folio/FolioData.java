/*
 * Represents an issue stored as a folio: it keeps the path of the folio XML and parses the Folio
 * model from it lazily, the first time content is requested. The parser is assigned to the
 * package-private loaderFactory field by the members injector. Injection must therefore complete
 * before getFolioContent is called with a path set.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.cache.PageCache;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FolioData extends Issue {

    private String path;
    private Folio folioContent;
    FolioDataParser loaderFactory;
    private LinkTarget htmlResource;
    private LinkedHashMap<String, String> attributes;

    @Override
    public boolean isFolio() {
        return true;
    }

    public FolioData(String publicationId, String issueId) {
        super(publicationId, issueId);
        ReaderEventRouter.inject(this);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the path
     */
    public String getPath() {

        return path;
    }

    /**
     * Parses only when a path is set and nothing is cached yet; a failed parse is printed and
     * returns null, and the next call tries again.
     */
    public Folio getFolioContent() {
        if(path != null && folioContent == null)
        {
            try {
                folioContent = loaderFactory.parse2(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return folioContent;
    }

    public void setHtmlResource(LinkTarget resource) {
        this.htmlResource = resource;
    }

    public LinkTarget getHtmlResource() {
        return htmlResource;
    }

    public void setAttributes(LinkedHashMap<String,String> attributes)
    {
        this.attributes = attributes;
    }

    public HashMap<String,String> getAttributes()
    {
        return attributes;
    }

    public String serialize(){
        return PageCache.getInstance().getFilesDirectory(this);
    }


}

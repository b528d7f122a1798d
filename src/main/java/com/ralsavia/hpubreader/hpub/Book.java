package com.ralsavia.hpubreader.hpub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * The book.json of an HPUB issue, as Gson maps it: the title, the pages in reading order, the
 * orientation and whether pages may zoom. The reader adds the ids of its book and issue.
 */
public class Book implements Serializable {

    private String title;
    private List<String> contents;
    private String orientation = "both";
    private boolean zoomable;
    private String bookId;
    private String issueId;

    public String getTitle() {
        return title;
    }

    public List<String> getPages() {
        return contents;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean isZoomEnabled() {
        return zoomable;
    }

    public JsonElement getRawJson() {
        return new Gson().toJsonTree(this);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }
}

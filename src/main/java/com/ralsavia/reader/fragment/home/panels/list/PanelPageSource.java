/*
 * Splits one flat list of items across pages defined by per-page container id rows. Page i takes
 * the next row-length items, and pages past the defined rows reuse the last row. The page count
 * grows until the list is covered. When splitting is on, the constructor finds the first page
 * where the running box total passes maxBoxes; that page becomes the banner page and the overflow
 * decides the banner slot.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;

/**
 * Panel page data source. Pairs designs with IssueList objects and builds up page
 * fragments.
 * 
 */
public class PanelPageSource implements PanelSource {

    /**
     * Items are consumed in order across pages; a page that runs past the end of the list gets
     * fewer items.
     */
    private final IssueList pages;
    private final int[][] pageBoxIds;
    private final int[] pageLayoutIds;
    private final int[][] pageBoxTypes;
    private final String sectionKey;
    private final String pageKey;
    private final PlaceholderContentFactory panelModel;
    private final boolean splitEnabled;
    /**
     * Box limit for the split; with splitting off it is never read.
     */
    private final int maxBoxes;
    /**
     * Both stay -1 when splitting is off or the running total never passes maxBoxes.
     */
    private int firstBreakIndex = -1;
    private int breakOffset = -1;
    private final boolean isPreview;

    public PanelPageSource(IssueList pageData, int[][] boxIds, int[] layoutIds, int[][] layoutTypes, String path, String key, PlaceholderContentFactory panelModel, boolean breaksOn, int maxBoxes, boolean isPreview) {
        this.pages = pageData;
        this.pageBoxIds = boxIds;
        this.pageLayoutIds = layoutIds;
        this.pageBoxTypes = layoutTypes;
        this.sectionKey = path;
        this.panelModel = panelModel;
        this.splitEnabled = breaksOn;
        this.maxBoxes = maxBoxes;
        this.pageKey = key;
        this.isPreview = isPreview;
        computeSplit();
    }

    /**
     * Example with rows of 3 and 3 and maxBoxes 5: row 0 keeps the total at 3, row 1 reaches 6 >
     * 5, so firstBreakIndex is 1 and breakOffset is 3 - (6 - 5) = 2. The loop stops at the first
     * break.
     */
    private void computeSplit() {
        if (splitEnabled) {
            int boxesSample = 0;
            for (int i = 0; i < pageBoxIds.length && (firstBreakIndex == -1); i++) {
                if (pageBoxIds[i].length + boxesSample > maxBoxes) {
                    // split here, before this panelPage
                    firstBreakIndex = i;
                    breakOffset = pageBoxIds[i].length - ((pageBoxIds[i].length + boxesSample) - maxBoxes);
                }
                boxesSample += pageBoxIds[i].length;
            }
        }
    }

    /**
     * Indexes past the last design map to the last design, so extra pages repeat it.
     */
    private int clampPage(int index) {
        if(index >= pageBoxIds.length)
            index = pageBoxIds.length - 1;
        return index;
    }

    @Override
    public Fragment getItem(int index) {
        int len = 0;
        int start = 0;

        IssueList issueList = new IssueList();
        int i = 0;

        while(i < index + 1) {
            int j = clampPage(i);
            int n = len + pageBoxIds[j].length;
            start = len;
            len = n;
            i++;
        }

        for(int j = start; j < len; j++) {
            if(j < pages.size()) {
                issueList.add(pages.get(j));
            }
        }

        int j = clampPage(index);

        boolean isBreakPage = false;
        // Only the first break page gets the banner flag; the offset is passed to every page but
        // is used only where the flag is set.
        if (index == firstBreakIndex && splitEnabled) {
            isBreakPage = true;
        }
        return PanelPageFragment.newInstance(pageLayoutIds[j], pageBoxIds[j], pageBoxTypes[j], issueList, sectionKey, pageKey,
                panelModel, isBreakPage,breakOffset, isPreview);
    }

    @Override
    public int getCount() {
        int end = 0;
        int n = 0;
        int pgc = 0;

        do {
            int j = clampPage(pgc);
            n = end + pageBoxIds[j].length;
            pgc++;
            end = n;
        } while(end < pages.size());

        return pgc;
    }

    @Override
    public void setSource(PanelSource source) {
        // ignore
    }

}

package com.ralsavia.reader.fragment.home;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.home.embedded.WebPanelDescriptor;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.fragment.home.panels.archive.ArchivePanelFragment;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel1Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel2Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel4Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel6aFragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel7Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.NewsPanelM001Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.NewsPanelM300Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.UO4xPanelFragment;
import com.ralsavia.reader.fragment.home.panels.list.AreaVideoPhotoPanel;
import com.ralsavia.reader.fragment.home.panels.list.M001Panel;
import com.ralsavia.reader.fragment.home.panels.list.NewsPanel;
import com.ralsavia.reader.fragment.home.panels.list.PhotogalleryPanel;
import com.ralsavia.reader.fragment.home.panels.list.StoryPanel;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the home panel list from the configuration and creates a fragment for each panel. The
 * panel positions in this list are the indexes that createFragment, getPanelName, setPanelOrder
 * and the offset methods take.
 */
public class HomePanelFactory {

    private final List<String> supportedTypes;

    //all panels, including second level ones
    private List<GalleryItem> panels;
    //named sections
    private List<PanelSection> sections;
    private String sectionUrl;
    private String sectionName;
    private final SparseIntArray scrollOffsets = new SparseIntArray();

    private Map<String, List<SectionItem>> secondLevelPanels;

    private PPConfiguration config;

    public HomePanelFactory(PPConfiguration config) {
        supportedTypes = new SupportedPanelTypes(this);
        // Copy-on-write, so iterating the panels sees a snapshot even while addFragmentPanel or
        // removeFragmentPanels change the list.
        panels = new CopyOnWriteArrayList<>();
        sections = new ArrayList<>();
        sectionName = "";
        secondLevelPanels = new HashMap<>();
        sectionUrl = "";
        this.config = config;
    }

    public void load(PPConfiguration config) {
        // Fills fresh collections and swaps all three in together through setData at the end.
        List<GalleryItem> panels = new CopyOnWriteArrayList<>();
        List<PanelSection> sections = new ArrayList<>();
        Map<String, List<SectionItem>> secondLevelPanels = new HashMap<>();
        this.config = config;
        String homePath = PPUtilities.getHomeFolderPath();
        long t = System.currentTimeMillis();
		int sectionIndex = -1;  //this is the index of the panel that starts a section
		int secondLevelParent = -1; //this is the index of the panel that parents a second level panel
        // Scans the keys newsstand-panel-1 to newsstand-panel-200 and allows gaps. A number with
        // no top-level url is tried as a second-level panel of the most recently named section.
        for (int i = 1; i < 201; i++) {
            String panelId = "newsstand-panel-" + i;
            String url = this.config.getValue(panelId + "-url");
            if (!TextUtils.isEmpty(url)) {
                sectionIndex = addPanel(panels, sections, homePath, sectionIndex, i, panelId, url);
            } else {
                // For example, sectionName "News" and i 7 give "second-level-news-panel-7".
                String secondLevelId = "second-level-" + sectionName.toLowerCase() + "-panel-" + i;
                url = this.config.getValue(secondLevelId + "-url");
                if (!TextUtils.isEmpty(url)) {
                    secondLevelParent = addSecondLevelPanel(panels, secondLevelPanels, secondLevelParent, i, secondLevelId, url);
                }
            }
        }
        // With no configured panels, a single "Home" panel showing index.html from the home folder
        // is added, so the list is not empty.
        if (panels.isEmpty()) {
            //We need to show something.
            String trackId = toFileUrl("index.html");
            panels.add(new GalleryItem("Home", "", "", trackId, "", new PanelSection(this, "Home", ""), 1, -1));
        }
        PlaceholderContentFactory.loadPlaceholders(this.config);
        Logger.debug("PPHomePanelFactory.init - end parsing panels: " + (System.currentTimeMillis() - t) + " ms");
        setData(panels, sections, secondLevelPanels);
    }

    /**
     * Empties the collections currently held in place, including those handed in through setData.
     */
    public void clear() {
        panels.clear();
        sections.clear();
        secondLevelPanels.clear();
    }

    public void setData(List<GalleryItem> panels,
                        List<PanelSection> sections,
                        Map<String, List<SectionItem>> secondLevelPanels) {
        this.panels = panels;
        this.sections = sections;
        this.secondLevelPanels = secondLevelPanels;
    }

    /**
     * A panel with a name opens a new section. It is added to sections, and its config number
     * becomes the parent that is returned and carried into later calls. Unnamed panels inherit
     * that parent.
     */
    public int addPanel(List<GalleryItem> panels, List<PanelSection> sections,
                        String homePath, int sectionParent, int index,
                        String panelId, String url) {
        final String name = config.getValue(panelId + "-name");
        final String section = config.getValue(panelId + "-section");
        final String headerImage = config.getValue(panelId + "-section-header-image");
        final String icon = config.getValue(panelId + "-icon");
        final PanelSection panel = new PanelSection(this, name, section);
        if (!TextUtils.isEmpty(name)) {
            sections.add(panel);
            sectionName = name;
            sectionUrl = url;
            sectionParent = index;
        }
        final String trackId = resolveUrl(url);
        final String iconUrl = !TextUtils.isEmpty(icon) ? homePath + "/" + icon.replace("file://", "") : null;

        // index is the 1-based config number, not the position in panels.
        panels.add(new GalleryItem(name, headerImage, url, trackId, iconUrl, panel, index, sectionParent));
        return sectionParent;
    }

    /**
     * Groups second-level panels under the current sectionName. The first one for a section
     * creates a list headed by {-1, "", sectionName, sectionUrl}. Every panel then adds an entry
     * holding its position in panels.
     */
    public int addSecondLevelPanel(List<GalleryItem> panels, Map<String, List<SectionItem>> secondLevelPanels,
                                   int secondLevelParent, int index, String panelId, String url) {
        final String name = config.getValue(panelId + "-name");
        final String section = config.getValue(panelId + "-section");
        List<SectionItem> s = secondLevelPanels.get(sectionName);
        if (s == null) {
            // if name is empty then there is no panel parenting this
            secondLevelParent = !TextUtils.isEmpty(name) ? index : secondLevelParent;
            // Only the first second-level panel of a section can change the parent. Later ones
            // reuse it.
            s = new ArrayList<>();
            s.add(new SectionItem(-1, "", sectionName, sectionUrl));
            secondLevelPanels.put(sectionName, s);
        }
        final String trackId = resolveUrl(url);
        panels.add(new GalleryItem(name, null, url, trackId, null,
                null, index, secondLevelParent));

        // panels.size()-1 is the position of the item just added, which hasSecondLevelPanel
        // matches against.
        s.add(new SectionItem(panels.size()-1, section, name, url));
        return secondLevelParent;
    }

    /**
     * Turns a configured url into the trackId that loads the panel. A ralsavia url whose host is
     * not a supported type is replaced by the configured "<host>-url". Further ralsavia links are
     * followed, and relative paths are placed under the home folder.
     */
    private String resolveUrl(String url) {
        final String key = ralsaviaHost(url);
        Uri uri = Uri.parse(url);
        String trackId = url;
        final String scheme = uri.getScheme();
        // Urls without a scheme are returned unchanged.
        if (scheme != null) {
            if (scheme.equals("ralsavia") && !supportedTypes.contains(key)) {
                final String host = uri.getHost();
                if (host != null) {
                    //pull the id from here
                    trackId = config.getValueWithDefault(host + "-url", "");
                    if (trackId.startsWith("ralsavia://")) {
                        trackId = resolveUrl(trackId);
                    } else if (!(trackId.startsWith("http://") || trackId.startsWith("https://"))) {
                        trackId = trackId.replace("file://", "");
                        trackId = String.format("file://%s/%s", PPUtilities.getHomeFolderPath(), trackId);
                    }
                }
            }
            if (trackId.startsWith("file://") && !trackId.startsWith("file:///")) {
                trackId = trackId.replace("file://", "");
                trackId = String.format("file://%s/%s", PPUtilities.getHomeFolderPath(), trackId);
            }
        }
        return trackId;
    }

    private String toFileUrl(String trackId) {
        String url = trackId.startsWith("file://") ? trackId.replace("file://", "") : trackId;
        return "file://" + PPUtilities.getHomeFolderPath() + "/" + url;
    }


    /**
     * Creates a fragment to handle the panel's content.
     *
     * @param index
     *            the index of the panel
     * @return the Fragment
     */
    public Fragment createFragment(int index, int depth, boolean shouldRotate) {
        Fragment fragment;
        // An index at or past the end shows an error placeholder instead of throwing.
        if (index < panels.size()) {
            fragment = createFragmentFor(depth, panels.get(index), shouldRotate);
        } else {
            // This is bad: we have no such panel. Show a placeholder with
            // the error
            fragment = EmptyHomePanelFragment.resolveTrackId("Configuration Error");
        }
        return fragment;
    }

    /**
     * Creates a fragment for the specified item.
     *
     * @param depth depth of nested fragments
     * @param item item for which the fragment will be created
     * @return the newly created Fragment
     */
    public Fragment createFragmentFor(int depth, GalleryItem item, boolean shouldRotate) {
        // A null result means the url is not a ralsavia url whose host is a known panel type.
        Fragment panelFragment = createTypedFragment(depth, item, shouldRotate);
        if (panelFragment == null) {
            // Fall back to the item's own fragment
            panelFragment = item.createFragment(depth, shouldRotate);
        }
        return panelFragment;
    }

    /**
     * The first list containing the host wins, so the order of checks matters only for an
     * identifier listed twice.
     */
    private Fragment createTypedFragment(int depth, GalleryItem item, boolean shouldRotate) {
        PanelFragment panelFragment = null;
        String uri = item.getUrl();
        String name = ralsaviaHost(uri);
        if (DashboardPanel1Fragment.identifiers.contains(name)) {
            panelFragment = DashboardPanel1Fragment.newInstance(item, depth, shouldRotate);
        } else if (DashboardPanel2Fragment.identifiers.contains(name)) {
            panelFragment = DashboardPanel2Fragment.newInstance(item, depth, shouldRotate);
        } else if (DashboardPanel4Fragment.identifiers.contains(name)) {
            panelFragment = DashboardPanel4Fragment.newInstance(item, depth, shouldRotate);
        } else if (DashboardPanel6aFragment.identifiers.contains(name)) {
            panelFragment = DashboardPanel6aFragment.newInstance(item, depth, shouldRotate);
        } else if (DashboardPanel7Fragment.identifiers.contains(name)) {
            panelFragment = DashboardPanel7Fragment.newInstance(item, depth, shouldRotate);
        } else if (StoryPanel.tags.contains(name)) {
            panelFragment = StoryPanel.create(item, depth, shouldRotate);
        } else if (AreaVideoPhotoPanel.tags.contains(name)) {
            panelFragment = AreaVideoPhotoPanel.create(item, depth, shouldRotate);
        } else if (PhotogalleryPanel.tags.contains(name)) {
            panelFragment = PhotogalleryPanel.create(item, depth, shouldRotate);
        } else if (NewsPanelM300Fragment.identifiers.contains(name)) {
            panelFragment = NewsPanelM300Fragment.newInstance(item, depth, shouldRotate);
        } else if (NewsPanelM001Fragment.identifiers.contains(name)) {
            // M001 uses the layout fragment on tablets and the list panel on every other display
            // type.
            if (ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_TABLET) {
                panelFragment = NewsPanelM001Fragment.newInstance(item, depth, shouldRotate);
            } else {
                panelFragment = M001Panel.create(item, depth, shouldRotate);
            }
        } else if (UO4xPanelFragment.identifiers.contains(name)) {
            panelFragment = UO4xPanelFragment.newInstance(item, depth, shouldRotate);
        } else if (NewsPanel.tags.contains(name)) {
            panelFragment = NewsPanel.create(item, depth, shouldRotate);
        } else if (ArchivePanelFragment.sections.contains(name)) {
            panelFragment = ArchivePanelFragment.newInstance(item, depth, shouldRotate);
        }
        return panelFragment;
    }

    private String ralsaviaHost(String url) {
        Uri uri = Uri.parse(url);
        // Returns the host of a ralsavia url, or "" for any other scheme. A ralsavia url without a
        // host gives null.
        String name = "ralsavia".equals(uri.getScheme()) ? uri.getHost() : "";
        return name;
    }

    /** @return the number of panels */
    public int getPanelCount() {
        return panels.size();
    }

    /**
     * @return a list of the named sections inserted in
     *         the publication, placed in the order as specified in configuration
     */
    public List<PanelSection> getSections() {
        return sections;
    }

    /**
     * Returns the current scroll offset of the selected panel in pixels.
     *
     * @param index
     *            the index of the panel
     */
    public int getScrollOffset(int index) {
        return scrollOffsets.get(index);
    }

    /**
     * Adds a panel for the given fragment at the given index.
     */
    public void addFragmentPanel(WebPanelFragment sublevelPanel, int index) {
        WebPanelDescriptor descriptor = new WebPanelDescriptor(sublevelPanel);
        // Inserting shifts every later panel up by one, so indexes stored for those panels go
        // stale.
        panels.add(index, descriptor);
    }

    /**
     * Remove the specified fragments.
     */
    public void removeFragmentPanels() {
        // Collects first, then removes each WebPanelDescriptor, which undoes addFragmentPanel.
        List<WebPanelDescriptor> toBeRemovedPanels = new ArrayList<>();
        for (GalleryItem panel : panels) {
            if (panel instanceof WebPanelDescriptor) {
                toBeRemovedPanels.add((WebPanelDescriptor) panel);
            }
        }

        if (!toBeRemovedPanels.isEmpty()) {
            for (WebPanelDescriptor p : toBeRemovedPanels) {
                panels.remove(p);
            }
        }
    }

    /**
     * Returns the index of the first panel with the given url, or -1 if there is none.
     */
    public int indexOfPanel(String panelId) {
        int i = -1;
        int n = panels.size();
        for (int x = 0; x < n; x++) {
            String url = panels.get(x).getUrl();
            // Compares against the configured url, not the trackId. The first match wins.
            if (url != null && url.equals(panelId)) {
                i = x;
                break;
            }
        }
        return i;
    }

    public boolean hasSecondLevelPanel(String section, int index) {
        List<SectionItem> items = getSecondLevelPanels(section);
        for (SectionItem item : items) {
            // The header entry holds -1, so an index of -1 matches whenever the section has
            // second-level panels.
            if (item.getPanelIndex() == index) {
                return true;
            }
        }
        return false;
    }

    public GalleryItem findPanel(PanelSection panelType) {
        GalleryItem panel = null;
        for (GalleryItem item : panels) {
            PanelSection section = item.getPanelType();
            if (section != null && section.equals(panelType)) {
                panel = item;
                break;
            }
        }
        return panel;
    }

    public String getPanelName(int index) {
        String name = null;
        // Returns null for an out-of-range index, including a negative one.
        if ( index > -1 && index < panels.size()) {
            name = panels.get(index).getTitle();
        }
        return name;
    }

    public String getPanelTitle(int index) {
        String name = null;
        if ( index > -1 && index < panels.size()) {
            name = panels.get(index).getId();
        }
        return name;
    }

    /**
     * Given the index of the current panel we look before, e.g., the previous
     * one to find what the name of the current section is
     */
    public String findPanelNameBefore(int index) {
        String section = null;
        // Walks back from index itself to the nearest panel with a non-empty title. For example,
        // titles ["News", "", ""] and index 2 give "News".
        while (TextUtils.isEmpty(section) && index > -1) {
            section = getPanelName(index);
            --index;
        }
        return section;
    }

    /**
     * Given the index of the current panel we look before, e.g., the previous
     * one to find the index of the panel that names the current section
     */
    public int findPanelIndexBefore(int index) {
        String section = null;
        int newIndex = -1;
        // Returns where the walk stopped: the nearest titled panel at or before index. It gives 0
        // when none is titled and -1 only for a negative index.
        while (TextUtils.isEmpty(section) && index > -1) {
            section = getPanelName(index);
            newIndex = index;
            --index;
        }
        return newIndex;
    }

    /**
     * Sets the scroll offset of the selected panel. The offset refers to the
     * current scroll position in pixels.
     *
     * @param index
     *            the index of the panel
     * @param scrollOffset
     *            the scroll offset in pixels
     */
    public void setScrollOffset(int index, int scrollOffset) {
        // append is cheapest for growing keys. An index that is already stored has its value
        // replaced.
        scrollOffsets.append(index, scrollOffset);
    }

    /**
     * Returns the offset of the given section. The offset is expressed by
     * the number of pages from the first page of the panel.
     *
     * @param sectionName
     *            the name of the section
     */
    public int getSectionOffset(String sectionName) {
        // Sums the page index of the named panel and of each untitled panel after it, stopping at
        // the next titled one. For example, News 1, then 2 and 3, then Sport 4 gives 6. A repeated
        // title counts again.
        boolean found = false;
        int offset = 0;
        for (GalleryItem panel : panels) {
            String panelTitle = panel.getTitle();
            if (found) {
                if (TextUtils.isEmpty(panelTitle)) {
                    offset += panel.getPageIndex();
                } else {
                    found = false;
                }
            }
            if (!TextUtils.isEmpty(panelTitle) && panelTitle.equals(sectionName)) {
                found = true;
                offset += panel.getPageIndex();
            }
        }
        return offset;
    }

    /**
     * Returns the offset of the panel in the given section. The offset is
     * expressed by the number of pages from the first page of the section.
     *
     * @param panelIndex
     *            the index of the panel
     * @param sectionName
     *            the name of the section
     */
    public int getOffsetInSection(int panelIndex, String sectionName) {
        int offset = 0;
        if (!panels.isEmpty()) {
            boolean found = false;
            int panelOffset = 0;
            // Only panels before panelIndex are summed, and the panel's own position is added
            // afterwards. panelIndex must be below panels.size(), or get throws.
            for (int index = 0; index < panelIndex; ++index) {
                GalleryItem panel = panels.get(index);
                String panelName = panel.getTitle();
                if (found) {
                    if (TextUtils.isEmpty(panelName)) {
                        panelOffset += panel.getPageIndex();
                    } else {
                        found = false;
                    }
                }
                if (!TextUtils.isEmpty(panelName) && panelName.equals(sectionName)) {
                    found = true;
                    panelOffset += panel.getPageIndex();
                }
            }
            GalleryItem panel = panels.get(panelIndex);
            offset = panelOffset + panel.getPosition();
        }
        return offset;
    }

    public void setPanelOrder(int position, int pageIndex, int index) {
        // index is a position in panels, not a config number.
        GalleryItem panel = panels.get(index);
        panel.setPageIndex(pageIndex);
        panel.setPosition(position);
    }

    /**
     * @return a copy of the second level panels of the given section, or an empty
     * list if there are none. The first item refers to the section's own panel:
     * {-1, "", section_name, url}; then there is one item for each second level panel
     * {panel_index, section, second_level_panel_name, url of the second level panel}
     */
    public List<SectionItem> getSecondLevelPanels(String panelName) {
        List<SectionItem> items = new ArrayList<>();
        if (secondLevelPanels.containsKey(panelName)) {
            // The returned list is new, but the SectionItem objects are shared with the stored
            // list.
            items.addAll(secondLevelPanels.get(panelName));
        }
        return items;
    }
}

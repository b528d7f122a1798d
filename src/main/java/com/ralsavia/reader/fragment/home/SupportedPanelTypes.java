package com.ralsavia.reader.fragment.home;

import com.ralsavia.reader.fragment.home.panels.archive.ArchivePanelFragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel1Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel2Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel4Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel6aFragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel7Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.NewsPanelM001Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.NewsPanelM300Fragment;
import com.ralsavia.reader.fragment.home.panels.layout.UO4xPanelFragment;
import com.ralsavia.reader.fragment.home.panels.list.AreaVideoPhotoPanel;
import com.ralsavia.reader.fragment.home.panels.list.NewsPanel;
import com.ralsavia.reader.fragment.home.panels.list.PhotogalleryPanel;
import com.ralsavia.reader.fragment.home.panels.list.StoryPanel;

import java.util.ArrayList;

/**
 * Holds the identifiers of every panel kind that has a dedicated fragment in HomePanelFactory. For
 * these, resolveUrl keeps the ralsavia URL as the trackId. Any other host is looked up in the
 * configuration instead. A new type added to createTypedFragment must also be added here.
 */
class SupportedPanelTypes extends ArrayList<String> {

    final HomePanelFactory factory;

    SupportedPanelTypes(HomePanelFactory factory) {
        this.factory = factory;
        addAll(DashboardPanel1Fragment.identifiers);
        addAll(DashboardPanel2Fragment.identifiers);
        addAll(DashboardPanel4Fragment.identifiers);
        addAll(DashboardPanel6aFragment.identifiers);
        addAll(DashboardPanel7Fragment.identifiers);
        addAll(StoryPanel.tags);
        addAll(NewsPanelM300Fragment.identifiers);
        addAll(AreaVideoPhotoPanel.tags);
        addAll(PhotogalleryPanel.tags);
        addAll(NewsPanelM001Fragment.identifiers);
        addAll(UO4xPanelFragment.identifiers);
        addAll(NewsPanel.tags);
        addAll(ArchivePanelFragment.sections);
    }
}

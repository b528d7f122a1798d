/*
 * List of the tag names handled by PhotogalleryPanel.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import java.util.ArrayList;

final class PhotogalleryNames extends ArrayList<String> {
    PhotogalleryNames() {
        add("notizie_M100_Photogallery");
    }
}

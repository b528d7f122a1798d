/*
 * List of the tag names handled by AreaVideoPhotoPanel.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import java.util.ArrayList;

final class AreaVideoPhotoNames extends ArrayList<String> {
    AreaVideoPhotoNames() {
        add("areavideo_M100");
        add("areafoto_M100");
    }
}

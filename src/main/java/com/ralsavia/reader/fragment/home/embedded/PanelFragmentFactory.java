/*
 * Builds a PanelFragmentFactory, a WebPanelFragment subclass, and fills its arguments through
 * initArguments, the same way WebPanelFragment.newInstance does.
 */
package com.ralsavia.reader.fragment.home.embedded;

import com.ralsavia.reader.config.GalleryItem;

public class PanelFragmentFactory extends WebPanelFragment {

	public static PanelFragmentFactory create(GalleryItem galleryItem, int position, boolean autoStart) {
		PanelFragmentFactory panelFragment = new PanelFragmentFactory();
		initArguments(galleryItem, position, autoStart, panelFragment);
		return panelFragment;
	}
}

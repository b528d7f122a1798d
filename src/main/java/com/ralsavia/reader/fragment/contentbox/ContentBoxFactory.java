/*
 * Picks the content-box fragment subclass for a content kind and builds it from the banner data.
 * Issue previews, news links and banners have their own classes. Every other kind falls back to
 * the image box, which is the only one that receives the list position.
 */
package com.ralsavia.reader.fragment.contentbox;

import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;

public class ContentBoxFactory {

	public GenericContentBoxFragment createFragment(ContentKind type, BannerRequest jsonBox, String contentFolder,
			int position, boolean premium) {
		GenericContentBoxFragment res;
		switch (type) {
			case ISSUE_PREVIEW:
				res = IssuePreviewFragment.newInstance(jsonBox, contentFolder, premium);
				break;
			case NEWSLINK:
				res = ContentBoxNewsLinkFragment.newInstance(jsonBox, contentFolder, premium);
				break;
			case BANNER:
				res = ContentBannerFragment.newInstance(jsonBox, contentFolder, premium);
				break;
			default:
				res = ContentBoxImageFragment.newInstance(jsonBox, contentFolder, position, premium);
				break;
		}

		return res;
	}

}

/*
 * Displays a news link content box built from a BannerRequest. onCreateView inflates a
 * RelativeLayout, and initViews fills its caption and title text views after the base class setup.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.view.PPConfigurableTextView;

public class ContentBoxNewsLinkFragment extends GenericContentBoxFragment {
	

	/**
	 * Creates a new instance of this fragment.
	 * 
	 * @return	the generated fragment
	 */
	public static ContentBoxNewsLinkFragment newInstance(BannerRequest bannerRequest, String sponsorId, boolean showTitle) {
		ContentBoxNewsLinkFragment fragment = new ContentBoxNewsLinkFragment();
		
		// Stores the request, sponsor and title flag through the base class, passing 0 for its
		// numeric argument.
		GenericContentBoxFragment.newInstance(bannerRequest, sponsorId, fragment, 0, showTitle );
		
		return fragment;
	}


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The last two arguments ensure LayoutParams are applied
		// to the root view of the layout given resource.
		RelativeLayout super_ll = (RelativeLayout) inflater.inflate(LayoutIds.content_box_newslink, container, false);
		

		// initViews is called here directly, so the texts are set before the view is returned.
		initViews(super_ll);

		return super_ll;
	}
	

	@Override
	protected void initViews(ViewGroup view) {
		super.initViews(view);
		
		PPConfigurableTextView tv_caption = (PPConfigurableTextView)view.findViewById(ViewIds.content_box_caption);
		PPConfigurableTextView tv_title   = (PPConfigurableTextView)view.findViewById(ViewIds.content_box_title);
		
		if(tv_caption != null){
			// The caption is upper-cased with the default locale before it is shown.
			String caption = getCaption().toUpperCase();
			// An empty caption leaves the view's visibility as the layout defines it. Only a
			// non-empty caption forces it visible.
			if (!TextUtils.isEmpty(caption)) {
				tv_caption.setVisibility(View.VISIBLE);
				tv_caption.setText(caption);
			}
		}
		tv_title.setText(getTitle());

	}
}

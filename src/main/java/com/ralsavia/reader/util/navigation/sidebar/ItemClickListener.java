package com.ralsavia.reader.util.navigation.sidebar;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.reader.util.PPUtilities;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final SidebarNavigationHelper owner;

	ItemClickListener(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		// The extra last row exists only while an update is pending. Tapping it starts the update
		// instead of opening a panel.
		if (owner.updatePending && position == owner.sidebarAdapter.getCount() - 1)
        {
			// Let the user update the sections
			//
			owner.panelStructure.login(owner.activity);
		} else {
            // SidebarMenuAdapter.getView sets the tag. Header tags fail the instanceof check, so
            // taps on headers are ignored.
            DrawerEntry e = (DrawerEntry)view.getTag();
            if(e instanceof SectionDrawerEntry)
            {
                SectionDrawerEntry item = (SectionDrawerEntry)e;
                // Kept so the selection can be rolled back if the panel fails to open.
                int lastSectionIndex = owner.selectedSectionIndex;

                // Remember the selected position
                owner.selectedSectionIndex = position;

                // Retrieve the URL for the panel
                String url = item.getUrl();

                // URLs carrying a "ppbt" parameter also get the entry title
                String btId = PPUtilities.getUrlParameter(url, "ppbt");
                boolean needsUrl = !TextUtils.isEmpty(btId);
                if(needsUrl)
                {
                    // Append the title to the panel URL
                    Uri uri = Uri.parse(url);
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(uri.getScheme()).
                            authority(uri.getAuthority()).
                            path(uri.getPath()).
                            encodedQuery(uri.getEncodedQuery()).
                            appendQueryParameter("pptitle", e.getTitle()).
                            encodedFragment(uri.getEncodedFragment());
                    url = builder.build().toString();
                }

                // There may be a panel task waiting to run
                if(owner.panelTracker != null && owner.panelTracker.getStatus() == AsyncTask.Status.PENDING)
                {
                    // Run the waiting panel task, which opens the URL once it finishes
                    owner.panelTracker.execute(url);
                } else {
                    // Load the panel
                    //
                    if(!owner.openPanelUrl(url))
                    {
                        // Something went wrong, restore the position
                        owner.selectedSectionIndex = lastSectionIndex;
                    }
                }
            }
       }
	}
}

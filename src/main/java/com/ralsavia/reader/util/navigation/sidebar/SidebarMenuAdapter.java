package com.ralsavia.reader.util.navigation.sidebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.home.PanelSection;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing the section headers and panels shown in the sidebar
 */
class SidebarMenuAdapter extends BaseAdapter
{
	final SidebarNavigationHelper owner;
	private final ArrayList<DrawerEntry> items = new ArrayList<DrawerEntry>();
	
	// Pre-determined colours
	private final int normalTextColor;
	private final int normalBackground;
	private final int sectionBackgroundColor;
	private final int selectedColor;
	private final int sectionTextColor;
	
	/**
	 * The given background colour fills ordinary rows. Selected rows use the selected colour, and
	 * headers use the section colour, which wins over selection.
	 */
	public SidebarMenuAdapter(SidebarNavigationHelper owner, int textColor, int backgroundColor)
	{
        super();
        this.owner = owner;
		normalTextColor = textColor;
		normalBackground = backgroundColor;
		// Each default applies when the configuration has no colour for the key.
		sectionBackgroundColor = owner.appConfig.getColorOrDefault("newsstand-sidebar-secondary-backgroundcolor", Color.parseColor("#2c2f34"));
		selectedColor = owner.appConfig.getColorOrDefault("newsstand-sidebar-item-selectedcolor", Color.parseColor("#1f2227"));
		sectionTextColor = owner.appConfig.getColorOrDefault("newsstand-sidebar-section-font-color", Color.parseColor("#1f2227"));

		List<PanelSection> sections = owner.sectionStructure.getSections();
		
		// Loop through the defined panel sections, adding a header for every
		// named section and an entry for every named panel
		//
		GalleryItem item;
		int drawerPosition;
		String name;
		String sectionName;
        String iconURL = null, url = null;
		// One section can add zero, one or two rows, so row positions drift from section indexes.
		// The scroll offset maps each row back. Example: sections [A with header, B] give rows
		// header(-1), A(0), B(1).
		for(PanelSection section : sections)
		{
			// Sidebar contains an extra item
			//
			drawerPosition = sections.indexOf(section) + 1;
			
			// Add a section
			//
			sectionName = section.getSection();
			if(!TextUtils.isEmpty(sectionName))
			{
				items.add(new HeaderDrawerEntry(owner, sectionName));
				// Headers get offset -1, and getItemId returns the offset, so header ids are -1.
				owner.sectionStructure.setScrollOffset(items.size() - 1, -1);	// do not scroll when tapping on this item
			}

			// Add the panel
			//
			name = section.getName();
			item = owner.sectionStructure.findPanel(section);

			if(!TextUtils.isEmpty(name))
			{
                iconURL = null;
                url = null;

                // Without a matching gallery item, the row has no icon and a null URL.
                if(item != null)
                {
                    // Retrieve the icon and the URL for the panel
                    iconURL = item.getThumbnailUrl();
                    url = item.getSubtitle();
                }
                items.add(new SectionDrawerEntry(owner, name, iconURL, url));
				owner.sectionStructure.setScrollOffset(items.size() - 1, drawerPosition - 1);

				// Remember the URL of the currently loaded panel
				//
				if(name.equals(owner.getNewsstandSection()))
                {
					// If names repeat, the last matching entry sets currentSectionId.
					owner.currentSectionId = url;
				}
			}
		}
		
		// Add the version item
		//
		String versionTemplate = owner.appConfig.getValue("newsstand-sidebar-version-string");
		// Added only when the key is set. It is a SectionDrawerEntry with a null URL, so the row
		// stays enabled.
		if(!TextUtils.isEmpty(versionTemplate))
		{
			// Version and build strings.
			//
			String versionText = PPUtilities.replaceParameters(versionTemplate);
			items.add(new SectionDrawerEntry(owner, versionText, null, null));
		}
	}

	/**
	 * Returns 0 when nothing matches, which is the same result as a match on the first row.
	 */
	public int indexOf(String sectionName)
	{
		// The last matching entry wins
		int index = 0;
		for(int i = 0; i < items.size(); i++)
		{
	        if(items.get(i).getTitle().equals(sectionName))
	        {
	            index = i;
	        }
	    }

	    return index;
	}

    @Override
    public int getCount()
    {
        // One more row while an update is pending. That row has no entry in items.
        int c = items != null ? items.size() : 0;
        if(owner.updatePending) c++;
        return c;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the stored scroll offsets, so headers return -1.
        return owner.sectionStructure.getScrollOffset(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		// Check whether an update is pending
		//
		boolean updateRow = (owner.updatePending && position == getCount()-1);
		
		// Determine the text color
		//
		int textColor = updateRow ? sectionTextColor : normalTextColor;
		int backgroundColor = normalBackground;
		
		// The update row has no entry of its own
		//
		DrawerEntry e = updateRow ? null : items.get(position);
		boolean isHeader = (e != null) && e.isHeader();
        // The update row takes its text from a string resource. It has no entry, so it has no icon
        // path.
        String title = updateRow ? owner.activity.getString(StringIds.fb_log_out_message) : e.getTitle();
		
		// Generate the view
		//
		LinearLayout result = (LinearLayout)inflateRow(parent, isHeader);
		
		// TextView must exist on all rows, therefore bind it before icon which may yet return as null
		//
		TextView text = (TextView)result.findViewById(ViewIds.item_text);
		text.setText(title);
		// Integer.MAX_VALUE means the layout's own text colour is kept.
		if(textColor != Integer.MAX_VALUE) text.setTextColor(textColor);
		
		// Determine whether to load the icon
		//
		if(!isHeader || updateRow)
		{
			ImageView icon = (ImageView)result.findViewById(ViewIds.item_icon);

            // The subtitle is read as a local file path and decoded on every bind. An empty path
            // or an undecodable file hides the icon.
            String url = (e != null) ? e.getSubtitle() : null;

            if (!TextUtils.isEmpty(url) && icon != null){
                Bitmap b = BitmapFactory.decodeFile(url);

                if (b != null){
                    icon.setImageBitmap(b);
                } else {
                    hideIcon(icon);
                }

            } else {
                hideIcon(icon);
            }
		}
		
		// Set the background color
		//
		backgroundColor = (position == owner.selectedSectionIndex) ? selectedColor : backgroundColor;
		// Headers always take the section background, even when their position is selected.
		backgroundColor = isHeader ? sectionBackgroundColor : backgroundColor;
		result.setBackgroundColor(backgroundColor);
		
		// Bind the tag
		//
		result.setTag(e);
		return result;
	}
    
    /**
     * A new view is inflated on every bind and convertView is never reused, so header and item
     * layouts cannot get mixed up.
     */
    private View inflateRow(ViewGroup parent, boolean isHeader)
    {
		LayoutInflater inflater = (LayoutInflater)owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if(isHeader)
        {
		    view = inflater.inflate(LayoutIds.drawer_section_item, parent, false);
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
			view.setLongClickable(false);
		} else {
			view = inflater.inflate(LayoutIds.drawer_list_item, parent, false);
		}
		return view;
    }
    
    private void hideIcon(ImageView icon)
    {
		if(icon != null) icon.setVisibility(View.GONE);
    }
    
    @Override
    public boolean isEnabled(int position)
    {
    	// All but the headers can be enabled
    	//
    	DrawerEntry e = position < items.size() ? items.get(position) : null;
		// Positions past the entries, meaning the update row, count as enabled.
		boolean wasFound = (e == null || !e.isHeader());
        return wasFound && super.isEnabled(position);
    }
}

/*
 * Clickable sidebar row holding a title, a subtitle and a panel URL.
 */
package com.ralsavia.reader.util.navigation.sidebar;

class SectionDrawerEntry implements DrawerEntry
{
    final SidebarNavigationHelper owner;
	
	private final String title;
	/**
	 * May be null; the adapter decodes it as a local icon file path.
	 */
	private final String subtitle;
	/**
	 * Null for the version row; the item listener reads it when the row is tapped.
	 */
	private final String url;
	
	public SectionDrawerEntry(SidebarNavigationHelper owner, String title, String subtitle, String url)
    {
        super();
        this.owner = owner;
        this.title = title;
        this.subtitle = subtitle;
		this.url = url;
	}

	@Override
	public boolean isHeader()
    {
		return false;
	}

	@Override
	public String getTitle()
    {
		return title;
	}

	@Override
	public String getSubtitle()
    {
		return subtitle;
	}

	public String getUrl()
    {
		return url;
	}
}

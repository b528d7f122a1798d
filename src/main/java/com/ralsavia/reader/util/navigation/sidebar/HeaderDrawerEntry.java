/*
 * Sidebar header row that carries only a title and always reports itself as a header.
 */
package com.ralsavia.reader.util.navigation.sidebar;

class HeaderDrawerEntry implements DrawerEntry
{
    final SidebarNavigationHelper owner;
	private final String title;

	public HeaderDrawerEntry(SidebarNavigationHelper owner, String title)
    {
        super();
        this.owner = owner;
		this.title = title;
	}

	@Override
	public boolean isHeader()
    {
		return true;
	}

	@Override
	public String getTitle()
    {
		return title;
	}

	@Override
	public String getSubtitle()
    {
		// Headers have no subtitle; the adapter reads a row's subtitle as an icon file path.
		return null;
	}
}

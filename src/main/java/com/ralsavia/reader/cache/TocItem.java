/*
 * Exposes the url, title, description, link and credits strings read through
 * JsonDataObject.getString from the data set on it.
 */
package com.ralsavia.reader.cache;

import com.ralsavia.reader.util.JsonDataObject;

public class TocItem extends JsonDataObject<TocItem>
{
	public String getUrl()
	{
		return getString("url");
	}
	
	public String getTitle()
	{
		return getString("title");
	}

	public String getDescription()
	{
		return getString("description");
	}
	
	public String getLink()
	{
		return getString("link");
	}

	public String getCredits()
	{
		return getString("credits");
	}
	
}

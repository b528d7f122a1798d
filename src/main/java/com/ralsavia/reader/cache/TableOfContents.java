/*
 * Builds a table of contents from JSON whose post object carries the TOC's own data and an
 * attachments array; each attachment becomes one TocItem, in array order.
 */
package com.ralsavia.reader.cache;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableOfContents extends JsonDataObject<TableOfContents>
{
	private List<TocItem> items;
	
	public TableOfContents()
	{
		this(new ArrayList<TocItem>());
	}
	
	private TableOfContents(List<TocItem> items)
	{
		this.items = items;
	}
	
	@Override
	public TableOfContents setData(String data)
	{
		// On a JSON error in the post object, the error is logged and this is returned; otherwise
		// the superclass setData result for the post object is returned.
		TableOfContents that = this;
		
		try
		{
			JSONObject json = new JSONObject(data).getJSONObject("post");
			that = super.setData(json.toString());
			parseAttachments(json);
		}
		catch (JSONException e)
		{
			Logger.error("Not valid TOC data");
		}
		
		return that;
	}

	public TocItem getItem(int i) {
		return items.get(i);
	}
	
	public int getCount()
	{
		return items.size();
	}
	
	/**
	 * A missing or non-array attachments value logs an error and adds nothing.
	 */
	private void parseAttachments(JSONObject json)
	{
		try
		{
			JSONArray array = json.getJSONArray("attachments");
			for (int i = 0; i < array.length(); i++)
			{
				parseAttachment(array, i);
			}
		}
		catch (JSONException e)
		{
			Logger.error("The table of contents has not valid elements");
		}

	}

	/**
	 * A bad attachment is logged and skipped, so the remaining attachments are still added.
	 */
	private void parseAttachment(JSONArray array, int i)
	{
		try
		{
			final JSONObject jsonObject = array.getJSONObject(i);
			items.add(new TocItem().setData(jsonObject.toString()));
		}
		catch (JSONException e)
		{
			Logger.warning("Failed to add toc element at position " + i);
		}
	}

}

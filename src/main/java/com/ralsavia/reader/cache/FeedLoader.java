/*
 * Loads an RSS issue feed and its page metadata into the Issue held in the public issue field.
 * onFileUpdated sets pubId, issueId and a fresh Issue, and the load methods and cache callbacks
 * then use that Issue's storage path. parseFeed reads the stream twice: a pull parser collects
 * feed-wide values, and XPath picks one item, which parseItem turns into either a FolioData or a
 * page-based Issue. parseFeed then marks that Issue ready. parseMetadata must come after this,
 * since it throws unless the issue is ready; it adds pages, labels and annotations and then marks
 * the issue downloaded.
 */
package com.ralsavia.reader.cache;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.config.Gravity;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeedLoader implements CacheListener
{
    /**
     * Set by onFileUpdated and also by any pubid or issueid element in a parsed item; parseItem
     * builds from the current values, so an item without these elements keeps the earlier ones.
     */
    private String issueId;
    private String pubId;
    /**
     * Null until onFileUpdated or a parseFeed that finds an item sets it; the load methods, cache
     * callbacks and parseMetadata all dereference it.
     */
    public Issue issue;

    /**
     * Filled by parseFolio with the folios of the item being parsed; parseItem clears it first.
     */
    private final List<FolioEntry> folios = new ArrayList<FolioEntry>();

    /**
     * Looked up from ReaderApplication.getInstance() the first time selectFolioUrl runs and kept
     * afterwards; it supplies the screen size that folio dimensions are compared with.
     */
    private AppContext deviceConfig;

    public FeedLoader()
    {
    }

    public Issue getIssue()
    {
        return this.issue;
    }

    @Override
    public void onComplete(ResultCallback result)
    {
        // Behaves as onCompleteWithFlag with the flag set to true.
        onCompleteWithFlag(result, true);
    }

    @Override
    public void onCompleteWithFlag(ResultCallback result, boolean isInvalidated)
    {
        // Requests the archive at the issue's storage path asynchronously;
        // ArchiveDownloadCallbacks receives both the caller's result and this loader.
        final String archiveUrl = issue.getStoragePath();
        PageCache.getInstance().getCachedUrlAsync(archiveUrl, new ArchiveDownloadCallbacks(result, this));
    }

    @Override
    public void onItemReady(int index, ResultCallback result, boolean isCached)
    {
        final String archiveUrl = issue.getStoragePath();
        // Same request as onCompleteWithFlag, with index also passed to the cache.
        PageCache.getInstance().getCachedUrlAsync(archiveUrl, index, new ArchiveDownloadCallbacks(result, this));
    }

    @Override
    public void onFileUpdated(String pubId, String issueId)
    {
        this.pubId = pubId;
        this.issueId = issueId;
        // Replaces any issue parsed earlier with an empty one for the new ids; the load methods
        // need this to have run first, because they read its storage path.
        this.issue = new Issue(pubId, issueId);
    }

    public void loadFromCache() throws ApiException, IOException, TransformerException, XPathExpressionException, XmlPullParserException
    {
        // Gets the cached file synchronously and parses the first item; the finally closes the
        // stream even when parsing throws.
        File cachedFile = PageCache.getInstance().getCachedFileSync(issue.getStoragePath(), true);
        FileInputStream in = new FileInputStream(cachedFile);
        try
        {
            parseFeed(in, 0);
        }
        finally
        {
            in.close();
        }
    }

    public void loadFromCachedString() throws IOException, TransformerException, XPathExpressionException, XmlPullParserException
    {
        // Downloads the feed text and re-encodes it as UTF-8 bytes so parseFeed can read it as a
        // stream; item 0 is parsed.
        String feedData = PPUtilities.httpGet(issue.getStoragePath());
        parseFeed(new ByteArrayInputStream(feedData.getBytes("UTF-8")), 0);
    }

    /**
     * Parses the item at itemIndex, counted in /rss/channel/item order, and replaces issue with
     * it; when the feed has no items, issue is left as it was and is not marked ready.
     */
    public void parseFeed(InputStream inStream, int itemIndex) throws IOException, TransformerException, XPathExpressionException, XmlPullParserException
    {
    	// The InputStream will be used twice, XMLPullParser and DOM parsing. Once the stream has been read
    	// once it must be reset
    	InputStream[] streams = PPUtilities.duplicateStream(inStream); 
    	
        Issue tmp = null;
        String desc = null;
        String title = null;
        // Stays null when there is no rss element or no pp prefix bound on it; parseItem then
        // treats every element as a standard one.
        String ppNS = null;
        
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xpp.setInput(streams[0], null);
        
        // This pass walks the whole document, so title and desc end up with the text of the last
        // title and description elements anywhere in it, item ones included; they are used only as
        // fallbacks below.
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {        	
        	switch(eventType)
        	{
        	 	case XmlPullParser.START_TAG:
        	 		String tagName = xpp.getName();
        	 		if (tagName.equalsIgnoreCase("rss"))
        	 		{
        	 			ppNS = xpp.getNamespace("pp"); 
        	 		}
        	 		else if (tagName.equalsIgnoreCase("title"))
        	 		{
        	 			title = xpp.nextText();
        	 		}
        	 		else if (tagName.equalsIgnoreCase("description"))
        	 		{
        	 			desc = xpp.nextText();
        	 		}
        	 			
        	 		break;
        	 	case XmlPullParser.END_TAG:
        	 		break;
        	}
        	
        	eventType = xpp.next();
        }        
        
        XPathFactory factory   = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        // The second pass builds a DOM from the duplicate stream and selects every item element
        // under the channel.
        XPathExpression expr = xpath.compile("/rss/channel/item");

        InputSource inputSource = new InputSource(new InputStreamReader(streams[1]));
        NodeList list = (NodeList) expr.evaluate(inputSource, XPathConstants.NODESET);
        
        if (list.getLength() > 0)
        {
	        Element n = (Element)list.item(itemIndex);
	        
	        // The chosen element is serialized and re-parsed with a namespace-aware pull parser,
	        // so parseItem sees that item alone and stops at its end tag.
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        
	        DOMSource sourceDom = new DOMSource(n);
	        StreamResult result = new StreamResult(out);
	        
	        TransformerFactory tf = TransformerFactory.newInstance();
	        Transformer transformer = tf.newTransformer(); 
	        transformer.transform(sourceDom, result);
	        
	        ByteArrayInputStream bais = new ByteArrayInputStream(out.toByteArray());
	      
	        XmlPullParser parser = Xml.newPullParser();
	        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
	        parser.setInput(bais, null);
	        
	        tmp = parseItem(parser, ppNS);
        }
        
        if (tmp != null)
        {
        	// Cover URL and summary fall back to the feed-wide values only when the item left them
        	// empty.
        	if (TextUtils.isEmpty(tmp.getCoverUrl()) && !TextUtils.isEmpty(title))
            {
        		tmp.setCoverUrl(title);
            }

            if (TextUtils.isEmpty(tmp.getSummary()) && !TextUtils.isEmpty(desc))
            {
        		tmp.setSummary(desc);
            }

            // markReady is the state that parseMetadata checks before it will run.
            this.issue = tmp;
        	this.issue.markReady();
        }
    }
    
    /**
     * Reads the pp-namespace and plain child elements of one item, then builds a FolioData when
     * selectFolioUrl yields a folio URL and a page-list Issue otherwise; cover, summary, download
     * URL, title, thumbnail and metadata values apply to either kind.
     */
    private Issue parseItem(XmlPullParser xpp, String ppNS) throws IOException, XmlPullParserException 
    {
    	Issue tmp = null;
		int eventType = xpp.getEventType();
		// Drops folios from a previously parsed item so that selectFolioUrl sees only this item's.
		folios.clear();
		
		String pTitle = null;
		String pThumbnail = null;
		String webUrl = null;
		String metaData = null;
		String desc = null;
		String pdfUrl = null;
		// Stays 0 when the item has no pdf element; the fallback key is then built with length 0
		// and a null path.
		int pdfLength = 0;
		String pdfStoragePath = null;
		
		// One CacheKey per enclosure, in document order; parseEnclosure derives each key's start
		// from the key before it.
		ArrayList<CacheKey> keys = new ArrayList<CacheKey>();
		String coverUrl = null;
		
		while (eventType != XmlPullParser.END_DOCUMENT)
	    {
			String node = xpp.getName();
			String ns = xpp.getNamespace();
			
			if ((eventType == XmlPullParser.END_TAG) && node.equalsIgnoreCase("item"))
		    {
		    	break;
		    }
			
			if (eventType == XmlPullParser.START_TAG)
			{
				// The namespace is compared case-insensitively with the rss pp URI; a null ppNS
				// makes this false for every element.
				if (ns != null && ns.equalsIgnoreCase(ppNS))
				{
					if (node.equalsIgnoreCase("pubid"))
					{
						this.pubId = xpp.nextText();
					}
					else if (node.equalsIgnoreCase("issueid"))
					{
						this.issueId = xpp.nextText();
					}
					else if (node.equalsIgnoreCase("pubname"))
					{
						pTitle = xpp.nextText();
					}
					else if (node.equalsIgnoreCase("issuename"))
					{
						pThumbnail = xpp.nextText();
					}
					else if (node.equalsIgnoreCase("html"))
					{
						webUrl = xpp.getAttributeValue(null, "url");
					}
					else if (node.equalsIgnoreCase("folio"))
					{
						parseFolio(xpp);
					}
					else if (node.equalsIgnoreCase("pdf"))
					{
						pdfStoragePath = xpp.getAttributeValue(null, "url");
						// A missing or non-numeric length attribute throws NumberFormatException
						// out of parseFeed.
						pdfLength = Integer.parseInt(xpp.getAttributeValue(null, "length"));
					}
					else if (node.equalsIgnoreCase("metadata"))
					{
						metaData = xpp.getAttributeValue(null, "url");
					}
					else if (node.equalsIgnoreCase("pages"))
					{
						// web archive
						pdfUrl = xpp.getAttributeValue(null, "archive"); 
					}
					else if (node.equalsIgnoreCase("enclosure"))
					{
						parseEnclosure(xpp, keys);
					}						
				}
				else
				{
					// Standard attributes
					
					if (node.equalsIgnoreCase("title"))
					{
						// Title and description are applied after either issue kind is built, and
						// only when non-empty.
						coverUrl = xpp.nextText();
					}
					else if (node.equalsIgnoreCase("description"))
					{
						desc = xpp.nextText();
					}	
				}
			}
			eventType = xpp.next();
	    }
		
		// A non-empty folio path replaces all the html, pdf and enclosure data: the FolioData gets
		// only the path plus the shared values set below.
		String folioUrl = selectFolioUrl(folios);
		if (!TextUtils.isEmpty(folioUrl))
		{
			tmp = new FolioData(pubId, issueId);
			FolioData data = (FolioData)tmp;
			data.setPath(folioUrl);
		}
		else
		{	
	    	tmp = new Issue(pubId, issueId);
	    	tmp.setHtmlArchiveUrl(webUrl);
	    	tmp.setWebUrl(pdfStoragePath);
	    	// Built with 0 and Integer.MAX_VALUE in the positions where parseEnclosure puts the
	    	// running start and numberofpages.
	    	tmp.setFallbackPage(new CacheKey(pdfStoragePath, 0, Integer.MAX_VALUE, pdfLength));
	    	
	    	for (int i = 0; i < keys.size(); i++)
	    	{
	    		// Pages are added in enclosure order, which matches the running starts computed in
	    		// parseEnclosure.
	    		tmp.addPage(keys.get(i));
	    	}
	    	
	    	tmp.setFallbackPage(new CacheKey(pdfStoragePath, 0, Integer.MAX_VALUE, pdfLength));
		}

		if (!TextUtils.isEmpty(coverUrl))
    	{
    		tmp.setCoverUrl(coverUrl);
    	}
    	
    	if (!TextUtils.isEmpty(desc))
        {
    		tmp.setSummary(desc);
        }
		
		// Unlike the text values above, an empty archive attribute is still applied; only a
		// missing one is skipped.
		if (pdfUrl != null)
		{
			tmp.setDownloadUrl(pdfUrl);
		}
		
		// These three are set unconditionally, so a missing element passes null.
		tmp.setTitle(pTitle);
		tmp.setThumbnailUrl(pThumbnail);
		tmp.setMetadataUrl(metaData);
	
		return tmp;
	}

	/**
	 * Adds a key only for an enclosure with a non-empty url. Its start is the previous key's
	 * getRows() plus getColumns(), so numberofpages 4 then 6 gives starts 0 and 4, and a third
	 * enclosure would start at 10.
	 */
	private void parseEnclosure(XmlPullParser xpp, ArrayList<CacheKey> keys)
	{
		String findPath = xpp.getAttributeValue(null, "url");
		
		if (!TextUtils.isEmpty(findPath))
		{
			int row = 0;
			int size = keys.size();
			
			if (size > 0)
			{
				CacheKey key = keys.get(size-1);
				row = key.getRows() + key.getColumns(); 
			}
			
			// numberofpages and length must both be present and numeric, or NumberFormatException
			// is thrown.
			final int cols = Integer.valueOf(xpp.getAttributeValue(null, "numberofpages"));
			int length = Integer.parseInt(xpp.getAttributeValue(null, "length"));

			keys.add(new CacheKey(findPath, row, cols, length));
		}
	}

	/**
	 * Stores every attribute as a raw string, nulls included; the dimensions are parsed only
	 * later, in selectFolioUrl.
	 */
	private void parseFolio(XmlPullParser xpp)
	{
		String filePath = xpp.getAttributeValue(null, "url");
		String targetViewer = xpp.getAttributeValue(null, "targetViewer");
		
		String targetWidthString = xpp.getAttributeValue(null, "narrowDimension");
		String targetHeightString = xpp.getAttributeValue(null, "wideDimension");
		String description = xpp.getAttributeValue(null, "description");
		String length = xpp.getAttributeValue(null, "length");
		
		FolioEntry tmp = new FolioEntry(filePath, targetViewer, targetWidthString, targetHeightString, description, length);
		folios.add(tmp);
	}

	/**
	 * Filters and sorts the given list in place, which here is the shared folios field. Returns
	 * the chosen URL with folio.pp5 replaced by Folio.xml, or null for an empty list.
	 */
	private String selectFolioUrl(final List<FolioEntry> foliosList)
	{
		if (deviceConfig == null)
		{
			deviceConfig = ReaderApplication.getInstance();
		}
		
		String folioUrl = null;
		
		if (!foliosList.isEmpty())
		{
			// Taken before filtering, so if every folio is discarded below, the first unfiltered
			// folio's URL is still returned.
			folioUrl = foliosList.get(0).getUrl().replace("folio.pp5", "Folio.xml");
			
			// The iterator's remove lets entries be dropped while looping; a folio without
			// targetViewer is always kept.
			for (Iterator<FolioEntry> iterator = foliosList.iterator(); iterator.hasNext();)
			{
				FolioEntry folio = iterator.next();
				String minVersionNumber = folio.getTargetViewer();
				if (minVersionNumber != null)
				{
					// discard the folios that require a viewer version newer than 29.0.0
					if (PPUtilities.compareVersions("29.0.0", minVersionNumber) < 0)
					{
						iterator.remove();
					}
				}
			}
			
			if (foliosList.size() > 0)
			{
				// The order comes from FolioEntry's natural ordering.
				Collections.sort(foliosList);
				
				// then we pick the first one
				int defaultIndex = 0;
				FolioEntry defaultFolioEntry = foliosList.get(defaultIndex);
	
				// now we check against the device configuration; the first folio stays selected
				for (int i = 1; i < foliosList.size(); i++)
				{
					FolioEntry folioEntry = foliosList.get(i);
					// Both dimensions are parsed here, so a missing or non-numeric narrowDimension
					// or wideDimension on a folio the loop reaches throws NumberFormatException.
					if ((Integer.parseInt(folioEntry.getNarrowDimension()) > deviceConfig.getScreenWidth()) ||
						(Integer.parseInt(folioEntry.getWideDimension()) > deviceConfig.getScreenHeight()))
					{
						// stop at the first folio larger than the device screen
						break;
					}
					
					if (i + 1 < foliosList.size())
					{
						String defaultMinVersionNumber = defaultFolioEntry.getTargetViewer();
						String nextFolioMinVersionNumber = foliosList.get(i+1).getTargetViewer();
						
						if (PPUtilities.compareVersions(defaultMinVersionNumber, nextFolioMinVersionNumber) >= 0)
						{
							break;
						}
					}
				}
				
				String filePath = defaultFolioEntry.getUrl();
				folioUrl = filePath.replace("folio.pp5", "Folio.xml");
			}

		}
		
		return folioUrl;
	}
	
	/**
	 * Reads a metadata document of P (page) and A (annotation) elements, with namespaces off, into
	 * the ready issue. Each A attaches to the most recent P whose bounds parsed.
	 */
	public void parseMetadata(InputStream inStream) throws IOException, XmlPullParserException
	{
		if (!issue.isReady())
		{
			throw new IllegalStateException("You cannot load metadata information without feed");
		}
		
		String pageInfo = null;
        
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xpp.setInput(inStream, null);
        
        IssuePage page = null;
	    
	    int eventType = xpp.getEventType();
	    while (eventType != XmlPullParser.END_DOCUMENT)
	    {
            String node;
            
	    	switch(eventType)
	        {
	            case XmlPullParser.START_TAG:
	            	node = xpp.getName();
	            	
	            	// Pages
	            	if (node.equalsIgnoreCase("P"))
	                {
	                	// Page index. New annotations will be related to the page
	                    int pageIndex = Integer.parseInt(xpp.getAttributeValue(null, "I"));
	                    // B holds x,y,w,h for parseBounds. A P whose B does not parse adds no page
	                    // and leaves page pointing at the previous one.
	                    pageInfo = xpp.getAttributeValue(null, "B");
	                    Rect pageRect = parseBounds(pageInfo);
	                    
	                    if (pageRect != null)
	                    {
	                    	String label = xpp.getAttributeValue(null, "S");
	                        page = new IssuePage(issue, pageIndex, pageRect, label);
	                        
	                        issue.addPageItem(page);
                            
	                        // A new label entry is added only when S is non-empty and differs from
	                        // the last entry's label, so consecutive pages sharing an S yield one
	                        // entry, at the first page's index.
	                        IndexedLabel entry = issue.getLastEntry(); 
                            if (!TextUtils.isEmpty(label) && !entry.getLabel().equals(label))
                            {
                                entry = new IndexedLabel(pageIndex, label);
                                issue.addEntry(entry);
                            }
	                    }
	                }
	                // Annonations
	                else if (node.equalsIgnoreCase("A"))
	                {
	                	String position = xpp.getAttributeValue(null, "V");
	                	// The text after V's first comma is parsed as x,y,w,h: 3,10,20,100,50
	                	// gives Rect(10,20,110,70). A V without a comma is parsed whole, since
	                	// indexOf returns -1.
	                	Rect bounds = parseBounds(position.substring(position.indexOf(",")+1));
	                	String url = xpp.getAttributeValue(null, "U");
	                	String tooltip = xpp.getAttributeValue(null, "T");
	                	String mediaType = normalizeType(xpp.getAttributeValue(null, "C"));
	                	
	                    String enabledAttribute = xpp.getAttributeValue(null, "D");
	                    // A missing D means enabled; any present value other than true, ignoring
	                    // case, means disabled.
	                    boolean enabled = enabledAttribute == null || Boolean.parseBoolean(enabledAttribute);
	                    
	                    String depthAttribute = xpp.getAttributeValue(null, "Z");
	                    int depth = 1;
	                    if (depthAttribute != null)
	                    {
	                    	depth = Integer.parseInt(depthAttribute);
	                    }
	                    
	                    Gravity gravity = Gravity.parse(xpp.getAttributeValue(null, "L"));

	                    String param = xpp.getAttributeValue(null, "OR");
	                    if (param != null)
	                    {
	                    	// The param is registered before the bounds checks, so it is kept even
	                    	// when the annotation is dropped below.
	                    	issue.putParam(param, url);
	                    }
	                    
	                    String label = xpp.getAttributeValue(null, "S");
	                    if (label == null)
	                    {
	                    	label = "";
	                    }
	                    
	                    Rect pageBounds;
	                    
	                    if (page != null)
	                    {
	                    	pageBounds = page.getBounds();
	                    }
	                    else
	                    {
	                    	// With no preceding page, this empty rect makes the intersection below
	                    	// fail, so annotations before the first valid P are dropped.
	                    	pageBounds = new Rect();
	                    }
	                    
	                    if (bounds != null)
	                    {
	                    	// Flips y from a bottom origin to a top origin using the page height:
	                    	// with page height 800, top 20 and h 50, top becomes 730 and bottom
	                    	// 780.
	                    	int h = bounds.height();
	                    	bounds.top = pageBounds.height() - bounds.top - h;
	                    	bounds.bottom = bounds.top + h;
	                    	
	                        // setIntersect clips bounds to the page in place; a miss or an empty
	                        // result breaks out of the switch and skips only this annotation.
	                        if (!bounds.setIntersect(bounds, pageBounds) || bounds.isEmpty()) 
	                        {
	                            break;
	                        }

	                        Annotation item = new Annotation(bounds, url, param, tooltip, mediaType, label, depth, enabled, gravity);
	                        
	                        if (page != null)
	                        {
	                        	page.items.add(item);
	                        	
	                        	// A layer will be stored separately
	                        	if (TextUtils.equals(mediaType, "layer") || TextUtils.equals(mediaType, "live"))
	                        	{
	                        		page.getLayerItems().add(item);
	                        	}
	                        	
	                            if (PPUtilities.isNitfUrl(url))
	                            {
	                                // NITF urls are also added, with the page index, to the
	                                // issue's section for that url.
	                                issue.getOrCreateSection(url).add(item, page.getIndex());
	                            }
	                        }
	                    }
	                }
	                
	                break;
	        }
	        
	        eventType = xpp.next();
	    }	
	    
	    // Reached only after the whole document has parsed; any parse exception skips it.
	    issue.markDownloaded();
	}	
	
	/**
	 * Maps a raw C value to the first keyword it contains, checked in the order video, audio,
	 * gallery, url, alt, layer, so videogallery becomes video. Null becomes an empty string, and
	 * other values such as live pass through unchanged.
	 */
	private String normalizeType(String type)
	{
		if (type == null)
		{
			type = "";
		}
		
		if (type.contains("video"))
        {
            type = "video";
        }
        else if (type.contains("audio"))
        {
            type = "audio";
        }
        else if (type.contains("gallery"))
		{
			type = "gallery";
		}
        else if (type.contains("url"))
        {
            type = "url";
        }
        else if (type.contains("alt"))
        {
            type = "alt";
        }
        else if (type.contains("layer"))
        {
            type = "layer";
        }
        
        return type;
	}

	/**
	 * Parses x,y,w,h into Rect(x, y, x+w, y+h), so 10,20,100,50 gives (10,20,110,70). Fewer than
	 * four parts or a non-integer logs the exception and returns null.
	 */
	private static Rect parseBounds(String value)
    {
        Rect b = null;
        
        String[] pos = TextUtils.split(value, ",");
        try
        {
            int x = Integer.parseInt(pos[0]);
            int y = Integer.parseInt(pos[1]);
            int w = Integer.parseInt(pos[2]);
            int h = Integer.parseInt(pos[3]);

            b = new Rect(x, y, x+w, y+h);
            
        }
        catch (Exception x)
        {
            Log.e("MagReader", "PPIssue.parseBounds - ", x);
        }
        
        return b;
    }
}

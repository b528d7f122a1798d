/*
 * Static helpers that read typed values from the DOM elements of folio XML, each falling back to a
 * caller-supplied default when the value is absent or unreadable, plus layout helpers that turn
 * overlay rectangles into view positions. Text values come from the first matching descendant
 * element, or optionally the source itself, through getText and the collect methods. Attribute
 * readers rely on getAttribute returning an empty string when the attribute is unset.
 */
package com.ralsavia.reader.folio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralsavia.reader.view.folio.overlay.OverlayView;

public class ElementParser {
	/**
	 * Takes the first matching element's first child node value. No match, no children or any
	 * other exception gives the default, as does blank text. With includeSelf the source is
	 * appended after its descendants, so it is used only when no descendant matches.
	 */
	public static String getText(Element source, String tagName, String defaultValue, boolean includeSelf) {
		String text = defaultValue;
		String localText;
		if (source != null) {
			// collect elements by tag name
			List<Element> elements = new ArrayList<Element>();
			if (includeSelf)
				collectByTagIncludingSelf(source, tagName, elements);
			else
				collectByTag(source, tagName, elements);
	
			// parse 
			Element element = null;
			try {
				element = elements.get(0);				
				localText = element.getChildNodes().item(0).getNodeValue();
			} catch (Exception e) {
				element = null;
				localText = null;
			}

			if (element != null && !isBlank(localText))
				text = localText;
		}
		
		return text;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> T getEnumAttribute(Element source, String name, T defaultValue, Class<T> clazz) {
		// "source.getAttribute(name)" returns empty string if value is not set
		String attribute = source.getAttribute(name).toUpperCase();
		if (!TextUtils.isEmpty(attribute)) {
			try {
				return Enum.valueOf(clazz, attribute);
			}
			catch (Exception x) {}
		}
		return defaultValue;
	}

	public static double getDoubleAttribute(Element source, String name, double defaultValue) {
		// "source.getAttribute(name)" returns empty string if value is not set
		String attribute = source.getAttribute(name).toUpperCase();
		try {
			// An empty attribute makes valueOf throw, which gives the default; upper-casing still
			// leaves numbers such as 1e3 readable.
			return Double.valueOf(attribute);
		}
		catch (Exception x) {}
		
		return defaultValue;
	}

	public static boolean getBooleanAttribute(Element source, String name, boolean defaultValue) {
		// "source.getAttribute(name)" returns empty string if value is not set
		String attribute = source.getAttribute(name).toUpperCase();
		try {
			if (!TextUtils.isEmpty(attribute))
				return Boolean.valueOf(attribute);
		}
		catch (Exception x) {}
		
		return defaultValue;		
	}
	
	public static Date getDateAttribute(Element source, String name, Date defaultValue) {
		// "source.getAttribute(name)" returns empty string if value is not set
		String attribute = source.getAttribute(name).toUpperCase();
		try {
			return new Date(Date.parse(attribute));
		}
		catch(Exception x) {}
		
		return defaultValue;
	}
	
	public static boolean isBlank(String text) {
		// Only null, the empty string and exactly one space count as blank; two spaces or a tab do
		// not.
		return text == null || text.equals("") || text.equals(" ");  
	}

	public static void collectByTag(Element source, String tagName, List<Element> elements) {
		// Returns every matching descendant in document order, never the source itself; the name
		// check then compares ignoring case.
		NodeList nodes = source.getElementsByTagName(tagName);
		for (int i = 0; i < nodes.getLength(); i ++) {
			Node node = nodes.item(i);
			if (node.getNodeName().equalsIgnoreCase(tagName))
				elements.add((Element)node);
		}
	}

	public static void collectByTagIncludingSelf(Element source, String tagName, List<Element> elements) {
		collectByTag(source, tagName, elements);

		// Self is added last and compared case-sensitively, so descendants win getText's pick of
		// the first element.
		if (source.getTagName().equals(tagName)) 
			elements.add(source);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Enum<T>> T getEnumElement(Element source, String tagName, T defaultValue, Class<T> clazz, boolean includeSelf) {
		String value = null;
		// Uses the whole text content of the first descendant with that name.
		NodeList nodes = source.getElementsByTagName(tagName);
		if (nodes.getLength() > 0 && nodes.item(0) != null)
			value = nodes.item(0).getTextContent().toUpperCase();
		
		if (value != null) {
			try {
				return Enum.valueOf(clazz, value);
			} catch (Exception x){}
		}
		return defaultValue;
	}

	public static boolean getBooleanElement(Element source, String tagName, boolean defaultValue, boolean includeSelf) {
		// read value exactly by tagName
		Element element = (Element)source.getElementsByTagName(tagName).item(0);
		if (element != null)
			return Boolean.parseBoolean(element.getFirstChild().getNodeValue());
		else
			return defaultValue;
	}

	public static int getIntElement(Element source, String tagName, int defaultValue, boolean includeSelf) {
		String value = getText(source, tagName, null, includeSelf);
		// Text that is not a valid integer throws NumberFormatException instead of giving the
		// default.
		if (value != null)
			return Integer.parseInt(value);
		else
			return defaultValue;
	}

	public static double getDoubleElement(Element source, String tagName, double defaultValue, boolean includeSelf) {
		String value = getText(source, tagName, null, includeSelf);
		if (value != null)
			return Double.parseDouble(value);
		else
			return defaultValue;
	}

	private static float getFloatAttribute(Element source, String name, float defaultValue) {
		String value = source.getAttribute(name);
		if (!isBlank(value)) 
			return Float.parseFloat(value);
		else
			return defaultValue;
	}

	public static int getIntAttribute(Element source, String name, int defaultValue) {
		String value = source.getAttribute(name);
		if (!isBlank(value))
			return Integer.parseInt(value);
		else
			return defaultValue;
	}

	public static int getColorElement(Element source, String tag, int defaultColor, boolean recursive) {
		String stringValue = getText(source, tag, null, recursive);
		// Expects 0xRRGGBB: 0xFF8000 gives red 255, green 128, blue 0 as an opaque color. Values
		// without the prefix give the default, and fewer than six hex digits throw.
		if (stringValue != null && stringValue.startsWith("0x")) {
			stringValue = stringValue.substring(2);
			int red = Integer.valueOf(stringValue.substring(0, 2), 16);
			int green = Integer.valueOf(stringValue.substring(2, 4), 16);
			int blue = Integer.valueOf(stringValue.substring(4, 6), 16);

			return Color.rgb(red, green, blue);
		}

		return defaultColor;
	}

	public static ImageOverlayVertical getVerticalAlignElement(Element source, String tagName, ImageOverlayVertical defaultValue, boolean includeSelf) {
		String value = getText(source, tagName, null, includeSelf);
		if (!TextUtils.isEmpty(value)) {
			// Matching is exact and case-sensitive; any other text gives the default.
			switch (value) {
			case "top":
				return ImageOverlayVertical.PP_IMAGE_OVERLAY_TOP;
			case "center":
				return ImageOverlayVertical.PP_IMAGE_OVERLAY_CENTERVERTICAL;
			case "bottom":
				return ImageOverlayVertical.PP_IMAGE_OVERLAY_BOTTOM;
			}
		}
		return defaultValue;
	}

	public static ImageOverlayHorizontal getHorizontalAlignElement(Element source, String tagName, ImageOverlayHorizontal defaultValue, boolean includeSelf) {
		String value = getText(source, tagName, null, includeSelf);
		if (!TextUtils.isEmpty(value)) {
			switch (value) {
			case "left":
				return ImageOverlayHorizontal.PP_IMAGE_OVERLAY_LEFT;
			case "center":
				return ImageOverlayHorizontal.PP_IMAGE_OVERLAY_CENTERHORIZONTAL;
			case "right":
				return ImageOverlayHorizontal.PP_IMAGE_OVERLAY_RIGHT;
			}
		}
		return defaultValue;
	}

	public static PointF getPoint(Element source) {
		Element element = null;
	    if (source != null) {
	    	List<Element> list = new ArrayList<Element>();
	    	// Uses the first point below source, or source itself when it is a point with none
	    	// below. An absent x or y reads as 0, and no point at all returns null.
	    	collectByTagIncludingSelf(source, "point", list);
	    	if (!list.isEmpty())
	    		element = list.get(0);
	    }
	    

		PointF point = null;
		if (element != null) {
			float x = getFloatAttribute(element, "x", 0);
			float y = getFloatAttribute(element, "y", 0);

			point = new PointF(x, y);
		}

		return point;
	}		

	public static Rect getRectangle(Element source) {
		Rect rectangle = null;
		
	    Element element = null;
	    if (source != null) {
	    	List<Element> list = new ArrayList<Element>();
	    	collectByTagIncludingSelf(source, "rectangle", list);
	    	if (!list.isEmpty())
	    		element = list.get(0);
	    }
	    
		if (element != null) {
			// Values are truncated toward zero, then turned into edges: x 10.7, y 20, width 100,
			// height 50 give left 10, top 20, right 110, bottom 70.
			int x = (int)getDoubleAttribute(element, "x", 0);
			int y = (int)getDoubleAttribute(element, "y", 0);
			int w = (int)getDoubleAttribute(element, "width", 0);
			int h = (int)getDoubleAttribute(element, "height", 0);

			rectangle = new Rect(x, y, x + w, y + h);
		}

		return rectangle;
	}	
	
	public static ImageOverlayData findFirstOfType(List<ImageOverlayData> children, PanelType role) {
		ImageOverlayData defalut = null;
		// Falls back to the first child when none has the role; an empty list gives null.
		if (children.size() > 0) {
			defalut = children.get(0);
			for (ImageOverlayData item : children) {
				if (item.getRole() == role)
					return item;
			}
		}

		return defalut;
	}

	public static float getScaleFactor(Context context, boolean isLandscape, int pageWidth, int pageHeight) {
		final float scaleX;
		final float scaleY;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// In landscape, screen width is divided by page width and screen height by page height; in
		// portrait the page dimensions swap. A 2048x1536 landscape screen and a 1024x768 page give
		// 2.0 for both. Taking the smaller factor keeps the whole page on screen.
		scaleX = (float)metrics.widthPixels / (isLandscape == true ? pageWidth : pageHeight);
		scaleY = (float)metrics.heightPixels / (isLandscape == false ? pageWidth : pageHeight);
		return Math.min(scaleX, scaleY);
	}

	public static Rect applyLayout(OverlayData overlay, OverlayView view, float scale, float zoom, boolean isZoomed) {
	    Rect rect = overlay.getScaledBounds(scale, zoom, isZoomed);
	    return applyLayout(rect, overlay, view, scale, zoom, isZoomed);
	}

	public static Rect applyLayout(Rect rect, OverlayData overlay, OverlayView view, float scale, float zoom, boolean isZoomed) {
	  // A null rectangle leaves the view untouched and is returned as null.
	  if (rect != null) {
		  int width = rect.width();
		  int height = rect.height();
		  RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
		  // Position is expressed as top and left margins, with the size taken from the rectangle;
		  // the view applies these together with the zoom.
		  layout.topMargin = rect.top;
		  layout.leftMargin = rect.left;
		  view.applyLayout(layout, zoom, isZoomed);
	  }
	  return rect;
	}
}

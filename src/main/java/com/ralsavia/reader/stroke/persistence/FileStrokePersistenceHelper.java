/*
 * Stores each page's annotation strokes as an XML document in a private app file, and reads them
 * back into a PageView. The file name is built from the activity's author value and the page
 * index. Saving runs serializeStrokes, which writes a Canvas element with one Path element per
 * stroke holding its path data, opacity, colour and width, then writeFile, which replaces the
 * file. Loading opens the same name, and parseStrokes turns each Path back into a ColoredStroke
 * through parseColor. The resulting list replaces the page view's strokes.
 */
package com.ralsavia.reader.stroke.persistence;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.Xml;

import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.stroke.Stroke;
import com.ralsavia.reader.stroke.types.ColoredStroke;
import com.ralsavia.reader.view.PageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class FileStrokePersistenceHelper implements StrokePersistence {
	/**
	 * Supplies the author and issue title written into files and file names, and is the Context
	 * used to locate, open and create the private files.
	 */
	private final PPPdfReaderActivity activity;

	//=====================================================================================
	// FileStrokePersistenceHelper(PPPdfReaderActivity readerActivity)
	//=====================================================================================
	public FileStrokePersistenceHelper(PPPdfReaderActivity readerActivity) {
		activity = readerActivity;
	}

	//=====================================================================================
	// void saveStrokes(List<Stroke> strokes, int pageIndex)
	//=====================================================================================
	@Override
	public void saveStrokes(List<Stroke> strokes, int pageIndex) {
		// If serialization fails, the empty result is not written, so the page's existing file
		// is kept.
		String data = serializeStrokes(strokes, pageIndex);
		if (data.length() > 0) {
			writeFile(data, pageIndex);
		}
	}

	//=====================================================================================
	// void writeFile(final String data, final int pageIndex)
	//=====================================================================================
	private void writeFile(final String data, final int pageIndex) {
		// The file name is the author plus the page index, e.g. author "abc" and page 4 give
		// "abc-4". loadStrokes builds the same name, so the two must change together.
		String authorName = activity.getAuthor() + "-" + pageIndex;

		try {
			// MODE_PRIVATE without append replaces earlier content, so each save holds only the
			// strokes passed in.
			FileOutputStream fileOutputStream = activity.openFileOutput(authorName, Context.MODE_PRIVATE);
			try {
				fileOutputStream.write(data.getBytes());
			} finally {
				// Closing in finally releases the stream even when the write throws.
				fileOutputStream.close();
			}
		} catch (Exception e) {
			// Failures are only logged; saveStrokes and its caller get no sign that nothing was
			// written.
			Log.w("Ralsavia", "FileStrokePersistenceHelper.writeFile() - an error occurred saving strokes ", e);
		}
	}

	//=====================================================================================
	// String serializeStrokes(List<Stroke> strokes, int pageIndex)
	//=====================================================================================
	private String serializeStrokes(List<Stroke> strokes, int pageIndex) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		// Stays empty if any serializer call throws, which saveStrokes takes as the signal not to
		// write.
		String result = "";

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.setPrefix("pp", "http://www.ralsavia.com");
			serializer.startTag("", "Canvas");
			// Width, Height and Scale are fixed values. PublicationId takes the issue title,
			// IssueId takes the author value, and PageId takes the page index as text.
			serializer.attribute("", "Width", "0");
			serializer.attribute("", "Height", "0");
			serializer.attribute("", "pp:Version", "1.0");
			serializer.attribute("", "pp:PublicationId", activity.getIssueTitle());
			serializer.attribute("", "pp:IssueId", activity.getAuthor());
			serializer.attribute("", "pp:PageId", "" + pageIndex);
			serializer.attribute("", "pp:Scale", "1");

			// An empty list still yields a Canvas with no Path children, which loads back as no
			// strokes.
			for (Stroke s : strokes) {
				serializer.startTag("", "Path");
				serializer.attribute("", "Data", s.getPathData());
				// Numbers are written through string concatenation, and parseStrokes reads them
				// back with Double.parseDouble.
				serializer.attribute("", "Opacity", "" + s.getOpacity());
				// parseColor reads back only 7 or 9 character values; any other length loads as
				// opaque white.
				serializer.attribute("", "Stroke", s.getColorHex());
				serializer.attribute("", "StrokeThickness", "" + s.getStrokeWidth());
				serializer.endTag("", "Path");
			}

			serializer.endTag("", "Canvas");
			serializer.endDocument();
			result = writer.toString();
		} catch (Exception e) {
			Log.w("Ralsavia", "FileStrokePersistenceHelper.writeFile() - an error occurred saving strokes ", e);
		}

		return result;
	}

	//=====================================================================================
	// void loadStrokes(int pageIndex, PageView pageView)
	//=====================================================================================
	@Override
	public void loadStrokes(int pageIndex, PageView pageView) {
		String authorName = activity.getAuthor() + "-" + pageIndex;
		List<Stroke> strokes = new ArrayList<Stroke>();

		try {
			// A missing file is not an error: strokes stays empty, so the page's strokes are
			// cleared.
			if (activity.getFileStreamPath(authorName).exists()) {
				InputStream inStream = activity.openFileInput(authorName);
				try {
					strokes = parseStrokes(inStream, pageView);
				} finally {
					inStream.close();
				}
			}
		} catch (IOException e) {
			Log.w("Ralsavia", "FileStrokePersistenceHelper.load() - an error occurred loading strokes", e);
		}

		// Also reached after an IOException, so the page gets whatever was parsed, or an empty
		// list.
		pageView.setStrokes(strokes);
	}

	//=====================================================================================
	// List<Stroke> parseStrokes(InputStream inputStream, PageView pageView)
	//=====================================================================================
	private List<Stroke> parseStrokes(InputStream inputStream, PageView pageView) {
		List<Stroke> strokes = new ArrayList<Stroke>();

		int type;
		XmlPullParser parser = Xml.newPullParser();

		try {
			// With namespace processing off, tag and attribute names are matched as written,
			// prefix included.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(inputStream, null);
			type = parser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {
				// Only start tags are read. Canvas is skipped, any tag other than Path is ignored,
				// and both checks ignore case.
				if(type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (!name.equalsIgnoreCase("Canvas")) {
						if (name.equalsIgnoreCase("Path")) {
							String strokeData = parser.getAttributeValue(null, "Data");
							double opacity = Double.parseDouble(parser.getAttributeValue(null, "Opacity"));
							int color = parseColor(parser.getAttributeValue(null, "Stroke"));
							double width = Double.parseDouble(parser.getAttributeValue(null, "StrokeThickness"));

							// A Path with missing or empty Data is dropped, even though its other
							// attributes were already parsed.
							if (strokeData != null && !strokeData.equalsIgnoreCase("")) {
								Stroke stroke = new ColoredStroke(pageView, width, opacity, color, strokeData);
								strokes.add(stroke);
							}
						}
					}
				}

				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read error ends the loop, and the strokes collected before it are still
			// returned.
			e.printStackTrace();	
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strokes;
	}

	//=====================================================================================
	// int parseColor(String hexColor)
	//=====================================================================================
	private int parseColor(String hexColor) {
		// These defaults give opaque white for any string that is neither 7 nor 9 characters long.
		int alpha = 255;
		int red = 255;
		int green = 255;
		int blue = 255;

		if (hexColor.length() == 7) {
			// The #RRGGBB form skips the first character and reads three hex pairs, e.g. "#FF8000"
			// gives red 255, green 128, blue 0 with alpha 255.
			red = Integer.valueOf(hexColor.substring(1, 3), 16);
			green = Integer.valueOf(hexColor.substring(3, 5), 16);
			blue = Integer.valueOf(hexColor.substring(5, 7), 16);
		}

		if (hexColor.length() == 9) {
			// The #AARRGGBB form reads alpha first, e.g. "#80FF8000" gives alpha 128 and the same
			// colour.
			alpha = Integer.valueOf(hexColor.substring(1, 3), 16); 
			red = Integer.valueOf(hexColor.substring(3, 5), 16); 
			green = Integer.valueOf(hexColor.substring(5, 7), 16); 
			blue = Integer.valueOf(hexColor.substring(7, 9), 16);
		}

		return Color.argb(alpha, red, green, blue);
	}
}

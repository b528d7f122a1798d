/*
 * Turns an HTML fragment into a share intent with images attached. shareHtmlWithImages removes img
 * elements, puts the remaining markup in the text extra and asks the page cache for each image
 * URL. As the download callback, this object copies each ready file into a folder named after the
 * package on external storage and drops the URL from the pending list. When that list empties, the
 * progress dialog closes and the intent starts with the collected file URIs. With no images or a
 * parse failure, it returns false and starts nothing.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ShareImageHelper extends ResultCallback {

	private final Context context;
	private final Intent intent;
	private final List<java.lang.String> imageUrls;
	private final ArrayList<Uri> imageUris;
	private final PageCache downloader;
	private final FileHelper imageStore;
	private ProgressDialog progressDialog;

	public ShareImageHelper(Context context, Intent intent) {
		this(context, intent, new ArrayList<java.lang.String>(), new ArrayList<Uri>(), PageCache.getInstance(), new FileHelper(context));
	}

	public ShareImageHelper(Context context, Intent intent, List<java.lang.String> imageUrls, ArrayList<Uri> imageUris,
			PageCache downloader, FileHelper imageStore) {
		this.context = context;
		this.intent = intent;
		this.imageUrls = imageUrls;
		this.imageUris = imageUris;
		this.downloader = downloader;
		this.imageStore = imageStore;
	}

	public boolean shareHtmlWithImages(String htmlstring) {

		boolean toRet = false;

		// Rewrites <br> forms such as < br > as self-closing and wraps everything in one root,
		// because the XML parser rejects unclosed tags and several top-level elements. Other
		// non-XML markup still fails parsing and returns false.
		String html = htmlstring.replaceAll("<[ ]*br[ ]*>", "<br />");
		html = "<html>" + html + "</html>";

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new InputSource(new StringReader(html)));
			
			// Image sources found here are recorded, and their img elements are detached from the
			// document.
			NodeList nl = document.getElementsByTagName("img");
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				String url = ((Element) node).getAttribute("src");
				imageUrls.add(url);
				node.getParentNode().removeChild(node);
			}

			// The intent is filled and downloads begin only when an image was found; otherwise the
			// intent is left untouched.
			if (!imageUrls.isEmpty()) {
				// move html body object to string
				TransformerFactory tfactory = TransformerFactory.newInstance();
				Transformer xform;
				xform = tfactory.newTransformer();
				DOMSource source = new DOMSource(document);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				StreamResult result = new StreamResult(os);
				// Serializes the image-free DOM; Html.fromHtml turns that markup into styled text
				// for EXTRA_TEXT.
				xform.transform(source, result);
				html = os.toString();
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
				// now download the images
				startDownloads();
				toRet = true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		
		return toRet;
	}

	/**
	 * Shows an indeterminate dialog before requesting every URL. Each request answers through
	 * onFileReady or onFileError here.
	 */
	private void startDownloads() {
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setMessage(context.getString(StringIds.issue_notification_name));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.show();

		for (java.lang.String link : imageUrls) {
			downloader.getCachedUrlAsync(link, this);
		}
	}

	/**
	 * The file is copied before the URL is marked done, so its URI is already in imageUris when
	 * the last completion starts the share.
	 */
	@Override
	public void onFileReady(java.lang.String url, File file) {
		saveImage(url, file);
		markImageDone(url);
	}

	/**
	 * A failed image is only dropped; sharing still goes ahead once every other URL completes.
	 */
	@Override
	public void onFileError(java.lang.String url, Exception e) {
		markImageDone(url);
	}

	/**
	 * remove takes out one entry per call, so a URL listed twice needs two completions before the
	 * share.
	 */
	private void markImageDone(java.lang.String link) {
		imageUrls.remove(link);
		if (imageUrls.isEmpty()) {
			dismissAndShare();
		}
	}

	private void dismissAndShare() {
		progressDialog.dismiss();
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		((Activity) context).startActivityForResult(intent, 84);
	}

	/**
	 * The copy target is the URL path with slashes and backslashes turned into underscores, plus
	 * .png; for example, /img/a.jpg becomes _img_a.jpg.png in the package folder. A URI is kept
	 * only when copyPathToFile returns a non-empty path.
	 */
	private void saveImage(java.lang.String url, File file) {
		File extrdir = Environment.getExternalStorageDirectory();
		java.lang.String pkg = PPUtilities.getAppPackageInfo(context).packageName;
		File appDir = new File(extrdir, pkg);
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		// Copy the downloaded file into the package folder on external storage
		java.lang.String name = Uri.parse(url).getPath();
		name = name.replace("/", "_").replace("\\", "_");

		File targetFile = new File(appDir, name + ".png");
		java.lang.String path = file.getAbsolutePath();
		path = imageStore.copyPathToFile(path, targetFile);
		if (!TextUtils.isEmpty(path)) {
			Uri bitmapUri = Uri.fromFile(new File(path));
			imageUris.add(bitmapUri);
		}
	}

}

/*
 * Builds one publication from its XML root element: the constructor reads metadata, orientation,
 * target dimensions, binding direction and date, records the publication for analytics and as the
 * current issue, then queues the HTML resources download and creates each content stack and starts
 * its download. Progress comes back through onTextChanged, which FolioDownloadListener calls and
 * each content stack is registered to; it averages percentages into progressPercent, sums sizes
 * into downloadedSize and forwards every message to the single registered listener.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.debug.Assertions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Folio extends FolioItem implements ChildContainer, OverlayTextListener {

	/**
	 * Publication data this folio came from; its path gives the URI and its serialized form the
	 * local base path for HTML resources.
	 */
	private final FolioData source;

	private final String version;

	/**
	 * Not final because parseMetadata sets it; null when there is no metadata element.
	 */
	private String folioNumber;

	private final Orientation orientation;

	private final List<ContentStackData> contentStacks = new ArrayList<ContentStackData>();

	/**
	 * Field initializers such as contentStacks and htmlResourcesSize run before this body, so the
	 * loaders below can use them even though some are declared further down.
	 */
	public Folio(FolioData source, Element element, FolioDataParser parser) {
		super(null, element);
		
		this.source = source;

		parseMetadata(element);

		this.title = element.getAttribute("id");

		this.version = element.getAttribute("version");

		this.orientation = ElementParser.getEnumAttribute(element, "orientation", Orientation.PORTRAIT, Orientation.class);

		// Dimensions are read before the content stacks are loaded because each ContentStackData
		// is built with them.
		parseTargetDimensions(element);

		this.bindingDirection = ElementParser.getEnumAttribute(element, "bindingDirection", BindingDirection.LEFT, BindingDirection.class);

		this.date = ElementParser.getDateAttribute(element, "date", new Date());

		// tracciamento della pubblicazione
		AnalyticsManager.getInstance().trackPublication(source);

		// assegniamo la publication al sessionManager
		ReaderApplication.getInstance().setCurrentIssue(source);

		loadHtmlResources(parser, source, element);

		// Runs after loadHtmlResources, so totalSize ends as the HTML resources size plus every
		// stack's subfolio size.
		loadContentStacks(parser, source, element);
	}

	private BindingDirection bindingDirection;

	private int narrowDimension;

	private int wideDimension;

	private String description;

	private String magazineTitle;

	private final Date date;

	public int getMinDimension() {
		// Works whichever of the two dimensions is larger; both are 0 when targetDimension is
		// missing.
		return Math.min(wideDimension, narrowDimension);
	}

	public int getMaxDimension() {
		return Math.max(wideDimension, narrowDimension);
	}

	public String getFolioNumber() {
		return folioNumber;
	}

	public Uri getUri() {
		return Uri.parse(source.getPath());
	}

	public String getSourcePath() {
		return source.serialize();
	}

	public FolioData getSource() {
		return source;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public List<ContentStackData> getContentStacks() {
		return contentStacks;
	}

	/**
	 * Returns the contentStack matching the selected title.
	 * 
	 * @param contentStackTitle
	 *            the title of the contentstack
	 * @return the contentstack with the specified title, or null
	 */
	public ContentStackData findContentStackById(String contentStackTitle) {

		// Titles match case-insensitively, and the first match in list order wins.
		if (!TextUtils.isEmpty(contentStackTitle) && contentStacks != null && contentStacks.size() > 0) {
			for (ContentStackData contentStack : contentStacks) {
				if (contentStack != null && contentStack.getTitle().equalsIgnoreCase(contentStackTitle)) {
					return contentStack;
				}
			}
		}
		return null;
	}

	/**
	 * get index of a content stack
	 * 
	 * @param contentStackData
	 *            the content stack
	 * @return -1 if not found, index if found
	 */
	public int indexOfContentStack(ContentStackData contentStackData) {

		if (contentStackData != null && contentStacks != null && contentStacks.size() > 0) {
			int index = contentStacks.indexOf(contentStackData);

			// When the instance itself is not in the list, a stack with the same title, ignoring
			// case, stands in for it and its position is returned.
			if (index == -1) {
				int position = 0;
				for (ContentStackData csd : contentStacks) {
					if (csd != null && csd.getTitle().equalsIgnoreCase(contentStackData.getTitle())) {
						return position;
					}

					position++;
				}
			}

			return index;
		}

		return -1;
	}

	@Override
	public List<? extends FolioItem> getChildren() {
		return contentStacks;
	}

	private void parseMetadata(Element folioElement) {

		NodeList metadataList = folioElement.getElementsByTagName("metadata");
		// Only the first metadata element anywhere below the folio is used, since
		// getElementsByTagName searches all descendants.
		Element metadata = (Element) metadataList.item(0);

		if (null != metadata) {
			this.magazineTitle = ElementParser.getText(metadata, "magazineTitle", null, true);
			this.description = ElementParser.getText(metadata, "description", null, true);
			this.folioNumber = ElementParser.getText(metadata, "folioNumber", null, true);
		}
	}

	private void parseTargetDimensions(Element folioElement) {
		NodeList targetList = folioElement.getElementsByTagName("targetDimensions");
		// As with metadata, only the first targetDimensions and its first targetDimension count;
		// missing ones fail assertions and leave both dimensions at 0.
		Element targetDimensions = (Element) targetList.item(0);
		assertCondition(targetDimensions != null);

		if (targetDimensions != null) {
			NodeList targetDimensionList = targetDimensions.getElementsByTagName("targetDimension");
			Element targetDimension = (Element) targetDimensionList.item(0);
			assertCondition(targetDimension != null);

			if (targetDimension != null) {
				narrowDimension = ElementParser.getIntAttribute(targetDimension, "narrowDimension", 0);
				wideDimension = ElementParser.getIntAttribute(targetDimension, "wideDimension", 0);
			}
		}
	}

	private int totalSize;

	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * Size value of the HTML resources; stays 0 when there is nothing to download, and
	 * onTextChanged then leaves the HTML download out of the average.
	 */
	private int htmlResourcesSize = 0;

	/**
	 * Carica le risorse html nel prodotto editoriale corrente.
	 * 
	 * @param parser
	 *            istanza del parser per la procedura di parsing che sta attualmente gestendo questo folio.
	 * @param folioData
	 *            dati della pubblicazione
	 * @param folioElement
	 *            elemento xml del folio
	 */
	public void loadHtmlResources(FolioDataParser parser, FolioData folioData, Element folioElement) {

		// default content
		LinkTarget defaultContent = parser.createItem(folioData, folioElement);

		if (defaultContent != null) {

			// The default content's page index is used as the resource size, and only a positive
			// one starts the download.
			if (defaultContent.getPageIndex() > 0) {

				this.htmlResourcesSize = defaultContent.getPageIndex();

				this.totalSize += htmlResourcesSize;

				// Files go under the folio's source path in an HTMLResources folder, and
				// FolioDownloadListener feeds progress back into partialProgress and partialSize.
				ReaderApplication.getInstance().getIssueArchive().enqueue(
					getUri(),
					defaultContent.getUri(),
					getSourcePath() + "/HTMLResources",
					new FolioDownloadListener(this)
				);
			}
		}
	}

	/**
	 * Carica le content stack sul prodotto editoriale corrente.
	 * 
	 * @param parser
	 *            istanza del parser per la procedura di parsing che sta attualmente gestendo questo folio.
	 * @param folioData
	 *            dati della pubblicazione
	 * @param folioElement
	 *            elemento xml del folio
	 */
	private void loadContentStacks(FolioDataParser parser, FolioData folioData, Element folioElement) {

		// contentstack
		NodeList contentStacks = folioElement.getElementsByTagName("contentStacks");
		// Only the first contentStacks element is read, but every contentStack below it becomes a
		// stack.
		Element cs = (Element) contentStacks.item(0);
		Assertions.assertTrue(cs != null);

		if (cs != null) {
			NodeList csElementList = cs.getElementsByTagName("contentStack");

			for (int i = 0; i < csElementList.getLength(); i++) {
				Element contentStackElement = (Element) csElementList.item(i);

				String subfolioUrl = contentStackElement.getAttribute("subfolio");
				String title = contentStackElement.getAttribute("id");
				String itemPath = parser.resolveUrl(folioData, subfolioUrl);

				ContentStackData stackData = new ContentStackData(title, itemPath, narrowDimension, wideDimension, this,
						contentStackElement);

				// The listener is registered and the stack added to the list before its download
				// starts, so progress reported by that download is already counted in
				// onTextChanged.
				stackData.addListener(this);
				totalSize += stackData.getSubfolioSize();
				this.contentStacks.add(stackData);
				stackData.download();				
			}

		}
	}

	/**
	 * Progress and size of the HTML resources download, written by FolioDownloadListener.
	 */
	int partialProgress = 0;
	int partialSize = 0;

	@Override
	public void onTextChanged(String text) {

		// Only progress messages recompute the totals; every message is still forwarded to the
		// listener below.
		if (text.equals("DownloadProgress") || text.equals("AlreadyDownloaded")) {
			int percentSum = 0;
			int sizeSum = 0;

			for (ContentStackData cs : contentStacks) {
				percentSum += cs.getDownloadProgress();
				sizeSum += cs.getDownloadTotal();
			}

			int total = contentStacks.size();
			// The HTML download counts as one more entry in the average. Example: stacks at 50 and
			// 100 with HTML at 31 give (50 + 100 + 31) / 3 = 60, the integer division dropping the
			// fraction.
			if (this.htmlResourcesSize > 0) {
				// usiamo il parziale misurato in onProgress...
				percentSum += this.partialProgress;
				sizeSum += this.partialSize;
				total++;
			}

			this.progressPercent = percentSum / total;
			this.downloadedSize = sizeSum;

			if (text.equals("DownloadProgress")) {
				// analytics tracking message

				final AppContext context = ReaderApplication.getInstance();
				context.getSettings();

				// traccia la page view (page = issue)
				if (this.progressPercent == 100) {

						// A page view for the issue is tracked with the total size and app version
						// when the average is exactly 100 on a progress message;
						// already-downloaded messages never track it.
						String appId = context.getAppVersion();

						AnalyticsManager.getInstance().trackPageView(this.source, this.getTotalSize(),appId);

				}
			}
		}

		if (listener != null) {
			listener.onTextChanged(text);
		}
	}

	private int progressPercent;

	private int downloadedSize;

	public int getDownloadedSize() {
		return downloadedSize;
	}

	private OverlayTextListener listener;

	public void setListener(OverlayTextListener listener) {
		this.listener = listener;
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void removeListener(OverlayTextListener listener) {
		// Only the currently registered listener is cleared; passing any other listener changes
		// nothing.
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void startLoading() {
		// Asks every content stack to retry if its download failed.
		for (ContentStackData csd : contentStacks) {
			csd.retryIfError();
		}
	}

}

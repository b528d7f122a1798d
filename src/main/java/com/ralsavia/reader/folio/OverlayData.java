/*
 * Models one overlay parsed from a folio XML element and carries the runtime state that drives its
 * view. create() chooses the subclass from the type attribute. The constructor reads the id, type,
 * bounds and auto-start settings, then parseData walks the first data child for assets, PDF
 * thumbnails, the binding condition and the per-event actions. At runtime, setState and
 * updateVisibility decide whether the overlay is active, meaning ContentActive and View.VISIBLE.
 * Becoming active schedules an auto-start on the main looper, and setState also fires the
 * enterview action. Visibility changes reach the transition listeners through a shared countdown,
 * and the view methods forward to the ActionTarget set with setViewListener.
 */
package com.ralsavia.reader.folio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.action.ActionCondition;
import com.ralsavia.reader.action.ActionTarget;
import com.ralsavia.reader.action.BaseAction;
import com.ralsavia.reader.widget.WidgetOverlay;
import com.ralsavia.reader.util.CountdownCallback;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;
import com.ralsavia.reader.view.folio.overlay.BoundsProvider;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;
import com.ralsavia.reader.view.folio.overlay.OverlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OverlayData extends FolioItem {

    /**
     * Scaling used when the data element has no scalingBehavior; without any data element,
     * scalingBehavior stays null.
     */
    public static final PageLayout DEFAULT_SCALING_BEHAVIOR = PageLayout.ISOMORPHIC;

    private PageLayout scalingBehavior;

    /**
     * Both lists stay null, not empty, unless at least one matching element exists, so callers
     * must check for null.
     */
    private List<OverlayAsset> overlayAssets;
    private List<OverlayAsset> pdfThumbnails;

    /**
     * Keyed by the onevent name attribute. It is set to null when the bindings yield no action, so
     * a null map means there are no event actions.
     */
    private Map<String, BaseAction> actionsByEvent;

    // current content state
    private ContentState state;
    /**
     * Raised on every accepted visibility change and cleared only through setPendingVisibility.
     * While it is raised, a repeat of the current visibility is still forwarded to the transition
     * listeners.
     */
    private boolean pendingVisibility;
    /**
     * Seconds; replaced from the data element when present.
     */
    private float stateTransitionDuration = 0.5F;

    /**
     * Public so that subclasses such as ImagePanOverlay read their own landscape bounds with the
     * same tag name.
     */
    public final String landscapeBoundsKey = "landscapeBounds";
    private final Rect portraitBounds;
    private final Rect landscapeBounds;
    public final String lastUpdated;
    protected FolioItem parentItem;
    protected String type;

    private ActionCondition bindings = null;
    /**
     * Holds a View visibility constant; isContentActive requires View.VISIBLE.
     */
    private int visibility = View.VISIBLE;

    private final List<OverlayProgressListener> transitionListeners = new ArrayList<>();
    private final List<OverlayTextListener> overlayListeners = new ArrayList<>();
    /**
     * The view bound to this overlay; every view method below does nothing on it while it is null.
     */
    private ActionTarget viewListener = null;
    /**
     * Action currently running for this overlay; setCurrentAction finishes it when another action
     * replaces it.
     */
    private BaseAction currentAction = null;

    protected boolean autoStart;
    protected double autoStartDelay;
    /**
     * Set by showView and cleared by hideView, removeView and destroyView; scheduleAutoStart posts
     * only while it is false.
     */
    private boolean autoStarted = false;

    /**
     * Creates a new instance of {@link OverlayData}
     */
    public OverlayData(FolioItem parent, Element element) {
        super(parent, element);

        // It should always have the 'id' attribute
        this.title = element.getAttribute("id");
        this.type = element.getAttribute("type");
        this.lastUpdated = element.getAttribute("lastUpdated");
        Log.d("Ralsavia", String.format("OverlayData - %s/%s, lastUpdated: %s", this.type, this.title, this.lastUpdated));

        this.parentItem = parent;

        // Bounds come from the first matching descendant in document order and may be null;
        // getBounds substitutes an empty Rect.
        this.portraitBounds = ElementParser.getRectangle((Element) element.getElementsByTagName("portraitBounds").item(0));
        this.landscapeBounds = ElementParser.getRectangle((Element) element.getElementsByTagName(landscapeBoundsKey).item(0));

        // autoStartDelay is in seconds and is turned into milliseconds when the auto-start is
        // posted.
        this.autoStart = ElementParser.getBooleanElement(element, "autoStart", false, true);
        this.autoStartDelay = ElementParser.getDoubleElement(element, "autoStartDelay", 0d, true);

        // parseData runs last because parseBindings passes this.title to ActionCondition.parse and
        // the asset constructors receive this, so the common fields must be set first.
        parseData(element);
    }

    public double getAutoStartDelay() {
        return autoStartDelay;
    }

    public List<OverlayAsset> getPdfThumbnails() {
        return pdfThumbnails;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isAutoStarted() {
        return autoStarted;
    }

    public void setAutoStarted(boolean autoStarted) {
        this.autoStarted = autoStarted;
    }


    /**
     * Parses overlay data.
     */
    private void parseData(Element element) {
        // Only the first data element is used. Without one, the assets, thumbnails, bindings and
        // scalingBehavior stay null and the transition duration stays 0.5.
        Element dataEl = (Element) element.getElementsByTagName("data").item(0);
        if (dataEl != null) {
            this.stateTransitionDuration = (float) ElementParser.getDoubleElement(dataEl, "stateTransitionDuration", 0.5d, true);
            this.scalingBehavior = ElementParser.getEnumElement(dataEl, "scalingBehavior", DEFAULT_SCALING_BEHAVIOR, PageLayout.class, true);

            // parse OverlayAssets
            Element alternatesEl = (Element) dataEl.getElementsByTagName("overlayAssetAlternates").item(0);
            parseOverlayAssets(dataEl, alternatesEl);
            // parse PdfThumbnails
            parsePdfThumbnails(dataEl, alternatesEl);
            // parse Bindings
            parseBindings(dataEl);
        }
    }

    /**
     * Parses a list of overlay assets.
     */
    private void parseOverlayAssets(Element dataEl, Element alternateEl) {
        // getElementsByTagName matches at any depth, so every overlayAsset below data is
        // collected, in document order.
        NodeList list = dataEl.getElementsByTagName("overlayAsset");
        if (list.getLength() > 0) {
            this.overlayAssets = new ArrayList<>();
            for (int i = 0; i < list.getLength(); i++) {
                Element imageEl = (Element) list.item(i);
                OverlayAsset oa = new OverlayAsset(this, imageEl, alternateEl);
                this.overlayAssets.add(oa);
            }
        }
    }

    /**
     * Parses a list of PdfThumbnails.
     */
    private void parsePdfThumbnails(Element dataEl, Element alternateEl) {
        NodeList list = dataEl.getElementsByTagName("pdfThumbnail");
        if (list.getLength() > 0) {
            this.pdfThumbnails = new ArrayList<>();
            for (int i = 0; i < list.getLength(); i++) {
                Element imageEl = (Element) list.item(i);
                OverlayAsset oa = new OverlayAsset(this, imageEl, alternateEl);
                this.pdfThumbnails.add(oa);
            }
        }
    }

    /**
     * Parse bindings data
     */
    private void parseBindings(Element dataEl) {
        NodeList list = dataEl.getElementsByTagName("bindings");

        // Bindings are read only when the first bindings element in document order is a direct
        // child of data; if that first one sits deeper, no bindings are parsed.
        if (list.getLength() > 0 && list.item(0).getParentNode() == dataEl) {
            Element bindingsEl = (Element) list.item(0);

            NodeList matchList = bindingsEl.getElementsByTagName("match");
            // Only the first match element becomes the binding condition, which is tied to this
            // overlay's id.
            if (matchList.getLength() > 0) {
                Element child = (Element) matchList.item(0);
                bindings = ActionCondition.parse(this.title, child);
            }
            // read onEvent tags
            actionsByEvent = new HashMap<>();
            NodeList onEventList = bindingsEl.getElementsByTagName("onevent");
            for (int i = 0; i < onEventList.getLength(); i++) {
                Element onEventEl = (Element) onEventList.item(i);
                String type = onEventEl.getAttribute("name");
                // Event names other than click, enterview and doubleclick are reported through
                // Assertions.
                Assertions.assertTrue(type.equals("click") || type.equals("enterview") || type.equals("doubleclick"),
                        "<onevent type='" + type + "' /> is not recognized");

                NodeList actionsList = onEventEl.getElementsByTagName("actiongroup");
                NodeList actionChildren = onEventEl.getElementsByTagName("action");
                // collectElements lists every actiongroup before any action, so an actiongroup
                // wins over a direct action. Only the first element is turned into the event's
                // action.
                List<Element> actions = collectElements(actionsList, actionChildren);

                if (actions != null && actions.size() > 0) {
                    Element actionEl = actions.get(0);
                    if (actionEl != null) {
                        BaseAction action = BaseAction.create(this, actionEl);
                        if (action != null) {
                            // A repeated event name overwrites the earlier entry, so the last
                            // onevent with a buildable action wins.
                            actionsByEvent.put(type, action);
                        }
                    }
                }
            }
            // An empty map becomes null so that callers such as setState see a single "no actions"
            // case.
            if (actionsByEvent.size() < 1)
                actionsByEvent = null;
        }
    }

    /**
     * Creates the overlay data matching the element's type.
     */
    public static OverlayData create(FolioItem parent, Element element) {
        // Returns null, after logging, when the matching constructor throws. An unknown type is
        // flagged through Assertions and falls back to a plain OverlayData.
        OverlayData od = null;

        try {
            String type = element.getAttribute("type");

            switch (type) {
                case "button":
                    od = new ButtonOverlayData(parent, element);
                    break;
                case "hyperlink":
                    od = new HyperlinkOverlayData(parent, element);
                    break;
                case "webview":
                    // Webview overlays are built by WidgetOverlay's factory instead of a
                    // constructor.
                    od = WidgetOverlay.createWidgetOverlay(parent, element);
                    break;
                case "slideshow":
                    od = new SlideShowOverlayData(parent, element);
                    break;
                case "video":
                    od = new VideoOverlayData(parent, element);
                    break;
                case "audio":
                    od = new AudioOverlayData(parent, element);
                    break;
    			case "360":
    				od = new ThreeSixtyOverlayData(parent, element);
    				break;
                case "image":
                    od = new ImageOverlay(parent, element);
                    break;
                case "imagepan":
                    od = new ImagePanOverlay(parent, element);
                    break;
                case "panorama":
                    od = new PanoramaOverlay(parent, element);
                    break;
                case "container":
                    od = new ContainerOverlayData(parent, element);
                    break;
                default:
                    Assertions.assertTrue(false, String.format("OverlayData.Create - unknown overlay type '%s' was ignored", type));
                    od = new OverlayData(parent, element);
                    break;
            }
        } catch (Exception e) {
            Log.e("Ralsavia", String.format("OverlayData - can't create overlay from %s, message: ", element.getTagName()), e);
        }

        return od;
    }

    public String getType() {
        return type;
    }

    public Rect getScaledBounds(float scaleX, float scaleY, boolean isLandscape) {
        // Copies the stored bounds so that scaling leaves them unchanged. Each edge is multiplied
        // by scaleX times scaleY and truncated; for example, left 100 with scaleX 2 and scaleY 1.5
        // becomes 300.
        Rect r = new Rect(getBounds(isLandscape));
        r.left = (int) (r.left * scaleX * scaleY);
        r.top = (int) (r.top * scaleX * scaleY);
        r.right = (int) (r.right * scaleX * scaleY);
        r.bottom = (int) (r.bottom * scaleX * scaleY);
        return r;
    }

    public Rect getPortraitBounds() {
        return portraitBounds;
    }

    public Rect getLandscapeBounds() {
        return landscapeBounds;
    }

    public List<OverlayAsset> getOverlayAssets() {
        return this.overlayAssets;
    }

    public int getVisibility() {
        return visibility;
    }

    public void updateVisibilityWithTransitionDuration(int _visibility, double transitionDuration, Callback<Object> callback) {
        // Only a real change reaches updateVisibility. For an equal value the callback gets null
        // at once, even while a previous change is pending.
        if (getVisibility() != _visibility) {
            // this is a change in state!
            updateVisibility(_visibility, transitionDuration, callback);
            Logger.debug(String.format("FolioData.updateVisibilityWithTransitionDuration - %s/%s - %d", getType(), getTitle(), _visibility));
        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    public void updateVisibility(int _visibility, double transitionDuration, Callback callback) {
        // Returns early only when the value is unchanged and no change is pending. Otherwise the
        // caller's callback is handed to the countdown shared by the transition listeners rather
        // than called here.
        if (_visibility == visibility && !pendingVisibility) {
            if (callback != null)
                callback.onResult(null);
        } else {
            this.visibility = _visibility;
            this.pendingVisibility = true;
            notifyTransitionListeners(this, transitionDuration, callback);

            // Becoming visible while ContentActive schedules the auto-start.
            if (isContentActive()) {
                scheduleAutoStart();
            }
        }
    }

    public ContentState getState() {
        return this.state;
    }

    public Rect getBounds(boolean isLandscape) {
        // Returns the stored Rect when present, so callers share it; a missing bound yields a new
        // empty Rect on each call.
        return isLandscape ? landscapeBounds != null ? landscapeBounds : new Rect() : portraitBounds != null ? portraitBounds : new Rect();
    }

    @Override
    public void setState(ContentState state, boolean fromUser) {
        // Repeated calls with the same state do nothing.
        if (this.state != state) {
            this.state = state;
            super.setState(state, fromUser);

            // On becoming active, the auto-start is scheduled, the enterview action fires and
            // every event action gets the new state. Any other state hides the view without a
            // callback.
            if (isContentActive()) {
                scheduleAutoStart();
                fireEnterViewAction();

                if (actionsByEvent != null) {
                    for (BaseAction action : actionsByEvent.values()) {
                        action.setState(state, fromUser);
                    }
                }
            } else {
                hideView((CompletionCallback) null);
            }
        }
    }

    private void fireEnterViewAction() {
        if (actionsByEvent != null && actionsByEvent.containsKey("enterview")) {
            BaseAction action = actionsByEvent.get("enterview");
            Log.d("Ralsavia", String.format("OverlayView.SetRenderingMode - performing enterview action: %s", action));
            action.execute(null);
        }
    }

    /**
     * Active means the ContentActive state and visibility View.VISIBLE.
     */
    public boolean isContentActive() {
        return this.state == ContentState.ContentActive && this.visibility == View.VISIBLE;
    }

    private void scheduleAutoStart() {
        // Example: an autoStartDelay of 1.5 gives 1500 ms; the cast truncates, so 0.0004 s gives 0
        // ms.
        long delayMillis = (long) (this.autoStartDelay * 1000);

        if (this.autoStart && !this.autoStarted) {
            postAutoStart(delayMillis);
        }
    }

    private void postAutoStart(long delayMillis) {
        // Posting to a Handler on the main looper runs EnterViewRunnable on the UI thread,
        // whichever thread activates the overlay.
        new Handler(Looper.getMainLooper()).postDelayed(new EnterViewRunnable(this), delayMillis);
    }

    public void showView(CompletionCallback callback, boolean fromUser) {
        if (viewListener != null)
            viewListener.play(callback, fromUser);
        // autoStarted is set even when no view listener is bound.
        this.autoStarted = true;
    }

    public void hideView(CompletionCallback callback) {
        if (viewListener != null)
            viewListener.start(callback);

        this.autoStarted = false;
    }

    public void removeView(CompletionCallback callback) {
        if (viewListener != null)
            viewListener.pause(callback);

        this.autoStarted = false;
    }

    public void destroyView(CompletionCallback callback) {
        if (viewListener != null)
            viewListener.stop(callback);

        this.autoStarted = false;
    }

    public void updateView(float viewOffset, CompletionCallback callback) {
        if (viewListener != null)
            viewListener.setPosition(viewOffset, callback);
    }

    /**
     * The base implementation handles no event and returns false.
     */
    public boolean handleEvent(String event, String fromUser, CompletionCallback callback) {

        return false;
    }

    public void setCurrentAction(BaseAction _action) {
        // The previous action is finished only when a different one replaces it; passing null
        // finishes the current action and clears it.
        if (currentAction != null && _action != currentAction) {
            currentAction.onFinish();
        }
        currentAction = _action;
    }

    /**
     * Notify all transition listeners about transition.
     */
    private void notifyTransitionListeners(OverlayData data, double transitionDuration, Callback callback) {
        // The caller's callback goes to a countdown sized to the listener count. Each listener
        // gets its own OverlayCompletionListener, which counts down when that listener reports
        // back.
        CountdownCallback counter = new CountdownCallback<>(transitionListeners.size(), callback);
        Iterator<OverlayProgressListener> iter = transitionListeners.iterator();

        OverlayProgressListener listener;
        while (iter.hasNext()) {
            listener = iter.next();
            listener.onOverlayProgress(data, transitionDuration, new OverlayCompletionListener(this, counter));
        }
    }

    protected void notifyOverlayListenersCleared() {
        // A null text tells the listeners that the overlay text was cleared.
        this.notifyOverlayListeners((String) null);
    }

    protected void notifyOverlayListeners(String overlayText) {
        Iterator<OverlayTextListener> it = overlayListeners.iterator();

        while (it.hasNext()) {
            OverlayTextListener listener = it.next();
            listener.onTextChanged(overlayText);
        }
    }

    private List<Element> collectElements(NodeList actionGroups, NodeList actions) {
        // Action groups are added before plain actions, which gives them priority in
        // parseBindings.
        List<Element> result = new ArrayList<>();

        for (int i = 0; i < actionGroups.getLength(); i++) {
            Element element = (Element) actionGroups.item(i);
            result.add(element);
        }

        for (int i = 0; i < actions.getLength(); i++) {
            Element element = (Element) actions.item(i);
            result.add(element);
        }

        return result;
    }

    public void addTransitionListener(OverlayProgressListener transitionListener) {
        transitionListeners.add(transitionListener);
    }

    public void removeTransitionListener(OverlayProgressListener transitionListener) {
        transitionListeners.remove(transitionListener);
    }

    public void addOverlayListener(OverlayTextListener overlayListener) {
        overlayListeners.add(overlayListener);
    }

    public void removeOverlayListener(OverlayTextListener overlayListener) {
        overlayListeners.remove(overlayListener);
    }


    public float getStateTransitionDuration() {
        return stateTransitionDuration;
    }

    public Map<String, BaseAction> getActions() {
        return actionsByEvent;
    }

    public void setViewListener(ActionTarget view) {
        this.viewListener = view;
    }

    public ActionTarget getViewListener() {
        return this.viewListener;
    }

    public void setPendingVisibility(boolean pending) {
        this.pendingVisibility = pending;
    }

    public ActionCondition getBindings() {
        return bindings;
    }

    public Object getCacheKey() {
        // The id-based title doubles as the view tag that obtainView searches for.
        return this.getTitle();
    }

    public OverlayView obtainView(Context context, BoundsProvider parent, ViewGroup container,
                                  boolean solo, float zoomScale, AssetHost assetHost, InterceptScrollView interceptScrollView, PPFolioViewPager pager) {
        Object key = this.getCacheKey();
        // findViewWithTag searches the container and its descendants, so an existing view for this
        // overlay is reused instead of being built again.
        OverlayView oView = (OverlayView) container.findViewWithTag(key);
        return oView == null ? createView(context, parent, key, solo, zoomScale, assetHost, interceptScrollView, pager) : oView;
    }

    private OverlayView createView(Context context, BoundsProvider parent, Object tag,
                                    boolean solo, float zoomScale, AssetHost assetHost, InterceptScrollView interceptScrollView, PPFolioViewPager pager) {
        OverlayView overlayView = OverlayView.create(context, parent, this, solo, zoomScale, assetHost, interceptScrollView, pager);
        // When OverlayView.create returns null, no tag is set and null is passed back.
        if (overlayView != null) {
            overlayView.setTag(tag);
        }
        return overlayView;
    }
}

/*
 * Models a container overlay parsed from an overlay element: it owns child overlays, swipe
 * bindings and a list of named states, each naming which children show. The constructor reads
 * settings and the three sections from the <data> element. setState and applyFlagsWithTime move
 * the current state, and each real change asks the enclosing content stack to recompute overlay
 * visibility and dispatches a "state" action. updateVisibilityWithTransitionDuration then pushes
 * visibility down to each child, hides children not in the active state, and counts their
 * completions before the caller's callback. The visible flag picks which states count: event-bound
 * ones while visible, action-bound ones otherwise.
 */
package com.ralsavia.reader.folio;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.action.StateTarget;
import com.ralsavia.reader.util.CountdownCallback;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContainerOverlayData extends OverlayData implements StateTarget, ChildContainer
{
    /**
     * Starts true and changes only through setState(ContentState, boolean); it selects event-bound
     * states when true and action-bound states when false.
     */
    private boolean visible;
    private boolean hiddenUntilTriggered;
    private boolean showScrollIndicators;
    private boolean allowCircularSwiping;
    /**
     * Set by revealOnTrigger or by a state change while content is active, and cleared when
     * content becomes invisible; visibility reads it only when hiddenUntilTriggered is set.
     */
    private boolean triggered;
    private List<SwipeBinding> events;
    private List<OverlayData> overlays;
    private List<OverlayState> states;
    /**
     * Id of the state shown now, or null when no states were parsed; compared with equals, so
     * setting the same id again does nothing.
     */
    private String currentState;
    private String defaultState;
    private SnapMode layoutPolicy;
    private final String circularSwipingKey;
    private final boolean defaultAllowCircularSwiping;
    private final String scrollIndicatorsKey;
    private final boolean defaultShowScrollIndicators;
    private final String layoutPolicyKey;
    private final SnapMode defaultLayoutPolicy;
    private final String hiddenUntilTriggeredKey;
    private final boolean defaultHiddenUntilTriggered;
    
    public ContainerOverlayData(final FolioItem owner, final Element element) {
        super(owner, element);
        this.layoutPolicyKey = "layoutPolicy";
        this.defaultLayoutPolicy = SnapMode.NONE;
        this.scrollIndicatorsKey = "showScrollIndicators";
        this.defaultShowScrollIndicators = true;
        this.circularSwipingKey = "allowCircularSwiping";
        this.defaultAllowCircularSwiping = true;
        this.hiddenUntilTriggeredKey = "hiddenUntilTriggered";
        this.defaultHiddenUntilTriggered = false;
        this.visible = true;
        // getElementsByTagName searches all descendants, so the first <data> in document order
        // below this element is taken.
        final Element data = (Element)element.getElementsByTagName("data").item(0);
        // Without <data> the constructor returns early, leaving the lists and states null and the
        // flags false.
        if (data == null) {
            Assertions.assertTrue(false, "ContainerOverlayData - does not contain <data> element");
            return;
        }
        this.layoutPolicy = ElementParser.getEnumElement(data, "layoutPolicy", this.defaultLayoutPolicy, SnapMode.class, true);
        this.showScrollIndicators = ElementParser.getBooleanElement(data, "showScrollIndicators", true, true);
        this.allowCircularSwiping = ElementParser.getBooleanElement(data, "allowCircularSwiping", true, true);
        this.hiddenUntilTriggered = ElementParser.getBooleanElement(data, "hiddenUntilTriggered", false, true);
        // Children must be parsed before states, because each OverlayState looks its item ids up
        // in getOverlays() to set its bound flags.
        this.parseData((Element)data.getElementsByTagName("eventHandling").item(0));
        this.parseBindings((Element)data.getElementsByTagName("children").item(0));
        this.parseOverlayAssets(data, (Element)data.getElementsByTagName("states").item(0));
    }
    
    private void parseOverlayAssets(final Element data, final Element statesElement) {
        // only a <states> element that is a direct child of <data> is read
        if (statesElement != null && statesElement.getParentNode() == data) {
            this.states = new ArrayList<OverlayState>();
            final NodeList stateNodes = statesElement.getElementsByTagName("state");
            for (int i = 0; i < stateNodes.getLength(); ++i) {
                final Element stateElement = (Element)stateNodes.item(i);
                // An absent id attribute gives an empty string from getAttribute; item ids that
                // are blank are dropped rather than stored.
                final String id = stateElement.getAttribute("id");
                final List<String> list = new ArrayList<String>();
                final NodeList itemNodes = stateElement.getElementsByTagName("item");
                for (int j = 0; j < itemNodes.getLength(); ++j) {
                    final String itemId = ((Element)itemNodes.item(j)).getAttribute("id");
                    if (!ElementParser.isBlank(itemId)) {
                        list.add(itemId);
                    }
                }
                this.states.add(new OverlayState(this, this, id, list));
            }
            Assertions.assertTrue(this.states.size() > 0);
            // The default attribute is taken verbatim, without checking it against the parsed ids,
            // and when present it becomes the starting state.
            this.defaultState = (statesElement.hasAttribute("default") ? statesElement.getAttribute("default") : null);
            if (this.defaultState != null) {
                this.currentState = this.defaultState;
                return;
            }
            if (this.states != null) {
                // With no default, the first state fitting the visible flag starts; e.g. states A
                // (portrait bounds only) and B (landscape bounds) with visible true picks B, and
                // if none fit, index 0 is used.
                final int indexOfVisible = this.indexOfVisible(this.states, this.visible);
                final List<OverlayState> states = this.states;
                int index;
                if (indexOfVisible == -1) {
                    index = 0;
                }
                else {
                    index = indexOfVisible;
                }
                this.currentState = states.get(index).getId();
            }
        }
    }
    
    /**
     * Reads every <event> descendant of eventHandling into a SwipeBinding; with no eventHandling
     * element, events stays null rather than empty.
     */
    private void parseData(final Element element) {
        if (element != null) {
            this.events = new ArrayList<SwipeBinding>();
            final NodeList eventNodes = element.getElementsByTagName("event");
            for (int i = 0; i < eventNodes.getLength(); ++i) {
                this.events.add(new SwipeBinding((Element)eventNodes.item(i)));
            }
        }
    }
    
    private void parseBindings(final Element element) {
        if (element != null) {
            this.overlays = new ArrayList<OverlayData>();
            final NodeList overlayNodes = element.getElementsByTagName("overlay");
            for (int i = 0; i < overlayNodes.getLength(); ++i) {
                final Element overlayElement = (Element)overlayNodes.item(i);
                // Only direct children of <children> become overlays; deeper <overlay> elements
                // belong to nested containers, which parse their own, and null results from create
                // are skipped.
                if (overlayElement.getParentNode() == element) {
                    final OverlayData overlay = OverlayData.create(this, overlayElement);
                    if (overlay != null) {
                        this.overlays.add(overlay);
                    }
                }
            }
        }
    }
    
    public boolean isHiddenUntilTriggered() {
        return this.hiddenUntilTriggered;
    }
    
    public boolean isShowScrollIndicators() {
        return this.showScrollIndicators;
    }
    
    public boolean isAllowCircularSwiping() {
        return this.allowCircularSwiping;
    }
    
    public List<SwipeBinding> getEvents() {
        return this.events;
    }
    
    public List<OverlayData> getOverlays() {
        return this.overlays;
    }
    
    @Override
    public List<? extends FolioItem> getChildren() {
        return this.overlays;
    }
    
    public String getDefaultState() {
        return this.defaultState;
    }
    
    public String getCurrentState() {
        return this.currentState;
    }
    
    public OverlayState getActiveStateData() {
        return this.findState(null);
    }
    
    /**
     * A null id resolves to currentState or, if that is blank, to the first state fitting
     * visibility (index 0 if none); that fallback requires states to be non-null. Returns null
     * when states is null or no id matches.
     */
    public OverlayState findState(String id) {
        if (id == null) {
            if (!ElementParser.isBlank(this.currentState)) {
                id = this.currentState;
            }
            else {
                final int indexOfVisible = this.indexOfVisible(this.states, this.visible);
                id = this.states.get((indexOfVisible == -1) ? 0 : indexOfVisible).getId();
            }
        }
        if (this.states != null) {
            return this.findStateIn(this.states, id);
        }
        return null;
    }
    
    /**
     * Keeps the states fitting the visible flag, in list order; returns an empty list, never null.
     */
    private List<OverlayState> getVisibleStates() {
        final List<OverlayState> list = new ArrayList<OverlayState>();
        if (this.states != null && this.states.size() > 0) {
            for (final OverlayState overlayState : this.states) {
                if ((this.visible && overlayState.isEventBound()) || (!this.visible && overlayState.isActionBound())) {
                    list.add(overlayState);
                }
            }
        }
        return list;
    }
    
    /**
     * A zero duration makes setState use getStateTransitionDuration, and a null id selects the
     * default state when one is set.
     */
    public void showState(final String id) {
        this.setState(id, 0.0, null);
    }
    
    @Override
    public boolean applyFlags(final boolean reverse, final boolean noWrap, final CompletionCallback completionCallback) {
        return this.applyFlagsWithTime(reverse, noWrap, this.getStateTransitionDuration(), completionCallback);
    }
    
    @Override
    public boolean applyFlagsWithTime(final boolean reverse, final boolean noWrap, final float duration, final CompletionCallback completionCallback) {
        final List<OverlayState> visibleStates = this.getVisibleStates();
        if (visibleStates != null && visibleStates.size() > 1) {
            final int size = visibleStates.size();
            final int indexOfState = this.indexOfState(visibleStates, this.getActiveStateData());
            if (indexOfState != -1) {
                // steps back when reverse is set, forward otherwise
                final int target = indexOfState + (!reverse ? 1 : -1);
                int outOfRange;
                if (target < 0 || target >= size) {
                    outOfRange = 1;
                }
                else {
                    outOfRange = 0;
                }
                // Out of range with noWrap set: the state is kept and the callback is not called.
                if (outOfRange == 0 || !noWrap) {
                    int index;
                    if (outOfRange != 0) {
                        // Wrap-around: size 3, index 0 and reverse give target -1 and (-1 + 3) % 3
                        // = 2; forward from 2 gives 3, and 6 % 3 = 0.
                        index = (target + size) % size;
                    }
                    else {
                        index = target;
                    }
                    final OverlayState overlayState = visibleStates.get(index);
                    if (overlayState != null) {
                        this.setState(overlayState.getId(), duration, completionCallback);
                    }
                }
                // A wrapped step still returns false even though the state changed.
                return outOfRange == 0;
            }
            // When the active state is not among the visible states, nothing changes and the
            // callback is not called.
            return false;
        }
        else {
            if (completionCallback != null) {
                completionCallback.onComplete();
            }
        }
        return true;
    }
    
    @Override
    public void setState(String currentState, final double duration, final CompletionCallback completionCallback) {
        if (currentState == null && !ElementParser.isBlank(this.defaultState)) {
            currentState = this.defaultState;
        }
        if (currentState != null && !currentState.equals(this.currentState)) {
            this.currentState = currentState;
            this.notifyOverlayListeners("State");
            // While content is active, any state change also counts as the trigger for a
            // hidden-until-triggered container.
            if (this.hiddenUntilTriggered && this.getState() == ContentState.ContentActive) {
                this.triggered = true;
            }
            final ContentStackData contentStack = this.getContentStack();
            if (contentStack != null) {
                // Duration 0.0 means use getStateTransitionDuration. The callback reaches only the
                // stack's overlay update, so with no stack, or with no change of state, it is
                // never called.
                contentStack.updateOverlays((duration == 0.0) ? this.getStateTransitionDuration() : duration, completionCallback);
                // Lets overlays whose bindings match this title and the "state" action react to
                // the new id.
                contentStack.dispatchAction(this.getTitle(), "state", currentState);
            }
        }
    }
    
    /**
     * Marks the container triggered; only a hidden-until-triggered container asks the stack to
     * recompute visibility, since the visibility update reads the flag only for those.
     */
    public void revealOnTrigger() {
        this.triggered = true;
        if (this.hiddenUntilTriggered) {
            final ContentStackData contentStack = this.getContentStack();
            if (contentStack != null) {
                contentStack.updateOverlays(this.getStateTransitionDuration(), null);
            }
        }
    }
    
    @Override
    public void setState(final ContentState state, final boolean visible) {
        super.setState(state, visible);
        if (this.visible != visible) {
            this.visible = visible;
            this.showState(null);
        }
        if (state == ContentState.ContentInvisible) {
            this.triggered = false;
            this.showState(null);
        }
    }
    
    @Override
    public String toString() {
        return String.format("ContainerOverlayData - id: %s, state: %s", this.title, this.currentState);
    }
    
    public boolean isTriggered() {
        return this.triggered;
    }
    
    /**
     * Matches by id rather than identity; returns -1 when either argument is null or no id
     * matches.
     */
    private int indexOfState(final List<OverlayState> list, final OverlayState overlayState) {
        if (list != null && overlayState != null) {
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).getId().equals(overlayState.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    private int indexOfVisible(final List<OverlayState> list, final boolean visible) {
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                final OverlayState overlayState = list.get(i);
                if ((visible && overlayState.isEventBound()) || (!visible && overlayState.isActionBound())) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Linear search by id, first match wins; returns null when nothing matches.
     */
    private OverlayState findStateIn(final List<OverlayState> list, final String id) {
        for (final OverlayState overlayState : list) {
            if (overlayState.getId().equals(id)) {
                return overlayState;
            }
        }
        return null;
    }
    
    @Override
    public boolean handleEvent(final String name, final String value, final CompletionCallback completionCallback) {
        if (!super.handleEvent(name, value, completionCallback) && completionCallback != null) {
            completionCallback.onComplete();
        }
        return true;
    }
    
    @Override
    public void updateVisibilityWithTransitionDuration(int visibility, final double duration, final Callback<Object> callback) {
        // A hidden-until-triggered container that has not been triggered forces GONE on itself and
        // on every child.
        if (this.isHiddenUntilTriggered() && !this.isTriggered()) {
            visibility = View.GONE;
        }
        final String currentState = this.getCurrentState();
        List<String> items;
        // getActiveStateData can return null when currentState names no parsed state; the
        // resulting NullPointerException is logged and items becomes null, so every child keeps
        // the requested visibility.
        try {
            items = !TextUtils.isEmpty(currentState) ? this.getActiveStateData().getItems() : null;
        }
        catch (NullPointerException ex) {
            Log.w("Ralsavia", "Cannot find state items: ", ex);
            items = null;
        }
        // This path requires getOverlays() to be non-null.
        final int size = this.getOverlays().size();
        if (size > 0) {
            // The countdown is created with the child count and the caller's callback, and each
            // child's completion decrements it once, so the container's own update passes null.
            final CountdownCallback counter = new CountdownCallback<Callback<Object>>(size, callback);
            final Iterator<OverlayData> iterator = this.getOverlays().iterator();
            while (iterator.hasNext()) {
                this.updateChild(iterator.next(), visibility, currentState, items, duration, (CountdownCallback<Callback<Object>>)counter);
            }
            super.updateVisibility(visibility, duration, null);
        }
        else {
            // With no children, the caller's callback goes straight to the container's own update.
            super.updateVisibility(visibility, duration, callback);
        }
    }
    
    private void updateChild(final OverlayData overlayData, int visibility, final String state, final List<String> items, final double duration, final CountdownCallback<Callback<Object>> countdownCallback) {
        // Only a VISIBLE request is filtered by the state's items: a listed child title stays
        // VISIBLE, others become GONE; any other request passes through unchanged.
        if (items != null && visibility == View.VISIBLE) {
            if (items.contains(overlayData.getTitle())) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
        }
        // When this container is in its default state, a nested container child not in its own
        // default state is reset to it, so a return to the default cascades down.
        if (state != null && state.equals(this.getDefaultState())) {
            ContainerOverlayData containerOverlayData;
            if (overlayData instanceof ContainerOverlayData) {
                containerOverlayData = (ContainerOverlayData)overlayData;
            }
            else {
                containerOverlayData = null;
            }
            if (containerOverlayData != null && containerOverlayData.getDefaultState() != null && !containerOverlayData.getCurrentState().equals(containerOverlayData.getDefaultState())) {
                containerOverlayData.setState(containerOverlayData.getDefaultState(), duration, null);
            }
        }
        // Each child gets a fresh ContainerOverlayCallback tied to the shared counter.
        overlayData.updateVisibilityWithTransitionDuration(visibility, duration, new ContainerOverlayCallback(this, countdownCallback));
    }
}

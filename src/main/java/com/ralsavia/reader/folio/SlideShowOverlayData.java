/*
 * Slide show overlay model. The constructor reads display options and up to two layouts; the
 * object then decides which slide is shown, either on button selection or on a timer. setState
 * starts the timer when the overlay becomes active and visible, and the timer's task calls
 * showNextSlide; becoming visible-only or invisible cancels it. The shared index, cycle count and
 * timer are guarded by this object's lock, because button selection and the timer thread both move
 * the index. Each slide change reaches registered listeners through onOverlayChanged.
 */
package com.ralsavia.reader.folio;

import android.view.View;

import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.view.folio.overlay.SlideshowView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Data model for a slide show overlay.
 */
public class SlideShowOverlayData extends OverlayData {

	/**
	 * Listeners are called on whichever thread changed the slide, including the timer thread.
	 */
	private final List<SlideShowListener> listeners = new ArrayList<SlideShowListener>();
	/**
	 * Position within the orientation-filtered slide list; reset to 0 when the overlay goes
	 * invisible.
	 */
	private int currentIndex = 0;
    private final boolean drawHighlight;
    private final int selectedHighlight;
	private final boolean crossFadeImages;
    private final double crossFadeImagesDelay;
	private final double autoTransitionDuration;
	private final int loopCount;
	private final boolean reverseImageOrder;
	private final boolean tapEnabled;
	private final boolean swipeEnabled;
	private final boolean swipeStop;
	private final boolean defaultSelected;
	
	private SlideLayout portraitLayout;
	private SlideLayout landscapeLayout;
	private Timer timer;
	/**
	 * Counts full passes over the slide list; it is compared with loopCount to stop automatic
	 * advance.
	 */
	private int cycleCount;

    public SlideShowOverlayData(FolioItem parent, Element data) {
		super(parent, data);

		drawHighlight = ElementParser.getBooleanElement(data, "drawHighlight", false, true);
		Assertions.assertTrue(!drawHighlight, "SlideShowOverlayData - DrawHighlight flag is not supported");

		selectedHighlight = ElementParser.getIntElement(data, "selectedHighlight", 0, true);
		Assertions.assertTrue(selectedHighlight == 0, "SlideShowOverlayData - SelectedHighlight is not supported");

		crossFadeImages = ElementParser.getBooleanElement(data, "crossFadeImages", true, true);
        crossFadeImagesDelay = ElementParser.getDoubleElement(data, "crossFadeImagesDelay", 0.0, true);
		autoTransitionDuration = ElementParser.getDoubleElement(data, "autoTransitionDuration", 0.0, true);
		loopCount = ElementParser.getIntElement(data, "loopCount", 0, true);
		reverseImageOrder = ElementParser.getBooleanElement(data, "reverseImageOrder", false, true);
		tapEnabled = ElementParser.getBooleanElement(data, "tapEnabled", false, true);
		Assertions.assertTrue(!tapEnabled, "SlideShowOverlayData - TapEnabled flag is not supported");

		swipeEnabled = ElementParser.getBooleanElement(data, "swipeEnabled", false, true);
		Assertions.assertTrue(!swipeEnabled, "SlideShowOverlayData - SwipeEnabled flag is not supported");

		swipeStop = ElementParser.getBooleanElement(data, "swipeStop", false, true);
		Assertions.assertTrue(!swipeStop, "SlideShowOverlayData - SwipeStop flag is not supported");

		defaultSelected = ElementParser.getBooleanElement(data, "defaultSelected", true, true);

		// A missing layout element leaves that layout null, and getLayout then returns null for
		// that orientation.
		NodeList pl = data.getElementsByTagName("portraitLayout");
		if (pl.getLength() > 0) {
			portraitLayout = new SlideLayout(this, (Element) pl.item(0));
		}
		NodeList ll = data.getElementsByTagName("landscapeLayout");
		if (ll.getLength() > 0) {
			landscapeLayout = new SlideLayout(this, (Element) ll.item(0));
		}
	}

	public boolean isCrossFadeImages() {
		return crossFadeImages;
	}

    public double getCrossFadeImagesDelay() {
        return crossFadeImagesDelay;
    }

	public double getAutoTransitionDuration() {
		return autoTransitionDuration;
	}

	public int getLoopCount() {
		return loopCount;
	}

	public boolean isReverseImageOrder() {
		return reverseImageOrder;
	}

	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	public SlideLayout getLayout(boolean landscape) {
		return landscape ? landscapeLayout : portraitLayout;
	}

	public synchronized void onButtonSelected(int index, boolean landscape) {
		// Needs a layout for the given orientation. The target "nextSlide" advances the same way a
		// timer tick does; any other target jumps to the slide whose title matches and stores the
		// button index as the current index.
		String targetName = getLayout(landscape).getButtonTargetId(index);
		if (!targetName.equals("nextSlide")) {
			currentIndex = index;
			OverlayAsset slide = findSlideByName(targetName);
			if (slide != null) {
				notifyListeners(slide);
			}
		} else {
			showNextSlide(landscape);
		}
	}

	private void notifyListeners(OverlayAsset slide) {
		for (SlideShowListener l : listeners) {
			l.onOverlayChanged(slide.getUri(), slide.getLayout());
		}
	}

	private OverlayAsset findSlideByName(String name) {
		for (OverlayAsset d : getOverlayAssets()) {
			if (d.getTitle().equals(name)) {
				return d;
			}
		}
		return null;
	}

	public synchronized void addListener(SlideshowView l) {
		listeners.add(l);
	}

	public synchronized void removeListener(SlideshowView l) {
		listeners.remove(l);
	}

    /**
     * Returns the index of the current slide.
     */
	public synchronized int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public synchronized void setState(final ContentState state, final boolean landscape) {
		super.setState(state, landscape);

		if (state == ContentState.ContentActive && getVisibility() == View.VISIBLE) {
			// The timer check stops a second activation from starting a parallel timer.
			if (isAutoStart() && timer == null) {
				startTimer(landscape);
			}
		} else if (state == ContentState.ContentVisible) {
			cancelTimer();
		} else if (state == ContentState.ContentInvisible) {
			cancelTimer();
			// This reset makes the next activation start from the first slide with a fresh loop
			// count.
			currentIndex = 0;
			cycleCount = 0;
		}
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	private void startTimer(boolean landscape) {
		SlideShowTask task = new SlideShowTask(this, landscape);
		timer = new Timer();
		// Both delays are given in seconds. For example, an autostart delay of 1.5 and a
		// transition duration of 2 show the first slide after 1500 ms and then one every 3500 ms.
		long firstDelay = (long) (getAutoStartDelay() * 1000);
		long delay = (long) ((getAutoStartDelay() + getAutoTransitionDuration()) * 1000);
		if (delay > 0) {
			timer.schedule(task, firstDelay, delay);
		} else {
			// With a zero period the task runs only once.
			timer.schedule(task, firstDelay);
		}
	}

	final synchronized void showNextSlide(boolean landscape) {
		List<OverlayAsset> filteredSlides = filterByOrientation(landscape);
		if (filteredSlides.isEmpty()) {
			return;
		}
		if (!isReverseImageOrder()) {
			// The filtered list is reversed unless reverseImageOrder is set, so setting the flag
			// keeps the assets' own order.
			Collections.reverse(filteredSlides);
		}
		// Example with 3 slides and loopCount 2: the tick at index 2 shows the last slide, wraps
		// the index to 0 and raises cycleCount to 1. Once cycleCount reaches 2, the next tick
		// cancels the timer instead.
		if (cycleCount != getLoopCount()) {
			// Covers an index left from the other orientation's list, or a button index past the
			// end of the list.
			if (currentIndex >= filteredSlides.size()) {
				currentIndex = 0;
			}
			notifyListeners(filteredSlides.get(currentIndex));
			currentIndex += 1;
			if (currentIndex == filteredSlides.size()) {
				currentIndex = 0;
				cycleCount += 1;
			}
		} else {
			// End of loops - stop timer
			cancelTimer();
		}
	}

	private List<OverlayAsset> filterByOrientation(boolean landscape) {
		final List<OverlayAsset> filteredList = new ArrayList<OverlayAsset>();
		for (OverlayAsset d : getOverlayAssets()) {
			if (d.isLandscape() == landscape) {
				filteredList.add(d);
			}
		}
		return filteredList;
	}
}

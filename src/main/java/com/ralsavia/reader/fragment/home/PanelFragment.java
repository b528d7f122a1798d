/*
 * Abstract base fragment for one panel in a pager. initArguments packs a GalleryItem's fields into
 * the arguments Bundle, and the getters read them back by the same keys. Pause, resume, start and
 * stop are forwarded as events to a replaceable LifecycleState. A page range (firstPage, lastPage)
 * sorts the panel into first, middle, last or single page. That decides which native pager
 * direction onNativeScroll enables and whether onSwipe moves the pager. Tracking ids are looked up
 * from configuration keys formatted with the panel position, falling back to the title index.
 */
package com.ralsavia.reader.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.state.LifecycleEvent;
import com.ralsavia.reader.state.LifecycleState;
import com.ralsavia.reader.state.VoidState;
import com.ralsavia.reader.util.PageOffsetListener;
import com.ralsavia.reader.view.PagerView;

public abstract class PanelFragment extends Fragment implements
		LifecycleContext, PageOffsetListener {
	
	protected int position;

	/**
	 * Swipe thresholds in pixels, converted from dp once per instance; onSwipe requires the
	 * distance and the absolute velocity to be strictly greater than these.
	 */
	private final float minVelocity = ReaderApplication.dpToPx(50);
	private final float minDistance = ReaderApplication.dpToPx(25);

	private PagerView pager;
	/**
	 * With both bounds at their default of 1, the panel counts as neither first, middle nor last
	 * of a multi-page run, so scroll and swipe handling react in both directions.
	 */
	private int firstPage = 1;
	private int lastPage = 1;
	private boolean started;
	/**
	 * Set by onPause and cleared by onResume; notifyStarted reads it to choose between the PAUSE
	 * and RESUME events.
	 */
	private boolean paused = false;
	/**
	 * Starts as a VoidState; setState replaces it, and every lifecycle event in this class is
	 * delegated to whichever state is current.
	 */
	public LifecycleState lifecycleState = new VoidState(this);
	protected final PPConfiguration settings = PPConfiguration.getInstance();

	/**
	 * PANEL_URL and PANEL_CONTENT_URL both receive source.getUrl(), the title index comes from
	 * getFlags(), and startPlaying is stored under PANEL_IS_CONTEXT. The keys must match the
	 * getters below, which read nothing else.
	 */
	protected static void initArguments(GalleryItem source,
			int backgroundColor, boolean startPlaying, PanelFragment fragment) {

		// Turned off so the fragment is rebuilt from its arguments rather than kept as the same
		// instance across configuration changes.
		fragment.setRetainInstance(false);

		String title = source.getTitle();
		String url = source.getUrl();
		String icon = source.getThumbnailUrl();
		String contentUrl = source.getUrl();
		int position = source.getPosition();
		int titleIndex = source.getFlags();

		Bundle args = new Bundle();
		args.putString("PANEL_TITLE", title);
		args.putString("PANEL_URL", url);
		args.putString("PANEL_CONTENT_URL", contentUrl);
		args.putString("PANEL_ICON", icon);
		args.putInt("PANEL_POSITION", position);
		args.putInt("PANEL_BACKGROUND_COLOR", backgroundColor);
		args.putInt("PANEL_TITLE_INDEX", titleIndex);
		args.putBoolean("PANEL_IS_CONTEXT", startPlaying);
		
		fragment.setArguments(args);
	}

	protected PanelFragment() {
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void setState(LifecycleState state) {
		lifecycleState = state;
	}

	@Override
	public void logState(String entry) {
		lifecycleState.handleEvent(entry);
	}

	public String getState() {
		return lifecycleState.getName();
	}

	@Override
	public void notifyStarted() {
		if (paused) {
			lifecycleState.handleEvent(LifecycleEvent.PAUSE.getValue());
		} else {
			lifecycleState.handleEvent(LifecycleEvent.RESUME.getValue());
		}
	}

	public void setPager(PagerView pager) {
		this.pager = pager;
	}

	public void disableNativeNavigation() {
		if (pager != null) {
			pager.setEnableGoNativePrev(false);
			pager.setEnableGoNativeNext(false);
		}
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}

	public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

	/**
	 * Example: firstPage 1 and lastPage 3 is the first of a multi-page run, so only a positive
	 * offset acts and enables prev. firstPage 3 and lastPage 3 is the last, so only a negative
	 * offset enables next. firstPage 2 and lastPage 3 is the middle and changes nothing. Both at 1
	 * handles either sign. An offset of 0 changes nothing.
	 */
	public void onNativeScroll(float xoffset) {
		final boolean firstPageOfMulti = (firstPage == 1 && lastPage != 1);
		final boolean middlePageOfMulti = (firstPage != 1 && firstPage != lastPage);
		final boolean lastPageOfMulti = (firstPage != 1 && firstPage == lastPage);
		if (pager != null) {
			if (firstPageOfMulti) {
				if (xoffset > 0) {
					enablePrevNavigation();
				}
			} else if (!middlePageOfMulti) {
				if (lastPageOfMulti) {
					if (xoffset < 0) {
						enableNextNavigation();
					}
				} else {
					if (xoffset > 0) {
						enablePrevNavigation();
					}
					if (xoffset < 0) {
						enableNextNavigation();
					}
				}
			}
		}
	}

	/**
	 * The two enable helpers are exclusive: switching one direction on switches the other off,
	 * while enableAllNavigation opens both.
	 */
	protected void enableNextNavigation() {
		if (pager != null) {
			pager.setEnableGoNativeNext(true);
			pager.setEnableGoNativePrev(false);
		}
	}

	protected void enablePrevNavigation() {
		if (pager != null) {
			pager.setEnableGoNativePrev(true);
			pager.setEnableGoNativeNext(false);
		}
	}

	protected void enableAllNavigation() {
		if (pager != null) {
			pager.setEnableGoNativePrev(true);
			pager.setEnableGoNativeNext(true);
		}
	}

	/**
	 * Uses the same page classification as onNativeScroll. distance moves the pager back one item
	 * and rdistance moves it forward one. For example, on a first page a distance of 30 px above
	 * minDistance, at a speed above minVelocity, calls setCurrentItemOnSwipe(current - 1). A
	 * middle page never moves.
	 */
	public void onSwipe(float distance, float rdistance, float velocity) {

		final boolean firstPageOfMulti = (firstPage == 1 && lastPage != 1);
		final boolean middlePageOfMulti = (firstPage != 1 && firstPage != lastPage);
		final boolean lastPageOfMulti = (firstPage != 1 && firstPage == lastPage);

		if (pager != null) {

			if (firstPageOfMulti) {
				if (distance > minDistance) {
					if (Math.abs(velocity) > minVelocity) {
						pager.setCurrentItemOnSwipe(pager.getCurrentItem() - 1);
					}
				}
			} else if (!middlePageOfMulti) {
				if (lastPageOfMulti) {
					if (rdistance > minDistance) {
						if (Math.abs(velocity) > minVelocity) {
							pager.setCurrentItemOnSwipe(pager
									.getCurrentItem() + 1);
						}
					}
				} else {
					if (distance > minDistance) {
						if (Math.abs(velocity) > minVelocity) {
							pager.setCurrentItemOnSwipe(pager
									.getCurrentItem() - 1);
						}
					}
					if (rdistance > minDistance) {
						if (Math.abs(velocity) > minVelocity) {
							pager.setCurrentItemOnSwipe(pager
									.getCurrentItem() + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * These getters read from the arguments Bundle, so they depend on initArguments having set
	 * arguments before they are called.
	 */
	public String getPanelUrl() {
		return getArguments().getString("PANEL_URL");
	}

	public String getContentUrl() {
		return getArguments().getString("PANEL_CONTENT_URL");
	}

	protected int getBackgroundColor() {
		return getArguments().getInt("PANEL_BACKGROUND_COLOR");
	}

	public String getTitle() {
		return getArguments().getString("PANEL_TITLE");
	}

	public int getPosition() {
		return getArguments().getInt("PANEL_POSITION");
	}

	public int getTitleIndex() {
		return getArguments().getInt("PANEL_TITLE_INDEX");
	}

	protected boolean isContextPanel() {
		return getArguments().getBoolean("PANEL_IS_CONTEXT");
	}

	/**
	 * Records the flag that isAutoStart later reports, then sends START or STOP to the current
	 * lifecycle state.
	 */
	@Override
	public void setPlaying(boolean playing) {
		started = playing;
		if (started) {
			lifecycleState.handleEvent(LifecycleEvent.START.getValue());
		} else {
			lifecycleState.handleEvent(LifecycleEvent.STOP.getValue());
		}
	}

	@Override
	public boolean isAutoStart() {
		return started;
	}

	/**
	 * Returns a new two-element array {firstPage, lastPage} on each call.
	 */
	public int[] getPageRange() {
		return new int[] { firstPage, lastPage };
	}

	@Override
	public abstract void setVisible(boolean visible);

	public abstract void onShow();

	public abstract void onHide();

	public abstract void onLoad();

	public abstract void onUnload();
	
	public abstract void onRelease();

	public boolean isFullScreen() {
		return false;
	}

	public void onPanelReady() {
	}
	
    public String getPanelTrackId() {
    	return resolveTrackId("newsstand-panel-%d-section-trackid");
	}
    
    public String getSubsectionTrackId() {
    	return resolveTrackId("newsstand-panel-%d-subsection-trackid");
	}

	/**
	 * startPage is position minus titleIndex plus 1. For example, position 5 with titleIndex 3
	 * gives 3. When lastPage exceeds 1, a slash and firstPage are appended, so firstPage 2 yields
	 * "3/2".
	 */
	public String getPageLabel() {
		int startPage = getPosition() - getTitleIndex() + 1;
		if (lastPage > 1) {
			return (startPage + "/" + firstPage);
		}
		return String.valueOf(startPage);
	}

	// looks up the track id by panel position, falling back to the title index
	private String resolveTrackId(String format) {
		PPConfiguration configuration = PPConfiguration.getInstance();
		int panelPosition = getPosition();
		int titleIndex = getTitleIndex();
		// For example, position 4 with the section format produces the key
		// "newsstand-panel-4-section-trackid".
		String trackId = configuration.getValue(String.format(format, panelPosition));
		// The second lookup runs only when the first is empty and titleIndex is not -1. Otherwise
		// the first lookup's result is returned as is.
		if (TextUtils.isEmpty(trackId) && titleIndex != -1) {
			trackId = configuration.getValueWithDefault(
					String.format(format, titleIndex), "");
		}
		return trackId;
	}
	
}

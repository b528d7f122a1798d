package com.ralsavia.reader.activity.folioreader.listeners;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.AlternatingImageFactory;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Timer;

public class ScrubberController implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private final ImageSwitcher imageSwitcher;

	private final PageSource thumbs;		//	source of the thumb images
	private final ReaderControls pageData;
	private final TextView titleView;
	private final TextView pageView;
	private final TextView subtitleView;
	
	private Timer seekTimer = new Timer();
	
	private boolean touching = false;
	private int selected = 0;
	/**
	 * When set, the next selection updates only the displayed thumb and does not change selected
	 * or seek.
	 */
	private boolean suppressNext = false;
    
	final ReaderActivity activity; 
	
    /**
     * Reset by SeekTimerTask, so the first selection after each completed seek calls
     * cancelHideTimer again.
     */
    boolean notified;
    
	/**
	 * Decides what image/html to show as an ImageSwitcher 
	 * is scrolled through pages in the PageSource
	 */
	public ScrubberController(ReaderActivity activity, ReaderControls pageData, PageSource thumbs, 
			ImageSwitcher switcher, TextView titleView, TextView pageView, TextView subtitleView) {
		
		this.activity = activity;
		this.imageSwitcher = switcher;
		this.thumbs = thumbs;
		this.pageData = pageData;
		this.titleView = titleView;
		this.pageView = pageView;
		this.subtitleView = subtitleView;

		
		setupImageSwitcher();
		
	}

	private void setupImageSwitcher() {
		
		imageSwitcher.removeAllViews();
		// Set up a ViewFactory to create two images. We'll alternate between them
		// to provide smooth scrubber views.
		imageSwitcher.setFactory(new AlternatingImageFactory(activity));
		
		Animation inAnimation = AnimationUtils.loadAnimation(activity, AnimationResources.fade_in);
		Animation outAnimation = AnimationUtils.loadAnimation(activity, AnimationResources.fade_out);

		inAnimation.setDuration(100);
		inAnimation.setStartOffset(0);
		outAnimation.setDuration(150);

		imageSwitcher.setInAnimation(inAnimation);
		imageSwitcher.setOutAnimation(outAnimation);
	}
	
	/**
	 * register when user presses/releases on page fragment slider thumb
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {


		// ACTION_MASK strips the pointer index bits, so multi-touch variants still match.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
	
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;
	
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// The seek is deferred until release and then goes to the last selected position.
			scheduleSeek(selected);
			break;
	
		default:
			break;
	
		}
				
		// Returning false lets the view keep handling the touch itself.
		return false;
	}
	
	/**
	 *	Swap the imageSwitcher view when a new thumb is selected, advance focus, and fire
	 * 	a delayed request to move the contentStack to the corresponding pageIndex. 
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

		showThumb(pos);
		
		if (!suppressNext) {
			selected = pos;
			
			//	Schedule seek work on a timer to decouple it from selection state maintenance.
			if (!touching) {
				// While a finger is down, selection changes are not scheduled. ACTION_UP schedules
				// the final one.
				scheduleSeek(selected);
				
			}
			if (!notified) {
				notified = true;
				activity.getPageFragment().cancelHideTimer();
			}
		}
		// Suppression covers exactly one selection event and is cleared even when that event was
		// ignored.
		suppressNext = false;
	}
	
	@Override 
	public void onNothingSelected(AdapterView<?> parent) { }
	
	/**
	 * Set the currently displayed thumb and update the caption text below
	 * the scrubberview
	 * @param pos
	 */
	private void showThumb(int pos) {
		/*
		 * Populate the ImageSwitcher with a new image for each position
		 */
		Uri uri = thumbs.getPageThumbUri(pos);
		if (uri == null || uri == Uri.EMPTY) {
			imageSwitcher.setImageDrawable(null);
		} else {
			try {
			    imageSwitcher.setImageURI(uri);
			}
			catch(OutOfMemoryError oome) {
				Logger.warning("OutOfMemoryError rendering the scrubber image. Trying to GC");
				
				// After an OutOfMemoryError the previous image stays, and the caption below is
				// still updated.
				System.gc();
			}
			
		}
		
		String pageText = "";
		String subtitleText = "";
		String numText = "";
		try {
			pageText = thumbs.getPageName(pos);
			numText = thumbs.getPageHtml(pos);
			subtitleText = thumbs.getPageLabel(pos);
			// A null label becomes an empty string here, unlike in ThumbTextUpdater.
			subtitleText = subtitleText != null ? subtitleText.toUpperCase() : "";
		}
		catch(Exception e) {
			Logger.warning("unable to populate thumb text: " + e.getMessage());
		}			

		// The title view is hidden entirely when the page has no name.
		if (pageText != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(pageText);
		} else {
			titleView.setVisibility(View.GONE);
		}
		pageView.setText(numText);
		subtitleView.setText(subtitleText);

	}
	
	private void scheduleSeek(int pos) {
		// Cancelling the old timer drops its pending seek, so of several selections within 500 ms
		// only the last one seeks.
		seekTimer.cancel();
		seekTimer = new Timer();
		seekTimer.schedule( new SeekTimerTask(this, pos) , 500);	
	}
	
	/**
	 *  Ignore the next selection event, so the selection can be set without triggering a seek. 
	 */
	public void suppressNextSelection() {
		suppressNext = true;
	}
	
}

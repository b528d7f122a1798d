/*
 * 360 overlay model that steps through an orientation-filtered list of frames. startPlayback
 * schedules a ThreeSixtyTask, and each tick calls advanceFrame, which derives the frame and loop
 * from elapsed wall time rather than by counting ticks. stopPlayback cancels the timer and records
 * a pause time so that a later startPlayback resumes from the same point; rewindTo stops playback
 * and clears the timing state. setState records the orientation used by getFrameCount and rewinds
 * to frame 0 when the overlay becomes invisible.
 */
package com.ralsavia.reader.folio;

import android.text.TextUtils;

import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.w3c.dom.Element;

/**
 * Overlay data for 360 model
 */
public class ThreeSixtyOverlayData extends OverlayData{

    private final String reverseImageOrderKey = "reverseImageOrder";
    private final boolean reverseImageOrderDefault = false;
    private final String clockwiseKey = "clockwise";

    private final String framesPerSecondKey = "framesPerSecond";
    private final int framesPerSecondDefault = 0;

    private final String loopCountKey = "loopCount";
    private final int loopCountDefault = 0;

    private final String tapEnabledKey = "tapEnabled";
    private final boolean tapEnabledDefault = true;

    private final String swipeEnabledKey = "swipeEnabled";
    private final boolean swipeEnabledDefault = true;

    private final String circularViewEnabledKey = "circularViewEnabled";
    private final boolean circularViewEnabledDefault = true;

    private final String autoPlayStopAtLastKey = "autoPlayStopAtLast";
    private final boolean autoPlayStopAtLastDefault = false;

    private double framesPerSecond;
    private int loopCount;
    private boolean reverseImageOrder;

    private boolean tapEnabled;
    private boolean swipeEnabled;
    private boolean circularViewEnabled;
    private boolean autoPlayStopAtLast;
    private boolean playing;
    private boolean landscape;

    private int frame = 0;
    private int loop = 0;

    private Timer playTimer;

    /**
     * Both are wall-clock milliseconds; -1 means no running start or no pending pause.
     */
    private long startTime = -1, pauseTime = -1;

    public ThreeSixtyOverlayData(FolioItem item, Element data){
        super(item, data);
        parseData(data);
        // Reverse image order is parsed separately, in parseData, from attributes of the nested
        // data element.
        framesPerSecond = ElementParser.getDoubleElement(data, framesPerSecondKey, framesPerSecondDefault, true);
        loopCount = ElementParser.getIntElement(data, loopCountKey, loopCountDefault, true);
        tapEnabled = ElementParser.getBooleanElement(data, tapEnabledKey, tapEnabledDefault, true);
        swipeEnabled = ElementParser.getBooleanElement(data, swipeEnabledKey, swipeEnabledDefault, true);
        circularViewEnabled = ElementParser.getBooleanElement(data, circularViewEnabledKey, circularViewEnabledDefault, true);
        // Read as an attribute, unlike the other settings, which are child elements.
        autoPlayStopAtLast = ElementParser.getBooleanAttribute(data, autoPlayStopAtLastKey, autoPlayStopAtLastDefault);
    }

    private void parseData(Element data) {
        Element dataElement = (Element)data.getElementsByTagName("data").item(0);

        // Requires a nested data element. getAttribute returns an empty string when the attribute
        // is absent, and the emptiness checks below rely on that.
        String value = dataElement.getAttribute(reverseImageOrderKey).toUpperCase();
        if (!TextUtils.isEmpty(value)) {
            parseReverseImageOrder(value, false);
        } else {
            // clockwise is consulted only when reverseImageOrder is absent, and its value is
            // inverted, so clockwise true means no reverse order.
            value = dataElement.getAttribute(clockwiseKey).toUpperCase();
            if (!TextUtils.isEmpty(value)) {
            	parseReverseImageOrder(value, true);
            } else {
            	reverseImageOrder = false;
            }
        }
    }

    private void parseReverseImageOrder(String value, boolean inverseValue) {
    	try {
            // Boolean.valueOf ignores case and gives false for any text other than "true".
            reverseImageOrder = Boolean.valueOf(value);
            if (inverseValue) {
            	reverseImageOrder = !reverseImageOrder;
            }
        } catch (Exception e) {
            // just use default on format error
        	reverseImageOrder = reverseImageOrderDefault;
        }
	}

	/**
     * Number of frames per second of the animation of this 
     * overlay
     */
    public double getFramesPerSecond() {
        return framesPerSecond;
    }

    /**
     * Indicates if tap interaction is enabled for this overlay
     */
    public boolean isTapEnabled() {
        return tapEnabled;
    }

    /**
     * Indicates if swipe interaction is enabled for this overlay
     */
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Returns the number of frames to show on this 360 view
     */
    public int getFrameCount() {
        // Depends on the landscape field set by setState.
        return getOverlayAssets() != null ? filterByOrientation(getOverlayAssets(), landscape).size() : 0;
    }

    /**
     * Does the 360 animation stop at the last frame
     * but not loop back to the first frame
     */
    public boolean isAutoPlayStopAtLast()
    {
    	return autoPlayStopAtLast;
    }
    
    public boolean isPlaying()
    {
    	return playing;
    }
    
    private List<OverlayAsset> filterByOrientation(List<OverlayAsset> assets, boolean landscape) {
        final List<OverlayAsset> filteredList = new ArrayList<OverlayAsset>();
        for (OverlayAsset d : assets) {
            if (d.isLandscape() == landscape) {
                filteredList.add(d);
            }
        }
        return filteredList;
    }

    /**
     * Returns the index to the current frame being displayed 
     * on this 360 view
     */
    public int getFrame() {
        return frame;
    }

    /**
     * Sets the current frame number to be displayed, wrapping or clamping
     * indices that fall outside the frame range.
     * @param frameIndex
     */
    public void setFrame(int frameIndex) {
    	// Setting the current frame again is a no-op and notifies no listener.
    	if (frame != frameIndex){
    		int frameCount = getFrameCount();
	        boolean beyondUpperBoundary = frameIndex > (frameCount - 1);
	        boolean beyondLowerBoundary = frameIndex < 0;
	        boolean beyondBoundary = beyondUpperBoundary || beyondLowerBoundary;
	        if (beyondBoundary){
	        	if (!circularViewEnabled){
	        		frame = beyondUpperBoundary ? (frameCount - 1) : 0;
	        	} else{
	        		// With 36 frames in circular view, 37 becomes 1 and -1 becomes (36 - 1) % 36 =
	        		// 35. Without circular view, the same inputs clamp to 35 and 0.
	        		int rest = frameIndex % frameCount;
	        		frame = beyondLowerBoundary ? (frameCount - Math.abs(rest)) % frameCount : rest;
	        	}
	        }else{
	        	frame = frameIndex;
	        }
	        notifyOverlayListenersCleared();
	        Logger.debug("Frame set to " + frame);	
    	}
    }
    
    public void setLoop(int value){
    	if (loop != value){
	    	loop = value;
	    	notifyOverlayListenersCleared();
	    	Logger.debug("Loop set to " + loop);
    	}
    }

    @Override
    public void setState(ContentState state, boolean landscape) {
    	// A repeated call with the same state and orientation returns early, so it neither rewinds
    	// nor resets timing.
    	if (getState() == state && this.landscape == landscape){
    		Logger.debug(String.format("ThreesixtyOverlayData.SetRenderingMode - id: %s, duplicate calls", getTitle()));
    		return;
    	}
    	super.setState(state, landscape);
        this.landscape = landscape;
        if (state == ContentState.ContentInvisible) {
        	rewindTo(null, 0);
        }
    }

    /**
     * Starts animation playback of this 360 effect
     */
    public void startPlayback(CompletionCallback playbackView, boolean isPlaying){
    	playing = isPlaying;
        // An already started play loop is not duplicated; the caller's callback is completed right
        // away instead.
        if (!isAutoStarted()){
            // If no play loop exists, then start it
        	if (startTime == -1){
        		startTime = System.currentTimeMillis();
        	}else if (pauseTime != -1){
        		// Moves the start forward by the paused time so that elapsed time excludes the
        		// pause. Started at 10000, paused at 13000 and resumed at 20000 gives a start of
        		// 17000, which is 3000 ms into playback.
        		startTime = (System.currentTimeMillis() - pauseTime) + startTime;
        		pauseTime = -1;
        	}
	    	ThreeSixtyTask playTask = new ThreeSixtyTask(this, playbackView);
	        // Tick period in milliseconds; 12 frames per second gives 83 ms. The first tick runs
	        // immediately.
	        long period = (long)(1000 / getFramesPerSecond());
	        playTimer = new Timer();
	        playTimer.schedule(playTask, 0, period);
	        setAutoStarted(true);
        }else{
            if (playbackView != null) {
                playbackView.onComplete();
            }
        }
    }

    /**
     * Stops playback of this 360 model
     */
    public void stopPlayback(CompletionCallback playbackView){
    	if (playTimer != null){
    		playTimer.cancel();
    		playTimer = null;	
    	}
    	// Recorded even when no timer was running; rewindTo clears it again right after its call.
    	pauseTime = System.currentTimeMillis();
    	setAutoStarted(false);
        if (playbackView != null) {
            playbackView.onComplete();
        }
    }

    public void rewindTo(CompletionCallback playbackView, int frame){
    	// Cancelling the timer first means no tick can advance the frame during the reset.
    	stopPlayback(null);
    	startTime = -1;
    	pauseTime = -1;
    	loop = 0;
    	setFrame(frame);
        if (playbackView != null) {
            playbackView.onComplete();
        }
    }
    
    final void advanceFrame(CompletionCallback playbackView)
    {
  		// A tick while not active or not auto-started clears startTime, so timing restarts on the
  		// next active tick.
  		if (isAutoStarted() && getState() == ContentState.ContentActive){
  			if (startTime == -1){
  				startTime = System.currentTimeMillis();
	    	}
			long elapsed = System.currentTimeMillis() - startTime;
			// Example: at 12 frames per second, 2500 ms elapsed gives frame 30; with 24 frames
			// that is loop 1, frame 6.
			int frame = (int)(((float)elapsed / 1000f) * (float) getFramesPerSecond());
			int loop = frame / getFrameCount();
			int trueFrame = frame % getFrameCount();
			boolean loopComplete = loop >= loopCount;
			// A negative loopCount never ends playback. Otherwise playback ends once the computed
			// loop reaches loopCount.
			if (loopCount < 0 || !loopComplete){
				if (reverseImageOrder){
					// With 24 frames, reversing maps 6 to 18 and maps 0 to 24. setFrame wraps 24
					// to 0 in circular view and clamps it to 23 otherwise.
					trueFrame = getFrameCount() - trueFrame;
				}
			}else{
				// At the end, the frame lands on the start of the playing direction, or on that
				// direction's final frame when stop-at-last is set or the playing flag is true.
				// rewindTo then stops playback at that frame.
				trueFrame = reverseImageOrder ? getFrameCount() - 1 : 0;
				int resetFrameTarget = reverseImageOrder ? 0 : getFrameCount() - 1;
				if (isAutoPlayStopAtLast() || isPlaying()){
					trueFrame = resetFrameTarget;
				}
				rewindTo(playbackView, trueFrame);
				// Reset so that setLoop reports 0 after the rewind.
				loop = 0;
			}
			setFrame(trueFrame);
			setLoop(loop);
  		}else{
  			startTime = -1;
  		}
    }

	@Override
	public boolean handleEvent(String attribute, String rawValue, CompletionCallback playbackView) {
		// Events the base class leaves unhandled only complete the callback; every event is
		// reported as handled.
		boolean handled = super.handleEvent(attribute, rawValue, playbackView);
		if (!handled)
		{
			try
	        {
	            Object checkType = attribute;
	        }
	        catch (ClassCastException e)
	        {
	            Logger.debug("Type of attribute\" " + attribute + "\"not compatible with type of value to be set: " + rawValue);
	        }
			if (playbackView != null)
            {
                playbackView.onComplete();
            }
		}
		return true;
	}
}

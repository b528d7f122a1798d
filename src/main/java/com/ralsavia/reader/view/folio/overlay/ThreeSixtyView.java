/*
 * Shows a 360-degree overlay as a series of frame images in an ImageSwitcher, with the current
 * frame index kept in ThreeSixtyOverlayData. On onTextChanged, the frame for that index is picked
 * from the assets for the current direction and loaded into the switcher. Taps toggle playback
 * only for content-active or auto-start data. Drags and flings rotate only auto-start data: drags
 * step the frame by the distance moved, and flings run an OverScroller whose x
 * ThreeSixtyScrollTask copies into the frame every 50 ms on a Timer. The play, pause, start, stop
 * and setPosition calls map onto the data's playback methods.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.adapter.AlternatingImageFactory;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.folio.ThreeSixtyOverlayData;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.util.BitmapSize;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ThreeSixtyView extends OverlayView {

    final ThreeSixtyOverlayData threeSixtyData;
	private final ImageSwitcher imageSwitcher;
	private boolean hasTracked = false;
	/**
	 * Holds the fractions of a frame left over from earlier scroll events, so a slow drag still
	 * adds up to whole frames; onDown resets it when it claims the gesture.
	 */
	private double scrollRemainder = 0;
	OverScroller scroller;
	/**
	 * Drives the current fling; a new fling cancels it, and ThreeSixtyScrollTask cancels it once
	 * the scroller stops.
	 */
	Timer frameTimer;
	/**
	 * Holds the frame image shown in the switcher; SwitcherImageRunnable reads it, and
	 * onDetachedFromWindow recycles it.
	 */
	Bitmap currentBitmap;
	private final BitmapLoader bitmapLoader = new BitmapLoader(pageListener);
	/**
	 * URI of the frame loaded last; onTextChanged skips loading when the chosen frame has the same
	 * URI.
	 */
	private Uri imageUri;

	public ThreeSixtyView(Context context, BoundsProvider boundsProvider, boolean portrait,
                          float initialZoom, AssetHost pageView, InterceptScrollView scrollPageView,
                          PPFolioViewPager viewPager, ThreeSixtyOverlayData data) {
	    super(context, data, boundsProvider, initialZoom, pageView, scrollPageView, viewPager, portrait);
	    threeSixtyData = data;
		initLayout();

		if(data.isAutoStart()){
			setOnClickListener(null);
			interceptBottomTouch = true;
		}
		imageSwitcher = new ImageSwitcher(context);

		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageSwitcher.setLayoutParams(rParams);
		imageSwitcher.setFactory(new AlternatingImageFactory(context));

		Animation in = AnimationUtils.loadAnimation(context, AnimationResources.fade_in );
		Animation out  = AnimationUtils.loadAnimation(context, AnimationResources.fade_out );
		// Fades in over 100 ms and out over 200 ms, with no delay before the new frame starts.
		in.setDuration(100);
		in.setStartOffset(0);
		out.setDuration(200);
		imageSwitcher.setInAnimation(in);
		imageSwitcher.setOutAnimation(out);

		if (ReaderApplication.debugOverlays) {
			backgroundColor = Color.argb(90, 255, 255, 0);
		}

		scroller = new OverScroller(getContext(), new DecelerateInterpolator());
    }

    @Override
    protected void onAttachedToWindow() {
        // Added on each attach and removed on each detach, so a later attach can add it again.
        addView(imageSwitcher);
		super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeView(imageSwitcher);
		if (currentBitmap != null){
			// The switcher lets go of the frame, and the next text change loads it again.
			((ImageView) imageSwitcher.getCurrentView()).setImageDrawable(null);
			imageUri = null;
			currentBitmap.recycle();
			currentBitmap = null;
		}
		super.onDetachedFromWindow();
    }

    /**
     *
     * @return the 360 overlay data shown by this view
     */
    public ThreeSixtyOverlayData getThreesixtyOverlayData(){
    	return threeSixtyData;
    }

	@Override
	public void onTextChanged(String property) {
		super.onTextChanged(property);
    	// With no frames the method shows nothing and never indexes the asset list.
    	if(threeSixtyData.getFrameCount() > 0){
			int frameNumber = threeSixtyData.getFrame();
			List<OverlayAsset> frames = overlayData.getOverlayAssets();
			// Only assets whose isLandscape matches isReversed() count as frames, and frameNumber
			// indexes that filtered list. For example, with isReversed() false and assets
			// landscape, portrait, portrait, frame 0 is the first portrait asset.
			frames = filterFrames(frames, isReversed());
			final OverlayAsset asset = frames.get(frameNumber);
			// Loads only when the chosen frame's image differs from the one loaded last, so
			// repeated changes that land on the same frame cost nothing. The analytics event is
			// sent once per view, on its first load.
			if(null == imageUri || !asset.getUri().equals(imageUri)){
				if(!hasTracked){
					AnalyticsManager.getInstance().trackUserEvent(threeSixtyData.getFolio().getTitle(), "threesixty", null, threeSixtyData.getTitle());
					hasTracked = true;
				}
				imageUri = asset.getUri();
				loadFrame(imageSwitcher, imageUri, asset.getLayout());
			}
    	}
    }

	/**
	 * Loads the bitmap on the calling thread at the view's current size, then posts the switch
	 * through runOnUiThread, which requires the context to be an Activity.
	 */
	private void loadFrame(ImageSwitcher imageSwitcher, Uri imageUri, ContentFormat contentData) {
		BitmapSize size = new BitmapSize(getWidth(), getHeight());
		currentBitmap = bitmapLoader.loadBitmap(imageUri.toString(), contentData, size, false, false, 1);
		if (currentBitmap != null && imageSwitcher != null && !currentBitmap.isRecycled()) {
			((Activity)getContext()).runOnUiThread(new SwitcherImageRunnable(this, imageSwitcher));
		}
	}

    /**
     * Returns a new list in the original order; the input list is left unchanged.
     */
    private List<OverlayAsset> filterFrames(List<OverlayAsset> frames, boolean reverse) {
    	List<OverlayAsset> result = new ArrayList<OverlayAsset>();
    	for(OverlayAsset asset : frames){
    		if(asset.isLandscape() == reverse){
    			result.add(asset);
    		}
    	}
    	return result;
    }
 
	@Override
	public boolean onDown(MotionEvent event) {
		// Claims the gesture only when interaction is allowed; clearing scrollRemainder here
		// starts each drag without fractions left from the one before.
		boolean interceptEvent = releaseInterception();
		if(interceptEvent){
			scrollRemainder = 0;
		}
		return interceptEvent;
	}

    /**
     * Interact only with content-active overlays
     */
    private boolean releaseInterception() {
        return threeSixtyData.isContentActive() || threeSixtyData.isAutoStart();
    }
    
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		boolean interceptEvent = releaseInterception();
		if(interceptEvent){
			// A confirmed tap toggles playback with no callback; a playing overlay stops and a
			// stopped one starts.
			if(!threeSixtyData.isPlaying()){
				threeSixtyData.startPlayback(null, false);
			} else {
				threeSixtyData.stopPlayback(null);
			}
			Log.d("Reader", String.format("ThreesixtyOverlayView.OnTapped - isPlaying: %s", getThreesixtyOverlayData().isPlaying()));
		}
		return interceptEvent;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		boolean interceptEvent = releaseInterception();
		return interceptEvent;
	}  
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		// Rotation needs auto-start data plus either a zoom above 1 or a mostly horizontal move;
		// in every other case the superclass handles the scroll.
		final boolean manipulate = shouldRotate(distanceX, distanceY);
		if(!manipulate){
			return super.onScroll(e1, e2, distanceX, distanceY);
		} else {
		    int frameCount = threeSixtyData.getFrameCount();
		    if(frameCount > 0 && getWidth() > 0){
		        // One frame spans 80% of the width divided by the frame count, using integer
		        // division. With a width of 800 and 20 frames that is 40 × 0.8 = 32 px. A move of
		        // distanceX −50 gives 1.5625 frames; if the remainder was 0.5 it grows to 1.0625,
		        // the whole 1 is added, giving 2.5625, the frame advances by 2, and 0.0625 carries
		        // over.
		        double distance = (-distanceX) / ((getWidth()/frameCount) * 0.8);
		        double fraction = distance - (int)distance;
		        scrollRemainder += fraction;
		        double manipulatedDistance = distance + (int)scrollRemainder;
		        scrollRemainder -= (double)(int)scrollRemainder;
		        // only move when at least one whole frame was covered
		        if(manipulatedDistance >= 1.0 || manipulatedDistance <= -1.0){
					int manipulatedFrame = (int)manipulatedDistance + threeSixtyData.getFrame();
					Logger.debug("OnScrollAction manipulatedFrame = "+manipulatedFrame);
					threeSixtyData.setFrame(manipulatedFrame);
		        }
		    }
		    // Returns true even when no frame changed, so on auto-start data a rotating drag never
		    // reaches the superclass.
		    return true;
		}
	}

    private boolean shouldRotate(float x, float y) {
        return threeSixtyData.isAutoStart() && (
            zoom > 1 || isHorizontalMove(x, y));
    }

	/**
	 * Ties count as vertical, so equal x and y give false.
	 */
	private boolean isHorizontalMove(float x, float y) {
		return Math.abs(x) > Math.abs(y);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		ThreeSixtyOverlayData data = threeSixtyData;
		boolean manipulate = shouldRotate(velocityX, velocityY);
		if(!manipulate){
			return super.onFling(e1, e2, velocityX, velocityY);
		} else {
		    int frameCount = data.getFrameCount();
		    if(frameCount > 0 && getWidth() > 0){
    			// Stops any earlier fling and its timer so that only one task updates the frame.
    			scroller.forceFinished(true);
				if(null != frameTimer) {
					frameTimer.cancel();
				}

                // The velocity is converted into frames: 36 frames, a width of 720 and velocityX
                // 1000 give 36 / 720 × 0.8 × 1000 = 40, then × 1.2 = 48. The fling starts at the
                // current frame, its x is held between 0 and twice the frame count, and y stays at
                // 0.
                double distance = (double)frameCount / (double)getWidth() * 0.8 * velocityX;
                distance *= 1.2;

				scroller.fling(data.getFrame(), 0, (int)distance, 0,
					0, frameCount*2, 0, 0);

				frameTimer = new Timer();
				// Starting now and then every 50 ms, ThreeSixtyScrollTask runs on the timer's
				// thread until the scroller finishes.
				frameTimer.schedule(new ThreeSixtyScrollTask(this, data), 0, 50);

    			return true;
		    }
		    // With no frames or a zero width, the fling goes to the superclass even though
		    // rotation was chosen.
		    return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	private void initLayout() {
	}

	@Override
	public void play(CompletionCallback callback, boolean forward){
		threeSixtyData.startPlayback(callback, forward);
	}

	/**
	 * pause and stop both rewind the data to frame 0 with the callback, and start stops playback.
	 */
	@Override
	public void pause(CompletionCallback callback){
		threeSixtyData.rewindTo(callback, 0);
	}

	@Override
	public void start(CompletionCallback callback){
		threeSixtyData.stopPlayback(callback);
	}

	@Override
    public void stop(CompletionCallback callback){
    	threeSixtyData.rewindTo(callback, 0);    	
    }
    
	@Override
    public void setPosition(float percentage, CompletionCallback callback){
		// Playback stops now and restarts after percentage × 1000 ms, so 0.25 gives 250 ms. new
		// Handler() binds to the calling thread's Looper, so the calling thread must have one.
		Handler delayedRunner = new Handler();
		threeSixtyData.stopPlayback(null);
		long delay = (long)(1000.0F * percentage);
		delayedRunner.postDelayed(new DelayedPlayRunnable(this, callback), delay);
    }

}

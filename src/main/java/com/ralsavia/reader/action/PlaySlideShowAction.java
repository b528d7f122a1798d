/*
 * Steps a state-holding target once per tick of a java.util.Timer whose period is the parsed
 * transition duration plus a clamped delay. The first doAction starts the timer. With toggle set,
 * later triggers alternate between pausing it and restarting it with no added delay. Each tick
 * reaches timerTick through SlideShowTimerTask, and the timer stops once the target's step call
 * returns false. Leaving the active content state, or finishing the action, cancels the timer.
 */
package com.ralsavia.reader.action;

import android.util.Log;

import com.ralsavia.reader.folio.ContainerOverlayData;
import com.ralsavia.reader.folio.ContentState;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.util.Timer;

import org.w3c.dom.Element;

/**
 * Steps the target through its states on a timer, with a delay between each step.
 */
public class PlaySlideShowAction extends DirectionalAction {

	private boolean playing = false;
	private Timer timer;
	private double delaySeconds;
	private String transitionDuration;
	private final boolean toggle;

	public PlaySlideShowAction(OverlayData item, Element element) {
		super(item, element);

		// The "delay" attribute specifies the time between each slide
		this.delaySeconds = ElementParser.getDoubleAttribute(element, "delay", 2);
		// Bounded to 0.125 to 60 seconds; e.g. a delay of 0 becomes 0.125 and a delay of 90
		// becomes 60.
		this.delaySeconds = clamp(0.125, this.delaySeconds, 60);

		// stateTransitionDuration is the duration for each state of the slideshow
		this.transitionDuration = element.getAttribute("stateTransitionDuration").toUpperCase();

		toggle = ElementParser.getBooleanAttribute(element, "toggle", false);
	}

	@Override
	public void setState(final ContentState state, final boolean forTransition) {
		super.setState(state, forTransition);

		// When leaving the view, stop the timer activity
		if (state != ContentState.ContentActive) {
			Log.d("FolioReader", String.format("PlaySlideShowActionData.SetRenderingMode - stopping %s", this));
			this.stopTimer(null);
		}
	}

	@Override
	protected void doAction(CompletionCallback callback) {
		OverlayData target = findTarget();

		// Reveal target
		if (target != null && (target instanceof ContainerOverlayData)) {
			((ContainerOverlayData) target).revealOnTrigger();
		}

		// A null timer means the timer was never started or has been stopped; this start waits the
		// transition duration plus delaySeconds before each tick.
		if (timer == null) {
			this.startTimer(callback, this.delaySeconds);
		} else if (toggle) {
			if (this.playing) {
				this.pauseTimer(callback);
			} else {
				this.startTimer(callback, 0.0);
			}
		}
	}

	private void startTimer(CompletionCallback callback, double delaySeconds) {
		Log.d("FolioReader", String.format("PlaySlideShowActionData.DoActionAsync - starting %s", this));
		// The parameter shadows the field so a toggle restart can pass 0. E.g. a duration that
		// parses to 500 with a delay of 2 gives 500 + 2000 = 2500 ms.
		long timerInterval = parseDurationMillis(transitionDuration) + (long) (delaySeconds * 1000);

		// Timer.schedule rejects a non-positive period, so a total of zero or less falls back to
		// 100 ms.
		if (timerInterval <= 0) {
			timerInterval = 100;
		}

		timer = new Timer();
		// The first tick comes after one interval and then repeats each interval, on the Timer's
		// own background thread rather than the UI thread.
		timer.schedule(new SlideShowTimerTask(this, callback), timerInterval, timerInterval);
		this.playing = true;
	}

	final void timerTick(CompletionCallback callback) {
		final OverlayData target = findTarget();
		// For targets that are not a StateTarget, ticks do nothing and the timer keeps running
		// until a state change or finish.
		if (target instanceof StateTarget) {
			StateTarget stateTarget = (StateTarget) target;

			boolean completed = stateTarget.applyFlagsWithTime(isReverseDirection(), isStopAtEnd(),
					parseDurationMillis(this.transitionDuration), null);
			Log.d("FolioReader", String.format("PlaySlideShowActionData.Timer_Tick - completed %s", this));

			// The callback captured when the timer started is completed here when the target can
			// no longer step.
			if (!completed && this.playing) {
				stopTimer(callback);
			}
		}
	}

	/**
	 * The callback passed in here is completed at once. The cancelled task's captured callback is
	 * not completed by any later tick.
	 */
	private void pauseTimer(CompletionCallback callback) {
		if (timer != null) {
			timer.cancel();
		}
		this.playing = false;

		if (callback != null) {
			callback.onComplete();
		}
	}

	private void stopTimer(CompletionCallback callback) {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;

		if (callback != null) {
			callback.onComplete();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();

		this.stopTimer(null);
	}

	/**
	 * Returns a bounded to [min, max]; if min exceeds max, min is returned.
	 */
	private double clamp(double min, double a, double max) {
		return Math.max(min, Math.min(a, max));
	}
}

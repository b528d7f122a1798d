/*
 * Turns raw touch events into fake drags on a PagerView when a swipe may move to a neighbouring
 * item, and applies the same section rule to programmatic page changes. handleTouch must see every
 * event of a gesture, starting with ACTION_DOWN. The down event records the start position and the
 * touch-down X that later moves are measured against. A drag begins only once the finger has moved
 * past the swipe threshold and the native switch for that direction is on. When swiping between
 * sections is off, moving forward into a titled next item or back out of a titled current item is
 * blocked.
 */
package com.ralsavia.reader.view;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.util.navigation.PagerAdapterContract;

public class SwipeTouchHandler {

	/**
	 * X at ACTION_DOWN, the base for drag offsets, paired with the pager item recorded then.
	 */
	private float startX;
	private int startPosition;

	/**
	 * Reference X for direction detection, also set on ACTION_DOWN.
	 */
	private float touchDownX;
	/**
	 * Minimum horizontal travel in pixels before a swipe has a direction.
	 */
	private final int swipeThreshold;

	private boolean cancelled;
	private boolean enablePageChangeOnFling;
	private boolean enableSwipeBetweenSections;

	private boolean enableGoNativePrev;
	private boolean enableGoNativeNext;

	private boolean pageChangeEnabled;
	/**
	 * True while a fake drag opened here is in progress; cleared whenever that drag is ended.
	 */
	private boolean swiping;

	public SwipeTouchHandler() {
		cancelled = false;
		enablePageChangeOnFling = true;
		enableGoNativeNext = false;
		enableGoNativePrev = false;
		touchDownX = 0;
		enableSwipeBetweenSections = true;
		swipeThreshold = ReaderApplication.dpToPx(25); // 25dp
		pageChangeEnabled = true;
	}

	public void handleTouch(PagerView pager, MotionEvent event, float x, int currentItem) {
		// Masking strips the pointer-index bits so the action compares on its own.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP) {
			cancelled = false;
		}

		// Drag state is updated before the branches below, so a move that crosses the threshold
		// can open the drag and feed it in the same event.
		updateSwipeState(pager, event, x);

		if (action == MotionEvent.ACTION_DOWN) {
			startX = x;
			startPosition = currentItem;
		} else if (action == MotionEvent.ACTION_MOVE) {

			if (swiping) {
				float dx = x - startX;

				// This equals currentItem - startPosition + dx; while the item is unchanged it is
				// just dx, e.g. starting at 100px and moving to 60px gives -40.
				float offset = currentItem - (startPosition - dx);

				if (isSwiping() || pager.beginFakeDrag()) {
					pager.fakeDragBy(offset);
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (swiping) {
				if (isSwiping() || pager.beginFakeDrag()) {
					pager.endFakeDrag();
				}
				// Cleared so the next gesture has to pass the threshold again.
				swiping = false;
			}

		}
	}

	private boolean isSwiping() {
		return swiping;
	}

	private void updateSwipeState(PagerView pager, MotionEvent event, float x) {
		// With fling paging off, the swipe state is never changed here.
		if (enablePageChangeOnFling) {
			SwipeDirection direction = detectDirection(event, x);
			PagerAdapterContract adapter = (PagerAdapterContract) pager.getAdapter();

			boolean currentItemHasTitle = false;
			boolean nextItemHasTitle = false;
			// Titles only matter when swiping between sections is off; otherwise both flags stay
			// false and never block.
			if (!enableSwipeBetweenSections) {
				int currentItem = pager.getCurrentItem();

				String currentBundleTitle = ((PanelFragment) adapter.getItem(currentItem)).getTitle();
				PanelFragment nextFragment = null;
				// The last item has no next one, so its next title counts as empty.
				if (currentItem < (adapter.getCount() - 1)) {
					nextFragment = (PanelFragment) adapter.getItem(currentItem + 1);
				}
				String nextBundleTitle = (nextFragment != null) ? nextFragment.getTitle() : "";

				currentItemHasTitle = !TextUtils.isEmpty(currentBundleTitle);
				nextItemHasTitle = !TextUtils.isEmpty(nextBundleTitle);
			}

			// Example: NEXT with native-next on and an untitled next item opens the drag; any
			// other case, including NONE below the threshold, ends an open drag.
			if (((direction == SwipeDirection.NEXT && enableGoNativeNext && !nextItemHasTitle) || (direction == SwipeDirection.PREV
				&& enableGoNativePrev && !currentItemHasTitle))) {
				if (!swiping) {
					pager.beginFakeDrag();
					swiping = true;
				}
			} else {
				if (swiping) {
					pager.endFakeDrag();
					swiping = false;
				}
			}

		}
	}

	/**
	 * Moves only to the item directly before or after the current one, under the same title rule
	 * as swipes; other indices are ignored, as is every request while page changes are disabled.
	 */
	public void goToPageIfAllowed(PagerView pager, int index) {

		if (pageChangeEnabled) {
			PagerAdapterContract adapter = (PagerAdapterContract) pager.getAdapter();
			int currentItem = pager.getCurrentItem();
			boolean currentItemHasTitle = false;
			boolean nextItemHasTitle = false;
			if (!enableSwipeBetweenSections) {

				String currentBundleTitle = ((PanelFragment) adapter.getItem(currentItem)).getTitle();
				PanelFragment nextFragment = null;

				if (currentItem < (adapter.getCount() - 1)) {
					nextFragment = (PanelFragment) adapter.getItem(currentItem + 1);
				}
				String nextBundleTitle = (nextFragment != null) ? nextFragment.getTitle() : "";

				currentItemHasTitle = !TextUtils.isEmpty(currentBundleTitle);
				nextItemHasTitle = !TextUtils.isEmpty(nextBundleTitle);
			}

			// Example: at item 3 with swiping between sections on, index 4 or 2 is applied and
			// index 5 is dropped.
			if ((index == (currentItem + 1) && !nextItemHasTitle) || (index == (currentItem - 1) && !currentItemHasTitle)) {
				pager.setCurrentItem(index);
			}
		}

	}

	/**
	 * A down event records the reference X and yields NONE; every other action compares against
	 * that X.
	 */
	private SwipeDirection detectDirection(MotionEvent event, float x) {

		SwipeDirection gesture = SwipeDirection.NONE;
		final int eventAction = event.getAction();
		switch (eventAction & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = x;
				break;
			default:

				try {
					float difference = x - touchDownX;
					if (Math.abs(difference) > swipeThreshold) {
						// A positive difference means the finger moved right, toward the previous
						// item; with a 50px threshold, moving from 200 to 140 gives -60, past the
						// threshold, so NEXT.
						gesture = difference > 0 ? SwipeDirection.PREV : SwipeDirection.NEXT;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		return gesture;
	}

	/**
	 * When off, goToPageIfAllowed ignores every request.
	 */
	public void setPageChangeEnabled(boolean enable) {
		this.pageChangeEnabled = enable;
	}

	/**
	 * Sets the cancelled flag, which the next ACTION_UP resets.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * When off, updateSwipeState leaves the drag state untouched.
	 */
	public void setEnablePageChangeOnFling(boolean enablePageChangeOnFling) {
		this.enablePageChangeOnFling = enablePageChangeOnFling;
	}

	public void setEnableSwipeBetweenSections(boolean enableSwipeBetweenSections) {
		this.enableSwipeBetweenSections = enableSwipeBetweenSections;
	}

	public void setEnableGoNativeNext(boolean enableGoNativeNext) {
		this.enableGoNativeNext = enableGoNativeNext;
	}

	public void setEnableGoNativePrev(boolean enableGoNativePrev) {
		this.enableGoNativePrev = enableGoNativePrev;
	}

}

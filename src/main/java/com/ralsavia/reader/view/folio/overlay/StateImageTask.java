/*
 * Iterative task that caches one button image for each entry of ButtonOverlayView.STATES, in array
 * order, and moves on to the next iteration after each.
 */
package com.ralsavia.reader.view.folio.overlay;

import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.util.IterativeTask;

class StateImageTask extends IterativeTask<ActivityResetCallback, Void> {
    final ButtonOverlayView owner;

    StateImageTask(ButtonOverlayView owner, ActivityResetCallback callback, Void arg) {
        super(callback, arg);
        this.owner = owner;
    }

    @Override
    public boolean shouldRunIteration(int iteration) {
        // The four states give iterations 0 to 3; iteration 4 ends the task.
        return iteration < ButtonOverlayView.STATES.length;
    }

    @Override
    public void runIteration(int iteration, IterationCallback iterationCallback) {
        String state = ButtonOverlayView.STATES[iteration];
        OverlayAsset asset = owner.findState(owner.reversed, state);
        // A state with no asset for the button's orientation is skipped, which leaves transitionTo
        // to fall back.
        if (asset != null) {
            owner.cacheDrawable(state, asset);
        }
        if (iterationCallback != null) {
            // proceed is called whether or not an image was found, so a missing state never stalls
            // the task.
            iterationCallback.proceed();
        }
    }
}

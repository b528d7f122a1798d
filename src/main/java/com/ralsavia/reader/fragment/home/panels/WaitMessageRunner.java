/*
 * Shows up to three wait messages while a panel loads. Each run picks a message by step, shows it,
 * then reposts itself after the gap to the next entry in waitIntervals. Trace: message one at 6 s,
 * then after 4000 ms message two at 10 s, then after 20000 ms message three at 30 s. Step then
 * reaches 3, the array length, and nothing more is posted.
 */
package com.ralsavia.reader.fragment.home.panels;

import com.ralsavia.reader.StringIds;

class WaitMessageRunner implements Runnable {

	int step;
	final PanelContentFragment owner;

	WaitMessageRunner(final PanelContentFragment owner) {
		this.owner = owner;
		step = 0;
	}

	@Override
	public void run() {
		// When the fragment is no longer attached, getResources throws IllegalStateException;
		// catching it ends the sequence quietly because nothing is reposted.
		try {
			String message;
			
			if (step == 0) {
				message = owner.getResources().getString(
						StringIds.panel_wait_msg_1);
			} else if (step == 1) {
				message = owner.getResources().getString(
						StringIds.panel_wait_msg_2);
			} else {
				message = owner.getResources().getString(
						StringIds.panel_wait_msg_3);
			}
			owner.showMessage(message);
			
			step++;
			if (step < PanelContentFragment.waitIntervals.length) {
				final long delay = PanelContentFragment.waitIntervals[step]
						- PanelContentFragment.waitIntervals[step-1];
				owner.handler.postDelayed(this, delay);
			} else if (owner.waitRunnable != null) {
				// end of steps, stop handler
				owner.handler.removeCallbacksAndMessages(null);
			}
		} catch (IllegalStateException ex) {
			// fragment no longer attached
		}
	}
}

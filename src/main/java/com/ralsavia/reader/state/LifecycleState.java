/*
 * One state of the lifecycle machine: it has a name, reacts to event strings and may dismiss.
 */
package com.ralsavia.reader.state;

import com.ralsavia.reader.util.DismissListener;

public interface LifecycleState {
	String getName();
	void execute(DismissListener listener);
	void handleEvent(String evt);
}

/*
 * Lifecycle commands, each paired with the lowercase string the states compare incoming events
 * against.
 */
package com.ralsavia.reader.state;

public enum LifecycleEvent {
	START("start"), STOP("stop"), PAUSE("pause"), RESUME("resume");
	
	private final String value;

	LifecycleEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

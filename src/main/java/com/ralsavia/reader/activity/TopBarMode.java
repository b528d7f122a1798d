/*
 * Top bar modes keyed by lowercase strings. fromValue matches case-insensitively and returns
 * TOPAUTOHIDE for null or unknown input.
 */
package com.ralsavia.reader.activity;

public enum TopBarMode
{
	TOPFIXED ("topfixed"),
	TOPAUTOHIDE ("topautohide"),
	TOPOVERLAY ("topoverlay");
	
	private final String value;
	
	TopBarMode(String value) {
		this.value = value;
	}
	
	public static TopBarMode fromValue(String s) {
		if (s != null) {
			for (TopBarMode value: values()) {
				if (s.equalsIgnoreCase(value.value)) {
					return value;
				}
			}
		}
		
		return TOPAUTOHIDE;
	}
}

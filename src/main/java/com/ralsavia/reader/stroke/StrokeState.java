/*
 * Holds a stroke's debug name and its drawn paths, which stay null until first generated.
 */
package com.ralsavia.reader.stroke;

import android.graphics.Path;

import java.util.List;

class StrokeState {
	public String debugName;
	public List<Path> paths;
	final BaseStroke owner;
	
	StrokeState(BaseStroke owner) {
		this.owner = owner;
	}
}

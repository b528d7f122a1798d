/*
 * Lists a stroke's two debug circle paths, entries 1 and 2 of its state's paths.
 */
package com.ralsavia.reader.stroke;

import android.graphics.Path;

import java.util.ArrayList;

class PathList extends ArrayList<Path> {
	final BaseStroke owner;
	
	PathList(BaseStroke owner) {
		this.owner = owner;
		
		add(owner.state.paths.get(1));
		add(owner.state.paths.get(2));
	}
}

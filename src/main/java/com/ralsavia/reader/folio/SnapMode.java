/*
 * Snapping behaviour values: none, snap, or snapping by direction.
 */
package com.ralsavia.reader.folio;

public enum SnapMode {
	
	NONE,
	SNAP,
	Direction

}

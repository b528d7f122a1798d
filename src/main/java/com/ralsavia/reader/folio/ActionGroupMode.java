/*
 * PARALLEL runs a group's children at once and SEQUENCE one after another; SEQUENCE is the
 * default.
 */
package com.ralsavia.reader.folio;

public enum ActionGroupMode {
	
	PARALLEL,
	SEQUENCE;

}

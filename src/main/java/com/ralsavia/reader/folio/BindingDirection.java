/*
 * Binding side of a publication; Folio uses LEFT when the attribute is missing.
 */
package com.ralsavia.reader.folio;

public enum BindingDirection {

	LEFT,
	RIGHT;
}

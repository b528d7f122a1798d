/*
 * Reader kinds; the presenter only checks TYPE_PDF, to choose the back icon.
 */
package com.ralsavia.reader.ui;

public enum ReaderType {
	TYPE_FOLIO,
	TYPE_HPUB,
	TYPE_PDF
}

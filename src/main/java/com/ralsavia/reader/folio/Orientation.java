package com.ralsavia.reader.folio;

/**
 * Valori possibili di orientamento di un prodotto editoriale
 *  
 */
public enum Orientation {
	
	/** il prodotto editoriale mostrerà esclusivamente la modalità verticale */
	PORTRAIT,
	/** il prodotto editoriale mostrerà esclusivamente la modalità orizzontale */
	LANDSCAPE,
	/** il prodotto editoriale mostrerà entrambe le modalità orizzontale e verticale */
	ALWAYS;
}

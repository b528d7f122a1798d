package com.ralsavia.reader.folio;

/**
 * Valori possibili da utilizzare come condizioni di visualizzazione
 * in base all'orientamento
 */
public enum ShowCondition {
	
	/** mai */
	NEVER,
	/** mostra in modalità orizzontale */
	LANDSCAPE,
	/** mostra in modalità verticale */
	PORTRAIT,
	/** mostra sia in modalità orizzontale sia verticale */
	ALWAYS

}

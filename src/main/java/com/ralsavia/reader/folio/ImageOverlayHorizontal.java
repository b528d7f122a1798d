package com.ralsavia.reader.folio;

/**
 * Tipi di allineamento orizzontale della posizione di contenuti di tipo
 * ImageOverlay 
 *  
 */
public enum ImageOverlayHorizontal {
	
	/** allinea a sinistra la posizione dell'overlay */
	PP_IMAGE_OVERLAY_LEFT,
	/** allinea al centro orizzontale la posizione dell'overlay */
	PP_IMAGE_OVERLAY_CENTERHORIZONTAL,
	/** allinea a destra la posizione dell'overlay */
	PP_IMAGE_OVERLAY_RIGHT;

}

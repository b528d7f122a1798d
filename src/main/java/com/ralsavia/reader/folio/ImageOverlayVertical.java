package com.ralsavia.reader.folio;

/**
 * Tipi di allineamento verticale della posizione di contenuti di tipo
 * ImageOverlay
 *  
 */
public enum ImageOverlayVertical {
	
	/** allinea in alto la posizione dell'overlay */
	PP_IMAGE_OVERLAY_TOP,
	/** allinea al verticale centrale la posizione dell'overlay */
	PP_IMAGE_OVERLAY_CENTERVERTICAL,
	/** allinea in basso la posizione dell'overlay */
	PP_IMAGE_OVERLAY_BOTTOM;

}

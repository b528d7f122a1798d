/*
 * Holds a panorama overlay's view settings: the starting field of view and rotation, the zoom
 * range, and viewing limits in four directions. These are read from the first data descendant.
 */
package com.ralsavia.reader.folio;

import org.w3c.dom.Element;

public class PanoramaOverlay extends OverlayData {

	private double fov;
	private double rotationX;
	private double rotationY;
	private double fovMin;
	private double fovMax;
	private double upLimit;
	private double downLimit;
	private double leftLimit;
	private double rightLimit;
    /**
     * Creates a new instance of {@link PanoramaOverlay}
     */
    public PanoramaOverlay(FolioItem parent, Element element) {
        super(parent, element);

        Element dataEl = (Element) element.getElementsByTagName("data").item(0);
        // Each value defaults to 0 when its element is missing, and all of them stay 0 when there
        // is no data element.
        if (dataEl != null) {
            this.fov = ElementParser.getDoubleElement(dataEl, "fov", 0d, true);
            // The XML names rotX and rotY are stored as rotationX and rotationY.
            this.rotationX = ElementParser.getDoubleElement(dataEl, "rotX", 0d, true);
            this.rotationY = ElementParser.getDoubleElement(dataEl, "rotY", 0d, true);
            this.fovMin = ElementParser.getDoubleElement(dataEl, "fovMin", 0d, true);
            this.fovMax = ElementParser.getDoubleElement(dataEl, "fovMax", 0d, true);
            this.upLimit = ElementParser.getDoubleElement(dataEl, "upLimit", 0d, true);
            this.downLimit = ElementParser.getDoubleElement(dataEl, "downLimit", 0d, true);
            this.leftLimit = ElementParser.getDoubleElement(dataEl, "leftLimit", 0d, true);
            this.rightLimit = ElementParser.getDoubleElement(dataEl, "rightLimit", 0d, true);

        }
    }
}

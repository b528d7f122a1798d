package com.ralsavia.reader.folio;

/**
 * Immutable width and height, in whatever units the folio gives. OverlayAsset uses 0 for missing
 * values.
 */
public class Dimensions {

    private final double width;
    private final double height;

    /**
     * @return the height
     */
    public double getHeight() {
        return height;
    }

    /**
     * @return the width
     */
    public double getWidth() {
        return width;
    }

    /**
     * Creates a new instance of {@link Dimensions}
     */
    public Dimensions(double width, double height) {
        this.width = width;
        this.height = height;
    }

}

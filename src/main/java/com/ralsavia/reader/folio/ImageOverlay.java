package com.ralsavia.reader.folio;

import android.graphics.Color;

import org.w3c.dom.Element;

/**
 * Image overlay whose background and PDF background colours are kept as separate colour and alpha
 * values, combined on read.
 */
public class ImageOverlay extends OverlayData {
    private static final ImageOverlayVertical DEFAULT_VERTICAL_JUSTIFICATION = ImageOverlayVertical.PP_IMAGE_OVERLAY_CENTERVERTICAL;
    private static final ImageOverlayHorizontal DEFAULT_HORIZONTAL_JUSTIFICATION = ImageOverlayHorizontal.PP_IMAGE_OVERLAY_CENTERHORIZONTAL;

    private int backgroundColor;
    private float backgroundAlpha;
    private int pdfBackgroundColor;
    private float pdfBackgroundAlpha;
    private ImageOverlayVertical verticalJustification;
    private ImageOverlayHorizontal horizontalJustification;

    /**
     * Creates a new instance of {@link ImageOverlay}
     */
    public ImageOverlay(FolioItem parent, Element element) {
        super(parent, element);

        // Defaults when absent: fully transparent black background (alpha 0) and opaque white PDF
        // background (alpha 1).
        this.backgroundColor = ElementParser.getColorElement(element, "backgroundColor", Color.BLACK, true);
        this.backgroundAlpha = (float) ElementParser.getDoubleElement(element, "backgroundAlpha", 0d, true);
        this.pdfBackgroundColor = ElementParser.getColorElement(element, "pdfBackgroundColor", Color.WHITE, true);
        this.pdfBackgroundAlpha = (float) ElementParser.getDoubleElement(element, "pdfBackgroundAlpha", 1d, true);
        this.verticalJustification = ElementParser.getVerticalAlignElement(element, "verticalJustification",
                DEFAULT_VERTICAL_JUSTIFICATION, true);
        this.horizontalJustification = ElementParser.getHorizontalAlignElement(element, "horizontalJustification",
                DEFAULT_HORIZONTAL_JUSTIFICATION, true);
    }

    /**
     * Alpha is a 0..1 fraction scaled to 0..255 and truncated; for example, 0.5 gives 127 and 1.0
     * gives 255. The RGB channels of color are kept and its own alpha is dropped.
     */
    private int argbColor(int color, float alpha) {
        return Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * @return the background color obtained as backgroundColor and backgroundAlpha
     * in the folio
     */
    public int getBackgroundColor() {
        return argbColor(this.backgroundColor, this.backgroundAlpha);
    }

    /**
     * @return the PDF background color obtained as pdfBackgroundColor and pdfBackgroundAlpha
     * in the folio
     */
    public int getPdfBackgroundColor() {
        return argbColor(this.pdfBackgroundColor, this.pdfBackgroundAlpha);
    }

    /**
     * @return the vertical alignment of this overlay image.
     */
    public ImageOverlayVertical getVerticalJustification() {
        return verticalJustification;
    }

    /**
     * @return the horizontal alignment of this overlay image.
     */
    public ImageOverlayHorizontal getHorizontalJustification() {
        return horizontalJustification;
    }
}

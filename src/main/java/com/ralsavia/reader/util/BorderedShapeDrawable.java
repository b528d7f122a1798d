/*
 * ShapeDrawable that paints its shape twice, first filled and then outlined with a stroke of a
 * chosen color and width. The stroke is shrunk inward so the whole border stays inside the drawing
 * area.
 */
package com.ralsavia.reader.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Extension of a {@link android.graphics.drawable.ShapeDrawable} that draws the filled shape with a border of the given color and width
 */
public class BorderedShapeDrawable extends ShapeDrawable{
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final int strokeWidth;

    public BorderedShapeDrawable(Shape shape, int fillColor, int borderColor, int borderWidth) {
        super(shape);
        // The fill paint copies the drawable's own paint, so it keeps that paint's flags. The
        // stroke paint copies the fill paint, so it keeps them too.
        fillPaint = new Paint(getPaint());
        fillPaint.setColor(fillColor);

        strokePaint = new Paint(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setColor(borderColor);

        strokeWidth = borderWidth;

    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint pt) {
        // The shape is sized from the clip's right and bottom edges. The paint passed in as pt is
        // not used.
        shape.resize(canvas.getClipBounds().right, canvas.getClipBounds().bottom);
        shape.draw(canvas, fillPaint);
        Matrix transform = new Matrix();
        // A stroke is centered on the outline, so half of it would fall outside the bounds.
        // Mapping the full rect onto one inset by half the stroke width keeps it inside. With
        // 100x50 bounds and width 4, the outline is drawn in (2,2)-(98,48). Integer division makes
        // width 5 inset by 2 as well.
        transform.setRectToRect(new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom),
                new RectF(strokeWidth / 2, strokeWidth / 2,
                        canvas.getClipBounds().right - strokeWidth / 2,
                        canvas.getClipBounds().bottom - strokeWidth / 2),
                Matrix.ScaleToFit.FILL);

        canvas.concat(transform);
        shape.draw(canvas, strokePaint);
    }
}

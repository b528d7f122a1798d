/*
 * Draws a colour swatch: a filled circle in a colour parsed from a hex string, ringed by a white
 * outline that thickens when the view is selected. The parsed colour is kept as separate channel
 * fields. onDraw reads them on every draw, and getColor returns them packed into one ARGB int.
 */
package com.ralsavia.reader.view.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ColorCircleView extends View {
        
    private Paint paint;
    private int alpha, red, green, blue, argb;
    private boolean selected=false;
    
    public ColorCircleView(Context context, String strokeColor) {       
        super(context);
        initPaint(strokeColor);
    }
    
    private void initPaint(String strokeColor) {
        setARGB(strokeColor);
        paint=new Paint();
        paint.setAntiAlias(true);
        setPadding(0, 0, 2, 0);         
    }
    
    /**
     * Only 7-character "#RRGGBB" and 9-character "#AARRGGBB" strings are parsed, and their first
     * character is skipped. Any other length leaves opaque white, and non-hex digits make
     * Integer.valueOf throw NumberFormatException. For example, "#FF8000" gives red 255, green
     * 128, blue 0 and alpha 255.
     */
    private void setARGB(String strokeColor) {      
        red=255;
        green=255;
        blue=255; 
        alpha=255;       
        
        //if the color have only rgb
        if(strokeColor.length()==7) {
            red = Integer.valueOf( strokeColor.substring( 1, 3 ), 16 );
            green = Integer.valueOf( strokeColor.substring( 3, 5 ), 16 );
            blue = Integer.valueOf( strokeColor.substring( 5, 7 ), 16 );
        } 
        //if the color have also the alpha
        if(strokeColor.length()==9) {
            alpha = Integer.valueOf( strokeColor.substring( 1, 3 ), 16 );
            red = Integer.valueOf( strokeColor.substring( 3, 5 ), 16 );
            green = Integer.valueOf( strokeColor.substring( 5, 7 ), 16 );
            blue = Integer.valueOf( strokeColor.substring( 7, 9 ), 16 );
        }                             
        argb=Color.argb(alpha, red, green, blue);
    }
    
    /**
     * Only updates the stored channels, so the circle shows the new colour the next time the view
     * is drawn.
     */
    public void setColor(String strokeColor) {
        setARGB(strokeColor);
    }
    
    public int getColor() {
        return argb;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);                    
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(alpha,red,green,blue);
        // The geometry is fixed: a fill of radius 18 centred at (20,20) spans pixels 2 to 38 on
        // each axis.
        canvas.drawCircle(20,20,18, paint);

        paint.setStyle(Paint.Style.STROKE);        
        float strokeSize = selected ? 4 : 2;
        paint.setStrokeWidth(strokeSize);
        paint.setARGB(255,255,255,255);
        // The ring's radius shrinks as its width grows, since a stroke is centred on its path.
        // Unselected, width 2 at radius 18 covers 17 to 19. Selected, width 4 at radius 16 covers
        // 14 to 18 and overlaps the edge of the fill.
        canvas.drawCircle(20,20,20-(selected ? 4 : 2), paint);
        
    }

    @Override
    public void setSelected(boolean select) {
        selected=select;
        // invalidate makes onDraw repaint with the new ring width.
        invalidate(); 
    }

}

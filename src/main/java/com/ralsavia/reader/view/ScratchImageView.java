package com.ralsavia.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view whose bitmap is erased along the strokes the user draws on it.
 */
public class ScratchImageView extends ImageView {
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private final Paint mPaint = new Paint();
	private final Path mPath = new Path();
	private float scale = 0;
	private float mOffsetX, mOffsetY;

	
	public ScratchImageView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		 // CLEAR ignores the paint colour, so every pixel under the stroke becomes fully
		 // transparent.
		 mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		 mPaint.setAntiAlias(true);
	     mPaint.setDither(true);
	     mPaint.setColor(0xFFFFFF);
	     mPaint.setStyle(Paint.Style.STROKE);
	     mPaint.setStrokeJoin(Paint.Join.ROUND);
	     mPaint.setStrokeCap(Paint.Cap.ROUND);
	     mPaint.setStrokeWidth(60);		
	}
	
	@Override
	public void setImageBitmap(Bitmap bm){
		// Copied as mutable ARGB_8888 so a Canvas can draw on it and erased pixels can become
		// transparent. The caller's bitmap is recycled below and must not be used after this call.
		mBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
		enableAlpha();
		super.setImageBitmap(mBitmap);
		mCanvas = new Canvas(mBitmap);
		bm.recycle();
	}

	@SuppressLint("NewApi")
	private void enableAlpha() {
		mBitmap.setHasAlpha(true);
	}

    @Override
    protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
        	// Computed on the first draw, once the view has a size. Touches before that are
        	// multiplied by 0.
        	if(scale==0){
            	computeScale();
            }

            // Erases the stroke in progress into the bitmap on every frame. Redrawing the same
            // path clears the same pixels, so repeating it changes nothing.
            mCanvas.drawPath(mPath, mPaint); 
    }
    
    // Maps view coordinates to bitmap coordinates
    private void computeScale(){
    	
    	// Example: a 1200x800 bitmap in a 600x400 view gives 2, so the view point (100,50) maps to
    	// bitmap (200,100). The larger of the two ratios is used, as fit-center scaling keeps the
    	// whole bitmap inside the view and centres it on the other axis.
    	float scaleW =  ((float) mBitmap.getWidth())/((float) this.getWidth());
    	float scaleH =  ((float) mBitmap.getHeight())/((float) this.getHeight());
    	
    	scale = Math.max(scaleW, scaleH);
    	mOffsetX = (this.getWidth() - mBitmap.getWidth() / scale) / 2;
    	mOffsetY = (this.getHeight() - mBitmap.getHeight() / scale) / 2;
    	
    }
    
    private static final float TOUCH_TOLERANCE = 4;
    private float mX, mY;
    private void startStroke(float x, float y){    	
    	mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;    	
    }
    
    private void continueStroke(float x, float y){
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4 bitmap pixels on both axes are skipped. The curve ends at the midpoint,
        // with the last point as control, which smooths the stroke.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;

        }
    }
    
    private void endStroke(){
    	// Reaches the last accepted point, so the final half segment is erased too.
    	mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
        // kill this so we don't double draw
        mPath.reset();
    	
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    float x = (event.getX() - mOffsetX) * scale;
	    float y = (event.getY() - mOffsetY) * scale;


	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	startStroke(x,y);
	            invalidate();
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	continueStroke(x,y);
	            invalidate();
	            break;
	        case MotionEvent.ACTION_UP:
	        	endStroke();
	            invalidate();
	            break;
	    }
	    // Every event is consumed, so MOVE and UP keep arriving after DOWN.
	    return true;
		
	}
    
}

/*
 * ImageView showing one page, sized from the folio item's page size times a scale factor, with an
 * optional scaled source image as its background placeholder. Page bitmaps are decoded by
 * PageLoadTask, which reads this view's zoomed size, source, format and zoom when it is created
 * and sets the bitmap, matrix and sourceChanged when done. Each new load cancels the unfinished
 * previous one; clearImage and detaching cancel it too.
 */
package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.OrientedFolioItem;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.folio.SizedSource;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.util.DismissListener;
import com.ralsavia.reader.view.AssetHost;

import java.util.concurrent.RejectedExecutionException;

public class PageImageView extends ImageView implements PageView {
	boolean pdfAsset;
	/**
	 * Same value as pdfAsset at construction; this copy is what isPdfAsset reports to load tasks.
	 */
	private boolean cachedPdfAsset;
	private BitmapLoader imageRetriever;
	private String assetSource;
	private ContentFormat type;
	private float zoomLevel = 1.0f;
	private int baseHeight;
	private int baseWidth;
	private Dimensions scaledSize;
	/**
	 * Forces loadIfChanged to reload; PageLoadTask sets it back to false after a successful
	 * delivery.
	 */
	private boolean sourceChanged;
	private PageLoadTask loadTask;
	private AssetHost callback;
	private Bitmap image;
	private SizedSource sizedSource;
	private Bitmap background;
	final Matrix matrix = new Matrix();


	public PageImageView(Context context, SizedSource sizedSource, OrientedFolioItem folioEntry, float scaleFactor, AssetHost callback) {
		super(context);
		pdfAsset = folioEntry instanceof OverlayAsset;
		cachedPdfAsset = pdfAsset;
		this.sizedSource = sizedSource;
		initialize(scaleFactor, callback, folioEntry);
	}


	private void initialize(float inputScaleFactor, AssetHost hostCallback, OrientedFolioItem data) {
		setScaleType(ScaleType.MATRIX);
		imageRetriever = new BitmapLoader(hostCallback);
		callback = hostCallback;
		if (data != null) {
			type = data.getLayout();
			String pageName = data.getPageName();
			// On the constructor path assetSource is still null here, so for a non-null page name
			// this is false.
			sourceChanged = pageName.equals(assetSource);
			assetSource = pageName;
			// The page width is truncated to int before scaling and the result is clamped to at
			// least 1: width 768.6 at scale 0.5 gives 384, while width 1 at scale 0.2 gives 1.
			baseWidth = (int) Math.max(1.0f, (int) data.getPageWidth() * inputScaleFactor);
			baseHeight = (int) Math.max(1.0f, (int) data.getPageHeight() * inputScaleFactor);
			scaledSize = new Dimensions(baseWidth, baseHeight);
		}
		// With no folio item the minimum size stays 0 and scaledSize stays null, so the size
		// getters cannot be used.
		setMinimumWidth(baseWidth);
		setMinimumHeight(baseHeight);
		setAdjustViewBounds(false);
	}


	@Override
	protected void onAttachedToWindow() {
		applyBackground();
		super.onAttachedToWindow();
	}


	@Override
	protected void onDetachedFromWindow() {
		setBackgroundResource(0);
		// After the host is asked to recycle the asset by its source name, any load is cancelled,
		// and a cancelled AsyncTask never calls onPostExecute, so no bitmap arrives after detach.
		callback.recycleAndRemove(assetSource);

		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDetachedFromWindow();
	}


	public BitmapLoader getImageRetriever() {
		return imageRetriever;
	}


	@Override
	public Dimensions getScaledSize() {
		return scaledSize;
	}


	public int getZoomedHeight() {
		return (int) (getScaledSize().getHeight() * zoomLevel);
	}


	public int getZoomedWidth() {
		return (int) (scaledSize.getWidth() * zoomLevel);
	}


	@Override
	public int getScaledHeight() {
		return (int) scaledSize.getHeight();
	}


	@Override
	public int getScaledWidth() {
		return (int) getScaledSize().getWidth();
	}


	public ContentFormat getmType() {
		return type;
	}


	public String getAssetSource() {
		return assetSource;
	}


	public boolean isPdfAsset() {
		return cachedPdfAsset;
	}


	public Bitmap getImage() {
		return image;
	}


	public float getZoomLevel() {
		return zoomLevel;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		image = bitmap;
		super.setImageBitmap(image);
	}


	public void setSourceChanged(boolean sourceChanged) {
		this.sourceChanged = sourceChanged;
	}


	/**
	 * Loads the scaled source image and sets it as the background of this view.
	 */
	public void applyBackground() {
		if (sizedSource != null) {
			int height = (int) sizedSource.getHeight();
			int width = (int) sizedSource.getWidth();
			background = imageRetriever.loadScaled(sizedSource.getSource(), ContentFormat.RASTER, height, width, false, true);
			setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), background));
		}
	}


	@Override
	public void render(final Rect rect, final float zoomLevel) {
		startLoad(rect, zoomLevel, new BackgroundClearer(this));
	}


	public void loadIfChanged(Rect rect, float zoomLevel, DismissListener listener) {
		// Reloads only when there is no image yet, the source is flagged changed, or the zoom
		// differs exactly from the last one requested; a repeat call at the same zoom does
		// nothing.
		if (image == null || sourceChanged || this.zoomLevel != zoomLevel) {
			startLoad(rect, zoomLevel, listener);
		}
	}


	private void startLoad(Rect rect, float zoomLevel, DismissListener listener) {
		cancelLoad();
		// Zoom is stored before the task is created because PageLoadTask reads the zoomed size and
		// zoom level from this view in its constructor.
		this.zoomLevel = zoomLevel;
		loadTask = new PageLoadTask(this, rect, listener);
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				loadTask.execute(new Void[0]);
			} else {
				loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
			}
		} catch (RejectedExecutionException e) {
			Log.w("Ralsavia", "AssetView. updateAssetAndExecute() - too many AsyncTasks in pool. Execution failed");
		}
	}


	private void cancelLoad() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
	}


	@Override
	public void clearImage() {
		cancelLoad();
		image = null;
		setImageDrawable(null);
	}


	public void recycleImage() {
		if (image != null && !image.isRecycled()) {
			image.recycle();
		}
	}
}

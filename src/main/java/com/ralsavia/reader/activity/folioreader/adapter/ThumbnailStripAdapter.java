/*
 * Builds thumbnail strip rows for the folio reader, one row per content stack. getView sizes the
 * row's lower layout from the stack's first region, adds one ImageView per thumbnail of the
 * current orientation, and scrolls the row by the stack's page index. Cached bitmaps are shown at
 * once, and misses are decoded by a ThumbnailLoadTask on the serial executor.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.folio.ArticleMetadata;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.ImageOverlayData;
import com.ralsavia.reader.folio.PanelType;
import com.ralsavia.reader.folio.StackAsset;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.BitmapCache;

import java.util.List;

public class ThumbnailStripAdapter extends BaseAdapter {

	private final PPFolioReaderActivity activity;
	/**
	 * Fixed at construction: any orientation other than portrait, including undefined, counts as
	 * landscape.
	 */
	private final boolean landscape;
	private final List<ContentStackData> pages;
	private final int viewportHeight;

	/**
	 * Keyed by file path; ThumbnailLoadTask writes into it from its background thread.
	 */
	final BitmapCache bitmapCache = new BitmapCache(2048);
	
	// Holder for one page cell view
	private LinearLayout currentLayout;

	public ThumbnailStripAdapter(PPFolioReaderActivity activity, int viewportHeight, List<ContentStackData> allPages, int currentOrientation) {
		pages = allPages;
		this.activity = activity;
		landscape = currentOrientation != Configuration.ORIENTATION_PORTRAIT;
		this.viewportHeight = viewportHeight;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return pages.get(position).hashCode();
	}

	// Render a single thumbnail cell
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a new row, getHolder also stores the inflated layout in currentLayout, which the
		// rest of getView uses in place of the null convertView.
		final ThumbnailStripViewHolder holder = getHolder(convertView, parent);

		// Retrieve the metadata associated with this page
		final ContentStackData currentStack = pages.get(position);
		final List<StackAsset> assets = currentStack.getAssets();

		// Without a lower layout, thumbnails go straight into the row's layout, with no sizing or
		// scrolling.
		if (holder.lowerLayout != null) {
			holder.lowerLayout.removeAllViews();
			final LinearLayout.LayoutParams params = computeLayoutParams(currentStack);
			holder.lowerLayout.setLayoutParams(params);
			// aggregate is the first asset's thumbnail-to-content height ratio times the stack's
			// page index; it is 0 for page index 0 or when there are no assets.
			float aggregate = fillThumbnails(currentStack, assets, holder.lowerLayout);
			// The ratio is scaled to pixels by the viewport height; viewportHeight / 3 is integer
			// division: 1000 gives 333, so an aggregate of 1.5 scrolls to (int)(1500 - 333) = 1167.
			int scrollWhere = (int) (aggregate * viewportHeight - viewportHeight / 3);
			// scrollLayout is the row root, so the whole row scrolls. The value is not clamped: an
			// aggregate of 0 with a 1000 viewport gives -333.
			holder.scrollLayout.scrollTo(0, scrollWhere);
		} else {
			// Reached only when the inflated row has no reader_thumbnail_lower_layout; the row
			// itself then receives the thumbnails.
			fillThumbnails(currentStack, assets, (convertView != null) ? (LinearLayout) convertView : currentLayout);
		}

		return (convertView != null) ? convertView : currentLayout;
	}

	private ThumbnailStripViewHolder getHolder(View convertView, ViewGroup parent) {
		ThumbnailStripViewHolder holder;
		if (convertView == null) {
			holder = new ThumbnailStripViewHolder();
			currentLayout = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.reader_thumbnail_container_folio, parent, false);
			LinearLayout lower = (LinearLayout) currentLayout.findViewById(ViewIds.reader_thumbnail_lower_layout);
	        convertView = currentLayout;
	        holder.scrollLayout = currentLayout;
	        holder.lowerLayout = lower;
            // The holder is attached to the convertView
	        convertView.setTag(holder);
        } else {
            holder = (ThumbnailStripViewHolder) convertView.getTag();
        }
		return holder;
	}

	/**
	 * The ratio comes from the first asset only, while every asset is passed to addThumbnail,
	 * which skips those of the other orientation or without a sized thumbnail. Example: a ratio of
	 * 0.25 at page index 6 gives 1.5.
	 */
	public float fillThumbnails(ContentStackData currentStack,
			final List<StackAsset> assets, LinearLayout whichLayout) {
		float aggregate = 0;
		if (assets != null && assets.size() > 0) {
			final float aspectRatio = getAspectRatio(assets.get(0));

			if (currentStack.getPageIndex() != 0) {
				aggregate += aspectRatio * currentStack.getPageIndex();
			}
			
			for (StackAsset asset: assets) {
				addThumbnail(asset, whichLayout);
			}
		}
		return aggregate;
	}

	/**
	 * Without regions the params are 0 by 0. Otherwise the height keeps the first region's
	 * proportions at the dp width, and both values are converted to pixels afterwards: width 192
	 * over bounds 768 by 1024 gives 256 dp, which at density 2 becomes 384 by 512 pixels.
	 */
	private LinearLayout.LayoutParams computeLayoutParams(final ContentStackData currentStack) {
		int dpWidth = 0, height = 0;
		final List<ArticleMetadata> regions = currentStack.getRegions();
		if (regions != null && !regions.isEmpty()) {
			final ArticleMetadata firstRegion = regions.get(0);
			final Rect bounds = (landscape) ? firstRegion.getLandscapeBounds() : firstRegion.getPortraitBounds();
			dpWidth = getThumbnailWidth();
			height = computeHeight(dpWidth, bounds);
			dpWidth = (int) dpToPixels(dpWidth);
			height = (int) dpToPixels(height);
		}
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpWidth, height);
		return params;
	}

	// If the device is not a phone we show higher resolution images
	private int getThumbnailWidth() {
		final boolean isPhone = PPUtilities.getDisplayType(activity).equals(DisplayMode.DISPLAY_PHONE);
		int width;
		if (landscape) {
			width = (isPhone) ? (150) : (256);
		} else {
			width = (isPhone) ? (100) : (192);
		}
		return width;
	}

	private float dpToPixels(int dp) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 makes the later int cast round to nearest: 150 dp at density 0.75 is 112.5,
		// which becomes 113.
		return (dp * scale + 0.5f);
	}
	
	private int computeHeight(int dpWidth, Rect bounds) {
		return (int) ((float) dpWidth/ (float) bounds.width() * (float) bounds.height());
	}

	// The ratio between the thumbnail and the scrollable page's lengths
	private float getAspectRatio(StackAsset asset) {
		// Returns 0 unless both a THUMBNAIL and a CONTENT rendition with sizes exist; a thumbnail
		// height of 300 over a content height of 1200 gives 0.25.
		float aspectRatio = 0f;
		
		final ImageOverlayData thumbnail = ElementParser.findFirstOfType(asset.getRenditions(), PanelType.THUMBNAIL);
		final ImageOverlayData content = ElementParser.findFirstOfType(asset.getRenditions(), PanelType.CONTENT);
		
		if (thumbnail != null && content != null && thumbnail.getSize() != null && content.getSize() != null) {
			final double contentHeight = content.getSize().getHeight();
			aspectRatio = (float) thumbnail.getSize().getHeight() / (float) contentHeight;
		}
		
		return aspectRatio;
	}

	private void addThumbnail(StackAsset asset, LinearLayout whichLayout) {
		final ImageOverlayData thumbnail;
		
		// Only the assets of the current orientation are rendered
		if (asset.isLandscape() == landscape) {
			thumbnail = ElementParser.findFirstOfType(asset.getRenditions(), PanelType.THUMBNAIL);
		} else {
			thumbnail = null;
		}

		final Dimensions bounds = getThumbnailSize(thumbnail);
		
		// Nothing is added when the thumbnail is missing, belongs to the other orientation, or has
		// no size.
		if (bounds != null) {
			final double thumbnailWidth = getThumbnailWidth();
			// The height keeps the rendition's own proportions at the chosen width: a 384 by 512
			// rendition at width 192 gives 256 dp.
			final double thumbnailHeight = (float) (thumbnailWidth / bounds.getWidth()) * bounds.getHeight();
			// Pixel conversion for the actual view
			final float pixelWidth = dpToPixels((int) thumbnailWidth);
			final float pixelHeight = dpToPixels((int) thumbnailHeight);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) pixelWidth, (int) pixelHeight);
			
			final ImageView newView = new ImageView(activity);
			newView.setLayoutParams(params);
			newView.setScaleType(ImageView.ScaleType.FIT_START);
			whichLayout.addView(newView);
			
			final String path = thumbnail.getSource();
			// A cached bitmap is set at once, without the fade; a miss starts a ThumbnailLoadTask
			// that fills the cache and sets the view later.
			Bitmap cachedBitmap = bitmapCache.get(path);
			if (cachedBitmap == null) {
				loadBitmapAsync(newView, path);
			} else { 
				newView.setImageBitmap(cachedBitmap);
			}
		}
	}

	private Dimensions getThumbnailSize(final ImageOverlayData thumbnail) {
		return (thumbnail != null) ? (thumbnail.getSize()) : (null);
	}

	private void loadBitmapAsync(final ImageView newView, final String resourcePath) {
		AsyncTask<Void, Void, Void> task = new ThumbnailLoadTask(this, resourcePath, newView);
		
		// executeOnExecutor exists only from Honeycomb on; from there, the serial executor runs
		// thumbnail loads one at a time in submission order.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	task.execute();
		} else {
        	task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
		}
	}
}

/*
 * Renders every page of a local PDF into a bitmap up front in onCreate and stacks the bitmaps in a
 * ScrollView. start launches the activity with the file's URI as the intent data. Any I/O failure
 * logs and closes the activity.
 */
package com.ralsavia.simplepdfrendering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF linked from a folio page: every page one below the other, as wide as the screen.
 */
public class PPSimplePDFActivity extends Activity {

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, PPSimplePDFActivity.class);
		intent.setData(Uri.parse(url));
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout pages = new LinearLayout(this);
		pages.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(pages);
		setContentView(scroll);

		int width = getResources().getDisplayMetrics().widthPixels;
		try {
			// Only the URI's path is used, so the data must name a readable local file.
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(getIntent().getData().getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer;
			// If the renderer cannot be built, the descriptor is closed here before the error goes
			// on to the outer catch.
			try {
				renderer = new PdfRenderer(fd);
			} catch (IOException e) {
				fd.close();
				throw e;
			}
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				// Integer math keeps the page's aspect ratio: width 1080 and a 612 × 792 page give
				// 1080 × 792 / 612 = 1397 pixels.
				Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				// PdfRenderer allows one open page at a time, so each page is closed before the
				// next openPage.
				page.close();
				ImageView image = new ImageView(this);
				image.setImageBitmap(bitmap);
				image.setAdjustViewBounds(true);
				pages.addView(image);
			}
			renderer.close();
		} catch (IOException e) {
			Log.e("Ralsavia", "PPSimplePDFActivity - can't open " + getIntent().getData(), e);
			finish();
		}
	}
}

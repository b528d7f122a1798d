/*
 * Shows a modal panel for an issue download with a progress bar, a status label, a cover image and
 * read and cancel buttons. onCreateView reads the arguments set by newInstance, inflates the
 * layout, takes the reader controls from ReaderActivity, styles the label backgrounds and then
 * calls showWithCover to fill progress, label, buttons and cover. setProgress and
 * updateProgressText store the value and post a ProgressUpdateRunnable through runOnUiThread,
 * which updates bar and labels and calls onDownloadComplete at 100. Both panel buttons start
 * unclickable until enableReadButton or enableCancelButton runs, and their clicks go to
 * DownloadPanelClickListener.
 */
package com.ralsavia.reader.fragment;

import android.graphics.Color;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.BorderedShapeDrawable;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.PPButton;
import com.ralsavia.reader.view.PPTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Fragment che contiene il pannello di modale con progress bar relativa al download dell'issue.
 */
public class DownloadProgressFragment extends Fragment {
	/**
	 * Carries only the two ids, so onCreateView starts with progress 0 and a null label, and
	 * showWithCover leaves bar and text as the layout defines them.
	 */
	public static DownloadProgressFragment newInstance(String publicationId, String issueId) {
		final DownloadProgressFragment f = new DownloadProgressFragment();

		final Bundle args = new Bundle();
		args.putString("publicationId", publicationId);
		args.putString("issueId", issueId);

		f.setArguments(args);

		return f;
	}

	/**
	 * Also passes a starting progress and label that showWithCover applies; for example
	 * currentProgress 40 makes the bar determinate at 40 of 100.
	 */
	public static DownloadProgressFragment newInstance(String publicationId, String issueId, int currentProgress, String currentLabel) {
		final DownloadProgressFragment f = new DownloadProgressFragment();

		final Bundle args = new Bundle();
		args.putString("publicationId", publicationId);
		args.putString("issueId", issueId);
		args.putInt("currentProgress", currentProgress);
		args.putString("currentLabel", currentLabel);

		f.setArguments(args);

		return f;
	}

	/**
	 * Set in onCreateView from ReaderActivity.getPageFragment and null before that;
	 * DownloadPanelClickListener and onDownloadComplete call into it.
	 */
	ReaderControls readerController;

	/**
	 * Package-visible so DownloadPanelClickListener can tell which button was clicked.
	 */
	static final int readButtonId = ViewIds.folio_progress_panel_read_button;
	static final int cancelButtonId = ViewIds.folio_progress_panel_cancel_button;
	static final int cancelDownloadButtonId = ViewIds.reader_cancel_download_button;

	private FrameLayout panelView;
	private ProgressBar totalProgressBar;

	private PPTextView labelText;
	private PPTextView cancelDownloadButton;

	private int baseColor;
	private int glowColor;
	private int boxTextColor;

	/**
	 * Last label and progress pushed to the panel, returned by getLabel and getProgress. progress
	 * is written by every update, but label only by updateProgressText, not by setProgress.
	 */
	private String label;
	private int progress = 0;

	private PPButton readButton;
	private PPButton cancelButton;

	private final ProgressBarStyler colorHelper = new ProgressBarStyler();

	/**
	 * Create the view.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		panelView = (FrameLayout) inflater.inflate(LayoutIds.folio_download_progress_panel, container, false);
		// The host activity must be a ReaderActivity, otherwise the cast throws
		// ClassCastException.
		readerController = ((ReaderActivity) getActivity()).getPageFragment();

		// Missing keys give progress 0 and label null, which showWithCover treats as nothing to
		// apply.
		progress = getArguments().getInt("currentProgress", 0);
		label = getArguments().getString("currentLabel");

		// Sopprime i click sul panel principale
		panelView.findViewById(ViewIds.folio_progress_panel).setOnClickListener(new NoOpClickListener(this));

		totalProgressBar = (ProgressBar) panelView.findViewById(ViewIds.folio_progress_panel_total_progress_bar);

		// initialize colors
		final PPConfiguration config = PPConfiguration.getInstance();
		// Glow falls back to the base color and box text to black when the configuration has no
		// value.
		baseColor = config.getColorOrDefault("css-basic-color", Color.WHITE);
		glowColor = config.getColorOrDefault("css-glow", baseColor);
		boxTextColor = config.getColorOrDefault("css-box-text", Color.BLACK);
		labelText = (PPTextView) panelView.findViewById(ViewIds.folio_progress_panel_text);
		labelText.setTextColor(baseColor);

		// Eight radii, one x and y pair per corner, round every corner by 5 pixels.
		float[] outerR = new float[] {5, 5, 5, 5, 5, 5, 5, 5};
		// The leading B2 is the alpha byte, 178 of 255, so this is black at about 70% opacity.
		final int black70 = Color.parseColor("#B2" + "000000");
		// Each view gets its own drawable instance, because a Drawable holds a single set of
		// bounds.
		final BorderedShapeDrawable cancelButtonBackground = new BorderedShapeDrawable(new RoundRectShape(outerR, null, null), black70, black70, 0);
		final BorderedShapeDrawable textBackground = new BorderedShapeDrawable(new RoundRectShape(outerR, null, null), black70, black70, 0);
		panelView.findViewById(ViewIds.reader_download_label).setBackgroundDrawable(textBackground);

		cancelDownloadButton = (PPTextView) panelView.findViewById(cancelDownloadButtonId);
		cancelDownloadButton.setBackgroundDrawable(cancelButtonBackground);
		cancelDownloadButton.setOnClickListener(buttonClickListener);

		showWithCover(getArguments().getString("publicationId"), getArguments().getString("issueId"));

		return panelView;
	}

	/**
	 * Shows the panel and fills it from the stored progress and label; called again with other ids
	 * it restyles the bar and rebinds the buttons. Null ids become empty strings, and the cover is
	 * requested only when both ids and the built URL are non-empty.
	 */
	public void showWithCover(String publicationId, String issueId) {
		panelView.setVisibility(View.VISIBLE);

		colorHelper.styleProgressBar(getResources(), baseColor, totalProgressBar);

		// initialize progress
		totalProgressBar.setMax(100);
		// Zero counts as no progress yet and leaves the bar in its layout state; for example 25
		// switches it to determinate and shows 25 of 100.
		if(progress != 0) {
			totalProgressBar.setIndeterminate(false);
			totalProgressBar.setProgress(progress);
		}

		// initialize label text
		if(label != null) {
			labelText.setText(label);
		}

		// initialize buttons
		if(publicationId == null)
			publicationId = "";
		if(issueId == null)
			issueId = "";
		setupButtons();

		// initialize cover bitmap
		final ImageView coverView = (ImageView) panelView.findViewById(ViewIds.folio_progress_panel_issue_cover);
		// Clearing first keeps an earlier cover from staying on screen while a new one loads or
		// when no load starts.
		coverView.setImageBitmap(null);
		// The URL is built even from empty ids; the check below decides whether it is used.
		final String coverUrl = PPUtilities.getPagesServiceUrl(publicationId, issueId, 400);
		if(!TextUtils.isEmpty(publicationId) && !TextUtils.isEmpty(issueId) && !TextUtils.isEmpty(coverUrl)) {
			// scarica l'immagine della copertina, e quando sara' pronta, la visualizza
			final ResultCallback coverLoadCallback = new CoverLoadCallback(this, coverView);
			// The bitmap arrives later through CoverLoadCallback, which sets it on coverView or
			// clears it on error.
			PageCache.getInstance().getBitmapAsync(coverUrl, coverLoadCallback);
		}
	}

	/**
	 * Both buttons share the click listener but start unclickable; enableReadButton and
	 * enableCancelButton turn them on later. Cancel uses fixed grays instead of the configured
	 * colors.
	 */
	private void setupButtons() {
		readButton = (PPButton)panelView.findViewById(readButtonId);
		readButton.setOnClickListener(buttonClickListener);
		readButton.setColors(baseColor, glowColor, boxTextColor);
		readButton.setClickable(false);
		cancelButton = (PPButton)panelView.findViewById(cancelButtonId);
		cancelButton.setOnClickListener(buttonClickListener);
		cancelButton.setColors(Color.LTGRAY, Color.GRAY, Color.WHITE);
		cancelButton.setClickable(false);
	}

	/**
	 * Update label and progress in the panel.
	 */
	public void updateProgressText(int progress, float fileSize) {
		// At most two decimals, no grouping, and the decimal separator of the default locale; the
		// downloaded amount comes from the percentage. For example progress 40 and fileSize 12.5
		// give actual "5", total "12.5" and percentage "40".
		final NumberFormat format = new DecimalFormat("###.##");
		final String total = format.format(fileSize);
		final String actual = format.format((progress / 100f) * fileSize);
		final String percentage = String.valueOf(progress);
		// The string resource is a format pattern receiving actual, total and percentage as its
		// three arguments.
		label = String.format(getResources().getString(StringIds.download_panel_text), actual, total, percentage);
		setProgressAndLabel(progress, label);
	}

	/**
	 * Shows the fixed notification-name string, but the label field is left unchanged, so getLabel
	 * still returns the last updateProgressText text.
	 */
	public void setProgress(int progress) {
		setProgressAndLabel(progress, getResources().getString(StringIds.issue_notification_name));
	}

	/**
	 * this.progress is written on the calling thread at once, while bar and labels change only
	 * when the posted runnable runs. The fragment must be attached, since getActivity() is
	 * dereferenced here.
	 */
	private void setProgressAndLabel(int progress, String label) {
		this.progress = progress;
		getActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress, label));
	}

	/**
	 * Any call makes the bar determinate; does nothing before onCreateView has found the bar.
	 */
	final void setProgressBar(int progress) {
		if(totalProgressBar != null) {
			totalProgressBar.setIndeterminate(false);
			totalProgressBar.setProgress(progress);
		}
	}

	/**
	 * The message goes to both the panel text and the separate download label, whichever exist.
	 */
	void setLabelText(String msg) {
		if(labelText != null) {
			labelText.setText(msg);
		}

		if(panelView != null) {
			final PPTextView downloadLabel = (PPTextView) panelView.findViewById(ViewIds.reader_download_label);
			if(downloadLabel != null) {
				downloadLabel.setText(msg);
			}
		}
	}

	/**
	 * Reached on the UI thread from ProgressUpdateRunnable at 100. Returns early without a view;
	 * otherwise hides the download label container and moves the reader with previousPage only
	 * when the modal panel is visible.
	 */
	final void onDownloadComplete() {
	    final View rootView = getView();

	    if(rootView == null)
	    	return;

		Logger.debug("Loading completed, dismissing download label");
		rootView.findViewById(ViewIds.reader_download_label_container).setVisibility(View.GONE);

		if (isPanelVisible()) {
			Logger.debug("Initializing reader");
		    readerController.previousPage();
		}
	}

	/**
	 * Looks both views up in the current view tree, so nothing happens before a view exists; the
	 * local panelView shadows the field of the same name.
	 */
	public void showPanel() {
		final View rootView = getView();
		final View panelView = rootView != null ? rootView.findViewById(ViewIds.folio_progress_panel) : null;
		final View labelContainerView = rootView != null ? rootView.findViewById(ViewIds.reader_download_label_container) : null;

		if (panelView != null) {
			panelView.setVisibility(View.VISIBLE);
		}
		if (labelContainerView != null) {
			labelContainerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks the inner panel found by id, not the inflated root held in the field panelView; false
	 * when the fragment has no view.
	 */
	public boolean isPanelVisible() {
		final View rootView = getView();
		final View panelView = rootView != null ? rootView.findViewById(ViewIds.folio_progress_panel) : null;

		return (panelView != null && panelView.getVisibility() == View.VISIBLE);
	}

	public String getLabel() {
		return label;
	}

	public int getProgress() {
		return progress;
	}

    /**
     * Has no effect before setupButtons has run; the same holds for enableCancelButton.
     */
    public void enableReadButton() {
        if (readButton != null) {
            readButton.setClickable(true);
        }
    }

    public void enableCancelButton() {
        if (cancelButton != null) {
            cancelButton.setClickable(true);
        }
    }

    /**
     * Works on the calling thread directly, unlike setProgress, and leaves the progress field
     * unchanged; setProgressBar(0) also makes the bar determinate.
     */
    public void resetProgress() {
        setProgressBar(0);
        setLabelText(getResources().getString(StringIds.issue_notification_name));
    }

    // #############################################################################################
    // CLICK LISTENER PER I PULSANTI NEL PANNELLO DI DOWNLOAD
    // #############################################################################################

    View.OnClickListener buttonClickListener = new DownloadPanelClickListener(this);
}

/*
 * Shows one feed item: its title, relative date, author line, thumbnail and HTML body, with
 * buttons to share it or open its URL in another screen. newInstance stores the item's toString
 * form in the arguments and onCreate rebuilds the item with FeedItem.parse, so those two must
 * round-trip. The host activity must be an ActivityResultRegistry, which onAttach keeps and
 * onActivityCreated registers this fragment with. Sharing starts with request code 7071, and a
 * RESULT_OK for that code is tracked as timing.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.FeedItem;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultListener;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultRegistry;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.PPUtilities;

import java.util.Date;

public class FeedDetailsFragment extends BaseRetainedFragment implements ActivityResultListener {

	private FeedItem feedItem;

	@InjectView(R.id.feed_thumb)
	@Optional
	CachedUrlImageView thumbView;
	@InjectView(R.id.feed_date)
	@Optional
	TextView dateView;
	@InjectView(R.id.feed_title)
	@Optional
	TextView titleView;
	@InjectView(R.id.feed_content)
	@Optional
	WebView contentWebView;
	@InjectView(R.id.feed_author)
	@Optional
	TextView authorView;
	@InjectView(R.id.web_view)
	@Optional
	WebView webView;
	private ActivityResultRegistry activityCallback;

	/**
	 * Crea un'istanza di {@link FeedDetailsFragment} che mostra il dettaglio
	 * del {@link FeedItem} passato come parametro.
	 * 
	 * @param item
	 *            the feed item
	 * @return the fragment
	 */
	public static Fragment newInstance(FeedItem item) {
		final Bundle args = new Bundle();
		args.putString("FeedDetailsFragment.BundleDetails", item.toString());
		final FeedDetailsFragment instance = new FeedDetailsFragment();
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host activity that is not an ActivityResultRegistry fails at attach time, and the
			// ClassCastException is rethrown with this fragment's own message.
			activityCallback = (ActivityResultRegistry) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement ForwardActivityResult.");
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// The arguments come from newInstance, so a fragment built without them fails here on a
		// null bundle.
		final String bundledItem = args
				.getString("FeedDetailsFragment.BundleDetails");
		feedItem = parseFeedItem(bundledItem);
		AnalyticsManager.getInstance().trackError(feedItem.getTitle(),
				feedItem.getUrl().toString());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering here lets results for request code 7071 reach onActivityResult.
		activityCallback.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_feed_detail,
				container, false);
		ButterKnife.inject(this, view);
		setupViews();
		return view;
	}

	private void setupViews() {
		populateViews();
	}

	private void populateViews() {
		// titleView, dateView, authorView, thumbView and contentWebView are used without null
		// checks. Although injection marks them optional, the layout must contain all of them.
		titleView.setText(feedItem.getTitle());
		final Date date = PPUtilities.parseDateTime(feedItem.getDate());
		// When parseDateTime returns null, the date row is hidden. Otherwise the date is shown as
		// time relative to now, so a date two hours old reads as "2 hours ago".
		if (date != null) {
			dateView.setText(DateUtils.getRelativeTimeSpanString(date
					.getTime()));
		} else {
			dateView.setVisibility(View.GONE);
		}
		final String authorLine = buildAuthorLine(feedItem);
		if (authorLine != null) {
			authorView.setText(authorLine);
		} else {
			authorView.setVisibility(View.GONE);
		}

		// Without an image URI, the thumbnail keeps its layout default.
		if (feedItem.getImageUri() != null) {
			thumbView.setImageURI(feedItem.getImageUri());
		}
		final FeedDetailsWebViewClient contentWebClient = new FeedDetailsWebViewClient(
				this);
		contentWebView.setWebViewClient(contentWebClient);
		// The item's HTML content is loaded as inline data rather than fetched from the item's
		// URL.
		contentWebView.loadData(feedItem.getContent(), "text/html; charset=utf-8",
				"utf-8");

	}

	private String buildAuthorLine(FeedItem item) {
		String authorString = null;
		// With no author the result is null and the caller hides the row. Author A alone is
		// formatted with feed_author. Author A with source S is instead formatted with
		// feed_author_channel, taking A and then S.
		if (item.getAuthor() != null) {
			authorString = String.format(getString(R.string.feed_author),
					item.getAuthor());
			if (item.getSourceName() != null) {
				authorString = String.format(
						getString(R.string.feed_author_channel),
						item.getAuthor(), item.getSourceName());
			}
		}
		return authorString;
	}

	private FeedItem parseFeedItem(String serializedItem) {
		return new FeedItem().parse(serializedItem);
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Track timing once we return from something
		if (requestCode == 7071) {
			// Only a RESULT_OK for request code 7071 is tracked, and a cancelled result or any
			// other code does nothing.
			if (resultCode == Activity.RESULT_OK) {
				AnalyticsManager.getInstance().trackTiming(feedItem.getTitle(),
						feedItem.getUrl().toString());
			}
		}
	}

	@OnClick(R.id.share)
	public void onShareButtonPressed() {
		PPUtilities.shareUrl(getActivity(), feedItem.getTitle(), feedItem.getUrl()
				.toString(), 7071);
	}

	@OnClick(R.id.open_external)
	public void onOpenExternalButtonPressed() {
		final Intent intent = new Intent(getActivity(),
				PPHeaderActivity.class);
		final Uri sourceUri = feedItem.getUrl();
		final Uri acceleratedUri = appendHwAcceleration(sourceUri);
		if (acceleratedUri != null) {
			intent.setData(acceleratedUri);
			startActivity(intent);
		}
	}

	Uri appendHwAcceleration(Uri uri) {
		// Adds hwacceleration=true after any existing query parameters, so a URL ending in ?id=3
		// becomes ?id=3&hwacceleration=true.
		return uri.buildUpon().appendQueryParameter("hwacceleration", "true")
				.build();
	}

	// Intentionally empty
	final void refresh() {}

}

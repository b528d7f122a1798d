/*
 * Full-screen player for one video of the open issue. onCreate reads the video URI, start position
 * and issue directory from the intent. It then picks a local file (the cached copy for http URLs,
 * or the path itself) or falls back to streaming the URL. Preparation waits for the surface, and
 * the prepared listener seeks, starts and sizes the view. Playback feeds analytics, a local
 * broadcast can close the player, and back returns the position to the caller.
 */
package com.ralsavia.reader.activity.folioreader;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PPFolioVideoPlayerActivity extends Activity {

	Uri videoUri;
	/**
	 * Milliseconds to seek to once prepared, taken from the "progress" extra, 0 when it is absent.
	 */
	int startProgress = 0;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	ProgressBar progressBar;
	MediaController mediaController;
	String videoPath;
	String pageName;
	com.ralsavia.reader.cache.Issue folio;
	/**
	 * The intent extra may replace this with null, which getRelativePath tolerates.
	 */
	private String folioDirectory = "";
	private FileDescriptor fileDescriptor;
	private LocalBroadcastManager broadcastManager;
	private final VideoCloseReceiver closeReceiver = new VideoCloseReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ReaderApplication.overrideTransition(this, 3, 2);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.folio_video_player);

		broadcastManager = LocalBroadcastManager.getInstance(this);
		folio = ReaderApplication.getInstance().getCurrentIssue();
		pageName = getCurrentPage();
		videoUri = getIntent().getData();
		startProgress = getIntent().getIntExtra("progress", 0);
		folioDirectory = getIntent().getStringExtra("folioDirectory");
		progressBar = (ProgressBar) findViewById(ViewIds.video_progress);

		mediaPlayer = new MediaPlayer();
		surfaceView = (SurfaceView) findViewById(ViewIds.video_view);
		mediaController = new MediaController(this, false);

		// Kindle Fire gets no media controls
		if (!Build.MODEL.equals("Kindle Fire")) {
			mediaController.setAnchorView(surfaceView);
			mediaController.setMediaPlayer(new VideoPlayerControls(this));
			surfaceView.setOnTouchListener(new VideoTouchListener(this));
		}

		try {
			videoPath = videoUri.toString();
			File videoCacheFile;

			if (videoPath.startsWith("http://")) {
				videoCacheFile = PageCache.getInstance().getCacheFile(videoPath);
			} else {
				videoCacheFile = new File(videoPath);
			} 

			if (videoCacheFile.exists()) {
				FileInputStream inputStream = new FileInputStream(videoCacheFile);
				try {
					// The player takes the descriptor before the finally block closes the stream;
					// MediaPlayer lets the caller close it once setDataSource returns.
					fileDescriptor = inputStream.getFD();
					mediaPlayer.setDataSource(fileDescriptor);
				} finally {
					inputStream.close();
				}
			} else {
				mediaPlayer.setDataSource(videoPath);
			}

			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// The callback sets the display and starts prepareAsync only once the surface is
			// created, so nothing plays before there is somewhere to draw.
			surfaceHolder.addCallback(new VideoSurfaceCallback(this));
		} catch (Exception ex) {
			Log.w("Ralsavia", "PPFolioVideoPlayerActivity.onCreate() - exception playing video: ", ex);
			finish();
		}
	}

	/**
	 * Fits the video to the screen, keeping its aspect ratio. On a landscape or square screen the
	 * height fills the screen if the scaled width still fits; otherwise the width fills it.
	 * Example: a 640x360 video on 1280x720 gives landscapeWidth 1280, so the view is 1280x720; on
	 * 720x1280 it is 720 wide and 405 high.
	 */
	final void adjustVideoSize() {
		int videoHeight = mediaPlayer.getVideoHeight();
		int videoWidth = mediaPlayer.getVideoWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		int portraitHeight = (int) ((float)videoHeight / (float)videoWidth * screenWidth);
		int landscapeWidth = (int)((float)videoWidth / (float)videoHeight * screenHeight);

		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();

		if ((screenHeight <= screenWidth) && (landscapeWidth <= screenWidth)) {
			params.height = screenHeight;
			params.width = landscapeWidth;
		} else {
			params.width = screenWidth;
			params.height = portraitHeight;
		}

		surfaceView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered on resume and removed on pause, so a close broadcast only reaches the player
		// while it is in the foreground.
		IntentFilter closeFilter = new IntentFilter("com.ralsavia.reader.folio.PPFolioVideoPlayerActivity.close");
		broadcastManager.registerReceiver(closeReceiver, closeFilter);

		AnalyticsManager.getInstance().trackArticleView(ReaderApplication.getInstance().getCurrentIssue(), "video", getRelativePath(), null);

		ReaderApplication.onActivityResumed(this);
	}

	private String getRelativePath() {
		String path = videoPath;

		// With no directory the whole path is reported. Otherwise every occurrence of the
		// directory is removed, so /data/issue/v.mp4 with /data/issue becomes /v.mp4.
		if (!TextUtils.isEmpty(folioDirectory)) {
			path = videoPath.replace(folioDirectory, "");
		}

		return (path);
	}

	@Override
	protected void onPause() {
		super.onPause();

		ReaderApplication.overrideTransition(this, 2, 3);
		broadcastManager.unregisterReceiver(closeReceiver);

		ReaderApplication.onActivityPaused(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustVideoSize();
	}

	/**
	 * Reads the active page name from the stored state and removes it, so it is consumed once. A
	 * missing key throws JSONException, which is printed and leaves the empty string.
	 */
	private String getCurrentPage() {
		String currentPage = "";
		
		try {
			AppSettings appSettings = AppSettings.getInstance();
			JSONObject recentSettings = appSettings.getFullState();
			currentPage = recentSettings.get("androidCurrentActivePage").toString();
			appSettings.remove("androidCurrentActivePage");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (currentPage);
	}

	final int getDurationSeconds() {
		return (mediaPlayer.getDuration() / 1000);
	}

	/**
	 * Player times are milliseconds; integer division truncates, so 2999 ms reports 2 seconds.
	 */
	final int toSeconds(int duration) {
		return (duration / 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mediaController.setAnchorView(null);

		// The player may already be null after back was pressed, so release runs at most once.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The position is read before the release below. The caller gets it in milliseconds under
		// "progress", with result code 42.
		intent.putExtra("progress", mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
		setResult(42, intent);

		AnalyticsManager.getInstance().trackMetric("", videoPath, toSeconds(mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0));
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Tells listeners in the app that full-screen playback ended, after the result is set and
		// before the activity finishes.
		Intent broadcastIntent = new Intent("com.ralsavia.reader.view.folio.overlays.FULLSCREEN_VIDEO_END");
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

		super.onBackPressed();
	}
}

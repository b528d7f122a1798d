/*
 * Plays a folio video either inside the overlay or in a fullscreen player activity. play(callback,
 * pause) stores the callback and, after the auto-start delay in seconds, PlaybackCheckRunnable
 * either opens fullscreen or calls play(). play() builds the container and controls on first use
 * and creates a MediaPlayer. Attaching the container creates a TextureView; once its surface is
 * available, setSurfaceVideoView hands it to the player and starts async preparation, and
 * onPrepared starts playback. The stored callback is released once, on completion, on a
 * preparation failure or on the fullscreen-end broadcast, and the controls hide 2 s after the last
 * interaction.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.folioreader.PPFolioVideoPlayerActivity;
import com.ralsavia.reader.activity.folioreader.ProgressListener;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.folio.VideoOverlayData;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.List;
import java.util.Timer;

public class VideoOverlayView extends OverlayView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener, ProgressListener {

    private final BitmapLoader imageLoader;
    final VideoOverlayData videoOverlayData;
    private String imagePath;
    /**
     * Package-visible so the helper listeners and runnables can drive it; null before
     * preparePlayer, after a failed prepare and after releasePlayer.
     */
    MediaPlayer mediaPlayer;
    private Context context;
    TextureView textureView;
    /**
     * False from setDataSource until onPrepared; setSurfaceVideoView uses it to choose between
     * starting preparation and applying a pending seek.
     */
    private boolean prepared;
    private String videoPath;
    /**
     * Built only in createViews, then detached and re-added as visibility changes; its attach
     * listener creates the TextureView.
     */
    FrameLayout videoContainer;
    View controls;
    ImageButton playPauseButton;
    SeekBar progressBar;
    private ImageButton fullscreenButton;
    /**
     * Replaced on each schedule because a cancelled Timer cannot take new tasks.
     */
    Timer hideTimer = new Timer();
    /**
     * Caller passed to play(callback, pause), released once through releaseInterception.
     */
    private CompletionCallback completionCallback;
    /**
     * Position in ms reported through onProgress; -1 means no seek is pending.
     */
    private int pendingSeek = -1;
    /**
     * Registered in startFullscreen; it unregisters itself when the end broadcast arrives.
     */
    BroadcastReceiver fullscreenEndReceiver = new FullscreenEndReceiver(this);
    private Thread progressThread;
    /**
     * Surface wrapping the current SurfaceTexture, kept so it can be released when a newer texture
     * arrives.
     */
    private Surface videoSurface;

    public VideoOverlayView(Context context, BoundsProvider boundsProvider, boolean reverse, float scale, AssetHost host,
            InterceptScrollView scrollView, PPFolioViewPager pager, VideoOverlayData overlayData) {
        super(context, overlayData, boundsProvider, scale, host, scrollView, pager, reverse);
        this.context = context;
        imageLoader = new BitmapLoader(host);
        this.videoOverlayData = overlayData;
        // The asserted limit is one asset matching the orientation flag; the first match becomes
        // the background image.
        if (this.videoOverlayData.getOverlayAssets() != null) {
            int assetCount = countMatchingAssets(this.videoOverlayData.getOverlayAssets(), reverse);
            this.videoOverlayData.assertCondition(assetCount <= 1, "VideoOverlayView - more than 1 asset associated with image");

            OverlayAsset asset = findFirstAsset(overlayData.getOverlayAssets(), reverse);
            if (asset != null) {
                this.imagePath = asset.getUri().toString();
                Bitmap bitmap = imageLoader.loadScaled(imagePath, asset.getLayout(), getWidth(), getHeight(), false, false);
                setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }

        if (ReaderApplication.debugOverlays) {
            backgroundColor = Color.argb(90, 0, 0, 255);
        }
    }

    /**
     * Opens the fullscreen player activity with the video Uri, the start position in ms and the
     * folio source directory; the context must be an Activity for the cast. The end receiver is
     * registered afterwards, so the completion callback is released when fullscreen playback ends.
     */
    void startFullscreen(int startingPosition) {
        Intent intent = new Intent(getContext(), PPFolioVideoPlayerActivity.class);
        intent.setData(this.videoOverlayData.getVideoUri());
        intent.putExtra("progress", startingPosition);
        intent.putExtra("folioDirectory", this.videoOverlayData.getFolio().getSourcePath());

        ((Activity) getContext()).startActivityForResult(intent, 42);
        registerReceiver(fullscreenEndReceiver, "com.ralsavia.reader.view.folio.overlays.FULLSCREEN_VIDEO_END");
    }

    private void registerReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(action));
    }

    /**
     * Package-visible so FullscreenEndReceiver can remove itself.
     */
    void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Hands control back to whoever called play. The callback is cleared, so it
     * fires at most once.
     */
    final void releaseInterception() {
        if (completionCallback != null) {
            completionCallback.onComplete();
            completionCallback = null;
        }
    }

    /**
     * Returns the first asset whose landscape flag equals isReversed, or null.
     */
    private OverlayAsset findFirstAsset(List<OverlayAsset> assets, boolean isReversed) {
        for (OverlayAsset asset : assets) {
            if (asset.isLandscape() == isReversed) {
                return asset;
            }
        }

        return null;
    }

    /**
     * Counts assets under the same rule as findFirstAsset; the constructor asserts the result is
     * at most 1.
     */
    private int countMatchingAssets(List<OverlayAsset> assets, boolean isReversed) {
        int count = 0;

        for (OverlayAsset asset : assets) {
            if (asset.isLandscape() == isReversed) {
                count++;
            }
        }

        return count;
    }

    /**
     * Hiding detaches the container, which makes SurfaceAttachListener drop the TextureView, and
     * pauses playback, but only once a TextureView and a player exist. Showing re-adds the
     * container when it exists but is not attached here, and any pending seek is applied when the
     * new surface arrives.
     */
    @Override
    protected void setVisibilityAnimated(int visibility, double duration, Callback completion) {
        super.setVisibilityAnimated(visibility, duration, completion);
        if (visibility == View.GONE) {
            if (this.textureView != null) {
                if (mediaPlayer != null) {
                    ((Activity) getContext()).runOnUiThread(new RemoveContainerRunnable(this));
                    pausePlayback();
                }
            }
        } else if (this.videoContainer != null && this.videoContainer.getParent() != this) {
            ((Activity) getContext()).runOnUiThread(new AddContainerRunnable(this));
        }
    }

    /**
     * A zero delay still posts, so the check runs on a later pass of the message queue rather than
     * inside the caller.
     */
    final void checkNow() {
        scheduleCheck(0.0D);
    }

    /**
     * delaySeconds is in seconds: 1.5 gives postDelayed 1500 ms, and anything under 1 ms truncates
     * to 0.
     */
    private void scheduleCheck(double delaySeconds) {
        postDelayed(new PlaybackCheckRunnable(this), (long) (1000 * delaySeconds));
    }

    /**
     * Does nothing unless the player is playing. The icon change goes through a main-looper
     * Handler, so the button is updated on the UI thread whatever thread calls this.
     */
    final void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoOverlayData.setAutoStarted(false);
            final Handler handler = new Handler(this.context.getMainLooper());
            handler.post(new PausedIconRunnable(this));
        }
    }

    /**
     * Pauses and seeks to 0, so the next start plays from the beginning; like pausePlayback, it
     * does nothing unless the player is playing.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            videoOverlayData.setAutoStarted(false);
            final Handler handler = new Handler(this.context.getMainLooper());
            handler.post(new StoppedIconRunnable(this));
        }
    }

    /**
     * Views are built before the player because preparePlayer uses videoContainer; an existing
     * player is simply started again.
     */
    final void play() {
        if (videoContainer == null) {
            createViews();
        }

        if (mediaPlayer == null) {
            preparePlayer();
        } else {
            startPlayback();
        }
    }

    /**
     * Only opens the source; prepareAsync is started later from setSurfaceVideoView, after the
     * player has been given a surface.
     */
    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        try {
            // The Uri's path is used as a local file path.
            videoPath = videoOverlayData.getVideoUri().getPath();
            File file = new File(videoPath);
            FileInputStream fis = new FileInputStream(file);
            try {
                FileDescriptor fd = fis.getFD();
                // Cleared before the new source is set, so the next surface triggers preparation.
                prepared = false;
                mediaPlayer.setDataSource(fd);
            } finally {
                fis.close();
            }
            // createViews normally attached the container already; this covers a container that
            // hiding removed.
            if (this.videoContainer.getParent() != this) {
                addView(videoContainer);
            }

            // sends article view analytics data
            String baseUrl = videoOverlayData.getFolio().getSourcePath();
            // Removes the folio source path from the video path; e.g. /folio/x/video/a.mp4 with
            // base /folio/x becomes /video/a.mp4.
            String relativeUri = videoPath.replace(baseUrl, "");
            AnalyticsManager.getInstance().trackArticleView(ReaderApplication.getInstance().getCurrentIssue(), "video", relativeUri,
                    videoOverlayData.getContentStack().getTitle());
        } catch (Exception ex) {
            // Any failure, including one from the analytics call, discards the player and releases
            // the caller so it is not left waiting.
            Log.w("Ralsavia", "VideoOverlayView.playVideoInContext() - exception playing video", ex);
            mediaPlayer.release();
            mediaPlayer = null;
            releaseInterception();
        }
    }

    /**
     * Builds the container, inflates the controls and wires their listeners. The container is
     * added at the end; adding it to an attached overlay fires SurfaceAttachListener, which adds
     * the TextureView and the controls.
     */
    private void createViews() {
        Log.d("Ralsavia", String.format("VideoOverlayView.OnOverlayDataVisibilityChanged - play in context, url: %s",
                this.videoOverlayData.getVideoUri()));

        this.videoContainer = new FrameLayout(this.getContext());
        this.videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        this.videoContainer.addOnAttachStateChangeListener(new SurfaceAttachListener(this));

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.controls = inflater.inflate(LayoutIds.custom_video_controls, null);

        progressBar = (SeekBar) controls.findViewById(ViewIds.video_overlay_view_progress_bar);
        progressBar.setOnSeekBarChangeListener(new SeekListener(this));

        playPauseButton = (ImageButton) controls.findViewById(ViewIds.video_overlay_view_btn_play_pause);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        fullscreenButton = (ImageButton) controls.findViewById(ViewIds.video_overlay_view_btn_fullscreen);
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        // only inserts the container once in the view hierarchy
        if (this.videoContainer.getParent() != this) {
            this.addView(videoContainer);
        }

        // auto-open controls if the overlay has requested it
        if (this.videoOverlayData.isShowControls()) {
            showControls();
        }
    }

    /**
     * Ignores callbacks from a player that is no longer current. The seek bar max becomes the
     * duration in ms, so bar values pass straight to seekTo.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mediaPlayer == null || mp != mediaPlayer) {
            return;
        }

        prepared = true;
        progressBar.setMax(mp.getDuration());
        startPlayback();
    }

    /**
     * Keeps the view with a play icon unless hide-when-finished is set and the player reports a
     * nonzero position; in that case the container is removed and the player released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!this.videoOverlayData.isHideWhenFinished() || this.mediaPlayer.getCurrentPosition() == 0) {
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            removeView(videoContainer);
            releasePlayer();
        }

        // In both cases the caller waiting from play is released.
        releaseInterception();
    }

    /**
     * Each call starts a new progress thread before starting the player, then shows the pause
     * icon.
     */
    private void startPlayback() {
        if (mediaPlayer != null) {
            progressThread = new Thread(new ProgressUpdateRunnable(this));
            progressThread.start();
            mediaPlayer.start();
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            videoOverlayData.setAutoStarted(true);
        }
    }

    /**
     * With no player, only the close broadcast and the auto-started flag reset still run.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            progressThread = null;
        }

        // CloseFullscreenRunnable broadcasts the close action 500 ms later.
        postDelayed(new CloseFullscreenRunnable(this), 500);
        videoOverlayData.setAutoStarted(false);
    }

    /**
     * The player is released on every detach, so a later play() goes through preparePlayer again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    /**
     * Stores the position reported through ProgressListener; once a surface arrives on a prepared
     * player, setSurfaceVideoView seeks to it, resumes playback and resets it to -1.
     */
    @Override
    public void onProgress(int progress) {
        this.pendingSeek = progress;
    }

    /**
     * Switches the controls between shown and hidden based on their current visibility.
     */
    private void toggleControls() {
        if (controls.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Showing the controls restarts the 2 s hide countdown.
     */
    private void showControls() {
        controls.setVisibility(View.VISIBLE);
        resetHideTimer();
    }

    /**
     * Cancels the countdown so a stale task cannot fire after an explicit hide.
     */
    private void hideControls() {
        hideTimer.cancel();
        controls.setVisibility(View.GONE);
    }

    /**
     * Cancels and reschedules, so only the countdown from the latest interaction can hide the
     * controls.
     */
    final void resetHideTimer() {
        this.hideTimer.cancel();
        this.scheduleHide();
    }

    /**
     * A new Timer is needed because the previous one was cancelled; HideControlsTask fires after
     * 2000 ms on the timer thread and switches to the UI thread.
     */
    final void scheduleHide() {
        hideTimer = new Timer();
        hideTimer.schedule(new HideControlsTask(this), 2 * 1000);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        setSurfaceVideoView(surface);
    }

    /**
     * Releases the previous Surface before keeping the new one. An unprepared player gets the
     * surface and starts async preparation, and onPrepared then starts playback; a prepared player
     * acts only when a seek is pending. With no player, the surface is only kept in videoSurface.
     */
    private void setSurfaceVideoView(final SurfaceTexture surface) {
        Surface mSurface = new Surface(surface);
        if (videoSurface != null) {
            videoSurface.release();
        }
        videoSurface = mSurface;

        if (mediaPlayer != null) {
            mediaPlayer.setSurface(mSurface);

            if (!prepared) {
                try {
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A preparation failure releases the waiting caller.
                    releaseInterception();
                }
            } else {
                if (pendingSeek != -1) {
                    mediaPlayer.seekTo(pendingSeek);
                    startPlayback();
                    pendingSeek = -1;
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * Toggles the controls when the player is paused or past position 0; with no player, or one
     * playing at position 0, the tap runs checkNow. E.g. a player paused at 12000 ms toggles the
     * controls, while a first tap before any player exists starts playback.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean isPaused = this.mediaPlayer != null && !this.mediaPlayer.isPlaying();
        boolean isNotAtTheBeginning = this.mediaPlayer != null && this.mediaPlayer.getCurrentPosition() > 0;
        final boolean showControls = isPaused || isNotAtTheBeginning;

        if (!showControls) {
            this.checkNow();
        } else {
            toggleControls();
        }

        return true;
    }

    /**
     * Overwrites any earlier callback, even with null; pause is ignored and the delay is in
     * seconds.
     */
    @Override
    public void play(CompletionCallback callback, boolean pause) {
        this.completionCallback = callback;
        scheduleCheck(videoOverlayData.getAutoStartDelay());
    }

    /**
     * Pauses inline playback, keeping the position, and fires the callback at once.
     */
    @Override
    public void start(CompletionCallback callback) {
        this.pausePlayback();
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Rewinds to 0 through stopPlayback while keeping the player, then fires the callback.
     */
    @Override
    public void pause(CompletionCallback callback) {
        this.stopPlayback();
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The duration argument is ignored.
     */
    @Override
    public void setPosition(float duration, CompletionCallback callback) {
        // nothing to do here, just trigger the callback
        if (callback != null) {
            callback.onComplete();
        }
    }

}

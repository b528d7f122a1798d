/*
 * Plays an audio file inside a folio overlay and shows an image that follows playback. A tap
 * toggles play and pause, while play(callback, pause) posts a delayed DispatchRunnable. The
 * MediaPlayer is created on the first playAudio, given a file descriptor and prepared
 * asynchronously, and onPrepared starts it; stopAudio leaves it stopped, so the next playAudio
 * prepares it again. While the view is attached, a Timer fires RefreshTask every 250 ms, and
 * updateFrame picks one of the overlay's "play" or "pause" assets in proportion to playback
 * progress. Detaching cancels the timer and releases the player.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.folio.AudioOverlayData;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AudioOverlayView extends OverlayView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private final ImageView imageView;
    private final AudioOverlayData audioOverlayData;
    private final BitmapLoader imageLoader;
    private MediaPlayer mediaPlayer;
    /**
     * Uri of the frame now shown, so updateFrame reloads a bitmap only when the chosen asset
     * changes.
     */
    private Uri currentUri;
    private Timer progressTimer;
    /**
     * True from playAudio until a pause, stop or completion; it is set even before async
     * preparation ends, and it decides which asset tag updateFrame shows.
     */
    private boolean playing;
    /**
     * Set only by stopAudio; a stopped MediaPlayer must be prepared again before it can start,
     * which playAudio does when this is true.
     */
    private boolean stopped;
    private String audioPath;
    /**
     * Pending callback; onCompletion fires it once and then clears it.
     */
    private CompletionCallback completionCallback;
    final Runnable progressRunnable = new UpdateRunnable(this);
    final Handler handler;

    public AudioOverlayView(Context context, BoundsProvider provider, AudioOverlayData data, float scale, AssetHost host,
            InterceptScrollView scrollView, PPFolioViewPager pager, boolean reverse) {
        super(context, data, provider, scale, host, scrollView, pager, reverse);
        this.audioOverlayData = data;
        imageLoader = new BitmapLoader(host);
        imageView = new ImageView(this.getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Handler bound to the application's main looper, so posts through it run on the UI thread
        // from any caller.
        Looper looper = ReaderApplication.getInstance().getApplicationContext().getMainLooper();
        handler = new Handler(looper);
        if (ReaderApplication.debugOverlays) {
            backgroundColor = Color.argb(90, 250, 128, 114);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        this.addView(imageView);
        // A cancelled Timer cannot take new tasks, so each attach creates a new one;
        // onDetachedFromWindow cancels it and clears the field.
        this.progressTimer = new Timer();
        // First run after 250 ms, then every 250 ms.
        this.progressTimer.schedule(new RefreshTask(this), 250, 250);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.removeView(imageView);
        progressTimer.cancel();
        progressTimer = null;

        if (this.mediaPlayer != null) {
            // Releasing here means the next playAudio builds a new player and sends the analytics
            // event again.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        super.onDetachedFromWindow();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Playback reached the end: the view goes back to not playing and any pending callback fires
     * exactly once.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlaying(false);
        if (completionCallback != null) {
            completionCallback.onComplete();
            completionCallback = null;
        }
    }

    /**
     * Runs when prepareAsync finishes, both on the first play and after a stop, and starts
     * playback at once.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * A null callback keeps any earlier pending one instead of clearing it.
     */
    final void playAudio(CompletionCallback callback) {
        if (callback != null) {
            completionCallback = callback;
        }
        audioPath = audioOverlayData.getAudioUrl();
        Log.d("Ralsavia", String.format("AudioOverlayView.Play - %s", audioPath));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // sends analytics data
            String baseUrl = audioOverlayData.getFolio().getSourcePath();
            // Strips every occurrence of the folio source path, e.g. /folio/x/audio/a.mp3 with
            // base /folio/x gives /audio/a.mp3.
            String relativeUri = audioPath.replace(baseUrl, "");
            // Tracked once per player creation and before the file is opened, so the event is sent
            // even when opening fails.
            AnalyticsManager.getInstance().trackArticleView(ReaderApplication.getInstance().getCurrentIssue(), "audio", relativeUri,
                    audioOverlayData.getContentStack().getTitle());
            try {
                FileInputStream fis = new FileInputStream(audioPath);
                try {
                    FileDescriptor fd = fis.getFD();
                    // The MediaPlayer contract allows the caller to close the descriptor once
                    // setDataSource returns, which the finally block does.
                    mediaPlayer.setDataSource(fd);
                } finally {
                    fis.close();
                }
            } catch (IOException ex) {
                // On failure the player is dropped and the method returns before setPlaying, so
                // playing stays false and the next call starts over with a new player.
                Log.w("Ralsavia", String.format("AudioOverlayView.Play - error playing %s", audioPath), ex);
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            stopped = false;
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } else if (stopped) {
            // A stopped player needs a new prepare; onPrepared then starts it.
            stopped = false;
            mediaPlayer.prepareAsync();
        } else {
            // Paused player: start resumes from the current position.
            mediaPlayer.start();
        }
        // Marked as playing right away, even while async preparation is still running.
        setPlaying(true);
    }

    /**
     * Keeps the position, so playAudio's start branch later resumes from it; the callback fires
     * immediately.
     */
    private void pauseAudio(CompletionCallback callback) {
        Log.d("Ralsavia", "AudioOverlayView.Pause - " + audioOverlayData.getAudioUrl());
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        setPlaying(false);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Marks stopped only when a player exists; with none, the next playAudio takes the creation
     * branch.
     */
    private void stopAudio(CompletionCallback callback) {
        Log.d("Ralsavia", "AudioOverlayView.Stop - " + audioOverlayData.getAudioUrl());
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            stopped = true;
        }
        setPlaying(false);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Picks a frame from the assets tagged "pause" while playing or "play" otherwise, matched to
     * the reversed flag and indexed by progress. With 4 matching assets at progress 0.6 the index
     * is (int) 2.4 = 2; at progress 1.0 the product 4 is clamped to the last index, 3.
     */
    final void updateFrame() {
        String tag = isPlaying() ? "pause" : "play";
        float mediaPlayerProgress = getMediaPlayerProgress();

        int assetCount = countAssets(getOverlayData().getOverlayAssets(), tag, isReversed());
        if (assetCount > 0) {
            List<OverlayAsset> assets = this.findAssets(audioOverlayData.getOverlayAssets(), tag, isReversed());

            int progress = (int) (assetCount * mediaPlayerProgress);
            int frameIndex = (progress >= assets.size()) ? (assets.size() - 1) : progress;

            OverlayAsset relevantAsset = assets.get(frameIndex);

            if (!relevantAsset.getUri().equals(this.currentUri)) {
                Log.d("Ralsavia",
                        "AudioOverlayView.Update - playing: " + isPlaying() + ", position: " + mediaPlayerProgress + ", asset: "
                        + tag + "/" + relevantAsset.getTitle());

                this.currentUri = relevantAsset.getUri();
                String uri = currentUri.toString();
                // Loaded at the view's current size.
                Bitmap bitmap = imageLoader.loadScaled(uri, relevantAsset.getLayout(), getWidth(), getHeight(), false, false);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns position divided by duration as a float, normally 0 to 1, or 0 with no player or
     * when the player throws IllegalStateException. A zero duration gives NaN or infinity rather
     * than an exception; in updateFrame the int cast turns NaN into 0 and infinity into
     * Integer.MAX_VALUE, which the clamp maps to the last frame.
     */
    public float getMediaPlayerProgress() {
        float progress = 0F;

        try {
            if (mediaPlayer != null) {
                progress = (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            }
        } catch (IllegalStateException ex) {
            Log.w("Ralsavia", "AudioOverlayView.getMediaPlayerProgress - exception getting progress: ", ex);
        }

        return progress;
    }

    /**
     * An asset matches when its tag equals the given tag and its landscape flag equals reverse;
     * the source order is kept and sets the frame order.
     */
    private List<OverlayAsset> findAssets(List<OverlayAsset> assets, String tag, boolean reverse) {
        List<OverlayAsset> matches = new ArrayList<OverlayAsset>();

        for (OverlayAsset asset : assets) {
            if (asset.getTag().equals(tag) && asset.isLandscape() == reverse) {
                matches.add(asset);
            }
        }

        return matches;
    }

    /**
     * Same match rule as findAssets, but a null list gives 0.
     */
    private int countAssets(List<OverlayAsset> assets, String tag, boolean reverse) {
        int count = 0;

        if (assets != null) {
            for (OverlayAsset asset : assets) {
                if (asset.getTag().equals(tag) && asset.isLandscape() == reverse) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * The pause argument is ignored; getAutoStartDelay is cast to long and passed to postDelayed,
     * which takes milliseconds.
     */
    @Override
    public void play(CompletionCallback callback, boolean pause) {
        // delay the start of playback
        DispatchRunnable runnable = new DispatchRunnable(this, callback);
        this.postDelayed(runnable, (long) this.audioOverlayData.getAutoStartDelay());
    }

    /**
     * Unless the overlay keeps playing in the background, audio is paused and pauseAudio fires the
     * callback; otherwise the callback fires here, so this method fires it on either branch.
     */
    @Override
    public void start(CompletionCallback callback) {
        super.start(callback);

        if (!audioOverlayData.isContinuePlayingInBackground()) {
            this.pauseAudio(callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Stops the player fully, so the next playAudio prepares it again.
     */
    @Override
    public void pause(CompletionCallback callback) {
        super.pause(callback);
        this.stopAudio(callback);
    }

    /**
     * Pauses through start(null), then posts ResetRunnable after duration seconds; 1.5 gives 1500
     * ms. new Handler() binds to the calling thread's looper, so the caller's thread must have
     * one.
     */
    @Override
    public void setPosition(float duration, CompletionCallback callback) {
        Handler handler = new Handler();

        start(null);

        handler.postDelayed(new ResetRunnable(this, callback), (long) (duration * 1000));
    }

    /**
     * Returning true from onDown lets the gesture detector deliver the later tap callbacks.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * A tap toggles between pauseAudio and playAudio without a callback, so a callback still
     * pending from play stays in place.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (isPlaying()) {
            pauseAudio(null);
        } else {
            playAudio(null);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}

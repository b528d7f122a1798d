/*
 * Cleans up a MediaPlayer when playback completes: it stops the player if it is still playing,
 * releases it, clears the shared static audioPlayer and then notifies an optional close callback.
 */
package com.ralsavia.reader;

import android.media.MediaPlayer;

import com.ralsavia.reader.util.CloseListener;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CloseListener callback;

    PlaybackCompletionListener(final CloseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (mp.isPlaying()) {
            mp.stop();
        }
        // After release the player cannot be reused, which is why the shared reference is cleared
        // right after.
        mp.release();
        ReaderApplication.audioPlayer = null;
        // The callback may be null; it is then skipped.
        if (callback != null) {
            callback.onClose();
        }
    }
}

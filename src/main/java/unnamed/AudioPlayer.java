/*
 * Streams 16-bit mono PCM at 16000 Hz. The constructor opens one AudioTrack; play() writes chunks
 * to it and starts it if it is not already playing. stop() halts it and drops queued audio, and
 * release() stops it and then frees it.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays raw speech audio as it arrives: 16000 Hz, mono, 16-bit PCM, in a streaming AudioTrack.
 */
public class AudioPlayer {
    public static final int SAMPLE_RATE = 16000;

    public AudioTrack audioTrack;

    public AudioPlayer() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is the platform minimum or 4096 bytes, whichever is larger; 4096 bytes hold
        // 2048 samples, 128 ms at 16000 Hz. A negative error code from getMinBufferSize() also
        // ends at 4096.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096), AudioTrack.MODE_STREAM);
    }

    /**
     * Writes one chunk of samples, starting playback on the first one.
     */
    public void play(byte[] data) {
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
        // In stream mode this write blocks until the chunk is queued.
        audioTrack.write(data, 0, data.length);
    }

    public void stop() {
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
            audioTrack.flush();
        }
    }

    public void release() {
        stop();
        audioTrack.release();
    }
}

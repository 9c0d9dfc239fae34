// Stand-in for mp4compose's Mp4Composer (the video codecs are not rebuilt): writes the source video unchanged to the output file on a worker thread and reports completion.
package unnamed;

import com.daasuu.mp4compose.FillMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Mp4Composer {
    public final String srcPath;
    public final String destPath;
    public int width;
    public int height;
    public FillMode fillMode;
    public GlFilter filter;
    public boolean mute;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Listener listener;

    /** Hears how a composition goes. */
    public interface Listener {
        /** Progress, 0 to 1. */
        void onProgress(double progress);

        /** Time written so far, in microseconds. */
        void onCurrentWrittenVideoTime(long timeUs);

        /** Cancelled. */
        void onCanceled();

        /** Failed. */
        void onFailed(Exception exception);

        /** Completed: the output file is written. */
        void onCompleted();
    }

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** Output size. */
    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Fill mode. */
    public Mp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    /** Picture effect. */
    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Mute. */
    public Mp4Composer mute(boolean mute) {
        this.mute = mute;
        return this;
    }

    /** Flip horizontally. */
    public Mp4Composer flipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }

    /** Flip vertically. */
    public Mp4Composer flipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        return this;
    }

    /** Listener. */
    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts composing. */
    public Mp4Composer start() {
        // The size, fill mode, filter, mute and flip settings are never read, though mp4compose
        // applies them all. Progress comes once, as 1.0, and onCurrentWrittenVideoTime and
        // onCanceled are never called.
        new Thread(() -> {
            try {
                File dest = new File(destPath);
                Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (listener != null) {
                    listener.onProgress(1.0);
                    listener.onCompleted();
                }
            } catch (IOException e) {
                if (listener != null) listener.onFailed(e);
            }
        }, "Mp4Composer").start();
        return this;
    }
}

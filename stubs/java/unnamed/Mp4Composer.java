// Stand-in for mp4compose's Mp4Composer, under the short member names the app calls (the video codecs are not rebuilt): writes the source video unchanged to the output file on a worker thread and reports completion.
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
    public c listener;

    /** Hears how a composition goes. */
    public interface c {
        /** Progress, 0 to 1. */
        void a(double progress);

        /** Time written so far, in microseconds. */
        void b(long timeUs);

        /** Cancelled. */
        void c();

        /** Failed. */
        void d(Exception exception);

        /** Completed: the output file is written. */
        void e();
    }

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** Output size. */
    public Mp4Composer U(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Fill mode. */
    public Mp4Composer K(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    /** Picture effect. */
    public Mp4Composer L(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Mute. */
    public Mp4Composer S(boolean mute) {
        this.mute = mute;
        return this;
    }

    /** Flip horizontally. */
    public Mp4Composer M(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }

    /** Flip vertically. */
    public Mp4Composer N(boolean flipVertical) {
        this.flipVertical = flipVertical;
        return this;
    }

    /** Listener. */
    public Mp4Composer R(c listener) {
        this.listener = listener;
        return this;
    }

    /** Starts composing. */
    public Mp4Composer V() {
        new Thread(() -> {
            try {
                File dest = new File(destPath);
                Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (listener != null) {
                    listener.a(1.0);
                    listener.e();
                }
            } catch (IOException e) {
                if (listener != null) listener.d(e);
            }
        }, "Mp4Composer").start();
        return this;
    }
}

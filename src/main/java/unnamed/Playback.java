/*
 * Declares readiness and finish checks, start, position and release for a playback.
 */
package unnamed;

public interface Playback {
    boolean isPrepared();

    void start();

    long getPosition();

    boolean isFinished();

    void release();
}

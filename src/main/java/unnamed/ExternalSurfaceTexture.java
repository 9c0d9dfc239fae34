/*
 * Wraps a SurfaceTexture bound to an existing GL texture id and registers itself as the frame
 * listener. Each frame-available event is forwarded to a listener that can be set later. Callers
 * call updateTexImage and getTransformMatrix for each frame, and the sampling target is always
 * GL_TEXTURE_EXTERNAL_OES.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

public class ExternalSurfaceTexture implements SurfaceTexture.OnFrameAvailableListener {

    public SurfaceTexture surfaceTexture;
    public SurfaceTexture.OnFrameAvailableListener frameListener;

    public ExternalSurfaceTexture(int textureId) {
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void getTransformMatrix(float[] mtx) {
        surfaceTexture.getTransformMatrix(mtx);
    }

    public void release() {
        surfaceTexture.release();
    }

    public void updateTexImage() {
        surfaceTexture.updateTexImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (frameListener != null) {
            // Forwards the wrapped texture. Events that arrive before a listener is set are
            // dropped.
            frameListener.onFrameAvailable(this.surfaceTexture);
        }
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
       frameListener = listener;
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
}

package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Turns one image source into a Bitmap. Read failures surface as IOException.
 */
public interface ImageDecoder {
    /**
     * 根据参数从给定流解码图片。
     *
     * @param imageSource 图片源
     * @return 解码图片
     * @throws IOException 流读取失败
     */
    Bitmap decode(ImageSource imageSource) throws IOException;
}

package unnamed;

import java.io.File;

/**
 * Disk cache whose limit is counted in bytes, using each file's length.
 */
public class SizeLimitedDiskCache extends BaseDiskCache {

    /**
     * @param cacheDir 缓存路径文件
     * @param maxCacheSize 最大文件大小 (in bytes)
     */
    public SizeLimitedDiskCache(File cacheDir, int maxCacheSize) {
        this(cacheDir, new HashKeyGenerator(), maxCacheSize);
    }

    /**
     * @param cacheDir 缓存路径文件
     * @param fileNameGenerator 缓存文件的名称
     * @param maxCacheSize 最大文件大小 (in bytes)
     */
    public SizeLimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxCacheSize) {
        super(cacheDir, fileNameGenerator, maxCacheSize);
        // 1024 * 1024 * 2 = 2,097,152 bytes (2 MB). A smaller limit only logs a warning and is
        // still used.
        if (maxCacheSize < 1024 * 1024 * 2) {
            android.util.Log.w("ImageLoader", String.format("You set too small disc cache size (less than %1$d Mb)", 2));
        }
    }

    @Override
    public int getSize(File file) {
        // File.length() is a long and is narrowed to int here.
        return (int) file.length();
    }
}

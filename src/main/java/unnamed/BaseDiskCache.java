/*
 * Keeps the folder, file-name generator and size limit that disk cache subclasses share; each
 * subclass decides through getSize() how much a file counts toward that limit.
 */
package unnamed;

import java.io.File;

/**
 * A cache of image files in one folder, named by the generator and limited to a total size; a
 * subclass tells how much each file counts.
 */
public abstract class BaseDiskCache {
    public final File cacheDir;
    public final FileNameGenerator fileNameGenerator;
    public final int sizeLimit;

    public BaseDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int sizeLimit) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.sizeLimit = sizeLimit;
    }

    public abstract int getSize(File file);
}

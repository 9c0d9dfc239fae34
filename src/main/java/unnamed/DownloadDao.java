package unnamed;

/**
 * Stores the records of downloads.
 */
public interface DownloadDao {
}

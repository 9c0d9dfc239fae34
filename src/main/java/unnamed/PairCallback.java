/*
 * Callback that receives a file name and its path as strings.
 */
package unnamed;

public interface PairCallback {
    void onResult(String fileName, String filePath);
}

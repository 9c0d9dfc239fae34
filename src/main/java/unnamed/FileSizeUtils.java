/*
 * Measures files or whole directory trees and reports the size in bytes, KB, MB or GB rounded to
 * two decimals. getPathSize picks the directory or single-file path, and getDirectorySize recurses
 * through getFileLength for every plain file. formatSize then divides by the unit and rounds by
 * formatting and parsing again.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtils {
    public static final String TAG = "jf";

    /**
     * 格式化单位
     * @param type  1:B ; 2:KB;  3:MB ;4:GB;
     */
    public static double formatSize(long size, int type) {
        double fileSize;

        // Locale.US fixes the decimal separator as '.', which Double.valueOf can parse. For
        // example, size 1536 with type 2 gives 1.5, then "1.50", then 1.5. Any type outside 1 to 4
        // returns 0.0.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (type) {
            case 2:

                double kbsize = (double)size / 1024D;
                fileSize = Double.valueOf(decimalFormat.format(kbsize)).doubleValue();
                break;
            case 3:

                double mbsize = (double)size / 1048576D;
                fileSize = Double.valueOf(decimalFormat.format(mbsize)).doubleValue();
                break;
            case 4:

                double gbsize = (double)size / 1073741824D;
                fileSize = Double.valueOf(decimalFormat.format(gbsize)).doubleValue();
                break;
            case 1:
                double beysize = (double)size;
                fileSize = Double.valueOf(decimalFormat.format(beysize)).doubleValue();
                break;
            default:
                fileSize = 0.0D;
        }

        return fileSize;
    }

    /**
     * @param path 文件路径
     * @param type 1:B ; 2:KB;  3:MB ;4:GB;
     * @return 指定类型的文件大小
     */
    public static double getPathSize(String path, int type) {
        File file = new File(path);
        long length = 0L;

        // Any failure, such as an unreadable file, is logged and the size stays 0, so the caller
        // cannot tell an error from an empty path.
        try {
            if (file.isDirectory()) {
                length = getDirectorySize(file);
            } else {
                length = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }

        return formatSize(length, type);
    }

    /**
     * 获取目录下所有文件大小
     */
    public static long getDirectorySize(File file) throws Exception {
        File[] childrenFiles = file.listFiles();
        long size = 0;

        // Adds each child's length, recursing into subdirectories, so nested trees are summed
        // fully.
        for (int i = 0; i < childrenFiles.length; i++) {
            size += childrenFiles[i].isDirectory() ? getDirectorySize(childrenFiles[i]) : getFileLength(childrenFiles[i]);
        }
        return size;
    }

    /**
     * 获取指定文件大小
     */
    public static long getFileLength(File file) throws Exception {
        long size = 0L;
        // A missing file counts as 0 and is logged. An existing file that cannot be opened throws
        // from the FileInputStream constructor, which getPathSize then catches.
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = file.length();
            }
        } else {
            Log.e(TAG, "获取文件大小不存在!");
        }
        return size;
    }

}

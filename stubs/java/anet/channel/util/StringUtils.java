// Stand-in for Alibaba anet's StringUtils: the text check that CommonUtils uses.
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

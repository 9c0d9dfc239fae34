// Stand-in for Alibaba anet's ErrorConstant (only dead bundled code uses anet): the message for an error code.
package anet.channel.util;

public class ErrorConstant {

    public static String getErrMsg(int code) {
        switch (code) {
            case -202:
                return "request timed out";
            case -204:
                return "request cancelled";
            default:
                return "error " + code;
        }
    }
}

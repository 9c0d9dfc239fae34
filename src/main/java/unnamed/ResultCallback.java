/*
 * Receives either a result map on success or an error message.
 */
package unnamed;

import java.util.Map;

public interface ResultCallback {
    /**
     * 成功
     */
    void onSuccess(final Map<String, Object> resultMap);

    void onFailure(String error);
}

/*
 * Receives connection stats and the IOException of a failure, and may rethrow.
 */
package unnamed;

import java.io.IOException;

public interface FailureCallback {

  void onFailure(ConnectionStats stats, IOException e) throws IOException;
}

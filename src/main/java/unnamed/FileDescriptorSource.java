/*
 * Supplies a non-null FileDescriptor, with a nested callback type for reporting an Exception.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;

public interface FileDescriptorSource {

    interface ErrorCallback {
        void onError(Exception e);
    }

    @NonNull
    FileDescriptor getFileDescriptor();

}

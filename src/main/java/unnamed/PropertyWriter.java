/*
 * Keeps the DataOutputStream given at construction in a final field, so each writer targets one
 * stream.
 */
package unnamed;

import java.io.DataOutputStream;

/**
 * Writes the properties of a content header to the header's stream.
 */
public class PropertyWriter {
    public final DataOutputStream out;

    public PropertyWriter(DataOutputStream out) {
        this.out = out;
    }
}

/*
 * Collects a frame's payload in memory. Every getOutputStream() call wraps the same buffer, so
 * writes through any of them append in order, and getPayload() returns a copy of every byte
 * written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * One AMQP frame: its type, its channel and the payload written through getOutputStream().
 */
public class AmqpFrame {
    public final int type;
    public final int channel;
    public final ByteArrayOutputStream accumulator = new ByteArrayOutputStream();

    public AmqpFrame(int type, int channel) {
        this.type = type;
        this.channel = channel;
    }

    public DataOutputStream getOutputStream() {
        return new DataOutputStream(accumulator);
    }

    public byte[] getPayload() {
        return accumulator.toByteArray();
    }
}

/*
 * Models the AMQP connection.blocked method (class 10, method 60) with a single reason string. The
 * reason is serialised as a short string and decoded back through the reader constructor.
 * Instances compare and hash by reason.
 */
package unnamed;

import java.io.IOException;

public class ConnectionBlocked extends AmqpMethod3 implements ConnectionMethod {
  public final String reason;

  public ConnectionBlocked(String reason) {
    // A null reason is rejected up front with IllegalStateException, so every instance, including
    // decoded ones, holds a non-null reason.
    if (reason == null) {
      throw new IllegalStateException("Invalid configuration: 'reason' must be non-null.");
    }
    this.reason = reason;
  }

  @Override public boolean hasContent() {
    return false;
  }

  @Override public int classId() {
    return 10;
  }

  @Override public int methodId() {
    return 60;
  }

  @Override public String methodName() {
    return "connection.blocked";
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || o.getClass() != ConnectionBlocked.class) return false;

    ConnectionBlocked impl = (ConnectionBlocked) o;

    if (this.reason == null) {
      if (impl.reason != null) return false;
    } else if (!this.reason.equals(impl.reason)) return false;

    return true;
  }

  @Override public int hashCode() {
    int objectHash = 0;
    if (reason != null) {
      // With one field the hash is just the reason's String hash, so equal reasons give equal
      // hashes.
      objectHash += reason.hashCode();
    }
    return objectHash;
  }

  @Override public void appendFields(StringBuilder acc) {
    acc.append("(reason=");
    acc.append(this.reason);
    acc.append(")");
  }

  @Override public void writeTo(MethodArgWriter writer) throws IOException {
    writer.writeShortString(reason);
  }

  public String getReason() {
    return this.reason;
  }

  public ConnectionBlocked(AmqpReader reader) throws IOException {
    this(reader.readShortString());
  }
}

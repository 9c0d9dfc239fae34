/*
 * Represents the AMQP basic.recover method, class 60 method 110, whose only argument is the
 * requeue bit. It can be built directly or read from an AmqpReader, writes that bit back through
 * writeTo, and compares and hashes by that bit alone.
 */
package unnamed;

import java.io.IOException;

/** AMQP method for basic.recover */
public class BasicRecoverMethod extends AmqpMethod3 implements AmqpMethod {

	public final boolean requeue;

	public BasicRecoverMethod(boolean requeue) {
		this.requeue = requeue;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BasicRecoverMethod that = (BasicRecoverMethod) o;

		if (requeue != that.requeue) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = 0;
		// The hash is 1 when requeue is true and 0 when false, which agrees with equals.
		result = 31 * result + (requeue ? 1 : 0);
		return result;
	}

	@Override
	public void appendFields(StringBuilder sb) {
		sb.append("(");
		sb.append("requeue").append("=").append(requeue);
		sb.append(")");
	}

	@Override
	public void writeTo(MethodArgWriter writer)
	    throws IOException
	{
		writer.writeBit(requeue);
	}

    public BasicRecoverMethod(AmqpReader reader)
        throws IOException
    {
        // Reads exactly one bit, the same field writeTo emits, so writing and reading back gives
        // an equal method.
        this(reader.readBit());
    }

    @Override
    public boolean hasContent() { return false; }

    @Override
    public int classId() { return 60; }
    @Override
    public int methodId() { return 110; }
    @Override
    public String methodName() { return "basic.recover"; }
}

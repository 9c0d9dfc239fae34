/*
 * Represents the argument-free AMQP connection.update-secret-ok method, class 10 method 71.
 * writeTo emits nothing and the reader constructor consumes nothing, so every instance carries the
 * same content.
 */
package unnamed;

import java.io.IOException;

/** AMQP method for connection.update-secret-ok */
public class ConnectionUpdateSecretOkMethod extends AmqpMethod3
    implements AmqpMethod2
{

    public ConnectionUpdateSecretOkMethod() {
    }

	@Override
	public void appendFields(StringBuilder sb) {
		sb.append("()");
	}

	@Override
	public void writeTo(MethodArgWriter writer)
	    throws IOException
	{
	}

    public ConnectionUpdateSecretOkMethod(AmqpReader reader)
        throws IOException
    {
        // Reads no bytes from the reader.
        this();
    }

    @Override
    public boolean hasContent() { return false; }

    @Override
    public int classId() { return 10; }
    @Override
    public int methodId() { return 71; }
    @Override
    public String methodName() { return "connection.update-secret-ok"; }
}

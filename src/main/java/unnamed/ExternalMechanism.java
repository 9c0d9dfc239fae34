/*
 * Implements the EXTERNAL mechanism: resolve ignores the challenge and credentials and always
 * answers with a payload built from an empty string.
 */
package unnamed;

public class ExternalMechanism implements NamedResolver {
    @Override
    public String getName()
    {
        return "EXTERNAL";
    }

    @Override
    public ByteSource resolve(ByteSource challenge, String username, String password)
    {
        return ByteSourceHelper.fromString("");
    }
}

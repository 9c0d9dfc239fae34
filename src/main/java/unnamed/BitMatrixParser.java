/*
 * Wraps zxing's package-private Data Matrix BitMatrixParser by reflection. The constructor builds
 * one instance, and readVersion() and readCodewords() call its no-argument methods by name through
 * call(). Failures inside zxing's code surface as com.dcloud.zxing2 FormatException, while
 * failures of reflection itself become IllegalStateException.
 */
package unnamed;

import com.dcloud.zxing2.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.decoder.Version;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the version and the codewords of a Data Matrix symbol. zxing core holds this parser
 * package-private, so this hands on to it by reflection.
 */
public final class BitMatrixParser {
    public final Object parser;

    public BitMatrixParser(BitMatrix bits) throws FormatException {
        try {
            Class<?> type = Class.forName("com.google.zxing.datamatrix.decoder.BitMatrixParser");
            Constructor<?> constructor = type.getDeclaredConstructor(BitMatrix.class);
            constructor.setAccessible(true);
            parser = constructor.newInstance(bits);
        } catch (InvocationTargetException e) {
            // InvocationTargetException must be caught before its supertype
            // ReflectiveOperationException, as Java requires; here the zxing constructor itself
            // threw, and any such failure is reported as a format error.
            throw FormatException.getFormatInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Version readVersion() throws FormatException {
        return (Version) call("getVersion");
    }

    public byte[] readCodewords() throws FormatException {
        return (byte[]) call("readCodewords");
    }

    public Object call(String name) throws FormatException {
        try {
            // The method is looked up on every call; getDeclaredMethod() finds non-public methods,
            // but only those declared on that exact class.
            Method method = parser.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(parser);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof com.google.zxing.FormatException) {
                throw FormatException.getFormatInstance();
            }
            // Any other exception from the invoked method is wrapped as its cause, without the
            // reflection wrapper.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

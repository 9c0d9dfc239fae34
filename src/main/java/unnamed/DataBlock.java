package unnamed;

import com.google.zxing.datamatrix.decoder.Version;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One block of a Data Matrix symbol: its data codewords followed by their error correction
 * codewords. zxing core holds the splitting package-private, so this hands on to it by reflection.
 */
public final class DataBlock {
    public final int numDataCodewords;
    public final byte[] codewords;

    public DataBlock(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.codewords = codewords;
    }

    public static DataBlock[] getDataBlocks(byte[] rawCodewords, Version version) {
        try {
            Class<?> type = Class.forName("com.google.zxing.datamatrix.decoder.DataBlock");
            Method split = type.getDeclaredMethod("getDataBlocks", byte[].class, Version.class);
            Method count = type.getDeclaredMethod("getNumDataCodewords");
            Method bytes = type.getDeclaredMethod("getCodewords");
            split.setAccessible(true);
            count.setAccessible(true);
            bytes.setAccessible(true);
            Object[] blocks = (Object[]) split.invoke(null, rawCodewords, version);
            DataBlock[] result = new DataBlock[blocks.length];
            for (int i = 0; i < blocks.length; i++) {
                result[i] = new DataBlock((Integer) count.invoke(blocks[i]), (byte[]) bytes.invoke(blocks[i]));
            }
            return result;
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getNumDataCodewords() {
        return numDataCodewords;
    }

    public byte[] getCodewords() {
        return codewords;
    }
}

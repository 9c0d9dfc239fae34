package unnamed;

import java.util.List;

/**
 * What decoding a barcode's bits gave: the raw bytes, the text, the byte segments, the error
 * correction level and any format-specific extra.
 */
public class DecoderResult {
    public final byte[] rawBytes;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;
    public Object other;

    public DecoderResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getText() {
        return text;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public Object getOther() {
        return other;
    }
}

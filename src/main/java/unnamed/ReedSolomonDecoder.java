/*
 * Wraps zxing's Reed-Solomon decoder, built for one Galois field, and rethrows its failure as the
 * com.dcloud ReedSolomonException. Callers therefore handle only that type.
 */
package unnamed;

import com.dcloud.zxing2.common.reedsolomon.ReedSolomonException;
import com.google.zxing.common.reedsolomon.GenericGF;

/**
 * Corrects errors in codewords over a Galois field, with zxing's Reed-Solomon decoder.
 */
public final class ReedSolomonDecoder {
    public final com.google.zxing.common.reedsolomon.ReedSolomonDecoder decoder;

    public ReedSolomonDecoder(GenericGF field) {
        decoder = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(field);
    }

    public void decode(int[] received, int twoS) throws ReedSolomonException {
        try {
            decoder.decode(received, twoS);
        } catch (com.google.zxing.common.reedsolomon.ReedSolomonException e) {
            // Only the message is carried over; the zxing exception is not attached as a cause.
            throw new ReedSolomonException(e.getMessage());
        }
    }
}

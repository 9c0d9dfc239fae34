/*
 * Turns a sampled Data Matrix grid into decoded content. BitMatrixParser reads the version and the
 * codewords, and DataBlock splits the codewords into blocks. Each block is Reed-Solomon corrected
 * over the Data Matrix GF(256) field, and the corrected data codewords are put back in interleaved
 * order before DecodedBitStreamParser builds the DecoderResult. The single decoder field is reused
 * across calls.
 */
package unnamed;

import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.common.reedsolomon.ReedSolomonException;
import com.dcloud.zxing2.datamatrix.decoder.DecodedBitStreamParser;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.datamatrix.decoder.Version;

public final class DataMatrixDecoder {

  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.DATA_MATRIX_FIELD_256);

  public final void correctErrors(byte[] codewordBytes, int numDataCodewords) throws ChecksumException {
    int numCodewords = codewordBytes.length;

    int[] codewordsInts = new int[numCodewords];
    for (int i = 0; i < numCodewords; i++) {
      // Masks to 0..255 because Java bytes are signed.
      codewordsInts[i] = codewordBytes[i] & 0xFF;
    }
    // Everything after the first numDataCodewords bytes is error correction; for example, 8
    // codewords with 3 data codewords leaves 5 EC codewords.
    int numECCodewords = codewordBytes.length - numDataCodewords;
    try {
      decoder.decode(codewordsInts, numECCodewords);
    } catch (ReedSolomonException ignored) {
      // A correction that cannot succeed is reported as a ChecksumException, not as a Reed-Solomon
      // error.
      throw ChecksumException.getChecksumInstance();
    }

    // Only data codewords are copied back; the EC tail of codewordBytes keeps its values as read.
    for (int i = 0; i < numDataCodewords; i++) {
      codewordBytes[i] = (byte) codewordsInts[i];
    }
  }

  public DecoderResult decode(BitMatrix bits) throws FormatException, ChecksumException {

    BitMatrixParser parser = new BitMatrixParser(bits);
    Version version = parser.readVersion();

    DataBlock[] dataBlocks = DataBlock.getDataBlocks(parser.readCodewords(), version);
    int dataBlocksCount = dataBlocks.length;

    int totalBytes = 0;
    for (DataBlock dataBlock : dataBlocks) {
      totalBytes += dataBlock.getNumDataCodewords();
    }
    byte[] resultBytes = new byte[totalBytes];

    for (int j = 0; j < dataBlocksCount; j++) {
      DataBlock dataBlock = dataBlocks[j];
      byte[] codewordBytes = dataBlock.getCodewords();
      int numDataCodewords = dataBlock.getNumDataCodewords();
      correctErrors(codewordBytes, numDataCodewords);
      // the data blocks are interleaved in the result
      for (int i = 0; i < numDataCodewords; i++) {
        // Byte i of block j lands at i*blockCount+j; with 2 blocks, block 1's bytes go to
        // positions 1, 3, 5 and so on.
        resultBytes[i * dataBlocksCount + j] = codewordBytes[i];
      }
    }

    return DecodedBitStreamParser.decode(resultBytes);
  }
}

// Stand-in for DCloud's zxing fork's Data Matrix text decoder: reads the ASCII encodation of the corrected data codewords (characters, digit pairs, padding); other encodations are reported as a format error.
package com.dcloud.zxing2.datamatrix.decoder;

import com.dcloud.zxing2.FormatException;

import unnamed.DecoderResult;

public final class DecodedBitStreamParser {

    public static DecoderResult decode(byte[] bytes) throws FormatException {
        StringBuilder text = new StringBuilder();
        boolean upperShift = false;
        for (byte b : bytes) {
            int codeword = b & 0xFF;
            // Codewords 230 to 234 and above 235 throw here. zxing instead switches encodation or
            // handles FNC1, structured append, macros and ECI.
            if (codeword == 0 || codeword > 235) {
                throw FormatException.getFormatInstance();
            } else if (codeword <= 128) {
                text.append((char) (upperShift ? codeword + 127 : codeword - 1));
                upperShift = false;
            } else if (codeword == 129) {
                break;
            } else if (codeword <= 229) {
                int digits = codeword - 130;
                if (digits < 10) text.append('0');
                text.append(digits);
            } else if (codeword == 235) {
                upperShift = true;
            } else {
                throw FormatException.getFormatInstance();
            }
        }
        return new DecoderResult(bytes, text.toString(), null, null);
    }
}

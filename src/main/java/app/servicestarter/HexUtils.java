/*
 * Converts between byte arrays and upper-case hexadecimal text, two digits per byte with the high
 * nibble first; parsing accepts either case.
 */
package app.servicestarter;

import app.core2.Logger;

public final class HexUtils {
    public static final Logger logger = new Logger(Logger.createTag(""));
    private static final String hexs = "0123456789ABCDEF";

    public static String toHex(byte[] bytes) {
        if(bytes == null) {
            return null;
        } else {
            StringBuilder result = new StringBuilder(bytes.length * 2);
            byte[] source = bytes;
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                byte b = source[index];
                // Masking after the shift drops sign extension, e.g. byte -1 (0xFF) gives index
                // 15, so 'F', never a negative index.
                int digit = b >> 4 & 15;
                result.append(hexs.charAt(digit));
                digit = b & 15;
                result.append(hexs.charAt(digit));
            }

            return result.toString();
        }
    }

    public static byte hexCharToByte(char chr) {
        if (chr >= '0' && chr <= '9') {
            // Subtracting character codes gives the digit value: '0' is 48, and 'a' is 97 while
            // 'A' is 65, so both letters map to 10.
            return (byte)(chr - 48);
        } else if (chr >= 'a' && chr <= 'f') {
            return (byte)(chr - 87);
        } else if (chr >= 'A' && chr <= 'F') {
            return (byte)(chr - 55);
        } else {
            throw new NumberFormatException("Wrong hex number: " + chr);
        }
    }

    public static byte[] hexToBytes(String str) {
        // An odd length drops the last character, e.g. "ABC" gives the single byte 0xAB; a null
        // string throws NullPointerException.
        byte[] bytes = new byte[str.length() / 2];
        int ind = 0;

        while(ind < bytes.length) {
            char chr1 = str.charAt(ind * 2);
            char chr2 = str.charAt(ind * 2 + 1);

            try {
                byte val1 = hexCharToByte(chr1);
                byte val2 = hexCharToByte(chr2);
                // E.g. 'F' and 'F' give 15 times 16 plus 15, which is 255, stored by the byte cast
                // as -1.
                val1 = (byte)(val1 * 16 + val2);
                bytes[ind] = val1;
            } catch (Exception e) {
                // A bad character is logged with the whole input, then the NumberFormatException
                // is rethrown unchanged.
                String err = "hexToByte str:" + str;
                logger.error(err, null);
                throw e;
            }

            ++ind;
        }

        return bytes;
    }
}

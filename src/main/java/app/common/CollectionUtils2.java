/*
 * Null-safe emptiness checks for collections and maps, where null counts as empty, plus a reader
 * that pulls a 33-bit timestamp out of a packet at a given offset. The isEmpty and isMapEmpty
 * overloads forward to the two base checks.
 */
package app.common;

import java.util.Collection;
import java.util.Map;

import parsing.ByteReader;

public final class CollectionUtils2 {
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    public static boolean isEmpty(Map map) {
        return isEmptyMap(map);
    }

    public static boolean isMapEmpty(Map map) {
        return isEmptyMap(map);
    }

    // Reads the 33-bit timestamp from a packet's header and adaptation field;
    // -9223372036854775807L means no timestamp is present
    public static long parseTimestamp(ByteReader byteReader, int limit, int seiType) {
        byteReader.setPosition(limit);
        // Four header bytes plus one length byte are needed before anything is read.
        if(byteReader.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int sei = byteReader.readInt();
            // Rejects the packet when bit 23 of the header word is set or when bits 8 to 20 differ
            // from seiType.
            if((8388608 & sei) != 0) {
                return -9223372036854775807L;
            } else if(((2096896 & sei) >> 8 != seiType)) {
                return -9223372036854775807L;
            } else if((32 & sei) != 0 && byteReader.readUnsignedByte() >= 7 && byteReader.bytesLeft() >= 7 && (16 & byteReader.readUnsignedByte()) == 16) {
                byte[] data = new byte[6];
                byteReader.readBytes(data, 0, 6);
                // Bytes 0 to 3 give the top 32 bits and the high bit of byte 4 gives the last one;
                // bytes 0, 0, 0, 1, 0x80 give 2 | 1 = 3.
                long pesTimestamp = (data[0] & 255L) << 25 | (data[1] & 255L) << 17 | (data[2] & 255L) << 9 | (data[3] & 255L) << 1 | (data[4] & 255L) >> 7;
                return pesTimestamp;
            } else {
                return -9223372036854775807L;
            }
        }
    }
}

package com.explorestack.protobuf;

/**
 * The app's shared string helper (not BidMachine code): joins three strings.
 */
public final class a_2 {
    public static String b(String first, String second, String third) {
        // A null argument appears as "null" in the result, by Java string concatenation.
        return first + second + third;
    }
}

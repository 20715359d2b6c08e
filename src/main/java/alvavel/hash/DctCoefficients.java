/*
 * Holds the DCT-II scale factors used by HashTask: 1/√2 at index 0 and 1 at indices 1 to 15.
 */
package alvavel.hash;

public final class DctCoefficients {

    public static final double[] dctScaleFactors = new double[16];

    static {
        for (int i = 1; i < 16; i++) {
            dctScaleFactors[i] = 1.0;
        }
        dctScaleFactors[0] = 1.0 / Math.sqrt(2.0);
    }

}

/*
 * Formats byte rates for display and holds one shared HTTP client with two-second connect, read
 * and write timeouts. getHttpClient builds the client lazily with double-checked locking on the
 * class; the field is volatile so other threads see a fully built instance. formatSpeedRange turns
 * a rate into a bucket such as 1-2MBps using SPEED_RANGES, and formatBytesPerSecond splits a rate
 * into a number and a unit with a prefix.
 */
package speed;

import app.callbacks.StringUtils;

import app.model.pair.StringPair;


import http.HttpClient2;

import app.http.util.TimeoutUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class NetSpeedUtils {

    // 范围与步长：{下界, 步长}
    public static final long[][] SPEED_RANGES = {
            {500L * 1024 * 1024, 100L * 1024 * 1024},
            {100L * 1024 * 1024, 50L * 1024 * 1024},
            {10L * 1024 * 1024, 10L * 1024 * 1024},
            {1L * 1024 * 1024, 1024 * 1024},
            {0L, 100 * 1024}
    };

    public static volatile HttpClient2 clientInstance;

    public static HttpClient2 getHttpClient() {
        if (clientInstance == null) {
            synchronized (NetSpeedUtils.class) {
                if (clientInstance == null) {
                    HttpClient2.Builder clientBuilder = new HttpClient2.Builder();
                    clientBuilder.connectTimeout(2, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(2, TimeUnit.SECONDS);
                    clientBuilder.writeTimeoutMillis = TimeoutUtils.toMillis(2, TimeUnit.SECONDS);
                    clientInstance = new HttpClient2(clientBuilder);
                }
            }
        }

        return clientInstance;
    }

    // 只保留 MBps 和 KBps
    public static String formatSpeedRange(long speedInBps) {
        // Ranges are tried from the largest lower bound down, and the first match wins. For
        // 1572864 bytes the 1 MiB row gives base 1 and the text 1-2MBps; for 256000 bytes the last
        // row gives base 2 and the text 200-300KBps.
        for (long[] range : SPEED_RANGES) {
            long bound = range[0];
            long step = range[1];

            if (speedInBps >= bound) {
                long base = speedInBps / step;
                long min, max;
                String unit;
                // Steps of 1 MiB or more are shown in MBps and smaller ones in KBps; negative
                // input matches no row and returns Unknown.
                if (step >= 1024 * 1024) {
                    min = (base * step) / (1024 * 1024);
                    max = ((base + 1) * step) / (1024 * 1024);
                    unit = "MBps";
                } else {
                    min = (base * step) / 1024;
                    max = ((base + 1) * step) / 1024;
                    unit = "KBps";
                }
                return String.format(Locale.US, "%d-%d%s", min, max, unit);
            }
        }
        return "Unknown";
    }

    // 只保留统一的 bps, Kbps, Mbps...
    public static StringPair formatBytesPerSecond(long speedInBytesPerSecond) {
        if (speedInBytesPerSecond == 0) {
            return new StringPair("0", "bps");
        } else if (speedInBytesPerSecond < 1024) {
            String value = "" + speedInBytesPerSecond;
            return new StringPair(value, "bps");
        } else {
            double speedInBytes = speedInBytesPerSecond;
            // digitGroups is the whole power of 1024 in the value: 1536 gives 1, which picks K and
            // prints 1.50; the largest long reaches at most 6, the E prefix.
            int digitGroups = (int) (Math.log(speedInBytes) / Math.log(1024));
            String result = "" + "KMGTPE".charAt(digitGroups - 1);
            String viewSpeed = String.format(Locale.US, "%.2f", speedInBytes / Math.pow(1024, digitGroups));
            String viewUnit = StringUtils.concat(result, "bps");
            return new StringPair(viewSpeed, viewUnit);
        }
    }

}

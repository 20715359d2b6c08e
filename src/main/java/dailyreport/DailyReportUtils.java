/*
 * Fetches the "com_DailyReport" remote config section and scrambles object hash codes.
 */
package dailyreport;

import app.remoteconfig.ConfigKey;
import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfig;

public final class DailyReportUtils {
    public static JsonConfigNode getRemoteConfig() {
        return RemoteConfig.getInstance().getConfig(new ConfigKey("com_DailyReport"), null);
    }

    // MurmurHash3-style mixing of a hash code
    public static int scrambleHash(int hashCode) {
        // Each product is taken in long and cast to int, which keeps the same low 32 bits as int
        // multiplication.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static int hashObject(Object obj) {
        return scrambleHash(obj == null ? 0 : obj.hashCode());
    }
}

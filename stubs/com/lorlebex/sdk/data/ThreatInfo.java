// Stands in for the AV engine SDK (com.lorlebex.sdk): the verdict on one scanned app or file.
package com.lorlebex.sdk.data;

import java.io.Serializable;

/**
 * One scanned item and its verdict. A score above 6 marks a threat; 0 is clean.
 */
public class ThreatInfo implements Serializable {
    /** MD5 of the APK or file, upper-case hex. */
    public String md5;
    /** APK path or file path. */
    public String filePath;
    public String packageName;
    /** Size of the APK or file in bytes. */
    public long size;
    public int score;
    /** Category names, the first in English, the second its summary. */
    public String[] categories;
    public String virusName;
    /** 1 when the engine wants the item kept on its interest list. */
    public int interest;

    public ThreatInfo(String packageName, String md5) {
        this.packageName = packageName;
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "ThreatInfo{packageName='" + packageName + "', md5='" + md5 + "', path='" + filePath
                + "', score=" + score + ", virusName='" + virusName + "'}";
    }
}

/*
 * Mutable Wi-Fi scan entry with whitelist and risk flags, SSID, last scan time and risk text, plus
 * a DiffUtil callback for list updates. Equality and hashing skip lastScanTime, so an entry whose
 * only change is a newer scan time counts as unchanged content.
 */
package app.wifi;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public final class WifiScanInfo implements Cloneable {
    public boolean inWhiteList;
    public String ssid;
    public long lastScanTime;
    public boolean risk;
    public String riskInfo;


    public WifiScanInfo() {
    }

    public WifiScanInfo(boolean inWhiteList, String ssid, long lastScanTime, boolean isRisk, String riskInfo) {
        this.inWhiteList = inWhiteList;
        // Removes every double quote, so a quoted name such as "Home" is stored as Home; a null
        // ssid throws NullPointerException here.
        this.ssid = ssid.replace("\"", "");
        this.lastScanTime = lastScanTime;
        this.risk = isRisk;
        this.riskInfo = riskInfo;
    }

    @Override
    public WifiScanInfo clone() {
        try {
            // Shallow field copy; the class implements Cloneable, so the catch cannot be reached.
            return (WifiScanInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WifiScanInfo that = (WifiScanInfo) o;
        return inWhiteList == that.inWhiteList && risk == that.risk && Objects.equals(ssid, that.ssid) && Objects.equals(riskInfo, that.riskInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(inWhiteList, ssid, risk, riskInfo);
    }

    @Override
    public String toString() {
        return "WifiScanInfo{" +
                "isInWhiteList=" + inWhiteList +
                ", ssid='" + ssid + '\'' +
                ", lastScanTime=" + lastScanTime +
                ", isRisk=" + risk +
                ", riskInfo='" + riskInfo + '\'' +
                '}';
    }

    public static final class WifiScanInfoDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Both casts require the list to hold only WifiScanInfo items.
            return (((WifiScanInfo) oldItem)).equals((((WifiScanInfo) newItem)));
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Rows with equal SSIDs, including two null SSIDs, are treated as the same item.
            return Objects.equals((((WifiScanInfo) oldItem)).ssid, (((WifiScanInfo) newItem)).ssid);
        }
    }
}

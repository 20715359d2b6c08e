/*
 * Maps threat names returned by the scan sources to string resources, so scan results can carry a
 * readable summary in the device language.
 */
package scanner;

import android.content.Context;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

public final class ThreatSummaries {

    /**
     * Keys must match the virus name text exactly, including case; a name outside this table gets
     * no summary, and callers then keep whatever summary the result already had.
     */
    public static final HashMap<String, Integer> summaryByThreatName = new HashMap<String, Integer>() {
        {
            put("Android.Malware.General", R.string.summary_malware_general);
            put("Android.Malware.Trojan", R.string.summary_malware_trojan);
            put("Android.Malware.Spyware", R.string.summary_malware_spyware);
            put("Android.Malware.Worm", R.string.summary_malware_worm);
            put("Android.Malware.Ransomware", R.string.summary_malware_ransomware);
            put("Android.Malware.Backdoor", R.string.summary_malware_backdoor);

            put("Android.PUA.General", R.string.summary_pua_general);
            put("Android.PUA.Riskware", R.string.summary_pua_riskware);
            put("Android.PUA.Tool", R.string.summary_pua_tool);
            put("Android.PUA.Spyware", R.string.summary_pua_spyware);
            put("Android.PUA.Hacktool", R.string.summary_pua_hacktool);
            put("Android.PUA.Payware", R.string.summary_pua_payware);
            put("Android.PUA.Adware", R.string.summary_pua_adware);

            put("Android.Benign", R.string.summary_benign_apps);
            put("Android.Malware.Sample", R.string.summary_malware_sample);
        }
    };

    /**
     * Returns the localized summary for a threat name, or null if none is known.
     */
    public static String getSummary(Context context, String threatName) {
        Integer resId = summaryByThreatName.get(threatName);
        // A missing key yields null, and so does a null threat name, since HashMap accepts null
        // lookups; a zero id is also rejected because zero is never a valid resource id.
        if (resId != null && resId != 0) {
            return context.getString(resId);
        }
        return null;
    }

}

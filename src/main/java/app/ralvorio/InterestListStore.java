/*
 * Persists a list of ThreatInfo entries (md5, apkPath, size) as a JSON array string under
 * interest_list in the lorlebex_ralvorio_sdk_shared_pref preferences, and reads it back sorted by
 * size. It also formats byte arrays as hex. Saving and loading share one format, so a key renamed
 * in one must be renamed in the other.
 */
package app.ralvorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.events.EventFormatter;

import app.text.BuilderFactory;

import com.lorlebex.sdk.data.ThreatInfo;
import com.lorlebex.sdk.job.TlJobService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterestListStore {

    /**
     * Signum 1 makes the bytes read as one non-negative number, so a leading byte such as 0xFF
     * does not turn it negative. The width passed is two characters per byte.
     */
    public static String toHexString(byte[] array) {
        BigInteger bigInteger = new BigInteger(1, array);
        return String.format(EventFormatter.appendWidthFormat(array.length << 1, "X", BuilderFactory.create("%0")), bigInteger);
    }

    /**
     * Reads the stored list back into ThreatInfo objects, ordered by field d from smallest to largest. A
     * missing key reads as an empty array.
     */
    public static ArrayList loadInterestList(TlJobService tlJobService) {

        long start = System.currentTimeMillis();

        SharedPreferences preferences =
                tlJobService.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE);
        String interestListJson = preferences.getString("interest_list", "[]");

        ArrayList list = new ArrayList();

        try {
            JSONArray lst = new JSONArray(interestListJson);

            for (int i = 0; i < lst.length(); i++) {
                JSONObject item = lst.getJSONObject(i);
                ThreatInfo appInfo = new ThreatInfo("", "");
                // getString and getLong throw JSONException when a field is missing. The catch
                // then returns the entries parsed so far, unsorted, because the sort is skipped.
                appInfo.md5 = item.getString("md5");
                appInfo.filePath = item.getString("apkPath");
                appInfo.size = item.getLong("size");
                list.add(appInfo);
            }

            Collections.sort(list, new FileSizeComparator());

        } catch (JSONException e) {

        }

        return list;

    }

    public static void saveInterestList(Context context, ArrayList intersetList) {

        long start = System.currentTimeMillis();

        int si = intersetList.size();

        JSONArray jsonArray = new JSONArray();

        for (Object item : intersetList) {
            ThreatInfo appInfo = (ThreatInfo) item;

            try {
                JSONObject jsonObject = new JSONObject();
                // A null entry is still stored, as an empty object, which keeps the array length
                // equal to the input size; loading that object later fails on the missing md5.
                if (appInfo == null) {
                    Log.e("TL", "appInfo is null");
                } else {
                    jsonObject.put("md5", appInfo.md5);
                    jsonObject.put("apkPath", appInfo.filePath);
                    jsonObject.put("size", appInfo.size);
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {

            }

        }

        SharedPreferences preferences =
                context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("interest_list", jsonArray.toString());
        // commit writes synchronously before returning, unlike apply, so the new list is on disk
        // when this method ends.
        editor.commit();

        long stop = System.currentTimeMillis();

    }


}

package app.ralvorio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorlebex.sdk.ScanListener;
import bytes.ByteSearch;
import com.lorlebex.sdk.data.ExtraInfo;
import com.lorlebex.sdk.data.Region;
import com.lorlebex.sdk.data.ThreatInfo;
import hashing.FileHash;
import logging.ErrorLog;
import text.StringBuilders;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedDeclaration", "EmptyCatchBlock"})
public final class CloudScanner {

    // ~ Fields
    // ================================================================================================================

    public static String apiKey;
    public static String callerName;

    public ScanHandler handler;
    public ScanListener callback;
    public Context context;
    public Boolean cancelled;
    public Region region;
    public int totalFiles;
    public int scannedCount;

    public int connectionTimeout;
    public int socketTimeout;

    public static final HashMap<Region, String> regionUrls;

    static {
        regionUrls = new HashMap<>();
        regionUrls.put(Region.INTL, "https://sla-intl.ralvorio.example/");
        regionUrls.put(Region.CHN, "https://api.ralvorio-cn.example/");
        regionUrls.put(Region.BAIDU, "http://queryapi.ralvorio-bd.example/");
    }

    public String baseUrl;

    // ~ Constructors
    // =============================================================================================================

    public CloudScanner() {
    }

    // ~ Methods
    // ================================================================================================================

    /**
     * Marks the entry as the EICAR test file when its content matches the test signature.
     */
    public static void checkEicar(final ThreatInfo i) {
        final int score = i.score;
        if (score <= 7) {
            final String fPath = i.filePath;
            if (fPath != null && !fPath.isEmpty()) {
                final String part1 = ApiKeys.decrypt("");
                final String part2 = ApiKeys.decrypt("");
                final String part3 = ApiKeys.decrypt("");
                final String part4 = ApiKeys.decrypt(
                        "");
                if (isEicarFile(i.filePath, part1, part2, part3, part4)) {
                    i.score = 8;
                    i.virusName = "EICAR-Test-File (not a virus)";
                }
            }
        }
    }

    public static boolean isEicarFile(final String fileName, final String part1, final String part2, final String part3, final String part4) {
        boolean isEicarFile = false;

        try {
            final File file = new File(fileName);

            if (file.length() > 500) {
                return false;
            }

            final FileInputStream fin = new FileInputStream(fileName);
            final byte[] fileContent = new byte[512];

            if (fin.read(fileContent) != -1) {
                final int notFound = -1;
                int i = ByteSearch.indexOf(fileContent, part1.getBytes());
                if (i > notFound) {
                    i = ByteSearch.indexOf(fileContent, part2.getBytes());
                    if (i > notFound) {
                        i = ByteSearch.indexOf(fileContent, part3.getBytes());
                        if (i > notFound) {
                            i = ByteSearch.indexOf(fileContent, part4.getBytes());
                            if (i > notFound) {
                                isEicarFile = true;
                            }
                        }
                    }
                }
                fin.close();
            } else {
                fin.close();
            }
        } catch (final IOException e) {
            e.getMessage();
        }
        return isEicarFile;
    }

    public static int toErrorCode(final Exception e) {
        if (e instanceof ErrorCodeException) {
            final int errorCode = ((ErrorCodeException) e).errorCode;
            Log.e("TL", StringBuilders.of("========== HTTP_REQUEST_EXCEPTION: ").append(errorCode).append(" ========").toString());

            // map the HTTP status to the scanner's error code
            final int resultErrorCode;
            if (errorCode == 403) {
                resultErrorCode = 8;
            } else if (errorCode == 406) {
                resultErrorCode = 2;
            } else if (errorCode == 504 || errorCode == 502) {
                resultErrorCode = 9;
            } else {
                resultErrorCode = errorCode;
            }

            ErrorLog.log(e, StringBuilders.of("handleExceptions HttpRequestException: "));
            return resultErrorCode;
        } else if (e instanceof JSONException) {
            Log.e("TL", "========== JSON_EXCEPTION ========");
            ErrorLog.log(e, new StringBuilder().append("handleExceptions JSON_EXCEPTION: "));
            return 4;
        } else if (e instanceof UnknownHostException) {
            Log.e("TL", "========== NO NETWORK ========");
            ErrorLog.log(e, new StringBuilder().append("handleExceptions NO_NETWORK: "));
            return 6;
        } else if (e instanceof SocketTimeoutException) {
            Log.e("TL", "========== SOCKET TIMEOUT EXCEPTION ========");
            ErrorLog.log(e, new StringBuilder().append("handleExceptions SOCKET_TIMEOUT_EXCEPTION: "));
            return 7;
        } else if (e instanceof ScanException) {
            Log.e("TL", "========== INVALID INPUT EXCEPTION ========");
            ErrorLog.log(e, new StringBuilder().append("handleExceptions INVALID_INPUT: "));
            return 2;
        } else if (e instanceof IOException) {
            Log.e("TL", "========== IO EXCEPTION ========");
            e.printStackTrace();
            ErrorLog.log(e, new StringBuilder().append("handleExceptions IO_EXCEPTION: "));
            return 5;
        } else {
            Log.e("TL", "========== UNKNOWN ERROR ========");
            e.printStackTrace();
            ErrorLog.log(e, new StringBuilder().append("handleExceptions UNKNOWN_ERROR: "));
            return 0;
        }
    }

    public final String getSigningCertHash() {
        try {
            final Context context = this.context;
            final CertificateFactory cf = CertificateFactory.getInstance("X509");
            final Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                // issuer, valid, serial number, and SHA1 information
                final byte[] ba = signatures[0].toByteArray();
                final InputStream certIput = new ByteArrayInputStream(ba);
                final X509Certificate cert = (X509Certificate) cf.generateCertificate(certIput);
                final String dn = cert.getIssuerDN().toString();
                final long bt = cert.getNotBefore().getTime();
                final long et = cert.getNotAfter().getTime();
                final String sn = cert.getSerialNumber().toString(16);
                final MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(cert.getEncoded());
                final byte[] sha1 = md.digest();
                final String sha1Hex = InterestListStore.toHexString(sha1);
                certIput.close();
                return sha1Hex;
            }
        } catch (final Exception e) {
        }
        return null;
    }

    public final void postMessage(final int what, final Serializable obj) {
        final Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Checks each file for the EICAR test signature and reports progress for every file.
     *
     * @param files paths of the files to check
     * @return the matching entries, or null when the scan was cancelled
     */
    public static ArrayList<ThreatInfo> scanEicarFiles(final CloudScanner cloudScanner,
                                                       final ArrayList<String> files) {
        final ArrayList<ThreatInfo> threatList = new ArrayList<ThreatInfo>();

        // First check eicar file
        final String part1 = ApiKeys.decrypt("");
        final String part2 = ApiKeys.decrypt("");
        final String part3 = ApiKeys.decrypt("");
        final String part4 = ApiKeys.decrypt(
                "");

        for (final String fPath : files) {
            // check cancel
            if (cloudScanner.cancelled) {
                cloudScanner.postMessage(7, 0);
                return null;
            }

            final ThreatInfo tInfo = new ThreatInfo("", "");
            tInfo.filePath = fPath;

            if (isEicarFile(fPath, part1, part2, part3, part4)) {
                final File file = new File(fPath);
                String md5 = "";
                try {
                    md5 = FileHash.md5(file);
                } catch (final Exception e) {
                    e.getStackTrace();
                    Log.e("TL",
                          "Failed to calculate md5 for " + file.getAbsolutePath());
                }

                tInfo.score = 8;
                tInfo.md5 = md5;
                tInfo.virusName = "EICAR-Test-File (not a virus)";

                threatList.add(tInfo);
            }
            cloudScanner.postMessage(3, tInfo);
        }

        return threatList;
    }

    public final void putAppInfo(final JSONObject jsonReq) throws JSONException {
        final String sdkVersion = "5.0.5.20240306";
        jsonReq.put("sv", sdkVersion);

        final String packageName = this.context.getPackageName();
        jsonReq.put("hpn", packageName);

        final String certSha1 = getSigningCertHash();
        if (certSha1 != null) {
            jsonReq.put("hcs1", certSha1);
        }

        // app info
        jsonReq.put("ha", CloudScanner.apiKey);
        String appVersion = null;
        Integer versionCode = null;
        try {
            appVersion = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(),
                    0).versionName;
        } catch (final Exception e) {
        }
        if (appVersion != null) {
            jsonReq.put("hvn", appVersion);
        }

        try {
            versionCode = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(),
                    0).versionCode;
        } catch (final Exception e) {
        }
        if (versionCode != null) {
            jsonReq.put("hvc", versionCode.toString());
        }
    }

    public final void putDeviceInfo(final JSONObject reqParam) throws JSONException {
        final JSONObject infoObj = new JSONObject();
        try {
            final Context context = this.context;
            String language = null;
            if (context != null) {
                Objects.toString(context.getResources().getConfiguration().locale);
                final Locale locale = context.getResources().getConfiguration().locale;
                if (locale != null) {
                    language = locale.toString().toLowerCase();
                    infoObj.put("lc", language);
                } else {
                    final Locale usLocale = Locale.US;
                    language = usLocale.toString().toLowerCase();
                    infoObj.put("lc", language);
                }
            }
            final String deviceModel = android.os.Build.MODEL;
            if (deviceModel != null) {
                infoObj.put("mod", deviceModel);
            }

            final String osVer = android.os.Build.VERSION.RELEASE;
            if (osVer != null) {
                infoObj.put("os", osVer);
            }

            final String patchLevel = android.os.Build.VERSION.SECURITY_PATCH;
            if (patchLevel != null) {
                infoObj.put("pat", patchLevel);
            }

            if (ApiKeys.shiftCharacters() != null) {
                infoObj.put("di", ApiKeys.shiftCharacters());
            }
        } catch (final JSONException e) {
        }
        reqParam.put("info", infoObj);
    }

    public final void putExifInfo(final JSONObject reqParam) throws JSONException {
        final Context context = this.context;

        final SharedPreferences signPrefs = context.getSharedPreferences(
                "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE);
        final String extraInfoStr = signPrefs.getString("extra_info_field", "");

        if (extraInfoStr == null || extraInfoStr.trim().equals("")) {
            return;
        }

        final String[] extraInfoArray = extraInfoStr.split(",");
        List<String> infoList = null;

        final SharedPreferences clientPrefs = context.getSharedPreferences(
                "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE);
        final boolean isExtraInfoSent = clientPrefs.getBoolean("extra_info_sent", false);
        if (isExtraInfoSent) {
            infoList = new ArrayList<>();
            for (final String info : extraInfoArray) {
                if (info.equals("longitude") || info.equals("latitude")) {
                    infoList.add(info);
                }
            }
        } else {
            infoList = Arrays.asList(extraInfoArray);
        }

        ArrayList<ExtraInfo> eInfoList = new ArrayList<ExtraInfo>();

        for (final String field : infoList) {
            ExtraInfo eInfo = null;
            switch (field) {
                case "device_id":
                    eInfo = new ExtraInfo();
                    final String rvt = ApiKeys.shiftCharacters();
                    eInfo.value = rvt;
                    break;
            }
            if (eInfo != null && eInfo.value != null && !eInfo.value.isEmpty()) {
                eInfoList.add(eInfo);
            }
        }

        if (eInfoList.size() < 1) {
            return;
        }

        final JSONObject exifJSON = new JSONObject();

        for (final ExtraInfo info : eInfoList) {
            exifJSON.put("di", info.value);
        }

        reqParam.put("exif", exifJSON);
        reqParam.getString("exif");
    }

    // ~ Inner Classes
    // ==========================================================================================================

    public static final class Builder {

        public Context context;
        public Region region;
        public int connectionTimeout;
        public int socketTimeout;

        public Builder() {
        }

        public final CloudScanner build() {
            final CloudScanner instance = new CloudScanner();
            instance.totalFiles = 0;
            instance.scannedCount = 0;
            instance.cancelled = false;
            instance.handler = new ScanHandler(instance, Looper.getMainLooper());

            final Context context = this.context;
            instance.context = context;
            final Region region = this.region;
            instance.region = region;
            instance.baseUrl = CloudScanner.regionUrls.get(region);
            instance.connectionTimeout = this.connectionTimeout;
            instance.socketTimeout = this.socketTimeout;

            // keep the expiry date across the reset of the stored preferences
            final SharedPreferences prefs = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE);
            final long expire = prefs.getLong("key_expire", 0l);

            final SharedPreferences.Editor clearEditor = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
            clearEditor.clear();
            clearEditor.commit();

            final SharedPreferences.Editor expireEditor = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
            expireEditor.putLong("key_expire", expire);
            expireEditor.commit();

            int clientRegion = 0;
            if (Region.CHN == region) {
                clientRegion = 1;
            } else if (Region.BAIDU == region) {
                clientRegion = 2;
            }
            final SharedPreferences.Editor regionEditor = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
            regionEditor.putInt("client_region", clientRegion);
            regionEditor.commit();

            final int connectionTimeout = this.connectionTimeout;
            final SharedPreferences.Editor connEditor = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
            connEditor.putInt("client_connection_timeout", connectionTimeout);
            connEditor.commit();

            final int socketTimeout = this.socketTimeout;

            final SharedPreferences.Editor socktEditor = context.getSharedPreferences(
                    "lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE).edit();
            socktEditor.putInt("client_socket_timeout", socketTimeout);
            socktEditor.commit();

            return instance;
        }
    }
}

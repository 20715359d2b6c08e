/*
 * Scans installed apps for threats in up to three stages and returns the combined ScanResult list.
 * Stage one hashes every APK in parallel and matches the MD5s against the newest local scan
 * records. Stage two sends the unmatched MD5s in batches of 50 to the remote scan-record service.
 * Stage three hands what remains to the third-party engine and blocks until it reports. Remote
 * config flags gate the later stages. Server and engine hits are written to the local database,
 * engine hits are also uploaded, and progress moves from 0 to 80 while hashing and from 80 to 90
 * while applying server hits.
 */
package scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import fancy.lib.common.avengine.model.ScanResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import antivirus2.AntivirusDatabase;
import antivirus2.AntivirusPatternDataSource;
import app.servicestarter.BufferPool;
import app.ralvorio.CloudScanner;
import app.ralvorio.ScanTask2;
import app.ralvorio.InterestListStore;
import app.core2.AppContext;
import app.core2.Logger;
import app.core2.TaskRunner;
import util.IoUtils;
import app.model2.CountInfo;
import app.model2.DetailInfo;
import app.model2.TextInfo;
import app.remoteconfig.RemoteConfig;
import app.scan2.RemoteScanManager;
import scan.AppScanListener;
import scan.ScanCallback;
import scan.db.ScanDbHelper;
import scan.db.ScanRecordDao;
import app.common.ThreadUtils;

public final class VirusScanner {
    public static final Logger LOG = Logger.createLogger(VirusScanner.class);
    /**
     * Shared scanner, created lazily by VirusScanManager under a lock on this class.
     */
    public static volatile VirusScanner instance;

    public final Context appContext;
    public final Handler handler;
    public final ScanRecordDao scanDb;
    public final AntivirusPatternDataSource patternDatabase;
    public final scan.VirusScanner fileScanner;
    public final RemoteScanManager scanRecordService;

    /**
     * Builds the local record DAO on the shared ScanDbHelper, the pattern data source, the
     * third-party engine wrapper and the shared RemoteScanManager; the no-argument Handler binds
     * to the constructing thread's Looper, so posted toasts run there and construction throws on a
     * thread without one.
     */
    public VirusScanner(Context context) {
        // Cache applicationContext
        appContext = context.getApplicationContext();
        // 本地扫描结果数据库（包名+MD5+评分+病毒名）
        if (ScanDbHelper.instance == null) {
            synchronized (ScanDbHelper.class) {
                if (ScanDbHelper.instance == null) {
                    ScanDbHelper.instance = new ScanDbHelper(context, "virusscan.db", 1);
                }
            }
        }
        ScanDbHelper dbHelper = ScanDbHelper.instance;
        ScanRecordDao dao = new ScanRecordDao();
        Context applicationContext = context.getApplicationContext();
        // The DAO reads and writes through the shared helper, which is how scanPackages can query
        // scanDb.database directly.
        dao.database = dbHelper;
        dao.context = applicationContext;
        scanDb = dao;
        // 病毒库数据源
        patternDatabase = new AntivirusPatternDataSource(context,
                AntivirusDatabase.getInstance(context));
        // 第三方扫描引擎
        fileScanner = new scan.VirusScanner(context);
        // 扫描记录服务单例
        if (RemoteScanManager.instance == null) {
            synchronized (RemoteScanManager.class) {
                if (RemoteScanManager.instance == null) {
                    RemoteScanManager.instance = new RemoteScanManager(context);
                }
            }
        }
        scanRecordService = RemoteScanManager.instance;
        handler = new Handler();
    }

    /**
     * Returns the uppercase 32-digit hex MD5 of the file, or an empty string when the digest or
     * the file cannot be opened; a read error is instead thrown as RuntimeException, which
     * PackageSignTask turns into an empty MD5.
     */
    public static String computeMd5(File file, BufferPool bufferPool) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Exception while getting Digest", e);
            return "";
        }
        FileInputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LOG.error("Exception while getting FileInputStream", e);
            return "";
        }
        int bufferSize = 512;
        byte[] bytes;
        // The pool is shared by all hashing threads, so picking and marking a buffer happens under
        // its lock.
        synchronized (bufferPool) {
            // Reuse a free pooled buffer, else create one and keep it if the pool has room
            ArrayList buffers = bufferPool.entries;
            int size = buffers.size();
            BufferPool.BufferEntry free = null;
            for (int i = 0; i < size; i++) {
                BufferPool.BufferEntry buffer = (BufferPool.BufferEntry) buffers.get(i);
                if (!buffer.inUse) {
                    free = buffer;
                    break;
                }
            }
            if (free != null) {
                free.inUse = true;
                bytes = free.buffer;
            } else {
                BufferPool.BufferEntry buffer = new BufferPool.BufferEntry();
                buffer.inUse = true;
                buffer.buffer = new byte[bufferSize];
                // A pool already at capacity does not take the new buffer, so that buffer serves
                // only this call.
                if (bufferPool.entries.size() < bufferPool.capacity) {
                    bufferPool.entries.add(buffer);
                }
                bytes = buffer.buffer;
            }
        }
        int read;
        try {
            // A return of 0 or -1 ends the loop; FileInputStream returns -1 at end of file.
            while ((read = in.read(bytes)) > 0) {
                digest.update(bytes, 0, read);
            }
            byte[] messageDigest = digest.digest();
            // Signum 1 keeps the value positive, but BigInteger drops leading zero digits, so %32s
            // pads on the left with spaces that then become zeros: a digest whose hex form is 31
            // digits long gains one leading 0.
            BigInteger number = new BigInteger(1, messageDigest);
            return String.format("%32s", number.toString(16)).replace(
                    ' ', '0').toUpperCase(Locale.US);
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            // Runs both on success and when the IOException is rethrown, so the buffer goes back
            // to the pool and the stream is closed either way.
            bufferPool.release(bytes);
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Blocks the calling thread until each enabled stage completes, waiting on TaskRunner runs and
     * on the third-party latch; the list holds cached hits first, then server hits, then
     * third-party hits, and apps that no source answered are left out.
     */
    public final ArrayList scanPackages(List packageInfos, ScanCallback scanCallback) {
        // Only the 2000 most recent rows by _id are loaded, so older records count as misses and
        // the apps are looked up again.
        Cursor cursor = scanDb.database.getReadableDatabase()
                .query("scan_result", null, null, null, null, null, "_id DESC", String.valueOf(2000));
        int packageNameIndex = cursor.getColumnIndex("package_name");
        int md5Index = cursor.getColumnIndex("md5");
        int scoreIndex = cursor.getColumnIndex("scan_score");
        int virusNameIndex = cursor.getColumnIndex("virus_name");
        HashMap cachedResults = new HashMap();
        if (cursor.moveToFirst()) {
            do {
                // Rows arrive newest first and later puts overwrite earlier ones, so when one MD5
                // appears in several loaded rows the oldest of them wins.
                String md5 = cursor.getString(md5Index);
                String packageName = cursor.getString(packageNameIndex);
                String recordMd5 = cursor.getString(md5Index);
                cachedResults.put(md5,
                        ScanResult.create(cursor.getInt(scoreIndex), packageName, recordMd5, cursor.getString(virusNameIndex)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        HashMap pendingRecords = new HashMap();
        ArrayList newResults = new ArrayList();
        ArrayList scanResults = new ArrayList();
        int count = packageInfos.size();

        final int[] dbHitCounter = {0};
        // First stage: calculation sign values
        long start = SystemClock.elapsedRealtime();
        LOG.debug("Begin calculate packageInfoWrappers");
        // Twice the core count plus one, capped by the package count: 40 apps on 8 cores run on
        // min(40, 17) = 17 threads, and the same number caps the buffer pool.
        int numThreads = Math.min(count, Runtime.getRuntime().availableProcessors() * 2 + 1);
        new TaskRunner(numThreads, new PackageScanCallback(numThreads, count,
                packageInfos, cachedResults, newResults, pendingRecords, scanCallback, dbHitCounter,
                scanResults)).runAndWait();

        long cost = SystemClock.elapsedRealtime() - start;
        LOG.debug("End calculate packageInfoWrappers, duration: " + (cost));
        LOG.debug("==> find from db " + dbHitCounter[0] + " apps");
        SharedPreferences pref = appContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        // The procedure toasts appear only when the virus_scan preference
        // should_show_procedure_toast is true; the default is off.
        if (pref != null && pref.getBoolean("should_show_procedure_toast", false)) {
            // Notify the found apps from db
            handler.post(new DbFoundToast(this, scanResults, count));
        }

        // The next branch needs at least one cache miss and either remote flag set, both flags
        // defaulting to true; with no misses or both flags off, progress jumps to 100 and only the
        // cached hits are returned.
        LOG.debug("==> need to scan " + newResults.size() + " apps");
        // ===== Stage 2: 本地库未命中的应用交给 VSServer / 第三方扫描 =====
        if (!newResults.isEmpty() && (RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromVSServer", true)
                || RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromThirdParty", true))) {

            // VSServer 查询优先于第三方扫描
            if (RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromVSServer", true)) {
                LOG.debug("============ VSServer Start =============");
                ArrayList allMd5 = new ArrayList();
                for (Object result : newResults) {
                    TextInfo taskResult = (TextInfo) result;
                    allMd5.add(taskResult.subtitle);
                }
                // 每块 50 个 MD5、分块后线程池并发查询
                int batchSize = 50;
                // Splits the MD5s into 50-item views: 120 MD5s give totalBatch 2 and three batches
                // [0,50), [50,100) and [100,120); exactly 100 MD5s give a third, empty batch
                // [100,100).
                int totalBatch = allMd5.size() / batchSize;
                int batchNum = totalBatch + 1;
                ArrayList batches = new ArrayList(batchNum);
                for (int i = 0; i < batchNum; ++i) {
                    if (i != totalBatch) {
                        batches.add(allMd5.subList(i * batchSize, (i + 1) * batchSize));
                    } else {
                        batches.add(allMd5.subList(i * batchSize, allMd5.size()));
                    }
                }
                // Collects the MD5 to CountInfo answers merged from every batch by
                // VsServerScanCallback; MD5s the service has no answer for are simply absent.
                ConcurrentHashMap allResults = new ConcurrentHashMap();
                TaskRunner taskRunner = new TaskRunner(Math.min(batchNum, Runtime.getRuntime()
                        .availableProcessors() * 2 + 1), new VsServerScanCallback(this,
                        batchNum, batches, allResults, scanCallback));
                taskRunner.runAndWait();
                // Counts the server answers before the backfill loop; this is the figure shown in
                // the VSServer toast.
                int totalCount = allResults.size();
                int position = 1;
                int total = newResults.size();
                // 云端结果回填并写入本地库
                for (Iterator iterator = newResults.iterator(); iterator.hasNext(); ++position) {
                    TextInfo taskResult = (TextInfo) iterator.next();
                    String md5 = taskResult.subtitle;
                    String packageName = taskResult.title;
                    CountInfo info = (CountInfo) allResults.get(md5);
                    if (info != null) {
                        String virusName = info.label;
                        int score = info.total;
                        LOG.debug("Scan result from VSServer, pkg: " + packageName + ", score: " + score + ", virusName: " + virusName);
                        // Ready to show
                        ScanResult scanResult = ScanResult.create(score, packageName, md5, virusName);
                        String summary = ThreatSummaries.getSummary(AppContext.context, scanResult.virusName);
                        if (!TextUtils.isEmpty(summary)) {
                            scanResult.summary = summary;
                        }
                        // Store scan record to local db
                        scanDb.saveScanResult(scanResult, taskResult.iconUrl);
                        // The row saved just above stores the version code string that the
                        // stage-one TextInfo carries in iconUrl.
                        scanResults.add(scanResult);
                        scanCallback.onResultProgress(scanResult, position * 10 / total + 80);
                        // Pauses 50 ms after each server hit, so 40 hits add at least two seconds
                        // to this stage.
                        ThreadUtils.sleep(50L);
                        // Dropping the hit from newResults and pendingRecords leaves only
                        // unanswered apps for the third-party stage and its report lookup.
                        iterator.remove();
                        pendingRecords.remove(taskResult.subtitle);
                    }
                }
                LOG.debug("===== VSServer found " + totalCount + " app results");
                boolean b = pref != null && pref.getBoolean("should_show_procedure_toast", false);
                if (b) {
                    // Notify the found apps from VSServer
                    handler.post(new VsServerFoundToast(this, totalCount, count));
                }
                LOG.debug("============ VSServer End =============");
                // All done, finish it directly
                if (newResults.isEmpty()) {
                    scanCallback.onResultProgress(null, 100);
                    return scanResults;
                }
            }

            // Stays 0 when the third-party stage is disabled or returns nothing; this is the value
            // onFinished receives.
            int reportAppNumber = 0;
            if (RemoteConfig.getInstance().getBoolean("app", "ShouldScanFromThirdParty", true)) {

                // ===== Stage 3: 第三方扫描 =====
                LOG.debug("============ Third Party Start =============");
                LOG.debug("===== Third party needs to scan " + newResults.size() + " apps");
                scan.VirusScanner thirdPartyScanner = fileScanner;
                Logger scanLog = scan.VirusScanner.LOG;
                scanLog.debug("==> scanApps");
                ArrayList pkgInfos = new ArrayList();
                for (Object item : newResults) {
                    TextInfo taskResult = (TextInfo) item;
                    // The engine gets the package name, APK MD5 and APK path, taken from the
                    // title, subtitle and summary of the stage-one TextInfo.
                    com.lorlebex.sdk.data.PkgInfo pkgInfo = new com.lorlebex.sdk.data.PkgInfo();
                    pkgInfo.packageName = taskResult.title;
                    pkgInfo.md5 = taskResult.subtitle;
                    pkgInfo.apkPath = taskResult.summary;
                    pkgInfos.add(pkgInfo);
                }
                ArrayList thirdPartyResults = new ArrayList();
                int pkgCount = pkgInfos.size();
                // Wait until the background scan thread reports all results
                CountDownLatch latch = new CountDownLatch(1);
                CloudScanner client = thirdPartyScanner.getScanEngine();
                // The listener gets the expected package count, the latch and the list it fills;
                // an interrupt while waiting is only logged, and the stage then goes on with
                // whatever the list already holds.
                AppScanListener listener = new AppScanListener(thirdPartyScanner, scanCallback, pkgCount, latch,
                        thirdPartyResults);
                new Thread(new ScanTask2(client, listener, pkgInfos)).start();
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    scanLog.error(null, e);
                }

                LOG.debug("============ Third Party End =============");
                // ===== 第三方结果上报并写入本地库 =====
                if (!thirdPartyResults.isEmpty()) {
                    int resultSize = thirdPartyResults.size();
                    // Convert to DetailInfo for reporting
                    ArrayList reportList = new ArrayList(resultSize);
                    Iterator iterator = thirdPartyResults.iterator();
                    while (iterator.hasNext()) {
                        ScanResult result = (ScanResult) iterator.next();
                        // Only results whose MD5 still has a pending stage-one record are
                        // reported; each DetailInfo carries the package name as label, the MD5 in
                        // packageName, the score as count, the version code as versionName, the
                        // signer hash as installer and the virus name as source.
                        TextInfo taskResult = (TextInfo) pendingRecords.get(result.md5);
                        if (taskResult != null) {
                            DetailInfo detail = new DetailInfo();
                            detail.label = result.packageName;
                            detail.packageName = result.md5;
                            detail.count = result.score;
                            detail.versionName = taskResult.iconUrl;
                            detail.installer = taskResult.link;
                            detail.source = result.virusName;
                            reportList.add(detail);
                        }
                    }

                    int maxBatchSize = 50;
                    // 上报分块（50/块）→线程池并发上报
                    int reportTotalBatch = reportList.size() / maxBatchSize;
                    int reportBatchNum = reportTotalBatch + 1;
                    ArrayList reportBatches = new ArrayList(reportBatchNum);
                    for (int i = 0; i < reportBatchNum; ++i) {
                        if (i != reportTotalBatch) {
                            reportBatches.add(reportList.subList(i * maxBatchSize, (i + 1) * maxBatchSize));
                        } else {
                            reportBatches.add(reportList.subList(i * maxBatchSize, reportList.size()));
                        }
                    }
                    TaskRunner taskRunner = new TaskRunner(Math.min(reportBatchNum, Runtime.getRuntime()
                            .availableProcessors() * 2 + 1), new ThirdPartyReportCallback(this,
                            reportBatchNum, reportBatches, scanCallback));
                    // Started with startTasks rather than runAndWait; the records below are saved
                    // without using any upload outcome.
                    taskRunner.startTasks();
                    // 写入本地扫描记录
                    Iterator iterator2 = thirdPartyResults.iterator();
                    while (iterator2.hasNext()) {
                        ScanResult result = (ScanResult) iterator2.next();
                        TextInfo taskResult = (TextInfo) pendingRecords.get(result.md5);
                        // Falls back to "0" as the stored version code when no pending record
                        // matches the result's MD5.
                        String versionCode = taskResult == null ? "0" : taskResult.iconUrl;
                        scanDb.saveScanResult(result, versionCode);
                    }
                    scanResults.addAll(thirdPartyResults);
                    int size = thirdPartyResults.size();
                    reportAppNumber = size;
                }
                SharedPreferences pref1 = appContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                boolean b2 = pref1 != null && pref1.getBoolean("should_show_procedure_toast", false);
                if (b2) {
                    // The toast reads the size of the result list when it runs, giving the
                    // third-party count against all scanned apps.
                    handler.post(new ThirdPartyFoundToast(this, thirdPartyResults, count));
                }
            }
            // Reached whenever a remote stage ran and the server did not resolve everything,
            // including when the third-party flag is off.
            scanCallback.onFinished(reportAppNumber);
            return scanResults;
        } else {
            // Nothing to scan further
            scanCallback.onResultProgress(null, 100);
            return scanResults;
        }
    }

    /**
     * Queries the remote scan-record service for one batch of MD5 strings, held in packageNames;
     * any exception is logged and becomes a null result, which VsServerScanCallback skips.
     */
    public final class QueryTask extends TaskRunner.Job {

        public final List<String> packageNames;

        public QueryTask(List<String> packageNames) {
            this.packageNames = packageNames;
        }

        @Override
        public final Object compute() {
            try {
                return scanRecordService.client.queryScanResults(packageNames);
            } catch (Exception e) {
                RemoteScanManager.LOG.error(null, e);
            }
            return null;
        }

    }


    /**
     * Uploads one batch of report details and returns the outcome as a Boolean, false when the
     * call throws.
     */
    public final class ReportTask extends TaskRunner.Job {

        public final List<DetailInfo> items;

        public ReportTask(List<DetailInfo> items) {
            this.items = items;
        }

        @Override
        public final Object compute() {
            boolean uploaded;
            try {
                uploaded = scanRecordService.client.uploadScanRecords(items);
            } catch (Exception e) {
                RemoteScanManager.LOG.error(null, e);
                uploaded = false;
            }
            return uploaded;
        }
    }

    /**
     * Hashes one installed APK and fingerprints its signer, returning a TextInfo whose fields the
     * later stages read: title is the package name, subtitle the MD5, summary the APK path,
     * iconUrl the version code and link the signer hash.
     */
    public static final class PackageSignTask extends TaskRunner.Job {

        public final PackageInfo packageInfo;
        public final BufferPool bufferPool;

        public PackageSignTask(PackageInfo packageInfo, BufferPool bufferPool) {
            this.packageInfo = packageInfo;
            this.bufferPool = bufferPool;
        }

        @Override
        public final Object compute() {
            PackageInfo info = packageInfo;
            String packageName = info.packageName;
            // The same APK path that is hashed here is later handed to the third-party engine as
            // the file to scan.
            String sourceDir = info.applicationInfo.publicSourceDir;
            File from = new File(sourceDir);
            // APK 文件 md5
            String md5;
            try {
                md5 = computeMd5(from, bufferPool);
            } catch (Exception e) {
                LOG.error("Failed to calculate md5 for " + from.getAbsolutePath(), null);
                // A failure leaves an empty MD5, and every app with an empty MD5 then shares that
                // cache and pending-record key.
                md5 = "";
            }
            // 应用信息
            String developer = null;
            // Uses the int versionCode field, stored as its decimal string.
            String versionCode = String.valueOf(info.versionCode);
            Signature[] sigs = info.signatures;
            try {
                // Only the first signature is used; a null or empty signatures array throws and is
                // swallowed by the last catch, which leaves developer null.
                byte[] cert = sigs[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                X509Certificate c = (X509Certificate) cf.generateCertificate(input);

                c.getIssuerDN().toString();
                c.getNotBefore().getTime();
                c.getNotAfter().getTime();
                c.getSerialNumber().toString(16);
                // The signer hash is the SHA-1 of the whole encoded certificate, turned into hex
                // by InterestListStore.
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(c.getEncoded());
                developer = InterestListStore.toHexString(publicKey);
            } catch (CertificateException e) {
                LOG.error(null, e);
            } catch (NoSuchAlgorithmException e) {
                LOG.error(null, e);
            } catch (Exception e) {

            }
            TextInfo wrapper = new TextInfo();
            wrapper.title = packageName;
            wrapper.subtitle = md5;
            wrapper.summary = sourceDir;
            wrapper.iconUrl = versionCode;
            wrapper.link = developer;
            return wrapper;
        }
    }
}

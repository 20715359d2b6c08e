/*
 * Keeps the app-update settings read from remote config and answers whether to offer an update.
 * fetchLatestVersion reads the node under the helper's update key into a LatestVersionInfo. It
 * then preloads that info's title image into the external cache on a background thread. Every
 * check goes through isReady, which needs context, imageCache and remoteConfigHelper set and a
 * fetched info, and then compares the remote version codes with the running code. Nothing here
 * assigns those three fields, and one lazily created instance is shared through getInstance.
 */
package update

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.appupdate.RemoteConfigHelper
import app.core2.Logger
import app.core2.PrefsStore
import app.remoteconfig.ConfigKey
import app.remoteconfig.JsonConfigNode
import app.remoteconfig.RemoteConfig
import app.servicestarter.ByteFormatter
import app.servicestarter.LocaleUtils
import com.welvelix.common.appupdate.model.LatestVersionInfo
import update.ui.UpdateUiConfig
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

/**
 * app update config.
 *
 */
class UpdateConfig {

    @JvmField
    var context: Context? = null
    @JvmField
    val configStore = PrefsStore("UpdateController")
    @JvmField
    var remoteConfigHelper: RemoteConfigHelper? = null
    @JvmField
    var imageCache: ImageCache? = null
    /**
     * Stays null until a fetch finds an update node, and every check returns false while it is
     * null; a later fetch with no node keeps the previous info.
     */
    @JvmField
    var latestVersionInfo: LatestVersionInfo? = null
    @JvmField
    var uiConfig: UpdateUiConfig = UpdateUiConfig()
    @JvmField
    var handler: UpdateHandler? = null

    /** Reloads the update info when the remote config is (re)loaded. */
    fun refresh() {
        fetchLatestVersion()
    }

    fun hasUpdate(): Boolean = hasNewVersion()

    fun isSkipAllowed(): Boolean = isVersionSkippable

    /** The dialog pops up by itself only when the remote config enables it (AutoPopupEnabled). */
    fun canShowUpdateDialog(): Boolean = isReady && latestVersionInfo!!.available

    /** AutoUpdateEnabled: a forced Play update then runs in the foreground. */
    fun isWifiRequired(): Boolean = isReady && latestVersionInfo!!.autoInstall

    /**
     * Worked case: running code 40 and LatestVersionCode 41 pass the first test, but on SDK level
     * 29 with publishTime 30 the result is still false.
     */
    fun hasNewVersion(): Boolean {
        if (!isReady) {
            return false
        }
        val info = latestVersionInfo!!
        val currentVersionCode = remoteConfigHelper!!.currentVersionCode
        logger.c("check hasNewVersion, currentVersionCode: $currentVersionCode, versionCode in remote config: " + info.versionCode)

        if (info.versionCode <= currentVersionCode) {
            logger.c("No new version, latest version code: " + info.versionCode + ", current version code:" + currentVersionCode)
            return false
        }
        val currentSdkVersion = Build.VERSION.SDK_INT
        if (currentSdkVersion < info.publishTime) {
            val sb = StringBuilder()
            sb.append("Current support min android version code is ")
                .append(info.publishTime)
                .append(", current is ")
                .append(currentSdkVersion)
            sb.append(", skip showing update.")
            logger.c(sb.toString())
            return false
        }
        return true
    }

    /**
     * fileSize carries MinSkippableVersionCode, and zero or less, which is also the default when
     * the key is missing, makes the update unskippable. With a minimum of 35, running code 36 may
     * skip and 34 may not.
     */
    val isVersionSkippable: Boolean
        // MinSkippableVersionCode 为最小可跳过版本号：当前版本号大于等于该值时可跳过更新
        get() {
            if (!isReady) {
                return false
            }
            val info = latestVersionInfo!!
            if (info.fileSize <= 0) {
                return false
            }
            val currentVersionCode = remoteConfigHelper!!.currentVersionCode
            logger.c("versionCode: $currentVersionCode, minSkippableVersionCode: " + info.fileSize.toLong())
            return currentVersionCode >= info.fileSize
        }

    val isReady: Boolean
        get() {
            if (context == null || imageCache == null || remoteConfigHelper == null) {
                logger.d("Not init, return false for checkUpdate", null)
                return false
            }
            if (latestVersionInfo == null) {
                logger.c("LatestVersionInfo is null, please make sure set latest version info on remote config")
                return false
            }
            return true
        }

    /**
     * 从remote config 取得最新版本信息
     */
    fun fetchLatestVersion() {
        // An uninitialized remote config is only logged, and the read below still runs.
        if (!RemoteConfig.getInstance().isInitialized) {
            logger.d("Failed to getLatestVersion. Remote Config is not ready.", null)
        }
        val remoteConfig = RemoteConfig.getInstance()
        //从remote config取得最新版本数据
        val configNode =
            remoteConfig.getRawJsonObject(ConfigKey(remoteConfigHelper!!.getUpdateDataKey()), null)
        logger.c("Remote config update data: " + configNode + ", key:" + remoteConfigHelper!!.getUpdateDataKey())
        if (configNode == null) {
            logger.c("No app update from remote config")
        } else {
            // Keys are copied into fields under other names, such as MinAndroidVersionCode into
            // publishTime, MinSkippableVersionCode into fileSize, ImageUrl into packageName and
            // Title into apkUrl; the checks above read the fields with these meanings.
            val latestVersion = LatestVersionInfo()
            latestVersion.available = configNode.getBoolean("AutoPopupEnabled")
            latestVersion.autoInstall = configNode.getBoolean("AutoUpdateEnabled")
            latestVersion.versionCode = configNode.getLong("LatestVersionCode", 0)
            latestVersion.versionName = configNode.getString("LatestVersionName", null)
            latestVersion.publishTime = configNode.getLong("MinAndroidVersionCode", 0)
            latestVersion.showChangelog = configNode.getBoolean("BackKeyExitEnabled")
            // Release notes are looked up from most to least specific: for language en and country
            // US, the keys tried are Description_en_US, then Description_en, then Description.
            val locale = LocaleUtils.getLocale()
            if (locale != null) {
                latestVersion.releaseNotes = getStringArray(
                    configNode, "Description_" + locale.language.lowercase() +
                            "_" + locale.country.uppercase()
                )
                if (latestVersion.releaseNotes == null) {
                    latestVersion.releaseNotes = getStringArray(
                        configNode, "Description_" + locale.language.lowercase()
                    )
                }
            }
            if (latestVersion.releaseNotes == null) {
                latestVersion.releaseNotes = getStringArray(configNode, "Description")
            }
            if (latestVersion.releaseNotes != null && latestVersion.releaseNotes.size > 0) {
                for (i in latestVersion.releaseNotes.indices) {
                    latestVersion.releaseNotes[i] = latestVersion.releaseNotes[i].trim()
                }
            }
            val updateMode = configNode.getString("UpdateMode", null)
            // Matching ignores case. Only InAppUpdate gives flag 2, while OpenUrl, any other text
            // or a missing mode gives 1.
            if ("OpenUrl".equals(updateMode, ignoreCase = true)) {
                latestVersion.flags = 1
            } else if ("InAppUpdate".equals(updateMode, ignoreCase = true)) {
                latestVersion.flags = 2
            } else {
                latestVersion.flags = 1
            }
            latestVersion.downloadUrl = configNode.getString("OpenUrl", null)
            latestVersion.fileSize = configNode.getInt("MinSkippableVersionCode", 0).toLong()
            latestVersion.forceUpdate = configNode.getBoolean("ForceUpdateEnabled")
            latestVersion.packageName = configNode.getString("ImageUrl", null) //升级弹窗标题图片
            latestVersion.checksum = configNode.getString("FrequencyMode", "Daily")
            latestVersion.wifiOnly = configNode.getBoolean("InAppUpdateForegroundEnabled")
            // Title uses the same locale fallback and is stored in apkUrl: Title_en_US, then
            // Title_en, then plain Title.
            if (locale != null) {
                latestVersion.apkUrl = configNode.getString(
                    "Title_" + locale.language.lowercase() +
                            "_" + locale.country.uppercase(), null
                )
                if (latestVersion.apkUrl == null) {
                    latestVersion.apkUrl = configNode.getString(
                        "Title_" + locale.language.lowercase(),
                        null
                    )
                }
            }
            if (latestVersion.apkUrl == null) {
                latestVersion.apkUrl = configNode.getString("Title", null)
            }
            this.latestVersionInfo = latestVersion
            logger.c("Latest version info: " + this.latestVersionInfo)
        }
        // Runs after every fetch, even when no node was found, so an earlier info can still lead
        // to a preload.
        preloadTitleImage()
    }

    /**
     * Gives up unless hasNewVersion holds and packageName, which carries ImageUrl, is not empty.
     * Passing through isReady also makes sure imageCache is set.
     */
    private fun preloadTitleImage() {
        logger.c("preloadTitleImage")
        if (!hasNewVersion()) {
            logger.c("Has no new version, skip preloadTitleImage")
            return
        }
        if (TextUtils.isEmpty(latestVersionInfo!!.packageName)) {
            logger.c("LatestVersionInfo.imageUrl is null")
            return
        }
        imageCache!!.preload(latestVersionInfo!!.packageName)
    }

    /** Main-thread handler for the update work. */
    inner class UpdateHandler : Handler(Looper.getMainLooper())

    /**
     * Inner class so that it can reach the outer context for the cache directory; each image is
     * stored as a file named after its URL.
     */
    inner class ImageCache {
        fun preload(url: String) {
            logger.c("preloadImage, url:$url")
            val imagePath = getCachePath(url)
            val file = File(imagePath)
            // An existing file is taken as already cached; otherwise the download runs on a new
            // thread and its result is not checked.
            if (!file.exists()) {
                val downloadThread = Thread { download(url, file) }
                downloadThread.start()
            }
        }

        /** Downloads url into file (through a temporary file); false when it fails. */
        fun download(url: String, file: File): Boolean {
            // The body goes to a .tmp sibling first and is renamed only on success, so the cache
            // file never exists half-written for the exists check in preload; the rename's own
            // result is returned.
            val tmp = File(file.path + ".tmp")
            return try {
                val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                try {
                    connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                tmp.renameTo(file)
            } catch (e: java.io.IOException) {
                logger.d("Fail to download image: $url", e)
                tmp.delete()
                false
            }
        }

        /**
         * The name is ByteFormatter.hash(url). If that throws either checked exception, the raw
         * url is used with backslash, /, :, *, newline, ?, double quote, <, > and | stripped, so
         * a/b:c.png becomes abc.png.
         */
        fun getCachePath(url: String?): String {
            var hashFileName: String?
            try {
                hashFileName = ByteFormatter.hash(url)
            } catch (e: NoSuchAlgorithmException) {
                hashFileName = url?.replace("[\\\\/:*\n?\"<>|]".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                hashFileName = url?.replace("[\\\\/:*\n?\"<>|]".toRegex(), "")
            }
            return context!!.externalCacheDir.toString() + "/" + hashFileName
        }
    }

    companion object {
        @JvmField
        val logger = Logger("UpdateController")

        @Volatile
        private var instance: UpdateConfig? = null

        /**
         * Returns null only when the key holds no array, which lets callers fall back to the next
         * key; an empty array comes back empty, not null, and so ends the fallback.
         */
        fun getStringArray(jsonObject: JsonConfigNode, key: String): Array<String?>? {
            val jsonArray = jsonObject.getArray(key)
            var strings: Array<String?>? = null
            if (jsonArray != null) {
                strings = Array(jsonArray.array.length()) { i -> jsonArray.getString(i) }
            }
            return strings
        }

        @JvmStatic
        fun getInstance(): UpdateConfig? {
            // The unlocked read skips the lock once the instance exists. The second read inside
            // the lock stops two threads from both creating one, and the volatile field publishes
            // the new instance to other threads.
            if (instance == null) {
                synchronized(UpdateConfig::class.java) {
                    if (instance == null) {
                        instance = UpdateConfig()
                    }
                }
            }
            return instance
        }
    }
}

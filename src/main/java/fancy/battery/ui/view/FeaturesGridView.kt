/*
 * Builds a two-row, three-column grid of home-screen feature tiles and decides which features fill
 * it. During construction, the companion helpers read the stored replaceable list and a launch
 * interval. They may then swap inactive features for alternates, and the init block merges the
 * result with the fixed slots into six ids. Each id becomes a tile that keeps a FeatureViewHolder
 * in its tag and is indexed by id in featureViews, which clearRedDot and setPrimaryColor use
 * later. State lives in the "main" SharedPreferences file, and a looping slide-indicator animation
 * starts in init, is cancelled on detach and restarts on attach.
 */
package fancy.battery.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import app.anim.FeatureTouchListener
import analytics.Analytics
import app.remoteconfig.RemoteConfig
import app.servicestarter.DensityUtils
import app.launch.DynamicHomeFeatures
import app.core2.Logger
import app.core3.AppPrefs
import app.callbacks.StringUtils
import com.applovin.impl.xe_2
import com.facebook.internal.o0_2
import fancybattery.clean.security.phonemaster.R

/**
 * Description : 首页2行3个的feature网格按钮
 */
class FeaturesGridView constructor(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    /**
     * Callback type held in listener; setFeaturesGridViewListener and the public field both set
     * it.
     */
    interface Listener {
        fun onFeatureClicked(featureId: String)
    }

    @JvmField
    var listener: Listener? = null
    /**
     * Click guard shared by every tile. Once clickListener sets it, later taps on any tile are
     * dropped until something sets it back to false.
     */
    @JvmField
    var clickHandled = false
    /**
     * Maps each displayed feature id to its tile view. A repeated id would overwrite the earlier
     * tile, leaving it out of reach of clearRedDot and setPrimaryColor.
     */
    @JvmField
    val featureViews: HashMap<String, View> = HashMap(6)
    /**
     * A single instance is attached as the touch listener of every tile created in init.
     */
    @JvmField
    val touchListener = FeatureTouchListener()

    /**
     * Kept so onDetachedFromWindow can cancel the indicator animation and onAttachedToWindow can
     * restart it.
     */
    private var slideIndicatorAnimator: ObjectAnimator? = null

    /**
     * Stored as each tile's tag so later calls reach its child views without searching again. init
     * assigns every lateinit field before the holder is set as the tag.
     */
    class FeatureViewHolder {
        lateinit var icon: ImageView
        lateinit var label: TextView
        lateinit var redDot: View
        lateinit var indicatorLayout: View
        lateinit var indicatorText: TextView
        lateinit var indicatorIcon: ImageView
        lateinit var featureId: String
    }

    @JvmField
    val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Taps that arrive while an earlier tap is still pending return here without effect.
            if (clickHandled) {
                return
            }

            clickHandled = true
            // Posts the xe_2 task built with this view and the tapped view. The delay is the
            // duration_resize_feature_icon_bigger integer resource, read as milliseconds.
            v.postDelayed(
                xe_2(1, this@FeaturesGridView, v),
                v.resources.getInteger(R.integer.duration_resize_feature_icon_bigger).toLong()
            )
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_grid_view_features_battery, this)
        val line1: ViewGroup = view.findViewById<LinearLayout>(R.id.line1)!!
        val line2: ViewGroup = view.findViewById<LinearLayout>(R.id.line2)!!
        val log = DynamicHomeFeatures.log
        // The list saved by the previous build, or DEFAULT_FEATURES when nothing is stored.
        val replaceableFeatureIds = getReplaceableFeatureIds(context, DEFAULT_FEATURES, log)
        val replaceLaunchInterval = getHomeFeatureReplaceLaunchInterval(context)
        // The result keeps the size and order of replaceableFeatureIds; only entries judged
        // inactive are swapped for alternates.
        val featureIds = replaceFeaturesIfNeeded(
            context, replaceLaunchInterval, replaceableFeatureIds, log)
        val homeFeatureIds = ArrayList<String>()

        // index advances only for slots absent from FIXED_FEATURE_SLOTS. With slot 0 fixed to
        // antivirus and five defaults, slots 1 to 5 take featureIds[0] to featureIds[4]. A shorter
        // list throws, and entries past the fifth are never shown.
        var index = 0
        for (i in 0..5) {
            val fixedFeatureId = FIXED_FEATURE_SLOTS[i]
            if (fixedFeatureId != null) {
                homeFeatureIds.add(fixedFeatureId)
            } else {
                if (index >= featureIds.size) {
                    throw IndexOutOfBoundsException("Index $index out of feature list bound: ${featureIds.size}")
                }
                homeFeatureIds.add(featureIds[index++])
            }
        }

        // Saves the possibly replaced list so the next construction starts from it. With commit
        // false, the write is applied in the background.
        mainPrefs(context)?.edit(commit = false) {
            putString(
                "replaceable_home_features",
                featureIds.joinToString("-")
            )
        }
        // Entries keep the order of homeFeatureIds, which sets each tile's position. showRedDot is
        // tested against the list as it was before replacement, so an alternate swapped in during
        // this build also gets true.
        val entries = ArrayList<DynamicHomeFeatures.FeatureEntry>()

        // Any id without a branch below throws. For example, a stored list like "a--b" yields an
        // empty segment and construction fails.
        for (id in homeFeatureIds) {
            val iconRes: Int
            val labelRes: Int
            when (id) {
                "similar_photos" -> {
                    iconRes = R.drawable.ic_vector_home_feature_similar_photos
                    labelRes = R.string.title_similar_photos
                }
                "recent_apps" -> {
                    iconRes = R.drawable.ic_vector_home_feature_recent_apps
                    labelRes = R.string.title_recent_apps
                }
                "wifi_security" -> {
                    iconRes = R.drawable.ic_vector_home_feature_wifi_security
                    labelRes = R.string.title_wifi_security
                }
                "antivirus" -> {
                    iconRes = R.drawable.ic_vector_home_feature_antivirus
                    labelRes = R.string.title_antivirus
                }
                "screenshot_cleaner" -> {
                    iconRes = R.drawable.ic_vector_home_feature_screenshots_clean
                    labelRes = R.string.title_screenshot_clean
                }
                "app_manager" -> {
                    iconRes = R.drawable.ic_vector_home_feature_app_manager
                    labelRes = R.string.title_app_manager
                }
                "network_traffic" -> {
                    iconRes = R.drawable.ic_vector_home_feature_network_traffic
                    labelRes = R.string.title_network_traffic
                }
                "big_files_cleaner" -> {
                    iconRes = R.drawable.ic_vector_home_feature_big_files
                    labelRes = R.string.title_big_files
                }
                "duplicate_files" -> {
                    iconRes = R.drawable.ic_vector_home_feature_duplicate_files
                    labelRes = R.string.title_duplicate_files_cleaner
                }
                "notification_cleaner" -> {
                    iconRes = R.drawable.ic_vector_home_feature_notification_cleaner
                    labelRes = R.string.title_notification_clean
                }
                "junk_clean" -> {
                    iconRes = R.drawable.ic_vector_home_feature_junk_clean
                    labelRes = R.string.title_junk_clean
                }
                "app_diary" -> {
                    iconRes = R.drawable.ic_vector_home_feature_app_diary
                    labelRes = R.string.title_app_diary
                }
                "network_speed_test" -> {
                    iconRes = R.drawable.ic_vector_home_feature_speed_test
                    labelRes = R.string.title_network_speed_test
                }
                "permission_manager" -> {
                    iconRes = R.drawable.ic_vector_home_feature_permission_manager
                    labelRes = R.string.title_permission_manager
                }
                "battery_info" -> {
                    iconRes = R.drawable.ic_vector_home_feature_battery_info
                    labelRes = R.string.title_battery_info
                }
                "app_lock" -> {
                    iconRes = R.drawable.ic_vector_home_feature_app_lock
                    labelRes = R.string.title_app_lock
                }
                "photo_compress" -> {
                    iconRes = R.drawable.ic_vector_home_feature_photo_compress
                    labelRes = R.string.title_photo_compress
                }
                "empty_folder_cleaner" -> {
                    iconRes = R.drawable.ic_vector_home_feature_empty_folder
                    labelRes = R.string.title_empty_folder_cleaner
                }
                "secure_browser" -> {
                    iconRes = R.drawable.ic_vector_home_feature_secure_browser
                    labelRes = R.string.title_secure_browser
                }
                "video_compress" -> {
                    iconRes = R.drawable.ic_vector_home_feature_video_compress
                    labelRes = R.string.title_video_compress
                }
                "game_assistant" -> {
                    iconRes = R.drawable.ic_vector_home_feature_game_assistant
                    labelRes = R.string.title_game_boost
                }
                "whatsapp_cleaner" -> {
                    iconRes = R.drawable.ic_vector_home_feature_whatsapp_cleaner
                    labelRes = R.string.title_whatsapp_cleaner
                }
                "device_status" -> {
                    iconRes = R.drawable.ic_vector_home_feature_device_status
                    labelRes = R.string.title_device_info
                }
                else -> throw IllegalArgumentException("unknown feature id: $id")
            }

            // showRedDot is true only for ids outside the replaceable list. Here that means the
            // fixed slots, since every other slot comes from that list.
            entries.add(
                DynamicHomeFeatures.FeatureEntry(
                    id,
                    iconRes,
                    labelRes,
                    !replaceableFeatureIds.contains(id)
                )
            )
        }

        for (i in 0 until entries.size) {
            val entry = entries[i]
            // Integer division sends entries 0 to 2 to line1 and entries 3 to 5 to line2.
            val parent: ViewGroup = if (i / 3 == 0) line1 else line2 // 前一行
            val name = entry.name
            val iconRes = entry.iconRes
            val labelRes = entry.labelRes
            val itemView = inflater.inflate(R.layout.grid_item_feature, parent, false)
            val icon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
            val titleText = itemView.findViewById<TextView>(R.id.tv_feature_name)!!
            val label = itemView.findViewById<TextView>(R.id.tv_label)!!
            val redDot = itemView.findViewById<View>(R.id.v_red_dot)!!
            val indicatorLayout = itemView.findViewById<View>(R.id.rl_indicator)!!
            val indicatorText = itemView.findViewById<TextView>(R.id.tv_indicator)!!
            val indicatorIcon = itemView.findViewById<ImageView>(R.id.iv_indicator)!!
            icon.setImageResource(iconRes)
            // Every icon starts tinted with home_feature_icon_color; setPrimaryColor later retints
            // all of them at once.
            icon.setColorFilter(ContextCompat.getColor(context, R.color.home_feature_icon_color))
            // The label and dot start hidden; the dot is turned on further down only when the
            // entry asks for it.
            label.visibility = View.GONE
            redDot.visibility = View.GONE
            // Only network_traffic and battery_info show the indicator area. battery_info also
            // gets a charging icon and its own background, while network_traffic keeps the
            // layout's defaults.
            if (name == "network_traffic") {
                indicatorLayout.visibility = View.VISIBLE
            } else if (name == "battery_info") {
                indicatorIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_vector_battery_charging_small)
                )
                indicatorLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_home_battery_info)
                indicatorLayout.visibility = View.VISIBLE
            } else {
                indicatorLayout.visibility = View.GONE
            }

            titleText.text = context.getString(labelRes)
            parent.addView(itemView)
            itemView.setOnTouchListener(touchListener)
            itemView.setOnClickListener(clickListener)
            val vh = FeatureViewHolder()
            vh.featureId = name
            vh.icon = icon
            vh.label = label
            vh.redDot = redDot
            vh.indicatorLayout = indicatorLayout
            vh.indicatorText = indicatorText
            vh.indicatorIcon = indicatorIcon
            // This holder is what clearRedDot and setPrimaryColor cast back from the tag.
            itemView.tag = vh
            featureViews[name] = itemView
            // The two tiles that show an indicator never get the red dot, even when showRedDot is
            // true.
            if (entry.showRedDot &&
                !name.equals("network_traffic", ignoreCase = true) &&
                !name.equals("battery_info", ignoreCase = true)
            ) {
                // Reads back the tile that was stored under name just above.
                val item = featureViews[name]
                if (item != null) {
                    (item.tag as FeatureViewHolder).let { holder ->
                        holder.redDot.visibility = View.VISIBLE
                        holder.label.visibility = View.GONE
                    }
                }
            }
        }

        val slideIndicator = view.findViewById<View>(R.id.iv_slide_indicator)!!
        // The slide indicator's click goes to an o0_2 instance built with this view and 3.
        slideIndicator.setOnClickListener(o0_2(this, 3))

        // 5dp converted to pixels sets how far the indicator travels each way.
        val slideIndicatorPixel = DensityUtils.dpToPx(5.0f).toFloat()
        val animator = ObjectAnimator.ofFloat(
            slideIndicator,
            View.TRANSLATION_Y,
            slideIndicatorPixel,
            -slideIndicatorPixel
        )
        animator.setDuration(1000L)
        // The indicator bobs between +5dp and -5dp with no end.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        slideIndicatorAnimator = animator
    }

    /**
     * Cancelling on detach leaves the animator not started, so reattaching restarts it. The
     * isStarted check avoids restarting the run begun in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val animator = slideIndicatorAnimator
        if (animator != null && !animator.isStarted) {
            animator.start()
        }
    }

    /**
     * Stops the infinite animation before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        slideIndicatorAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Hides the dot on the tile for featureId and shows its label only if the label already has
     * text. Unknown ids are ignored.
     */
    fun clearRedDot(featureId: String) {
        val item = featureViews[featureId]
        if (item != null) {
            (item.tag as FeatureViewHolder).let { vh ->
                vh.redDot.setVisibility(View.GONE)
                if (vh.label.text != null && vh.label.text.isNotEmpty()) {
                    vh.label.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setFeaturesGridViewListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Replaces the initial tint on every tile's icon with color; tiles without a holder in their
     * tag would fail the cast.
     */
    fun setPrimaryColor(color: Int) {
        for (itemView in featureViews.values) {
            val vh = itemView.tag as FeatureViewHolder
            vh.icon.setColorFilter(color)
        }
    }

    companion object {
        /**
         * Fallback replaceable list when none is stored. Its five entries exactly fill the five
         * slots left free by FIXED_FEATURE_SLOTS.
         */
        @JvmField
        val DEFAULT_FEATURES: Array<String>
        /**
         * Fallback alternate queue, used when the stored queue is missing or empty.
         */
        @JvmField
        val DEFAULT_ALTERNATE_FEATURES: List<String>
        /**
         * Slot index to feature id for tiles that never change. These ids are excluded from
         * alternates and are stamped with add-to-home times when the strategy is first enabled.
         */
        @JvmField
        val FIXED_FEATURE_SLOTS: HashMap<Int, String>

        init {
            DEFAULT_FEATURES = arrayOf(
                "secure_browser",
                "app_manager",
                "similar_photos",
                "big_files_cleaner",
                "network_traffic"
            ) // 首页feature列表中的动态图标

            FIXED_FEATURE_SLOTS = object : HashMap<Int, String>() {}
            FIXED_FEATURE_SLOTS[0] = "antivirus"

            DEFAULT_ALTERNATE_FEATURES = listOf(
                "wifi_security",
                "network_speed_test",
                "video_compress",
                "photo_compress",
                "app_lock"
            ) // 默认替补Feature列表
        }

        // 所有设置均保存在 "main" 偏好文件中
        private fun mainPrefs(context: Context): SharedPreferences? =
            context.getSharedPreferences("main", Context.MODE_PRIVATE)

        /**
         * Returns the list to show, always the same length as replaceableFeatureIds. With an
         * interval of zero or less, it only clears the enabled flag and returns the input.
         * Otherwise it may swap each inactive id for the next alternate, subject to a cooldown,
         * and it persists the alternate queue and the replace time.
         */
        private fun replaceFeaturesIfNeeded(context: Context, replaceLaunchInterval: Int,
                                            replaceableFeatureIds: List<String>, log: Logger): List<String> {
            var newFeatureIds: List<String> = replaceableFeatureIds

            if (replaceLaunchInterval <= 0) {
                log.info("don't replace feature with launch interval $replaceLaunchInterval")
                // 设置关闭升级后首页功能位动态替换策略标志位
                mainPrefs(context)
                    ?.edit(commit = false) { putBoolean("dynamic_home_features_enabled", false) }
            } else {
                log.info("replaceLaunchInterval is $replaceLaunchInterval")
                // The count is incremented only locally; this method never writes launch_times
                // back.
                var launchTimes = mainPrefs(context)?.getInt("launch_times", 0) ?: 0
                ++launchTimes
                // 如果首页功能位未启用动态替换策略
                if (mainPrefs(context)
                        ?.getBoolean("dynamic_home_features_enabled", false) != true)
                {
                    // 设置开启升级后首页功能位动态替换策略标志位
                    mainPrefs(context)
                        ?.edit(commit = false) { putBoolean("dynamic_home_features_enabled", true) }
                    // On the first run with the strategy on, every replaceable and fixed id is
                    // stamped with the current launch count and the replace time is set to now.
                    // With a positive cooldown, the check below therefore returns the list
                    // unchanged on that run.
                    for (featureId in replaceableFeatureIds) {
                        AppPrefs.setAddToHomeTime(context, launchTimes, featureId) // 记录同意加入首页功能启动次数
                    }
                    for (fixedFeatureId in FIXED_FEATURE_SLOTS.values) {
                        AppPrefs.setAddToHomeTime(context, launchTimes, fixedFeatureId)
                    }
                    // replace feature time interval restriction
                    val currentTimeMillis = System.currentTimeMillis()
                    mainPrefs(context)
                        ?.edit(commit = false) { putLong("home_features_last_replace_time", currentTimeMillis) }
                }

                // The cooldown defaults to one day. A debug preference overrides remote config when
                // its flag is set.
                var replaceCoolingTime: Long = DateUtils.DAY_IN_MILLIS
                if (mainPrefs(context)
                        ?.getBoolean("home_feature_debug_replace_time_interval_enabled", false) == true)
                {
                    replaceCoolingTime = mainPrefs(context)
                        ?.getLong(
                            "home_feature_debug_replace_time_interval",
                            DateUtils.DAY_IN_MILLIS
                        ) ?: DateUtils.DAY_IN_MILLIS
                } else {
                    // Falls back to one day when remote config has no value.
                    replaceCoolingTime = RemoteConfig.getInstance()
                        .getLong(
                            DateUtils.DAY_IN_MILLIS, "app", "HomeFeaturesReplaceTimeInterval"
                        )
                }

                // A cooldown of zero or less turns the time check off entirely.
                if (replaceCoolingTime <= 0) {
                    log.info("invalid replace time interval, no replace restriction")
                } else {
                    val lastHomeFeaturesReplaceTime =
                        mainPrefs(context)?.getLong("home_features_last_replace_time", 0L) ?: 0L
                    // Example: with a one-day cooldown and a replacement three hours ago, the gap
                    // is under a day, so the current list is kept.
                    if (System.currentTimeMillis() - lastHomeFeaturesReplaceTime < replaceCoolingTime) {
                        // replacement has taken place recently, we should not replace any feature
                        log.info("replacement has taken place recently, do NOT replace any feature")
                        return newFeatureIds
                    }
                }

                // Reads the saved alternate queue, joined with dashes, from a previous replacement
                // run.
                val allAlternateFeatures = mainPrefs(context)
                    ?.getString("alternate_home_features", null) // 首页Feature功能的替代列表
                var alternateFeatures: List<String>? = null
                if (!TextUtils.isEmpty(allAlternateFeatures)) {
                    alternateFeatures = allAlternateFeatures!!.split("-")
                }

                if (alternateFeatures == null || alternateFeatures.isEmpty()) {
                    alternateFeatures = DEFAULT_ALTERNATE_FEATURES // 默认替补
                }

                val validAlternates = mutableListOf<String>()

                // Alternates already on the grid or in a fixed slot are dropped, so each swap
                // brings in an id not yet shown.
                if (alternateFeatures.isNotEmpty()) {
                    for (alternate in alternateFeatures) {
                        if (!replaceableFeatureIds.contains(alternate)) {
                            if (!FIXED_FEATURE_SLOTS.containsValue(alternate)) { // 排除固定图标
                                validAlternates.add(alternate)
                            }
                        }
                    }
                }

                log.info("alternateFeatures: $validAlternates")
                if (validAlternates.isNotEmpty()) {
                    val updatedFeatureIds = ArrayList<String>()
                    newFeatureIds = updatedFeatureIds
                    val replacedFeatureIds = ArrayList<String>()

                    for (featureId in replaceableFeatureIds) {
                        // 记录同意加入首页功能启动次数
                        val addHomeLaunchTimes = mainPrefs(context)
                            ?.getInt(StringUtils.buildKey("last_add_to_home_time", featureId), 0) ?: 0
                        // 记录已进入首页功能启动次数
                        val enterHomeLaunchTimes = mainPrefs(context)
                            ?.getInt(StringUtils.buildKey("last_enter_from_home_time", featureId), 0) ?: 0
                        // 在同意加入首页启动N次后，还未进入
                        val replaceableLaunchInterval = launchTimes - addHomeLaunchTimes >= replaceLaunchInterval
                        // 距上次从首页进入该功能的启动次数需达到所设定的更换值加2
                        val recentlyUsed = launchTimes - enterHomeLaunchTimes >= replaceLaunchInterval + 2
                        // Example with an interval of 10 and launchTimes of 25: a feature added at
                        // launch 12 and last entered at 13 gives 13 >= 10 and 12 >= 12, so it is
                        // replaced. If it was last entered at 14, the gap is 11 and it stays.
                        if (replaceableLaunchInterval && recentlyUsed) { // 要替换换Feature功能
                            log.debug("feature inactive: $featureId", null)
                            // Once the queue runs out, an inactive feature keeps its slot.
                            if (validAlternates.isEmpty()) {
                                log.debug("no alternate feature to replace with", null)
                                updatedFeatureIds.add(featureId) // 替代品全部耗尽
                            } else {
                                // Alternates are taken from the front. The new id gets a fresh
                                // add-to-home stamp, so it is not judged inactive on the next run.
                                val alternateId = validAlternates[0] // 新Icon需要更换的新Feature功能
                                validAlternates.removeAt(0)
                                updatedFeatureIds.add(alternateId)
                                // 设置新的Feature加入首页的时间
                                AppPrefs.setAddToHomeTime(context, launchTimes, alternateId)
                                replacedFeatureIds.add(featureId)
                            }
                        } else {
                            log.info("feature still active: $featureId")
                            updatedFeatureIds.add(featureId)
                        }
                    }

                    // Replaced ids go to the back of the queue, so they return only after the
                    // earlier alternates are used.
                    validAlternates.addAll(replacedFeatureIds)

                    // The filtered queue is what gets stored, so alternates dropped for already
                    // being shown are not written back.
                    mainPrefs(context)
                        ?.edit(commit = false) {
                            putString(
                                "alternate_home_features",
                                validAlternates.joinToString("-") // 再次组成下次替代品
                            )
                        }

                    log.info("new feature list: $newFeatureIds")
                    log.info("new alternate features: $validAlternates")

                    // 更换Feature功能
                    if (replacedFeatureIds.isNotEmpty()) {
                        // Reports how many slots changed in this build.
                        Analytics.getInstance().logEvent(
                            "OTH_HomeFeaturesReplaced",
                            hashMapOf<String, Any>("count" to replacedFeatureIds.size)
                        )
                        // 设置Feature的更换时间
                        val currentTimeMillis = System.currentTimeMillis()
                        // The replace time moves only when something was swapped, so a run with no
                        // swaps leaves the previous cooldown in force.
                        mainPrefs(context)
                            ?.edit(commit = false) {
                                putLong("home_features_last_replace_time", currentTimeMillis)
                            }
                    }
                } else {
                    // Nothing is swapped and the stored alternate queue is left as it was.
                    log.debug("no available alternate feature", null)
                }
            }
            return newFeatureIds
        }

        /**
         * Uses the debug preference when its flag is set, and remote config otherwise; both
         * default to 10 launches. The remote Long is narrowed with toInt.
         */
        private fun getHomeFeatureReplaceLaunchInterval(context: Context): Int {
            val debugEnabled = mainPrefs(context)
                ?.getBoolean("home_feature_debug_replace_interval_enabled", false) ?: false
            val replaceLaunchInterval = if (debugEnabled) {
                mainPrefs(context)
                    ?.getInt("home_feature_debug_replace_interval", 10) ?: 10
            } else {
                RemoteConfig.getInstance().getLong(
                    10L,
                    "app",
                    "HomeFeaturesReplaceLaunchInterval"
                ).toInt()
            }
            return replaceLaunchInterval
        }

        /**
         * Splits the stored dash-joined list, falling back to defaultFeatureIds when it is null or
         * empty. Segments are not checked here, so an unknown or blank id only fails later, when
         * init maps it to an icon.
         */
        private fun getReplaceableFeatureIds(context: Context, defaultFeatureIds: Array<String>, log: Logger): List<String> {
            val replaceableListStr = mainPrefs(context)
                ?.getString("replaceable_home_features", null)
            val replaceableFeatureIds: List<String>
            if (TextUtils.isEmpty(replaceableListStr)) {
                replaceableFeatureIds = defaultFeatureIds.toList() // 默认Feature列表，作为替换用
            } else {
                replaceableFeatureIds = replaceableListStr!!.split("-")
                log.info("current features: $replaceableFeatureIds")
            }
            return replaceableFeatureIds
        }
    }
}

/*
 * Turns ad-callback data from several mediation paths into a common AdData record and sends
 * impression, click and revenue events through EventTracker. initAdReporting must run first: it
 * initialises ReportPreferences, which the revenue totals read and write, and registers the
 * listener whose callbacks call buildAdData and then reportAd. Impressions are kept in currentAds
 * by ad unit id so that a later click can report the same data. Some impressions instead wait in
 * reportMediationForAdmob for an ecpm that sendImpData puts in impDataCache by mPid. Each
 * impression ecpm then feeds a running threshold total and a per-day total checked against
 * configured tiers.
 */
package com.ad.report

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import app.applovin.ApplovinHelper
import app.lite.LiteHelper
import app.callback.AdReportListener
import app.logging.AppLogger
import app.mediation.MediationHelper
import app.prefs.AdManager
import app.prefs.AdRecordLite
import app.prefs.AdRevenueRecord
import app.prefs.AdValueInfo
import app.prefs.ImpressionDataWrapper
import app.report.EventTracker
import com.ad.report.common.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TCUtil {

    /**
     * SimpleDateFormat is not thread-safe, so dayEcpmKey formats inside synchronized(dateFormat);
     * the day-only pattern makes the key change once per calendar day in the device's default time
     * zone.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** 当前广告数据对象 */
    class AdData(
        val adUnitName: String?,
        val adUnitId: String?,
        val type: String?,
        val sdkName: String?,
        val mSdkName: String?,
        val mPid: String?,
        var doubleEcpm: Double?,
        var ecpm: String?
    ) {
        // Compares all eight properties; doubleEcpm and ecpm are var, so a record's equality and
        // hash change when reportMediationForAdmob overwrites them.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other is AdData) {
                return adUnitName == other.adUnitName &&
                        adUnitId == other.adUnitId &&
                        type == other.type &&
                        sdkName == other.sdkName &&
                        mSdkName == other.mSdkName &&
                        mPid == other.mPid &&
                        doubleEcpm == other.doubleEcpm &&
                        ecpm == other.ecpm
            }
            return false
        }

        // Folds the same eight properties with the usual 31 multiplier, a null counting as 0, so
        // it agrees with equals.
        override fun hashCode(): Int {
            var result = adUnitName?.hashCode() ?: 0
            result = 31 * result + (adUnitId?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (sdkName?.hashCode() ?: 0)
            result = 31 * result + (mSdkName?.hashCode() ?: 0)
            result = 31 * result + (mPid?.hashCode() ?: 0)
            result = 31 * result + (doubleEcpm?.hashCode() ?: 0)
            result = 31 * result + (ecpm?.hashCode() ?: 0)
            return result
        }

        // The label and the mDoubleEcpm and mEcpm names here differ from the class and property
        // names; searches in logs must use these strings.
        override fun toString(): String {
            return "CurrentAdData(" +
                    "adUnitName=$adUnitName" +
                    ", adUnitId=$adUnitId" +
                    ", type=$type" +
                    ", sdkName=$sdkName" +
                    ", mSdkName=$mSdkName" +
                    ", mPid=$mPid" +
                    ", mDoubleEcpm=$doubleEcpm" +
                    ", mEcpm=$ecpm" +
                    ")"
        }
    }

    /** 获取当日缓存鍵名 */
    val dayEcpmKey: String
        get() = "KEY_CURRENT_ONE_DAY_AD_ALL_ECPM_" + synchronized(dateFormat) { dateFormat.format(Date()) }

    /**
     * Holds the last impression per ad unit id, written by reportAd for each w_ad_imp and read by
     * onAdClick; a newer impression for the same id replaces the older one, and null is an allowed
     * key. All access synchronizes on the map itself.
     */
    val currentAds = HashMap<String?, AdData?>()
    /**
     * Holds ecpm data from sendImpData by mPid until reportMediationForAdmob claims it; it is
     * locked on its own monitor because the polling coroutine runs on Dispatchers.Default.
     */
    val impDataCache = HashMap<String?, AdData?>()

    /**
     * Reads and clears in one locked step so each cached value is handed out at most once; the
     * entry is set to null rather than removed, which reads the same on the next lookup.
     */
    private fun takeImpData(mPid: String?): AdData? = synchronized(impDataCache) {
        impDataCache[mPid]?.also { impDataCache[mPid] = null }
    }

    /** 对外监听接口 */
    interface AdEventListener {
        fun onAdLoaded(context: Context?, key: String?)
        fun onAdImpressed(context: Context?, key: String?)
    }

    /**
     * Read by the onAdLoaded and onAdImp callbacks; the private setter means only TCUtil can
     * assign it.
     */
    var adListener: AdEventListener? = null
        private set

    /** 解析广告回调参数，返回 AdData? */
    private fun buildAdData(key: String?, obj: Any?): AdData? {
        // All four branches follow one recipe: a fixed top-level SDK id, an ad type from the unit
        // format, and the network matched for "TAICHI", whose pid and ecpm fill mPid and both ecpm
        // fields. If no network matches, those fields and mSdkName stay null but a record is still
        // returned. Any exception, or an obj of another type or null, gives null.
        try {
            // This branch takes adUnitName from the wrapper's adUnitName; the other three take it
            // from networkName.
            if (obj is ImpressionDataWrapper) {
                val adUnitName = obj.adUnitName
                val sdkName = DensityUtils.getSdkName("7")
                // The ad type is kept as its string form and turned into a display name by
                // DensityUtils.getTypeName only in reportToPlatforms.
                val string = MediationHelper.getAdType(obj.adUnitFormat).toString()
                val network = MediationHelper.findMopubNetwork("TAICHI", obj)
                // mSdkName is the name for the matched network's id; the impression callbacks
                // compare it with getSdkName("2") to choose the delayed path.
                val mSdkName = network?.let { DensityUtils.getSdkName(it.network.networkId.toString()) }
                val mPid = network?.pid
                // ecpm is kept as text for event payloads and as a Double for the revenue totals.
                val ecpm = network?.ecpm?.toString()
                val doubleEcpm = network?.ecpm
                return AdData(adUnitName, key, string, sdkName, mSdkName, mPid, doubleEcpm, ecpm)
            }

            if (obj is AdValueInfo) {
                val adUnitName = obj.networkName
                val sdkName = DensityUtils.getSdkName("2")
                val string = MediationHelper.getAdType(obj.adUnitFormat).toString()
                val network = MediationHelper.findAdmobNetwork("TAICHI", obj)
                val mSdkName = network?.let { DensityUtils.getSdkName(it.network.networkId.toString()) }
                val mPid = network?.pid
                val ecpm = network?.ecpm?.toString()
                val doubleEcpm = network?.ecpm
                return AdData(adUnitName, key, string, sdkName, mSdkName, mPid, doubleEcpm, ecpm)
            }

            if (obj is AdRevenueRecord) {
                val adUnitName = obj.networkName
                val sdkName = DensityUtils.getSdkName("47")
                val string = ApplovinHelper.getAdType(obj.adUnitFormat).toString()
                val network = ApplovinHelper.findNetwork("TAICHI", obj)
                val mSdkName = network?.let { DensityUtils.getSdkName(it.network.networkId.toString()) }
                val mPid = network?.pid
                val ecpm = network?.ecpm?.toString()
                val doubleEcpm = network?.ecpm
                return AdData(adUnitName, key, string, sdkName, mSdkName, mPid, doubleEcpm, ecpm)
            }

            if (obj is AdRecordLite) {
                val adUnitName = obj.networkName
                val sdkName = DensityUtils.getSdkName("56")
                val string = ApplovinHelper.getAdType(obj.adUnitFormat).toString()
                // The type comes from ApplovinHelper as in the previous branch, but the network
                // lookup uses LiteHelper.
                val network = LiteHelper.findNetwork("TAICHI", obj)
                val mSdkName = network?.let { DensityUtils.getSdkName(it.network.networkId.toString()) }
                val mPid = network?.pid
                val ecpm = network?.ecpm?.toString()
                val doubleEcpm = network?.ecpm
                return AdData(adUnitName, key, string, sdkName, mSdkName, mPid, doubleEcpm, ecpm)
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    @JvmStatic
    fun initAdReporting(context: Context) {
        // Initialised before anything can report, because reportAdLtv and reportGrandTotal read
        // and write ReportPreferences.
        ReportPreferences.getInstance().init(context)
        val name = TCUtil::class.java.getName()
        // Stores this class name with the method name "sendImpData"; that method is @Keep and
        // @JvmStatic so it keeps that name after shrinking and is callable as a static method.
        AdManager.getInstance(context).savePreference(name, "sendImpData")

        // The callbacks differ in which context they pass on: onAdImp, onAdImpDataLite and
        // onAdImpDataApplovin use the context given to initAdReporting, the others use their own
        // context1.
        AdManager.getInstance(context).setListener(object : AdReportListener {
            override fun onAdClick(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String?,
                adUnitId: String?,
                extra: String?,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(
                    AppLogger.defaultTag,
                    "onAdClick s : " + key + ", " + adFormat + ", " + adSource + ", " + adUnitId + ", " + extra
                )
                // A click is reported only if an impression with the same adUnitId was recorded
                // earlier, and the stored AdData, not the click's own arguments, supplies the
                // event fields.
                val curAd = synchronized(currentAds) { currentAds[adUnitId] }
                if (curAd != null) {
                    reportAd(context, curAd, "w_ad_click")
                }
            }

            override fun onAdLoaded(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String?,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdLoaded s : " + key)
                if (adListener != null) {
                    adListener!!.onAdLoaded(context1, key)
                }
            }

            override fun onAdImp(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String?,
                adUnitId: String?,
                extra: String?,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdImp s : " + key)
                if (adListener != null) {
                    adListener!!.onAdImpressed(context, key)
                }
            }

            override fun onAdRequest(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String?,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdRequest s : " + key)
            }

            override fun onAdLoadFailed(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String?,
                error: String?,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdLoadFailed s : " + key + " , e : " + error)
            }

            override fun onAdShow(
                context1: Context?,
                key: String?,
                adFormat: String?,
                adSource: String,
                extraInfo: Map<String?, String?>?
            ) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdShow s : " + key)
            }

            override fun onAdImpDataLite(context1: Context?, key: String?, record: AdRecordLite?) {
                val adData = buildAdData(key, record)
                // When report_admob_ad_value is on (default true) and the matched network name
                // equals getSdkName("2"), the impression goes to reportMediationForAdmob to wait
                // for its ecpm; otherwise it is reported at once.
                if (isAdmobReportFlag(context, true) && TextUtils.equals(
                        adData?.mSdkName, DensityUtils.getSdkName("2")
                    )
                ) {
                    reportMediationForAdmob(context, adData)
                } else {
                    reportAd(context, adData, "w_ad_imp")
                }
            }

            override fun onAdImpDataAdmob(context1: Context?, key: String?, info: AdValueInfo?) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdImpDataAdmob s : " + key)
                val adData = buildAdData(key, info)
                // This path never waits for sendImpData; the record is reported exactly as built.
                reportAd(context1, adData, "w_ad_imp")
            }

            override fun onAdImpDataMopub(context1: Context?, key: String?, wrapper: ImpressionDataWrapper?) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdImpDataMopub s : " + key)
                val adData = buildAdData(key, wrapper)
                // Same routing as onAdImpDataLite, but with the callback's own context.
                if (isAdmobReportFlag(context1, true) && TextUtils.equals(
                        adData?.mSdkName, DensityUtils.getSdkName("2")
                    )
                ) {
                    reportMediationForAdmob(context1, adData)
                } else {
                    reportAd(context1, adData, "w_ad_imp")
                }
            }

            override fun onAdImpDataApplovin(context1: Context?, key: String?, record: AdRevenueRecord?) {
                AppLogger.logDebug(AppLogger.defaultTag, "onAdImpDataApplovin s : " + key)
                val adData = buildAdData(key, record)
                // Same routing as onAdImpDataLite.
                if (isAdmobReportFlag(context, true) && TextUtils.equals(
                        adData?.mSdkName, DensityUtils.getSdkName("2")
                    )
                ) {
                    reportMediationForAdmob(context, adData)
                } else {
                    reportAd(context, adData, "w_ad_imp")
                }
            }
        })
    }

    /** 读取 report_admob_ad_value 开关（布尔值） */
    private fun isAdmobReportFlag(context: Context?, defaultValue: Boolean): Boolean {
        val key = "report_admob_ad_value"
        return getBooleanConfig(context, key, defaultValue)
    }

    /** 读取指定 key 的上报开关 */
    private fun isFlagEnabled(context: Context?, key: String, defaultValue: Boolean): Boolean {
        return getBooleanConfig(context, key, defaultValue)
    }

    /** 获取远程配置的开关值，直接返回布尔型 */
    private fun getBooleanConfig(context: Context?, key: String, defaultValue: Boolean): Boolean {
        // An empty or failed read keeps defaultValue; any other text goes through
        // String.toBoolean, so only "true" in any case gives true and text such as "1" or "yes"
        // gives false.
        val value = getConfigString(context, key)
        var result = defaultValue
        try {
            if (!TextUtils.isEmpty(value)) {
                result = value.toBoolean()
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    /** 上报广告事件 */
    private fun reportAd(context: Context?, adData: AdData?, profix: String?) {
        // Events go out first for every prefix; only w_ad_imp then records the impression for
        // later clicks and feeds its Double ecpm into the revenue totals, so clicks never add
        // revenue.
        reportToPlatforms(context, adData, profix)
        if (TextUtils.equals(profix, "w_ad_imp")) {
            // With a null adData this stores null under the null key.
            synchronized(currentAds) { currentAds[adData?.adUnitId] = adData }
            val ecpmDouble = adData?.doubleEcpm
            if (ecpmDouble != null) {
                reportAdLtv(context, ecpmDouble)
            }
        }
    }

    private fun reportToPlatforms(context: Context?, adData: AdData?, profix: String?) {
        // Nothing is sent without a context. Both maps receive the same keys, each only when its
        // field is non-null, so a null adData sends the event with empty properties.
        if (context == null) return

        val firebasePropertiesParams = HashMap<String, Any>()
        val byteplusPropertiesParams = HashMap<String, Any>()

        if (adData?.adUnitName != null) {
            firebasePropertiesParams["item_id"] = adData.adUnitName
            byteplusPropertiesParams["item_id"] = adData.adUnitName
        }
        if (adData?.adUnitId != null) {
            firebasePropertiesParams["pid"] = adData.adUnitId
            byteplusPropertiesParams["pid"] = adData.adUnitId
        }
        if (adData?.type != null) {
            firebasePropertiesParams["type"] = DensityUtils.getTypeName(adData.type)
            byteplusPropertiesParams["type"] = DensityUtils.getTypeName(adData.type)
        }
        if (adData?.sdkName != null) {
            firebasePropertiesParams["sdk_name"] = adData.sdkName
            byteplusPropertiesParams["sdk_name"] = adData.sdkName
        }
        if (adData?.mSdkName != null) {
            firebasePropertiesParams["m_sdk_name"] = adData.mSdkName
            byteplusPropertiesParams["m_sdk_name"] = adData.mSdkName
        }
        if (adData?.mPid != null) {
            firebasePropertiesParams["m_pid"] = adData.mPid
            byteplusPropertiesParams["m_pid"] = adData.mPid
        }
        val ecpm = adData?.ecpm
        if (ecpm != null) {
            firebasePropertiesParams["m_ecpm"] = ecpm
            byteplusPropertiesParams["m_ecpm"] = ecpm
        }

        // Each destination has its own remote flag, default on: an empty or unreadable value
        // leaves it on, while text other than "true" turns it off.
        if (isFlagEnabled(context, "report_platform_firebase", true)) {
            EventTracker.sendBundleEventViaInstance(context, profix, null, firebasePropertiesParams)
        }

        if (isFlagEnabled(context, "report_platform_byteplus", true)) {
            EventTracker.sendBundleEventForced(context, profix, null, byteplusPropertiesParams)
        }
    }

    /**
     * 从远程配置读取 key 对应的字符串值，读取失败返回空串
     */
    fun getConfigString(context: Context?, key: String): String {
        // Any exception from AdManager becomes an empty string, which every caller here treats as
        // an unset value.
        var value: String
        try {
            value = AdManager.getInstance(context).getAdConfigValue(key)
        } catch (ignore: Exception) {
            value = ""
        }
        return value
    }

    private fun getEcpmValues(context: Context?): List<Double>? {
        try {
            val ecpmStr = getConfigString(context, "c_e_value")
            if (!TextUtils.isEmpty(ecpmStr)) {
                val eValues = ecpmStr.split("|")
                val result = ArrayList<Double>()
                for (part in eValues) {
                    result.add(part.toDouble())
                }
                return result
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /* -----------------------------------------------------------
     * GrandTotalADS：累积广告收入，达到远程配置 g_t_e_value 的阈值时
     * 上报 Total_Ads_Revenue_001
     * ----------------------------------------------------------- */

    /**
     * 读取阈值（g_t_e_value）。
     *
     * @return 阈值；读不到或无效则返回 -1（表示不启用）
     */
    fun getGrandTotalEcpm(context: Context?): Double {
        try {
            val thresholdStr = getConfigString(context, "g_t_e_value")
            return thresholdStr.toDouble()
        } catch (ignore: Exception) {
        }
        return -1.0
    }

    /**
     * 累计收入，达到阈值时上报 Total_Ads_Revenue_001 并重置累计值。
     * 阈值 <= 0 即不启用。
     */
    private fun reportGrandTotal(context: Context?, ecpmDouble: Double) {
        // Zero, negative and NaN amounts are ignored so they never move the stored total.
        if (ecpmDouble <= 0 || ecpmDouble.isNaN()) return

        val grandTotalEcpm = getGrandTotalEcpm(context)
        if (grandTotalEcpm <= 0) return

        Log.d(TAG, "grandTotalEcpm: $grandTotalEcpm")

        val key = "TaichiTroasCache"
        // Locking on the object serialises this read-add-write with the daily update in
        // reportAdLtv, so impressions reported at the same time from the coroutine do not lose
        // increments. Example: threshold 1.0, stored 0.7 and ecpm 0.4 give 1.1, so
        // Total_Ads_Revenue_001 is sent with value 1.1 and the store resets to 0; the 0.1 excess
        // is not carried over.
        synchronized(this) {
            // The running total is stored as a Float, so it keeps only float precision between
            // impressions.
            val current = ReportPreferences.getInstance().getFloat(key, 0f).toDouble()
            val total = current + ecpmDouble

            if (total >= grandTotalEcpm) {
                reportRevenueEvent(context, "Total_Ads_Revenue_001", total)
                ReportPreferences.getInstance().putFloat(key, 0f)
            } else {
                ReportPreferences.getInstance().putFloat(key, total.toFloat())
            }
        }
    }

    /* -----------------------------------------------------------
     * 曝光补偿、Admob 中介上报
     * ----------------------------------------------------------- */

    /**
     * Admob 中介上报触发
     *
     * 行为说明：
     * - 按 mPid 从 sendImpData 写入的缓存池中查找对应的广告数据。
     * - 命中：用缓存的 ecpm 补全后立即上报，并清除该缓存。
     * - 未命中：在协程中每 500ms 查找一次，最多查找 7 次；找到则补全并清除缓存，
     *   无论是否找到，最终都上报一次。
     */
    private fun reportMediationForAdmob(context: Context?, adData: AdData?) {
        // Without an mPid there is no cache key, and the impression is dropped without sending any
        // event.
        if (adData == null || TextUtils.isEmpty(adData.mPid)) {
            return
        }

        // 第一次即时检查
        val cached = takeImpData(adData.mPid)
        // Only the two ecpm fields come from the cache; every other field keeps the values from
        // the impression callback.
        if (cached != null) {
            // 命中缓存：立即上报，并清除缓存
            adData.doubleEcpm = cached.doubleEcpm
            adData.ecpm = adData.doubleEcpm.toString()
            reportAd(context, adData, "w_ad_imp")
            return
        }

        // 异步等待缓存数据（最多查 7 次，每 500ms 查一次）
        GlobalScope.launch(Dispatchers.Default) {
            // The delay also follows the last miss, so an unresolved impression is reported about
            // 3.5 s after the call. adData is shared with this coroutine and changed in place.
            var resolved: AdData? = null
            for (i in 0..6) {
                val v = takeImpData(adData.mPid)
                if (v != null) {
                    resolved = v
                    break
                }
                delay(500)
            }

            // On a miss the impression keeps the ecpm that buildAdData took from the matched
            // network.
            if (resolved != null) {
                // 补偿：用缓存数据覆盖并清理缓存
                adData.doubleEcpm = resolved.doubleEcpm
                adData.ecpm = adData.doubleEcpm.toString()
            }

            // 不论是否拿到缓存数据，最终都上报一条
            reportAd(context, adData, "w_ad_imp")
        }
    }

    /* -----------------------------------------------------------
     * 其他公共方法
     * ----------------------------------------------------------- */

    fun reportAdLtv(context: Context?, ecpmDouble: Double) {
        // reportAd calls this for each impression that has a Double ecpm; being public, it can
        // also be called directly.
        Log.d(TAG, "ready report reportADKeyEvent")
        if (ecpmDouble <= 0 || ecpmDouble.isNaN()) return

        // ---- ADS：累计实时触发一次上报 ----
        reportGrandTotal(context, ecpmDouble)

        // ---- LTV：当日累计跨过各档阈值时上报 ----
        val ecans = getEcpmValues(context)
        // Without a usable tier list only the grand total has been updated.
        if (ecans == null) return

        Log.d(TAG, "has get ecpms data: $ecans")
        // The key is read once, so one impression updates a single day's entry, and each new day
        // starts from 0 because the key changes.
        val key = dayEcpmKey
        // The day total is read and updated under the object lock before the comparison, and
        // amounts are positive, so each tier crossing is seen by only one call.
        val (oldValue, newValue) = synchronized(this) {
            val oldV = ReportPreferences.getInstance().getFloat(key, 0f)
            val newV = (oldV + ecpmDouble).toFloat()
            ReportPreferences.getInstance().putFloat(key, newV)
            oldV to newV
        }

        Log.d(TAG, ecans.toString() + ", " + oldValue + ", " + ecpmDouble)
        var step = 0
        for (ecaEValue in ecans) {
            // A tier fires only when this impression moves the total from below it to at or above
            // it. Example: "0.5|1|2", stored 0.8 and ecpm 0.3 give 0.8 to 1.1, crossing only the
            // second tier, 1.
            if (oldValue < ecaEValue && newValue >= ecaEValue) {
                val eventName: String?
                when (step) {
                    0 -> eventName = "AdLTV_OneDay_Top50Percent"
                    1 -> eventName = "AdLTV_OneDay_Top40Percent"
                    2 -> eventName = "AdLTV_OneDay_Top30Percent"
                    3 -> eventName = "AdLTV_OneDay_Top20Percent"
                    else -> eventName = "AdLTV_OneDay_Top10Percent"
                }
                Log.d(TAG, step.toString() + ", " + eventName + ", " + ecpmDouble + ", " + ecans)
                // The reported value is the threshold that was crossed, not the impression's ecpm.
                reportRevenueEvent(context, eventName, ecaEValue)
            }
            step++
        }
    }

    private const val TAG = "TCUtil"

    /** 上报收入事件 */
    private fun reportRevenueEvent(context: Context?, eventName: String?, revenue: Double) {
        // Unlike reportToPlatforms, this also sends through logEventForced when
        // report_platform_appsflyer is on, and every revenue event carries the currency USD.
        if (context == null) return

        val propertiesParams = HashMap<String, Any>()
        propertiesParams["currency"] = "USD"
        propertiesParams["value"] = revenue

        if (isFlagEnabled(context, "report_platform_firebase", true)) {
            EventTracker.sendBundleEventViaInstance(context, eventName, null, propertiesParams)
        }
        if (isFlagEnabled(context, "report_platform_appsflyer", true)) {
            EventTracker.logEventForced(context, eventName, null, propertiesParams)
        }
        if (isFlagEnabled(context, "report_platform_byteplus", true)) {
            EventTracker.sendBundleEventForced(context, eventName, null, propertiesParams)
        }
    }

    @Keep
    @JvmStatic
    fun sendImpData(context: Context?, impDataStr: String) {
        // Nothing is cached while report_admob_ad_value is off, so the delayed path then always
        // ends without cached data.
        if (!isAdmobReportFlag(context, true)) {
            return
        }

        val sdkName: String
        val type: String
        val mSdkName: String
        val mPid: String?
        val ecpm: Double
        try {
            // Malformed JSON throws and the data is dropped; missing fields do not throw, since
            // optString falls back to its default and optDouble to NaN.
            val adObj = JSONObject(impDataStr)
            sdkName = DensityUtils.getSdkName("2")
            type = MediationHelper.getAdType(adObj.optString("adunit_format")).toString()
            mSdkName = DensityUtils.getSdkName("2")
            mPid = adObj.optString("adunit_id")
            // publisher_revenue 除以 1000 作为 ecpm
            ecpm = adObj.optDouble("publisher_revenue") / 1000.0
        } catch (e: Exception) {
            return
        }

        try {
            // A NaN ecpm from a missing publisher_revenue is cached as it is, and reportAdLtv
            // later skips it.
            val ecpmStr = ecpm.toString()
            // When reportMediationForAdmob finds this record, it copies only the ecpm fields, so
            // the empty name and id never reach a report.
            val adData = AdData("", "", type, sdkName, mSdkName, mPid, ecpm, ecpmStr)
            // A newer value for the same mPid replaces one that has not yet been claimed.
            synchronized(impDataCache) { impDataCache[mPid] = adData }
        } catch (ignore: Exception) {
        }
    }
}

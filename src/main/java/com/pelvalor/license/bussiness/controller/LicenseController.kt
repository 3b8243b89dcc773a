/*
 * Keeps the user's current license in a named preference store as one JSON string, and turns that
 * JSON back into LicenseInfo subclasses. It reports license changes to the rest of the app.
 * saveUserLicenseInfo serializes through getLicenseInfoJsonString, writes the result, then calls
 * notifyLicenseChanged. That call records a downgrade flag, posts an EventBus event and sends a
 * tracker event. cachedLicenseInfo reads the stored string and parses it again on every access,
 * and isProLicense builds on it. A lazily created singleton from getInstance gives every caller
 * the same store.
 */
package com.pelvalor.license.bussiness.controller

import android.app.Activity
import android.content.Context

import com.pelvalor.database.preferences.StoreProxy
import com.pelvalor.license.bussiness.config.LicenseConfig
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.entity.LicenseInfos.FreeLicenseInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.LicenseInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.PeriodLicenseInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.ProLifetimeLicenseInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.ProSubsLicenseInfo
import com.pelvalor.license.bussiness.entity.LicenseInfos.TrialLicenseInfo
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.license.bussiness.model.LicenseType
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.AppRemoteController
import com.pelvalor.tracker.EasyTracker

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 此类主要是用来可记录用户所拥有的license，本地存储回来的license类型；
 */
@Suppress("unused")
class LicenseController(val context: Context) : StoreProxy("license_config") {
    /**
     * Logger tagged with TAG; it records parse failures and license transitions.
     */
    private val gDebug = Logger.createLogger(TAG)

    /**
     * 对license模块进行初始化；
     * callback不能为空，否则抛出IllegalArgumentException；
     *
     */
    fun init(callback: LicenseConfigure.LicenseInitCallback?) {
        // Rejects a null callback before LicenseConfigure.init runs, so the configuration never
        // starts without one.
        if (callback == null) throw IllegalArgumentException("InitParamsCallback shouldn't be null")
        LicenseConfigure.init(context, callback)
    }

    /**
     * 查看当前模块是否进行了初始化；
     *
     * @return 如果之前进行过对此模块进行过初始化则返回true，否则为false；
     */
    fun isInitted(): Boolean {
        return LicenseConfigure.isInitialized()
    }

    /**
     * 发起license问题的反馈；模块未初始化时不做任何处理；
     *
     * @param activity 当前Activity
     */
    fun startFeedbackForLicenseIssue(activity: Activity) {
        // Silently does nothing before init, so callers need not check isInitted first.
        if (!isInitted()) return

        LicenseConfigure.startFeedbackForLicenseIssue(activity)
    }

    /**
     * Reads type, source type and status as required ints; getInt throws JSONException if any is
     * missing. The type then picks the subclass to build, and only that subclass's extra keys are
     * read.
     */
    @Throws(JSONException::class)
    fun parseLicenseInfoOfLicenseJson(jsonObject: JSONObject?): LicenseInfo? {
        if (jsonObject == null) return null

        val licenseTypeValue = jsonObject.getInt(JSON_KEY_LICENSE_TYPE)
        val licenseType = LicenseType.valueOf(licenseTypeValue)
        val licenseSourceTypeValue = jsonObject.getInt(JSON_KEY_LICENSE_SOURCE_TYPE)
        val licenseStatusValue = jsonObject.getInt(JSON_KEY_LICENSE_STATUS)
        val licenseStatus = LicenseStatus.valueOf(licenseStatusValue)
        val licenseSourceType = LicenseSourceType.valueOf(licenseSourceTypeValue)

        return if (licenseType == LicenseType.ProLifetime) {
            createProLifetimeLicenseInfo(licenseSourceType, licenseStatus)
        } else if (licenseType == LicenseType.ProSubs || licenseType == LicenseType.Trial) {
            val beginDateString = jsonObject.getString(JSON_KEY_LICENSE_BEGIN_DATE)
            val endDateString = jsonObject.getString(JSON_KEY_LICENSE_END_DATE)
            // The period length is optional and defaults to 0 when absent, unlike the two date
            // strings above, which getString requires.
            val licensePeriodMonth = jsonObject.optInt(JSON_KEY_LICENSE_PERIOD_MONTH, 0)
            val periodLicenseInfo = if (licenseType == LicenseType.ProSubs) {
                val proSubsLicenseInfo = createProSubsLicenseInfo(licenseSourceType, licenseStatus)

                // Token, payment-state flag and product id exist only for ProSubs; a missing key
                // throws instead of leaving a default.
                proSubsLicenseInfo.purchaseToken = jsonObject.getString(JSON_KEY_LICENSE_PURCHASE_TOKEN)
                proSubsLicenseInfo.isPaymentStateValid = jsonObject.getBoolean(JSON_KEY_LICENSE_PURCHASE_STATE_VALID)
                proSubsLicenseInfo.subscriptionId = jsonObject.getString(JSON_KEY_LICENSE_SUBSCRIPTION_PRODUCT_ID)

                proSubsLicenseInfo
            } else {
                createTrialLicenseInfo(licenseSourceType, licenseStatus)
            }

            // Stored labels become epoch millis; an unparseable label becomes 0 rather than
            // failing the whole parse.
            periodLicenseInfo.beginDate = parseLicenseDatetimeString(beginDateString)
            periodLicenseInfo.endDate = parseLicenseDatetimeString(endDateString)
            periodLicenseInfo.licensePeriodMonth = licensePeriodMonth

            periodLicenseInfo
        } else if (licenseType == LicenseType.Free) {
            val freeLicenseInfo = createFreeLicenseInfo(licenseSourceType, licenseStatus)

            // An absent flag is read as false, so older Free records without the key still parse.
            freeLicenseInfo.isTrialLicenseCreated = if (jsonObject.has(JSON_KEY_LICENSE_IS_TRIAL_LICENSE_CREATED)) {
                jsonObject.getBoolean(JSON_KEY_LICENSE_IS_TRIAL_LICENSE_CREATED)
            } else {
                false
            }

            freeLicenseInfo
        } else {
            // Any type outside the four handled ones yields null, which callers see the same as
            // having no license.
            null
        }
    }

    /**
     * Each factory builds an empty subclass and sets only source type and status; the parser and
     * callers fill the remaining fields.
     */
    fun createProLifetimeLicenseInfo(licenseSourceType: LicenseSourceType,
                                             licenseStatus: LicenseStatus)
            : ProLifetimeLicenseInfo {
        val licenseInfo = ProLifetimeLicenseInfo()
        licenseInfo.licenseSourceType = licenseSourceType
        licenseInfo.mLicenseStatus = licenseStatus

        return licenseInfo
    }

    /**
     * The default Free license has source NONE and status OK.
     */
    fun createFreeLicenseInfo(): FreeLicenseInfo {
        val licenseInfo = FreeLicenseInfo()
        licenseInfo.licenseSourceType = LicenseSourceType.NONE
        licenseInfo.mLicenseStatus = LicenseStatus.OK
        return licenseInfo
    }

    fun createFreeLicenseInfo(licenseSourceType: LicenseSourceType, licenseStatus: LicenseStatus): FreeLicenseInfo {
        val licenseInfo = FreeLicenseInfo()
        licenseInfo.licenseSourceType = licenseSourceType
        licenseInfo.mLicenseStatus = licenseStatus
        return licenseInfo
    }

    /**
     * The default ProSubs license has source PLAY_PRO_IAB and status OK; its token, product id and
     * dates are left unset.
     */
    fun createProSubsLicenseInfo(): ProSubsLicenseInfo {
        val info = ProSubsLicenseInfo()
        info.licenseSourceType = LicenseSourceType.PLAY_PRO_IAB
        info.mLicenseStatus = LicenseStatus.OK
        return info
    }

    fun createProSubsLicenseInfo(licenseSourceType: LicenseSourceType,
                                         licenseStatus: LicenseStatus)
            : ProSubsLicenseInfo {
        val info = ProSubsLicenseInfo()
        info.licenseSourceType = licenseSourceType
        info.mLicenseStatus = licenseStatus
        return info
    }


    fun createTrialLicenseInfo(licenseSourceType: LicenseSourceType,
                                       licenseStatus: LicenseStatus)
            : TrialLicenseInfo {
        val info = TrialLicenseInfo()
        info.licenseSourceType = licenseSourceType
        info.mLicenseStatus = licenseStatus
        return info
    }

    /**
     * 将日期时间字符串解析为时间戳;
     *
     * @param dateString 日期时间字符串
     * @return 对应的时间戳，解析失败时返回0
     */
    fun parseLicenseDatetimeString(dateString: String?): Long {
        // Null or empty input skips parsing and falls through to 0, the same result as a
        // ParseException.
        if (dateString != null && dateString.isNotEmpty()) {
            // A new SimpleDateFormat is built per call because that class is not thread-safe.
            // Parsing uses the default time zone, matching getLicenseDatetimeLabel.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            try {
                val date = sdf.parse(dateString)
                if (date != null) {
                    return date.time
                }
            } catch (e: ParseException) {
                gDebug.e("ParseException:", e)
            }
        }
        return 0
    }

    /**
     * 将时间戳格式化为保存license信息时使用的日期时间字符串；
     *
     * @param timestamp 时间戳
     * @return 格式为yyyy-MM-dd HH:mm:ss的日期时间字符串；
     */
    fun getLicenseDatetimeLabel(timestamp: Long): String {
        // Uses the same pattern as parseLicenseDatetimeString, so a label written here parses back
        // to the same second. Milliseconds are dropped, for example 1500 ms after a whole second
        // reads back as that whole second.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return sdf.format(timestamp)
    }

    /**
     * Writes an empty string rather than removing the key. Because JSONObject("") throws,
     * cachedLicenseInfo then returns null.
     */
    fun resetSavedUserLicenseProfile() {
        setValue(context, CFG_KEY_LICENSE_INFO, "")
    }

    /**
     * Compares against what is stored now, writes the new value, then notifies. Nothing is written
     * or notified when the license is unchanged.
     */
    fun saveUserLicenseInfo(newLicenseInfo: LicenseInfo?) {
        val oldLicenseInfo = cachedLicenseInfo
        if (oldLicenseInfo == null && newLicenseInfo == null) return
        // Equality here relies on LicenseInfo's own equals; an equal object skips the write, the
        // notification and the tracker event.
        if (oldLicenseInfo != null && oldLicenseInfo == newLicenseInfo) return

        // A null license clears the stored string the same way resetSavedUserLicenseProfile does.
        if (newLicenseInfo == null) {
            setValue(context, CFG_KEY_LICENSE_INFO, "")
        } else {
            val jsonString = getLicenseInfoJsonString(newLicenseInfo)
            if (jsonString != null) {
                setValue(context, CFG_KEY_LICENSE_INFO, jsonString)
            }
        }

        // Runs after the write, so an event subscriber that reads cachedLicenseInfo gets the new
        // license.
        notifyLicenseChanged(oldLicenseInfo, newLicenseInfo)

        // The event value has the form oldType_to_newType, with "empty" for a missing side, for
        // example empty_to_<new type> on first save.
        EasyTracker.getInstance().sendEvent("license_change",
                EasyTracker.EventParamBuilder.value("${oldLicenseInfo?.licenseType
                        ?: "empty"}_to_${newLicenseInfo?.licenseType?: "empty"}"))
    }

    /**
     * A remote-config list of test device ids can force Pro. If this install's testDeviceId
     * appears in it, the stored license is ignored; otherwise the stored license type decides.
     */
    fun isProLicense() : Boolean {
        val licenseDeviceIdArr = AppRemoteController.getStringArray(FRC_KEY_TEST_PRO_LICENSE_DEVICE_ID, null)
        if (licenseDeviceIdArr != null) {
            for (licenseDeviceId in licenseDeviceIdArr) {
                if (licenseDeviceId != null && licenseDeviceId == testDeviceId) {
                    return true
                }
            }
        }

        val cachedLicenseInfo = cachedLicenseInfo
        return cachedLicenseInfo != null && LicenseType.isProLicenseType(cachedLicenseInfo.licenseType)
    }

    /**
     * A random UUID is created on first access and persisted through LicenseConfig, so the id
     * stays stable across later reads.
     */
    val testDeviceId : String
        get() {
            var id = LicenseConfig.getTestDeviceId(context)
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString()
                LicenseConfig.setTestDeviceId(context, id)
            }
            return id
        }

    /**
     * Parsed from storage on every access with no in-memory copy, so each read reflects the latest
     * setValue. An absent or malformed value gives null.
     */
    val cachedLicenseInfo: LicenseInfo?
        get() {
            val info = getValue<String?>(context, CFG_KEY_LICENSE_INFO, null)
                    ?: return null
            var licenseInfo: LicenseInfo? = null
            try {
                licenseInfo = parseLicenseInfoOfLicenseJson(JSONObject(info))
            } catch (e: JSONException) {
                gDebug.e(e)
            }
            return licenseInfo
        }

    /**
     * Source type and status must be non-null: the !! operators throw NullPointerException, which
     * the JSONException catch does not cover.
     */
    fun getLicenseInfoJsonString(licenseInfo: LicenseInfo?): String? {
        if (licenseInfo == null) return null

        var jsonString: String? = null
        val json = JSONObject()
        try {
            json.put(JSON_KEY_LICENSE_TYPE, licenseInfo.licenseType.value)
            json.put(JSON_KEY_LICENSE_SOURCE_TYPE, licenseInfo.licenseSourceType!!.value)
            json.put(JSON_KEY_LICENSE_STATUS, licenseInfo.mLicenseStatus!!.value)

            // Dates are written only when positive, so a 0 timestamp from a failed parse is left
            // out instead of being formatted as the epoch.
            if (licenseInfo is PeriodLicenseInfo) {
                json.put(JSON_KEY_LICENSE_PERIOD_MONTH, licenseInfo.licensePeriodMonth)
                if (licenseInfo.beginDate > 0) {
                    json.put(JSON_KEY_LICENSE_BEGIN_DATE,
                            getLicenseDatetimeLabel(licenseInfo.beginDate))
                }
                if (licenseInfo.endDate > 0) {
                    json.put(JSON_KEY_LICENSE_END_DATE,
                            getLicenseDatetimeLabel(licenseInfo.endDate))
                }

                // ProSubs adds its purchase fields on top of the period fields written above.
                if (licenseInfo is ProSubsLicenseInfo) {
                    json.put(JSON_KEY_LICENSE_PURCHASE_TOKEN, licenseInfo.purchaseToken)
                    json.put(JSON_KEY_LICENSE_PURCHASE_STATE_VALID, licenseInfo.isPaymentStateValid)
                    json.put(JSON_KEY_LICENSE_SUBSCRIPTION_PRODUCT_ID, licenseInfo.subscriptionId)
                }
            } else if (licenseInfo is FreeLicenseInfo) {
                json.put(JSON_KEY_LICENSE_IS_TRIAL_LICENSE_CREATED, licenseInfo.isTrialLicenseCreated)
            }

            // Stays null if any put throws JSONException; saveUserLicenseInfo then skips the
            // write.
            jsonString = json.toString()
        } catch (ignored: JSONException) {
        }

        return jsonString
    }

    /**
     * Reads back the code stored by notifyLicenseChanged; NONE when nothing has been stored.
     */
    val licenseDowngradedFlag: Int
        get() = getValue(context, CFG_KEY_LICENSE_DOWNGRADED_FLAG, LICENSE_DOWNGRADED_FLAG_NONE)

    fun setLicenseDowngradedFlag(value: Int) {
        setValue(context, CFG_KEY_LICENSE_DOWNGRADED_FLAG, value)
    }

    /**
     * Stored refresh time in millis; 0 when never set.
     */
    fun getRefreshLicenseTimestamp(): Long {
        return getValue(context, KEY_REFRESH_LICENSE_TIMESTAMP, 0L)
    }

    fun setRefreshLicenseTimestamp(value: Long) {
        setValue(context, KEY_REFRESH_LICENSE_TIMESTAMP, value)
    }



    /**
     * Maps the transition to one downgrade code and overwrites any earlier flag, then always posts
     * LicenseStatusChangedEvent.
     */
    fun notifyLicenseChanged(before: LicenseInfo?, after: LicenseInfo?) {
        // A missing side (first license or cleared license) counts as no downgrade and resets the
        // flag to NONE.
        if (before == null || after == null) {
            setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_NONE)
        } else {
            gDebug.i("notifyLicenseChanged, ${before.licenseType}(${before.licenseSourceType})" +
                    " -> ${after.licenseType}(${after.licenseSourceType})")
            val typeBefore = before.licenseType
            val typeAfter = after.licenseType

            if (typeBefore == LicenseType.ProLifetime
                    && typeAfter == LicenseType.Free) {
                // For ProLifetime to Free, the previous source picks the code. Any source other
                // than PLAY_PRO_KEY, STORE or PLAY_PRO_IAB throws, and the event below is then not
                // posted.
                when (before.licenseSourceType) {
                    LicenseSourceType.PLAY_PRO_KEY -> setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_PRO_KEY_TO_FREE)
                    LicenseSourceType.STORE -> setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_STORE_TO_FREE)
                    LicenseSourceType.PLAY_PRO_IAB -> setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_PLAY_IAB_TO_FREE)
                    else -> throw IllegalArgumentException("Unexpected licenseSourceType: ${before.licenseSourceType}")
                }
            } else if (typeBefore == LicenseType.ProSubs
                    && typeAfter == LicenseType.Free) {
                setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_PLAY_SUBS_TO_FREE)
            } else if (typeBefore == LicenseType.Trial
                    && typeAfter == LicenseType.Free) {
                setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_TRIAL_TO_FREE)
            } else {
                // Upgrades and same-type changes clear the flag, so a downgrade is only reported
                // until the next change.
                setLicenseDowngradedFlag(LICENSE_DOWNGRADED_FLAG_NONE)
            }
        }

        // Posted on the default EventBus for every call, including the NONE cases above.
        EventBus.getDefault().post(LicenseStatusChangedEvent(before, after))
    }

    /**
     * Carries both sides of the change; either side may be null.
     */
    class LicenseStatusChangedEvent(val licenseInfoBefore: LicenseInfo?,
                                    val licenseInfo: LicenseInfo?)



    companion object {
        private const val TAG = "LicenseController"

        /**
         * Preference key holding the serialized license JSON.
         */
        const val CFG_KEY_LICENSE_INFO = "license_info"
        const val CFG_KEY_LICENSE_DOWNGRADED_FLAG = "license_downgraded"
        /**
         * JSON field names written by getLicenseInfoJsonString and read back by
         * parseLicenseInfoOfLicenseJson; renaming one makes previously stored records unreadable.
         */
        const val JSON_KEY_LICENSE_TYPE = "type"
        const val JSON_KEY_LICENSE_SOURCE_TYPE = "license_source_type"
        const val JSON_KEY_LICENSE_STATUS = "status"
        const val JSON_KEY_LICENSE_PERIOD_MONTH = "license_period_month"
        const val JSON_KEY_LICENSE_BEGIN_DATE = "begin_date"
        const val JSON_KEY_LICENSE_END_DATE = "end_date"
        const val JSON_KEY_LICENSE_PURCHASE_TOKEN = "purchase_token"
        const val JSON_KEY_LICENSE_PURCHASE_STATE_VALID = "purchase_state_valid"
        const val JSON_KEY_LICENSE_SUBSCRIPTION_PRODUCT_ID = "subscription_product_id"
        const val JSON_KEY_LICENSE_IS_TRIAL_LICENSE_CREATED = "is_trial_license_created"

        /**
         * These codes are persisted under CFG_KEY_LICENSE_DOWNGRADED_FLAG, so existing values must
         * keep their numbers.
         */
        const val LICENSE_DOWNGRADED_FLAG_NONE = 0
        const val LICENSE_DOWNGRADED_FLAG_PRO_KEY_TO_FREE = 1
        const val LICENSE_DOWNGRADED_FLAG_STORE_TO_FREE = 2
        const val LICENSE_DOWNGRADED_FLAG_PLAY_SUBS_TO_FREE = 3
        const val LICENSE_DOWNGRADED_FLAG_TRIAL_TO_FREE = 4
        const val LICENSE_DOWNGRADED_FLAG_PLAY_IAB_TO_FREE = 5


        /**
         * Remote-config key for the test device id list that isProLicense checks.
         */
        const val FRC_KEY_TEST_PRO_LICENSE_DEVICE_ID = "com_TestProLicenseDeviceId"


        /**
         * Set once by getInstance and shared for the life of the process.
         */
        private lateinit var gInstance: LicenseController
        const val KEY_REFRESH_LICENSE_TIMESTAMP = "refresh_license_timestamp"


        /**
         * Returns the single instance of [LicenseController]
         */
        @JvmStatic
        fun getInstance(context: Context) : LicenseController {
            // Double-checked creation: the lock is taken only while the instance is missing. The
            // context from the first call is kept and later contexts are ignored.
            if (!Companion::gInstance.isInitialized) {
                synchronized(LicenseController::class.java) {
                    if (!Companion::gInstance.isInitialized) {
                        gInstance = LicenseController(context)
                    }
                }
            }
            return gInstance
        }
    }
}

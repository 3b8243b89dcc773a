/*
 * Models the locally stored license as a class hierarchy. A base level holds the source and
 * status, a period level adds a month count and begin and end dates, and four concrete kinds cover
 * subscription, lifetime, trial and free. Each concrete kind reports a fixed LicenseType and
 * whether it counts as pro; only subscription and lifetime do. Equality and hashing are built
 * level by level: each level calls super first, then compares its own fields, and both objects
 * must have the exact same runtime class.
 */
package com.pelvalor.license.bussiness.entity

import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.model.LicenseStatus
import com.pelvalor.license.bussiness.model.LicenseType

/**
 * 该结构描述的是记录本地用户授权的详细信息
 */
interface LicenseInfos {

    /**
     * 某种授权实体类的基类，授权的子类几乎都需要继承本类
     */
    abstract class LicenseInfo {
        // TODO 考虑如果来有新的渠道的支付能力，那么这个枚举该如何扩展
        @JvmField
        var licenseSourceType: LicenseSourceType? = null
        @JvmField
        var mLicenseStatus: LicenseStatus? = null

        /**
         * Each concrete class returns a constant here, so an instance's type never changes.
         */
        abstract val licenseType: LicenseType
        abstract fun isProLicense(): Boolean
        /**
         * Equal only when the runtime classes are identical, so a trial and a subscription with
         * matching fields still differ; a null field matches only another null.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (javaClass != o?.javaClass) return false
            val that = o as LicenseInfo
            if (licenseSourceType != that.licenseSourceType) return false
            return mLicenseStatus == that.mLicenseStatus
        }

        /**
         * Mirrors equals with the usual multiply-by-31 fold, a null field counting as 0; with both
         * fields null the result is 0.
         */
        override fun hashCode(): Int {
            var result = licenseSourceType?.hashCode() ?: 0
            result = 31 * result + (mLicenseStatus?.hashCode() ?: 0)
            return result
        }
    }

    // 所有周期付费授权的模板类
    abstract class PeriodLicenseInfo : LicenseInfo() {
        @JvmField
        var licensePeriodMonth = 0
        @JvmField
        var beginDate = 0L
        @JvmField
        var endDate: Long = 0
        /**
         * The base check runs first, so source and status must match before the period fields are
         * compared.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (javaClass != o?.javaClass) return false
            if (!super.equals(o)) return false
            val that = o as PeriodLicenseInfo
            if (licensePeriodMonth != that.licensePeriodMonth) return false
            if (beginDate != that.beginDate) return false
            return endDate == that.endDate
        }

        /**
         * Worked example: with a base hash of 0, one month and both dates 0, the result is
         * 31*(31*(31*0+1)+0)+0 = 961.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + licensePeriodMonth
            result = 31 * result + beginDate.hashCode()
            result = 31 * result + endDate.hashCode()
            return result
        }
    }

    // pro订阅授权
    class ProSubsLicenseInfo : PeriodLicenseInfo() {
        @JvmField
        var isPaymentStateValid = false
        @JvmField
        var subscriptionId: String? = null
        @JvmField
        var purchaseToken: String? = null
        @JvmField
        var isPaused = false
        override val licenseType: LicenseType
            get() = LicenseType.ProSubs

        override fun isProLicense(): Boolean {
            return true
        }

        /**
         * Compares nothing of its own, so the payment flag, subscription id, token and pause flag
         * have no effect on equality; the inherited hashCode agrees with that.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (ProSubsLicenseInfo::class.java != o?.javaClass) return false
            if (!super.equals(o)) return false
            return true
        }
    }

    // pro终身授权
    class ProLifetimeLicenseInfo : LicenseInfo() {
        override val licenseType: LicenseType
            get() = LicenseType.ProLifetime

        override fun isProLicense(): Boolean {
            return true
        }

        /**
         * Lifetime licenses are compared only on source and status.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (ProLifetimeLicenseInfo::class.java != o?.javaClass) return false
            if (!super.equals(o)) return false
            return true
        }
    }

    // pro试用授权
    class TrialLicenseInfo : PeriodLicenseInfo() {
        override val licenseType: LicenseType
            get() = LicenseType.Trial

        /**
         * A trial has a period like a subscription but is still not counted as pro.
         */
        override fun isProLicense(): Boolean {
            return false
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (TrialLicenseInfo::class.java != o?.javaClass) return false
            if (!super.equals(o)) return false
            return true
        }
    }

    // 系统预先赋予的Free授权
    class FreeLicenseInfo : LicenseInfo() {
        // 是否已创建过试用授权
        @JvmField
        var isTrialLicenseCreated = false
        override val licenseType: LicenseType
            get() = LicenseType.Free

        override fun isProLicense(): Boolean {
            return false
        }

        /**
         * Here the trial-created flag takes part in both equals and hashCode, so setting it makes
         * the instance unequal to an otherwise identical one.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (FreeLicenseInfo::class.java != o?.javaClass) return false
            if (!super.equals(o)) return false
            val that = o as FreeLicenseInfo
            return isTrialLicenseCreated == that.isTrialLicenseCreated
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + isTrialLicenseCreated.hashCode()
            return result
        }
    }
}

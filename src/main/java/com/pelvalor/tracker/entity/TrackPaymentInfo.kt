/*
 * Describes one payment and flattens it into a string-keyed parameter map for the tracker, with a
 * Builder that fills one instance through chained setters. The nullable fields are written only
 * when they are set. The amount is always written, and the extra entries are applied last, so they
 * can replace any built-in key.
 */
package com.pelvalor.tracker.entity

import com.pelvalor.tracker.EasyTracker
import com.pelvalor.tracker.model.TrackPaymentType

class TrackPaymentInfo {

    var transactionId: String? = null

    var paymentType: String? = null

    var currencyCode: String? = null

    var currencyAmount: Double = 0.0

    var extra: Map<String, String>? = null


    /**
     * Unlike the ad info, currency_amount is added even when it is unset. A payment with no amount
     * produces "currency_amount" -> "0.0".
     */
    fun buildEventParameters(): MutableMap<String, String> {
        val builder = EasyTracker.EventParamBuilder()
        if (transactionId != null) {
            builder.add("transaction_id", transactionId!!)
        }
        if (paymentType != null) {
            builder.add("payment_type", paymentType!!)
        }
        if (currencyCode != null) {
            builder.add("currency_code", currencyCode!!)
        }
        builder.add("currency_amount", currencyAmount.toString())
        return builder.build().also { map ->
            extra?.let {
                map.putAll(it)
            }
        }
    }

    override fun toString() =
        "TrackPaymentInfo(transactionId=$transactionId, paymentType=$paymentType, " +
                "currencyCode=$currencyCode, currencyAmount=$currencyAmount, extra=$extra)"


    class Builder {
        /**
         * build returns this same instance, so any setter call made after build changes the object
         * already handed out.
         */
        private val mPaymentInfo = TrackPaymentInfo()

        fun transactionId(transactionId: String?): Builder {
            mPaymentInfo.transactionId = transactionId
            return this
        }

        /**
         * Stores the enum's payment string in the same field that the String overload writes.
         */
        fun paymentType(paymentType: TrackPaymentType): Builder {
            mPaymentInfo.paymentType = paymentType.payment
            return this
        }

        fun paymentType(paymentType: String?): Builder {
            mPaymentInfo.paymentType = paymentType
            return this
        }

        fun currencyCode(currencyCode: String?): Builder {
            mPaymentInfo.currencyCode = currencyCode
            return this
        }

        fun currencyAmount(currencyAmount: Double): Builder {
            mPaymentInfo.currencyAmount = currencyAmount
            return this
        }

        fun extra(extra: Map<String, String>?): Builder {
            mPaymentInfo.extra = extra
            return this
        }

        fun build(): TrackPaymentInfo {
            return mPaymentInfo
        }
    }
}

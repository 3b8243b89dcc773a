/*
 * Builds one parameter set describing an in-app purchase and sends it to EasyTracker twice, under
 * "iap_purchase_estimate" and "revenue_estimate".
 */
package com.pelvalor.license.bussiness.controller

import com.pelvalor.tracker.EasyTracker

import kotlin.jvm.JvmStatic

object IAPTrackEventHelper {
    @JvmStatic
    fun sendEvent(
        currency: String, value: Double, type: String,
        isFreeTrial: Boolean, productId: String, freeTrailPeriod: String
    ) {
        val builder = EasyTracker.EventParamBuilder()
            .add("currency", currency)
            .add("value", value.toString())
            .add("type", "iap")
            .add("iap_type", type)
            .add("is_free_trial", isFreeTrial)
            .add("product_id", productId)
        // free_trial_period is added only for trials. Otherwise freeTrailPeriod is ignored.
        if (isFreeTrial) {
            builder.add("free_trial_period", freeTrailPeriod)
        }
        EasyTracker.instance.sendEvent("iap_purchase_estimate", builder.build())
        EasyTracker.instance.sendEvent("revenue_estimate", builder.build())
    }
}

/*
 * Stores license values in the StoreProxy preference store named "license_config": one fixed
 * test-device-id entry, plus one timestamp per purchase order keyed by the raw order id.
 */
package com.pelvalor.license.bussiness.config

import android.content.Context

import com.pelvalor.database.preferences.StoreProxy

import kotlin.jvm.JvmStatic

object LicenseConfig : StoreProxy("license_config") {
    const val KEY_TEST_DEVICE_ID = "test_device_id"

    @JvmStatic
    fun getTestDeviceId(context: Context): String? {
        return getValue(context, KEY_TEST_DEVICE_ID, null)
    }

    @JvmStatic
    fun setTestDeviceId(context: Context, value: String): Boolean {
        return setValue(context, KEY_TEST_DEVICE_ID, value)
    }
    /**
     * The order id itself is the preference key, so an order id equal to "test_device_id" would
     * share that entry.
     */
    @JvmStatic
    fun getSendTrackEventTime(context: Context, playPurchaseOrderId: String): Long {
        return getValue(context, playPurchaseOrderId, 0L)
    }

    @JvmStatic
    fun setSendTrackEventTime(context: Context, playPurchaseOrderId: String, time: Long): Boolean {
        return setValue(context, playPurchaseOrderId, time)
    }
}

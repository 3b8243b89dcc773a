/*
 * Reads the first SKU of a Play Billing Purchase, or returns null when the purchase lists none.
 */
package com.pelvalor.license.bussiness.utils

import com.android.billingclient.api.Purchase

object IabPurchaseUtil {

    @JvmStatic
    fun getFirstSkuFromPurchase(purchase: Purchase): String? {
        val skus = purchase.skus
        return if (skus.isNotEmpty()) {
            skus[0]
        } else null
    }
}

package com.pelvalor.license.bussiness.entity

import com.android.billingclient.api.Purchase

/**
 * 该结构描述的是IAB的购买订单
 */
data class IabInventory(
    // inapp购买该app的所有订单
    val inappPurchases: List<Purchase>?,
    // subs购买该app的所有订单
    val subsPurchases: List<Purchase>?
)

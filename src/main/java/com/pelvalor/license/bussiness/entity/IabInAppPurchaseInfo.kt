package com.pelvalor.license.bussiness.entity

/**
 * 该结构描述的是商品的购买信息
 */
data class IabInAppPurchaseInfo(
    // 交易id
    var orderId: String,
    // 商品id
    var iabProductItemId: String,
    // 支付凭证
    var paymentId: String
)

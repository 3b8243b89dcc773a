/*
 * Configured store products: a shared base holds the product id and discount, one kind adds a
 * billing period and free-trial settings, and another is a one-time lifetime purchase.
 */
package com.pelvalor.license.bussiness.entity

/**
 * 配置中的 IAB 商品信息：订阅商品与一次性购买的 Pro 商品
 */
interface IabItemInfos {

    // 商品 id 与折扣比例（0 表示无折扣）
    abstract class IabProductInfo(
        val iabProductItemId: String,
        val discountPercent: Double
    )

    // 订阅商品，带订阅周期与免费试用
    class SubsProductInfo(
        iabProductItemId: String,
        val subscriptionPeriod: BillingPeriod,
        discountPercent: Double
    ) : IabProductInfo(iabProductItemId, discountPercent) {
        /**
         * Trial settings are mutable and start with no trial, so they are set after construction.
         */
        var supportFreeTrial = false
        var freeTrialDays = 0
    }

    // 一次性购买的终身 Pro 商品
    class InappProProductInfo(
        iabProductItemId: String,
        discountPercent: Double
    ) : IabProductInfo(iabProductItemId, discountPercent)
}

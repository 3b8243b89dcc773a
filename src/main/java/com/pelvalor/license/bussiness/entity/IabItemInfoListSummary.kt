package com.pelvalor.license.bussiness.entity

/**
 * 单个Period或者所有商品的简介
 */
data class IabItemInfoListSummary(

    // 商品信息集合
    val iabProductItemInfoList: List<IabItemInfos.IabProductInfo>,
    // 推荐的商品index
    val recommendItemProductIndex: Int,
    // 是否显示相当于多少/每周
    val mShowUnitPrice: Boolean,
    // 用以计算折算单价的period
    val unitPricePeriodType: BillingPeriod.PeriodType
)

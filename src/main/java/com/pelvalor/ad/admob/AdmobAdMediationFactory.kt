package com.pelvalor.ad.admob

import android.content.Context
import com.pelvalor.ad.core.base.AdMediation
import com.pelvalor.ad.core.manager.AdMediationFactory
import com.pelvalor.ad.core.manager.AdsListenerManager

// Google Admob标准实现
class AdmobAdMediationFactory : AdMediationFactory {
    /**
     * 创建Sdk对象
     * @param context 上下文
     * @param adsListenerManager 全局广告事件监听者
     * @return AdMediation的实现类
     */
    override fun createAdMediation(context: Context, adsListenerManager: AdsListenerManager): AdMediation = AdmobAdMediation(context, adsListenerManager)

}

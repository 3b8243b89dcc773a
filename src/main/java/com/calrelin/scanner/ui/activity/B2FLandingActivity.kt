/*
 * App-open landing screen for the back-to-front scene. It reports scene "O_AppBackToFront" to its
 * base class.
 */
package com.calrelin.scanner.ui.activity

import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityLandingBinding

import com.pelvalor.ad.manager.holder.BaseAppOpenLandingActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * push到后台，再回到前台的开屏引导页
 */
@AndroidEntryPoint(BaseAppOpenLandingActivity::class)
class B2FLandingActivity : Hilt_B2FLandingActivity<ActivityLandingBinding>(
    ActivityLandingBinding::inflate
) {

    override fun getScene() = "O_AppBackToFront"

    /**
     * The ad is allowed only when ConfigHost's stored launch count is above zero, so a count of 0
     * suppresses it.
     */
    override fun shouldShowAppOpenAds() = ConfigHost.getLaunchTimes(this) > 0

}

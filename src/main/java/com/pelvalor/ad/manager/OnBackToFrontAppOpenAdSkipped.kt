/*
 * Runs when a back-to-front app-open ad is skipped and opens EmptyHolderActivity, unless a holder
 * activity already exists.
 */
package com.pelvalor.ad.manager

import android.app.Activity
import android.content.Intent
import com.pelvalor.ad.core.base.HolderActivity
import com.pelvalor.ad.manager.holder.EmptyHolderActivity

class OnBackToFrontAppOpenAdSkipped(
    private val topActivity: Activity?,
    private val impl: AdManager.AdsListenerImpl,
) {
    operator fun invoke() {
        AdManager.gDebug.d("onBackToFrontAppOpenAdSkipped, topActivity: $topActivity")
        if (HolderActivity.getHolderActivity() != null) return
        if (topActivity != null) {
            topActivity.startActivity(
                Intent(topActivity, EmptyHolderActivity::class.java)
            )
            // Passing 0 and 0 removes the transition animation, so the holder opens without a
            // visible slide.
            topActivity.overridePendingTransition(0, 0)
        } else {
            val intent = Intent(impl.application, EmptyHolderActivity::class.java)
            // Starting an activity from the application context rather than from an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            impl.application.startActivity(intent)
        }
    }
}

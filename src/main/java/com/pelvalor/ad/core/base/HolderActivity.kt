/*
 * Holds one process-wide Activity reference, stored by setHolderActivity and read back, possibly
 * null, through getHolderActivity or the field directly.
 */
package com.pelvalor.ad.core.base

import android.annotation.SuppressLint
import android.app.Activity

/**
 * 管理当前 Activity
 */
@SuppressLint("StaticFieldLeak")
object HolderActivity {

    /**
     * 当前 Activity (可为 null)
     */
    @JvmField
    var holderActivity: Activity? = null

    fun setHolderActivity(activity: Activity) {
        holderActivity = activity
    }

    fun getHolderActivity(): Activity? {
        return holderActivity
    }

}

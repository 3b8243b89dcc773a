package com.pelvalor.ad.manager.holder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelvalor.ad.manager.AdManager

/**
 * Registered by AdManager for connectivity changes: a new network (VPN on or off, another
 * country) may select other unit ids, so they are picked again.
 */
class AdsNetworkChangeReceiver : BroadcastReceiver() {
    /**
     * The intent is not read: every broadcast received picks the unit ids again, including
     * repeated ones.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        AdManager.refreshAdUnitIds(context)
    }
}

/*
 * Reads the advertising ID, stores it in AdManager.sGaid and then calls onComplete on the main
 * thread.
 */
package com.pelvalor.ad.manager

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchGaid(context: Context, onComplete: () -> Unit) {
    try {
        // This lookup runs on whatever dispatcher the caller uses; only the store, the log and the
        // callback switch to Main.
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        withContext(Dispatchers.Main) {
            AdManager.sGaid = info.id
            AdManager.gDebug.d("Gaid: ${AdManager.sGaid}")
            onComplete()
        }
    } catch (e: GooglePlayServicesNotAvailableException) {
        AdManager.gDebug.e(e)
        withContext(Dispatchers.Main) {
            onComplete()
        }
    } catch (e: GooglePlayServicesRepairableException) {
        AdManager.gDebug.e(e)
        withContext(Dispatchers.Main) {
            onComplete()
        }
    } catch (e: IOException) {
        AdManager.gDebug.e(e)
        withContext(Dispatchers.Main) {
            onComplete()
        }
    }
}

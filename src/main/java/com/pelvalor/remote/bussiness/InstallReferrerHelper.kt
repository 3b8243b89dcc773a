/*
 * Records once where the app was installed from, using the Play Install Referrer API.
 * recordInstallSource stops early unless the stored source is "unknown". Otherwise it opens a
 * referrer client whose listener calls recordReferrer on OK. That method stores "cpc" or "organic"
 * and reports the result through EasyTracker. Setup failures and a RemoteException are sent as
 * install_source_failed with a reason.
 */
package com.pelvalor.remote.bussiness

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.pelvalor.logger.Logger
import com.pelvalor.remote.config.AppRemoteHost
import com.pelvalor.tracker.EasyTracker

object InstallReferrerHelper {
    val gDebug = Logger.createLogger("InstallReferrerHelper")

    fun recordInstallSource(context: Context) {
        gDebug.d("RecordInstallSource")
        // Any stored value other than "unknown" ends the call here, so an already recorded source
        // is not queried again.
        if ("unknown" != AppRemoteHost.getInstallSource(context)) {
            gDebug.d("Already record install source. Value: " + AppRemoteHost.getInstallSource(context))
            return
        }
        // The listener captures this client so the OK branch reads details from the same
        // connection.
        val mReferrerClient = InstallReferrerClient.newBuilder(context).build()
        mReferrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Response codes not listed here fall through with nothing logged or sent.
                when (responseCode) {
                    InstallReferrerResponse.OK -> {
                        // Connection established.
                        gDebug.d("onInstallReferrerSetupFinished: OK")
                        recordReferrer(context, mReferrerClient)
                    }
                    InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app.
                        gDebug.d("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED")
                        EasyTracker.getInstance().sendEvent(
                            "install_source_failed",
                            EasyTracker.EventParamBuilder.reason("FEATURE_NOT_SUPPORTED")
                        )
                    }
                    InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established.
                        gDebug.d("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE")
                        EasyTracker.getInstance().sendEvent(
                            "install_source_failed",
                            EasyTracker.EventParamBuilder.reason("SERVICE_UNAVAILABLE")
                        )
                    }
                }
            }

            // A disconnect is only logged; nothing reconnects the client.
            override fun onInstallReferrerServiceDisconnected() {
                gDebug.d("onInstallReferrerSetupFinished: onInstallReferrerServiceDisconnected")
            }
        })
    }

    fun recordReferrer(
        context: Context,
        mReferrerClient: InstallReferrerClient
    ) {
        try {
            val response: ReferrerDetails = mReferrerClient.installReferrer
            val referrerUrl = response.installReferrer
            gDebug.d("ReferrerUrl: $referrerUrl")
            // A null URL or any URL without medium=cpc counts as organic; e.g.
            // "utm_source=x&utm_medium=cpc" contains medium=cpc and gives cpc.
            if (referrerUrl?.contains("medium=cpc") == true) {
                AppRemoteHost.setInstallSource(context, "cpc")
            } else {
                AppRemoteHost.setInstallSource(context, "organic")
            }

            // Report the resolved install source
            EasyTracker.getInstance().sendEvent(
                "install_source_success",
                EasyTracker.EventParamBuilder.value(AppRemoteHost.getInstallSource(context))
            )
        } catch (e: RemoteException) {
            // The exception comes from reading the referrer, before setInstallSource runs, so the
            // stored source stays as it was.
            EasyTracker.getInstance().sendEvent(
                "install_source_failed",
                EasyTracker.EventParamBuilder.reason("RemoteException")
            )
            gDebug.d(e)
        }
    }
}

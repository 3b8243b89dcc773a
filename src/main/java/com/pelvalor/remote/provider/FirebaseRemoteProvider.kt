/*
 * Adapts FrcHelper's callback setup to the AppRemoteProvider contract: init passes the
 * default-config resource id from the ParamsCallback given at construction to
 * FrcHelper.initFrcHelper, then forwards that helper's onReady and onRefresh to the caller's
 * RemoteProviderInitCallback, logging each one.
 */
package com.pelvalor.remote.provider

import android.content.Context
import com.pelvalor.logger.Logger
import com.pelvalor.remote.bussiness.FrcHelper
import com.pelvalor.remote.bussiness.FrcRemoteFetcher
import com.pelvalor.remote.callback.RemoteProviderInitCallback
import com.pelvalor.remote.entity.RemoteParams

internal class FirebaseRemoteProvider(private val mParamsCallback: ParamsCallback) :
    AppRemoteProvider {
    interface ParamsCallback {
        val firebaseDefaultConfigResId: Int
    }

    private val gDebug = Logger.createLogger("FirebaseRemoteConfigProvider")
    private var mCommonParams: RemoteParams? = null

    override fun setCommonParams(params: RemoteParams?) {
        mCommonParams = params
    }

    override fun init(context: Context?, initCallback: RemoteProviderInitCallback) {
        FrcHelper.initFrcHelper(
            mParamsCallback.firebaseDefaultConfigResId,
            object : FrcHelper.FrcHelperCallback {
                override fun onReady() {
                    gDebug.d("FRC onReady")
                    // A new FrcRemoteFetcher is built on every onReady, so a repeated ready signal
                    // hands the caller a fresh fetcher each time.
                    initCallback.onReady(FrcRemoteFetcher())
                }

                override fun onRefresh() {
                    gDebug.d("FRC onRefresh")
                    initCallback.onRefresh()
                }
            })
    }
}

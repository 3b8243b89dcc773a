package com.pelvalor.database

import android.content.Context
import com.pelvalor.database.preferences.StoreProxy
import java.util.UUID

/**
 * The id this install reports to analytics and the purchase server: made once, then kept in the
 * app config store.
 */
object UserAnalysisManager : StoreProxy(BuildConfig.APP_CONFIG) {

    private const val KEY_ANALYSIS_ID = "analysis_id"

    /**
     * Synchronized so concurrent first calls in this process get one id instead of each storing
     * their own.
     */
    @JvmStatic
    @Synchronized
    fun getAnalysisID(context: Context): String {
        getValue<String?>(context, KEY_ANALYSIS_ID, null)?.let { return it }
        val analysisId = UUID.randomUUID().toString()
        setValue(context, KEY_ANALYSIS_ID, analysisId)
        return analysisId
    }
}

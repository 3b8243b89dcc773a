/*
 * Passes each ad revenue report to a list of delegates that starts with the ARO,
 * cumulative-revenue and impression delegates; callers may add or remove delegates later.
 */
package com.pelvalor.ad.core.impression

import android.content.Context

import com.pelvalor.logger.Logger

object ReporterManager {

    private val gDebug: Logger = Logger.createLogger("ReporterManager")

    private val mDelegates = ArrayList<ReporterDelegate>()

    init {
        mDelegates.add(AdDelegateAro())
        mDelegates.add(AdDelegateRevenue())
        mDelegates.add(AdDelegateImpression())
    }

    fun addDelegate(delegate: ReporterDelegate) {
        mDelegates.add(delegate)
    }

    fun removeDelegate(delegate: ReporterDelegate) {
        mDelegates.remove(delegate)
    }

    /**
     * report ad event
     */
    fun report(context: Context, reportInfo: ReportInfo) {
        gDebug.d("==> report info: $reportInfo")
        // Delegates run in insertion order on the calling thread, and one that throws stops the
        // rest.
        for (delegate in mDelegates) {
            delegate.onReporterEvent(context, reportInfo)
        }
    }

}

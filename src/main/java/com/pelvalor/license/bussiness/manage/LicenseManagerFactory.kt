/*
 * Hands out one shared LicenseManagerImpl, created lazily from the first Context passed in; later
 * calls return that instance and ignore their context.
 */
package com.pelvalor.license.bussiness.manage

import android.content.Context

object LicenseManagerFactory {
    private var gInstance: LicenseManager? = null

    @JvmStatic
    fun getLicenseManager(context: Context): LicenseManager {
        if (gInstance == null) {
            synchronized(LicenseManagerFactory::class.java) {
                // Checked again inside the lock so two racing threads build only one instance.
                if (gInstance == null) {
                    gInstance = LicenseManagerImpl(context)
                }
            }
        }

        return gInstance!!
    }
}

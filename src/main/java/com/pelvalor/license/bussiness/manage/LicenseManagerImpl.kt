/*
 * Keeps the locally saved license in line with Google Play purchases. checkLicenseIfNeeded uses a
 * stored refresh timestamp to decide whether a check is due. If it is, it starts a thread that
 * asks IabController for the user's in-app and subscription purchases. The callback compares those
 * lists with the cached license. A Play lifetime license with no in-app purchase becomes a free
 * license. A Play subscription that has vanished or is past its end date is re-queried from the
 * server on another thread, then either saved as renewed or replaced by a free license.
 */
package com.pelvalor.license.bussiness.manage

import android.content.Context
import androidx.annotation.WorkerThread
import com.pelvalor.license.bussiness.config.LicenseConfigure
import com.pelvalor.license.bussiness.controller.IabController
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.controller.PurchaseController
import com.pelvalor.license.bussiness.entity.IabInventory
import com.pelvalor.license.bussiness.entity.LicenseInfos
import com.pelvalor.license.bussiness.model.LicenseSourceType
import com.pelvalor.license.bussiness.utils.GoogleIdUtils
import com.pelvalor.logger.Logger

internal class LicenseManagerImpl(val context: Context) : LicenseManager {

    private val gDebug = Logger.createLogger("LicenseManagerImpl")

    private val mLicenseController: LicenseController = LicenseController.getInstance(context)
    private val mPurchaseController: PurchaseController =
        PurchaseController.getInstance(context)

    /**
     * Built with the Play Billing public key from LicenseConfigure; init and deInit start and
     * dispose its billing client.
     */
    private val mIabController: IabController = IabController(
        context,
        LicenseConfigure.getPlayBillingBase64ApiPublicKey()
    )

    override fun init() {
        mIabController.startIabClient()
    }

    override fun deInit() {
        mIabController.disposeIabClient()
    }

    /**
     * With force false, a check runs only when isTimeRefreshLicenseInfo allows it, so repeated
     * calls within a day do nothing.
     */
    override fun checkLicenseIfNeeded(force: Boolean) {
        gDebug.d("==> checkLicenseIfNeeded")
        if (force || isTimeRefreshLicenseInfo()) {
            // The timestamp is stored before the query starts, so a second call soon after is
            // skipped even if this query later fails.
            mLicenseController.setRefreshLicenseTimestamp(System.currentTimeMillis())

            Thread {
                checkProInAppAndSubsPurchase()
            }.start()
        }
    }

    /**
     * Returns true when more than 86,400,000 ms (24 hours) have passed. For example, last refresh
     * at T and now T plus 25 hours gives true, while T plus 1 hour gives false.
     */
    private fun isTimeRefreshLicenseInfo(): Boolean {
        val lastRefreshTime = mLicenseController.getRefreshLicenseTimestamp()
        val nowTime = System.currentTimeMillis()

        // refresh at most once a day, or when the clock went backwards
        return nowTime <= lastRefreshTime || nowTime - lastRefreshTime > 24 * 3600 * 1000
    }

    @WorkerThread
    private fun checkProInAppAndSubsPurchase() {
        gDebug.d("==> checkProInAppAndSubsPurchase")
        mIabController.queryUserInventory(object : IabController.QueryPurchaseCallback {
            override fun onQueryInventoryFinished(inventory: IabInventory?) {
                gDebug.d("==> onQueryInventoryFinished")
                // A null inventory or a null purchase list ends the check without touching the
                // saved license.
                if (inventory == null) {
                    gDebug.d("failed to get user inventory")
                    return
                }

                val purchaseInappList = inventory.inappPurchases
                if (purchaseInappList == null) {
                    gDebug.d("purchaseInappList should not be null")
                    return
                }
                val purchaseSubsList = inventory.subsPurchases
                if (purchaseSubsList == null) {
                    gDebug.d("purchaseSubsList should not be null")
                    return
                }

                // Only licenses whose source is PLAY_PRO_IAB are checked; licenses from other
                // sources and other license types are left as they are.
                val licenseInfo = mLicenseController.cachedLicenseInfo
                if (licenseInfo is LicenseInfos.ProLifetimeLicenseInfo) {
                    if (licenseInfo.licenseSourceType == LicenseSourceType.PLAY_PRO_IAB) {
                        // An empty in-app list means Play no longer reports the one-time purchase,
                        // so the lifetime license is replaced by a free one.
                        if (purchaseInappList.isEmpty()) {
                            val freeOnetimeLicenseInfo =
                                LicenseController.getInstance(context).createFreeLicenseInfo()
                            mLicenseController.saveUserLicenseInfo(freeOnetimeLicenseInfo)
                        }
                    }
                } else if (licenseInfo is LicenseInfos.ProSubsLicenseInfo) {
                    if (licenseInfo.licenseSourceType == LicenseSourceType.PLAY_PRO_IAB) {
                        // Either an empty subscription list or an end date already in the past
                        // triggers the server query.
                        if (purchaseSubsList.isEmpty()
                                || licenseInfo.endDate < System.currentTimeMillis()
                        ) {
                            gDebug.d("local subs expired")
                            // The server call runs on its own thread, using the stored
                            // subscription id, the purchase token and the advertising id.
                            Thread {
                                // query subs state
                                val proSubLicenseInfo =
                                        mPurchaseController.getLatestProSubLicenseInfo(
                                                context.packageName,
                                                licenseInfo.subscriptionId,
                                                licenseInfo.purchaseToken,
                                                GoogleIdUtils.getInstance()
                                                    .getGoogleAdvertisingId(context)
                                        )

                                // A null answer keeps the current local license. A non-null answer
                                // is saved only if its payment state is valid and its end date is
                                // still ahead; otherwise a free license is saved.
                                if (proSubLicenseInfo != null) {
                                    if (proSubLicenseInfo.isPaymentStateValid &&
                                            proSubLicenseInfo.endDate > System.currentTimeMillis()
                                    ) {
                                        gDebug.d("update local sub license")
                                        mLicenseController.saveUserLicenseInfo(proSubLicenseInfo)
                                    } else {
                                        gDebug.d("sub expired")
                                        val freeLicenseInfo =
                                                LicenseController.getInstance(context)
                                                    .createFreeLicenseInfo()
                                        mLicenseController.saveUserLicenseInfo(freeLicenseInfo)
                                    }
                                }
                            }.start()
                        }
                    }
                }
            }

            // Query errors are only logged, and the saved license stays unchanged.
            override fun onQueryError(e: IabController.BillingError?) {
                gDebug.d("==> onQueryError: failed to get user inventory")
            }
        })
    }

}

/*
 * Shows the in-app purchase upgrade screen, where the user picks a product to buy or restores
 * earlier purchases, and renders whatever the view model reports back. onCreate checks that
 * LicenseController is initialised, registers the activity as the view model's listener, builds
 * the product list and then asks the view model to load product status. The view model drives the
 * screen through the LicenseUpgradeListener callbacks: loading views and dialogs are shown and
 * hidden in show/end pairs, the product list and claim text are filled in, and the upgraded state
 * replaces the list. Tracking events are sent when the screen opens, when a purchase starts and
 * when it succeeds.
 */
package com.pelvalor.license.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.toast.Toaster
import com.pelvalor.basic.base.activity.BaseVmVbActivity
import com.pelvalor.license.R
import com.pelvalor.license.bussiness.constants.IAPTrackConstants
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.entity.BillingPeriod
import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary
import com.pelvalor.license.bussiness.entity.ProductSku
import com.pelvalor.license.bussiness.model.SkuListType
import com.pelvalor.license.bussiness.utils.IabStringUtil
import com.pelvalor.license.databinding.ActivityLicenseUpgradeBinding
import com.pelvalor.license.databinding.ListItemIabInfoBinding
import com.pelvalor.license.databinding.ListItemRecommendIabInfoBinding
import com.pelvalor.license.ui.dialog.BillingUnavailableDialog
import com.pelvalor.license.ui.dialog.LicenseLoadingDialog
import com.pelvalor.license.ui.dialog.PlayIabLicenseHasPurchasedDialog
import com.pelvalor.license.ui.dialog.PriceLoadFailedDialog
import com.pelvalor.license.ui.dialog.ServiceUnavailableDialog
import com.pelvalor.license.ui.listener.LicenseUpgradeListener
import com.pelvalor.license.ui.viewmodel.LicenseUpgradeViewModel
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.CustomLocaleUtils
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_LicenseUpgradeActivity as the real superclass and places BaseVmVbActivity
 * above it, which supplies mViewBinding and mViewModel.
 */
@AndroidEntryPoint(BaseVmVbActivity::class)
open class LicenseUpgradeActivity : Hilt_LicenseUpgradeActivity<ActivityLicenseUpgradeBinding, LicenseUpgradeViewModel>(ActivityLicenseUpgradeBinding::inflate, LicenseUpgradeViewModel()), LicenseUpgradeListener {
    /**
     * Assigned in initView. showIabItemsSkuList and showProLicenseUpgraded write its models, so
     * they need initView to have run first.
     */
    lateinit var adapter: BindingAdapter

    companion object {
        @JvmField
        val gDebug = Logger.createLogger("LicenseUpgradeActivity")
        /**
         * Fragment tags that pair each loading dialog with the end method that dismisses it by the
         * same tag.
         */
        const val DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO = "loading_for_restore_iab_pro"
        const val DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO = "loading_for_purchase_iab_pro"
        const val DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY = "handling_iab_sub_purchase_query"
        const val DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment"

    }

    val installTime: Long get() = 0
    val appLaunchTimes: Long get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is set before the view model is asked to load anything, so its first
        // callbacks already reach this activity.
        mViewModel.listener = this

        AndroidUtils.setStatusBarColorCompat(window, ContextCompat.getColor(this, com.pelvalor.license.R.color.iab_color_primary))

        // The controller must already be initialised. Otherwise the screen fails at once with
        // IllegalStateException rather than showing a half-working page.
        if (LicenseController.getInstance(this).isInitted()) {
            mViewBinding.tvRestore.setOnClickListener {
                mViewModel.checkIabPurchasesAndRestorePro(this, true)
            }
        } else {
            throw IllegalStateException("LicenseController is not init")
        }

        initView()

        // This runs after initView so the adapter exists when the product-list callback arrives.
        // skuListType and isProLicense are open, so subclasses can change what gets loaded.
        mViewModel.initGPIabProductStatus(this, skuListType, isProLicense)

        EasyTracker.getInstance()
            .sendEvent("IAP_View", EasyTracker.EventParamBuilder().add("purchase_scene", doGetMedia()).add("install_days_count", (System.currentTimeMillis() - installTime) / 86400000).add("launch_times", appLaunchTimes).build())
    }

    private fun initView() = with(mViewBinding) {
        rvProductDetails.setHasFixedSize(true)
        adapter = rvProductDetails.linear().setup {
            addType<ProductSku>(R.layout.list_item_iab_info)
            addType<ProductSku>(R.layout.list_item_recommend_iab_info)

            // One click handler covers both row layouts. Each branch starts the purchase for the
            // clicked row's ProductSku and tags the begin event with the purchase scene.
            onClick(R.id.item_iab, R.id.item_recommend) {
                if (itemViewType == R.layout.list_item_iab_info) {
                    val productSku = getModel<ProductSku>()
                    mViewModel.startPurchaseIabProItem(this@LicenseUpgradeActivity, productSku, doGetMedia())

                    EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_BEGIN + doGetMedia(), null)
                } else if (itemViewType == R.layout.list_item_recommend_iab_info) {
                    val productSku = getModel<ProductSku>()
                    mViewModel.startPurchaseIabProItem(this@LicenseUpgradeActivity, productSku, doGetMedia())

                    EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_BEGIN + doGetMedia(), null)
                }
            }

            onBind {
                val productSku = getModel<ProductSku>()
                val priceInfo = productSku.priceInfo
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // recognise, which would fail the binding of this row.
                val priceCurrency: Currency = Currency.getInstance(priceInfo.currencyCode)
                val billingPeriod = productSku.billingPeriod
                // The pattern always shows two decimals, so 9.9 becomes "9.90". The separator
                // comes from the default locale, so some locales print "9,90".
                val formatter: NumberFormat = DecimalFormat("0.00")

                if (itemViewType == R.layout.list_item_iab_info) {
                    val iabItemInfoBinding = ListItemIabInfoBinding.bind(itemView)
                    // The strike-through flag is OR-ed onto the existing paint flags, keeping any
                    // flags already set.
                    iabItemInfoBinding.tvOriginalPrice.paint.flags = iabItemInfoBinding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    // With no billing period there is nothing to describe, so the period label is
                    // removed from the layout instead of left blank.
                    if (billingPeriod != null) {
                        val period = IabStringUtil.getStringByPeriodCycleType(this@LicenseUpgradeActivity, billingPeriod)
                        iabItemInfoBinding.tvPeriod.text = period
                    } else {
                        iabItemInfoBinding.tvPeriod.visibility = View.GONE
                    }

                    // Recurring periods get a per-period price string from IabStringUtil. Lifetime
                    // items, or items with no period, show only the symbol and amount, for example
                    // "$9.90".
                    iabItemInfoBinding.tvPrice.text = if (billingPeriod != null && billingPeriod.periodType != BillingPeriod.PeriodType.LIFETIME) {
                        val originalPrice = IabStringUtil.convertToPricePerPeriod(this@LicenseUpgradeActivity, billingPeriod, priceCurrency.symbol + formatter.format(priceInfo.value))
                        originalPrice
                    } else {
                        val originalPrice = priceCurrency.symbol + formatter.format(priceInfo.value)
                        originalPrice
                    }

                    if (productSku.hasPriceDiscount()) {
                        // The original price is filled in only when the discount percent is below
                        // 0.999. A percent of 0.3 gives 1 - 0.3 = 0.7, which passes, while 1.0
                        // gives 0, which does not.
                        if (1f - productSku.getDiscountPercent() > 0.001) {
                            val originalPrice = IabStringUtil.convertToPricePerPeriod(this@LicenseUpgradeActivity, billingPeriod, priceCurrency.symbol + formatter.format(priceInfo.value))
                            iabItemInfoBinding.tvOriginalPrice.text = originalPrice
                        }
                    } else {
                        iabItemInfoBinding.tvOriginalPrice.visibility = View.GONE
                    }
                } else if (itemViewType == R.layout.list_item_recommend_iab_info) {
                    val iabItemInfoBinding = ListItemRecommendIabInfoBinding.bind(itemView)
                    // Russian locales get a different label on the trial button. Every other
                    // language keeps the layout's own text.
                    if (CustomLocaleUtils.getLocale().language == "ru") {
                        iabItemInfoBinding.tvTryOrTryForFree.setText(com.pelvalor.utils.R.string.m_try)
                    }
                    iabItemInfoBinding.tvPeriod.text = getString(R.string.days_trial, productSku.getFreeTrialDays())
                    // The whole sentence is lowercased with Locale.ROOT, so the text is the same
                    // whatever the device locale. That includes any letters in the currency
                    // symbol.
                    iabItemInfoBinding.tvPrice.text = getString(R.string.price_after_trial, IabStringUtil.convertToPricePerPeriod(this@LicenseUpgradeActivity, billingPeriod, priceCurrency.symbol + formatter.format(priceInfo.value))).lowercase(Locale.ROOT) // price per billing cycle, like: $9.9 per month
                }
            }
        }
    }

    /**
     * Passed to the view model in onCreate. Subclasses override it to load a different set of
     * products.
     */
    open val skuListType: SkuListType get() = SkuListType.ALL

    /**
     * The result is appended to tracking event names and passed to startPurchaseIabProItem as the
     * purchase scene.
     */
    fun doGetMedia(): String {
        return media ?: "Common"
    }

    val media: String? get() = ""

    /**
     * LicenseUpgradeListener
     */

    override fun showNoNetworkMessage() {
        Toaster.show(R.string.msg_network_error)
    }

    override fun showBillingServiceUnavailable() {
        ServiceUnavailableDialog(this).show()
    }

    override fun showPlayServiceUnavailable() {
        BillingUnavailableDialog(this).show()
    }

    override fun showPaymentFailed(message: String) {
        Toaster.show(message)
    }

    override fun showAsProLicenseUpgradedMode() {
        // Callbacks may arrive off the main thread, so view changes are posted to the main
        // dispatcher on the activity's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.vLoadingPrice.visibility = View.GONE
            mViewBinding.vUpgraded.visibility = View.VISIBLE
            mViewBinding.rvProductDetails.visibility = View.GONE
            mViewBinding.tvClaim.visibility = View.GONE
        }
    }

    override fun showProLicenseUpgraded() {
        gDebug.d("==> showProLicenseUpgraded")
        lifecycleScope.launch(Dispatchers.Main) {
            Toaster.show(R.string.msg_message_license_upgraded)

            // Giving the adapter an empty list removes every product row once the licence is
            // upgraded.
            adapter.models = ArrayList()

            mViewBinding.vUpgraded.visibility = View.VISIBLE
            mViewBinding.tvClaim.visibility = View.GONE

            EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_SUCCESS + doGetMedia(), null)
        }
    }

    override fun showProLicensePaused(subProductId: String) {
        gDebug.d("===> showProLicensePaused")
        // The dialog cannot be cancelled, so the user must choose either resume or cancel.
        val dialog = AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.msg_message_license_paused_to_resume).setPositiveButton(R.string.resume) { _, _ ->
            val browserIntent = Intent(Intent.ACTION_VIEW, ("https://play.google.com/store/account/subscriptions?sku=" + subProductId + "&package=" + this@LicenseUpgradeActivity.packageName).toUri())
            this@LicenseUpgradeActivity.startActivity(browserIntent)

            onJumpedToGooglePlayToResume()
        }.setNegativeButton(com.pelvalor.utils.R.string.cancel) { dialog1: DialogInterface, _: Int -> dialog1.dismiss() }.create()
        dialog.show()
    }

    /**
     * An empty hook. Subclasses can override it to react after the user has been sent to resume
     * the subscription.
     */
    override fun onJumpedToGooglePlayToResume() {}

    override fun showAlreadyPurchasedIabLicense() {
        PlayIabLicenseHasPurchasedDialog(this).show()
    }

    override fun showLoadingIabPrice(taskId: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.vLoadingPrice.visibility = View.VISIBLE
        }
    }

    override fun endLoadingIabPriceInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.vLoadingPrice.visibility = View.GONE
        }
    }

    override fun showLoadIabProSkuFailedMessage() {
        PriceLoadFailedDialog(this).show()
    }

    override fun showLoadingForIabPurchase(taskId: String) {
        // A fresh LicenseLoadingDialog is added under the purchase tag. Unlike
        // showHandlingIabSubPurchaseQuery, this does not first check whether a fragment with that
        // tag already exists.
        LicenseLoadingDialog().show(supportFragmentManager, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO)
    }


    override fun endLoadingForIabPurchase() {
        dismissDialogFragmentSafely(DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO)
    }

    override fun showLoadingForRestoreIabPro(taskId: String) {
        LicenseLoadingDialog().show(supportFragmentManager, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO)
    }

    override fun endLoadingForRestoreIabPro() {
        dismissDialogFragmentSafely(DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO)
    }

    override fun showHandlingIabSubPurchaseQuery(taskId: String) {
        gDebug.d("=== start show HandlingIabSubPurchaseQuery")
        val dialog = LicenseLoadingDialog()

        // A dialog that is already showing under this tag stops a second one from being stacked on
        // top. The dialog built above is then simply discarded.
        if (supportFragmentManager.findFragmentByTag(LicenseUpgradeActivity.DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY) != null) {
            gDebug.d("=== HandlingIabSubPurchaseQuery dialog is showing")
            return
        }

        dialog.show(supportFragmentManager, LicenseUpgradeActivity.DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY)
    }

    override fun endHandlingIabSubPurchaseQuery() {
        dismissDialogFragmentSafely(LicenseUpgradeActivity.DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY)
    }

    /**
     * This value is read from LicenseController on every access, not cached.
     */
    open val isProLicense: Boolean
        get() = LicenseController.getInstance(this).isProLicense()

    /**
     * Hands the view model this activity as its Context through the listener interface.
     */
    override fun getContext(): Context = this@LicenseUpgradeActivity

    override fun showNoProPurchasedMessage(reportIntentSrv: Boolean) {
        // The toast appears only when the caller passes true, so silent checks show nothing.
        if (reportIntentSrv) {
            Toaster.show(R.string.no_pro_purchased)
        }
    }

    override fun showIabItemsSkuList(skuList: List<ProductSku>, iabItemInfoListSummary: IabItemInfoListSummary) {
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.vLoadingPrice.visibility = View.GONE

            // Setting models rebinds every row through the onBind block in initView.
            adapter.models = skuList

            // recommendItemProductIndex must be a valid index into skuList. An empty list, or an
            // index outside the list, throws IndexOutOfBoundsException here.
            val trialItem = skuList[iabItemInfoListSummary.recommendItemProductIndex]
            // The claim line is shown only to users who are not already Pro. Its text is filled in
            // only when the recommended item offers a free trial.
            if (!LicenseController.getInstance(this@LicenseUpgradeActivity).isProLicense()) {
                mViewBinding.tvClaim.visibility = View.VISIBLE
                if (trialItem.isSupportFreeTrial) {
                    val priceInfo = trialItem.priceInfo
                    val currency: Currency = Currency.getInstance(priceInfo.currencyCode)
                    val period: BillingPeriod? = trialItem.billingPeriod
                    val pricer: NumberFormat = DecimalFormat("0.00")
                    mViewBinding.tvClaim.text = getString(R.string.msg_claim_subscription_with_price,
                            IabStringUtil.convertToPriceEachPeriod(this@LicenseUpgradeActivity, period, currency.toString().uppercase(Locale.getDefault()) + pricer.format(priceInfo.value)))
                }
            }
        }
    }
}

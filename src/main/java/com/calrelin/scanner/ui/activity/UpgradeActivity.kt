/*
 * Shows a subscription upgrade screen that loads billing products through LicenseUpgradeViewModel
 * and reacts to the view model's callbacks through the LicenseUpgradeListener methods. Each
 * onStart asks the view model to query product status, which later calls back with loading,
 * failure, product-list or upgraded states. The state layout switches between loading, error and
 * content, and the two containers switch between the price list and the upgraded view. Tapping a
 * product starts a purchase. Every tracking event name ends with the caller-supplied source tag
 * mFrom.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivityUpgradeBinding
import com.calrelin.scanner.databinding.ViewDialogSubscribeSuccessBinding
import com.calrelin.scanner.databinding.ViewItemSubscriptionBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.statelayout.StateConfig
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.base.activity.BaseVmVbActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.license.bussiness.constants.IAPTrackConstants
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary
import com.pelvalor.license.bussiness.entity.ProductSku
import com.pelvalor.license.bussiness.model.SkuListType
import com.pelvalor.license.bussiness.utils.IabStringUtil
import com.pelvalor.license.ui.dialog.BillingUnavailableDialog
import com.pelvalor.license.ui.dialog.LicensePausedToResumeDialog
import com.pelvalor.license.ui.dialog.PlayIabLicenseHasPurchasedDialog
import com.pelvalor.license.ui.dialog.PriceLoadFailedDialog
import com.pelvalor.license.ui.dialog.ServiceUnavailableDialog
import com.pelvalor.license.ui.listener.LicenseUpgradeListener
import com.pelvalor.license.ui.viewmodel.LicenseUpgradeViewModel
import com.pelvalor.tracker.EasyTracker
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseVmVbActivity::class)
class UpgradeActivity :
    Hilt_UpgradeActivity<ActivityUpgradeBinding, LicenseUpgradeViewModel>(
        ActivityUpgradeBinding::inflate, LicenseUpgradeViewModel()
    ), LicenseUpgradeListener {

    /**
     * StateConfig is a shared library setting, so assigning the loading and error layouts here, at
     * construction, also affects other state layouts that rely on the global configuration.
     */
    init {
        StateConfig.errorLayout = R.layout.view_state_price_failed
        StateConfig.loadingLayout = R.layout.view_state_price_loading
    }

    lateinit var adapter: BindingAdapter

    /**
     * Source tag appended to every tracking event name, e.g. IAP_VIEW + "Common" when no extra was
     * passed.
     */
    @JvmField
    var mFrom = DEFAULT_FROM

    /**
     * Set to the recommended product when the list arrives and replaced by whichever row the user
     * taps.
     */
    @JvmField
    var currentSku: ProductSku? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to DEFAULT_FROM when the activity was started without the extra.
        mFrom = intent.getStringExtra(KEY_FROM) ?: DEFAULT_FROM
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so prices are re-queried and a view event is
        // sent each time, not only once.
        loadLicense()
    }

    fun loadLicense() {
        // Passes whether the license is already pro, letting the view model decide between the
        // upgraded and price-list callbacks.
        mViewModel.initGPIabProductStatus(
            this,
            SkuListType.ALL,
            LicenseController.getInstance(this).isProLicense()
        )
        EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_VIEW + mFrom, null)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initView() {
        // The listener must be set before any view model call, since all results arrive through
        // it.
        mViewModel.listener = this
        if (!LicenseController.getInstance(this).isInitted()) {
            throw IllegalStateException("LicenseController is not init")
        }

        // Formats prices with exactly two decimals, e.g. 4.5 becomes "4.50" and 12 becomes
        // "12.00".
        val decimalFormat = DecimalFormat("0.00")

        mViewBinding.tvCancel.singleClick {
            finish()
        }

        // 恢复订阅
        mViewBinding.tvRestore.singleClick {
            mViewModel.checkIabPurchasesAndRestorePro(this, true)
        }

        // The error layout doubles as a retry button that reruns the full license load.
        mViewBinding.stateLayout.onError {
            setOnClickListener {
                loadLicense()
            }
        }

        // 订阅计划
        mViewBinding.rvProductDetails.setHasFixedSize(true)

        // Each row is bound from a ProductSku model, and tapping a row both selects it and starts
        // its purchase.
        adapter = mViewBinding.rvProductDetails.linear().setup {
            addType<ProductSku>(R.layout.view_item_subscription)
            onClick(R.id.item_iab) {
                val model = getModel<ProductSku>()
                currentSku = model
                // Rebinds every row after the selection changes, not only the tapped one.
                notifyDataSetChanged()
                mViewModel.startPurchaseIabProItem(this@UpgradeActivity, model, "")
                // 点击发起购买
                EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_BEGIN + mFrom, null)
            }

            onBind {
                val model = getModel<ProductSku>()
                val priceInfo = model.priceInfo
                // Currency.getInstance throws for a code that is not a valid ISO 4217 currency, so
                // the price data must carry a real code.
                val currency = Currency.getInstance(priceInfo.currencyCode)
                val billingPeriod = model.billingPeriod
                val bind = ViewItemSubscriptionBinding.bind(itemView)

                // The title is left null when the product has no billing period.
                bind.tvTitle.text = billingPeriod?.let {
                    IabStringUtil.getStringByPeriodCycleType(this@UpgradeActivity, billingPeriod)
                }
                bind.tvSymbol.text = currency.symbol
                bind.tvPrice.text = decimalFormat.format(priceInfo.value)
                bind.tvPeriod.text = IabStringUtil.convertToPricePerPeriod(
                    this@UpgradeActivity, billingPeriod,
                    ""
                )

                // 是否显示折扣
                if (model.hasPriceDiscount()) {
                    // The save label is only filled in when the discount is more than 0.001 away
                    // from 1. For example, discountPercent 0.5 gives (1.0 - 0.5) * 100 = 50 and
                    // the label "-50%".
                    if (1F - model.discountPercent > 0.001) {
                        val discount = ((1.0 - model.discountPercent) * 100).toInt()
                        bind.tvIabSave.isVisible = true
                        bind.tvIabSave.text = "-$discount%"
                    }
                } else {
                    bind.tvIabSave.isGone = true
                }
            }
        }

        // This replaces the singleClick listener set above on the same view, so the restore tap is
        // not debounced.
        mViewBinding.tvRestore.setOnClickListener {
            mViewModel.checkIabPurchasesAndRestorePro(this, true)
        }
    }

    @WorkerThread
    override fun showNoNetworkMessage() {
        // Annotated for a worker thread and only calls Toaster.show, touching no views directly.
        Toaster.show(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.string.msg_network_error)
    }

    @MainThread
    override fun showBillingServiceUnavailable() {
        // Dialogs need a live activity window, so each dialog callback checks isDestroyed before
        // showing.
        if (!isDestroyed) {
            ServiceUnavailableDialog(this).show()
        }
    }

    @MainThread
    override fun showPlayServiceUnavailable() {
        if (!isDestroyed) {
            BillingUnavailableDialog(this).show()
        }
    }

    @MainThread
    override fun showPaymentFailed(message: String) {
        Toaster.show(message)
    }

    @MainThread
    override fun showAsProLicenseUpgradedMode() {
        // Re-posts to the main dispatcher, so the container swap runs on the UI thread even if the
        // caller is not.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.containerPrice.isGone = true
            mViewBinding.containerUpgraded.isVisible = true
        }
    }

    @MainThread
    override fun showProLicenseUpgraded() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Clearing the models removes the price rows, so no further purchase taps are possible
            // once upgraded.
            adapter.models = arrayListOf()
            mViewBinding.containerPrice.isGone = true
            mViewBinding.containerUpgraded.isVisible = true
            if (!isDestroyed) {
                showSubscribeSuccessDialog()
            }
            // 支付成功
            EasyTracker.getInstance().sendEvent(IAPTrackConstants.IAP_SUCCESS + mFrom, null)
        }
    }

    @MainThread
    override fun showProLicensePaused(subProductId: String) {
        if (!isDestroyed) {
            val dialog = LicensePausedToResumeDialog(this, subProductId)
            dialog.show()
        }
    }

    @MainThread
    override fun showAlreadyPurchasedIabLicense() {
        if (!isDestroyed) {
            PlayIabLicenseHasPurchasedDialog(this).show()
        }
    }


    @MainThread
    override fun showLoadingIabPrice(taskId: String) {
        // Pairs with showContent in showIabItemsSkuList and showError in
        // showLoadIabProSkuFailedMessage, which replace this loading view.
        mViewBinding.stateLayout.showLoading()
    }

    @WorkerThread
    override fun endLoadingIabPriceInfo() {
    }

    @MainThread
    override fun showLoadIabProSkuFailedMessage() {
        // Shows the error layout, whose click handler set in initView retries, and also raises a
        // dialog when the activity is still alive.
        mViewBinding.stateLayout.showError()
        if (!isDestroyed) {
            PriceLoadFailedDialog(this).show()
        }
    }

    @MainThread
    override fun showLoadingForIabPurchase(taskId: String) {
        // Each show of the shared wait dialog is closed by the matching end callback that calls
        // WaitDialog.dismiss.
        WaitDialog.show(com.pelvalor.utils.R.string.loading)
    }

    @MainThread
    override fun endLoadingForIabPurchase() {
        WaitDialog.dismiss()
    }

    @MainThread
    override fun showLoadingForRestoreIabPro(taskId: String) {
        WaitDialog.show(com.pelvalor.utils.R.string.loading)
    }

    @MainThread
    override fun endLoadingForRestoreIabPro() {
        WaitDialog.dismiss()
    }

    @MainThread
    override fun showHandlingIabSubPurchaseQuery(taskId: String) {
        WaitDialog.show(com.pelvalor.utils.R.string.loading)
    }

    @MainThread
    override fun endHandlingIabSubPurchaseQuery() {
        WaitDialog.dismiss()
    }

    @MainThread
    override fun showNoProPurchasedMessage(isLoadingPriceFailed: Boolean) {
        Toaster.show(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.string.no_pro_purchased)
    }

    @WorkerThread
    override fun showIabItemsSkuList(
        itemSkuList: MutableList<ProductSku>,
        iabItemInfoListSummary: IabItemInfoListSummary
    ) {
        // The list arrives on a worker thread, so every view update is moved to the main
        // dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            mViewBinding.containerPrice.isVisible = true
            mViewBinding.containerUpgraded.isGone = true
            mViewBinding.stateLayout.showContent()
            // recommendItemProductIndex must lie within itemSkuList, otherwise this lookup throws.
            // The recommended product becomes the initial selection.
            val skuProductDetails = itemSkuList[iabItemInfoListSummary.recommendItemProductIndex]
            currentSku = skuProductDetails
            adapter.models = itemSkuList
        }
    }

    /**
     * Supplies the activity itself as the context the listener interface asks for.
     */
    override fun getContext(): Context = this

    override fun onJumpedToGooglePlayToResume() {
    }

    /**
     * 显示订阅成功的Dialog
     */
    fun showSubscribeSuccessDialog() {
        // The dialog cannot be cancelled by back or outside taps, so only the confirm button
        // closes it.
        CustomDialog.build().setCustomView(
            object : OnBindView<CustomDialog>(R.layout.view_dialog_subscribe_success) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val binding = ViewDialogSubscribeSuccessBinding.bind(v)
                    // Inserts the app name into the enjoy_now string.
                    binding.tvContent.text = getString(
                        R.string.enjoy_now,
                        getString(R.string.app_name)
                    )
                    binding.tvConfirm.singleClick {
                        dialog?.dismiss()
                    }
                }
            }
        )
            .setMaskColor(Color.parseColor("#4D000000"))
            .setCancelable(false)
            .show()
    }

    companion object {
        const val DEFAULT_FROM = "Common"
        const val KEY_FROM = "key_from"

        /**
         * Callers pass a source tag that onCreate reads back under KEY_FROM to suffix tracking
         * events.
         */
        fun start(activity: BaseActivity<*>, from: String = DEFAULT_FROM) {
            val intent = Intent(activity, UpgradeActivity::class.java)
            intent.putExtra(KEY_FROM, from)
            activity.startActivity(intent)
        }
    }
}

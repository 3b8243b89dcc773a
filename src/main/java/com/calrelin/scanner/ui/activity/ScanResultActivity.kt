/*
 * Shows the result of one barcode scan. It reads the barcode and source bitmap that
 * ScanResultController.instance holds when initView runs, so that controller must be filled before
 * start is called. initView sets up the toolbar and two BRV adapters, then derives ScanType and
 * FormatType from the barcode, crops a preview, gets a ScanResultItem from the view model and
 * gives its detail and action lists to the adapters. The favorite icon goes through
 * mViewModel.syncFavorite once at creation and again after each toggle, and a native ad is
 * reloaded on every onStart.
 */
package com.calrelin.scanner.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityScanResultBinding
import com.calrelin.scanner.databinding.ViewItemScanActionBinding
import com.calrelin.scanner.databinding.ViewItemScanDetailsBinding
import com.calrelin.scanner.entity.ScanDetail
import com.calrelin.scanner.entity.ScanResultItem
import com.calrelin.scanner.model.ActionType
import com.calrelin.scanner.model.FormatType
import com.calrelin.scanner.model.ScanType
import com.calrelin.scanner.ui.viewmodel.ScanResultViewModel
import com.calrelin.scanner.utils.ActionJumpController
import com.calrelin.scanner.utils.ScanResultController
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.mlkit.vision.barcode.common.Barcode
import com.hjq.toast.Toaster
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.base.activity.BaseVmVbActivity
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.EasyCrashlytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVmVbActivity::class)
class ScanResultActivity :
    Hilt_ScanResultActivity<ActivityScanResultBinding, ScanResultViewModel>(
        ActivityScanResultBinding::inflate, ScanResultViewModel()
    ) {

    companion object {
        private val gDebug = Logger.createLogger("ScanResultActivity")

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK and passes no extras, because the barcode to show is taken
         * from ScanResultController rather than from the intent.
         */
        fun start(activity: BaseActivity<*>) {
            val intent = Intent(activity, ScanResultActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    /**
     * Both adapters are assigned in initView during onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterDetail: BindingAdapter
    lateinit var adapterAction: BindingAdapter
    /**
     * Set only when a barcode exists and the view model returns an item; while it is null,
     * favorite taps do nothing and action clicks pass null to actionStart.
     */
    private var currentScanResultItem: ScanResultItem? = null
    /**
     * Kept so that showBottomNativeAd can destroy the presenter from the previous load before it
     * starts another.
     */
    private var mNativeAdPresenter: NativeAdPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    override fun onStart() {
        super.onStart()
        showBottomNativeAd()
    }

    private fun initView() {
        // Read once here and captured by the lambdas below, so later changes to the controller do
        // not reach this screen.
        val currentSelectBarcode = ScanResultController.instance.currentSelectBarcode

        mViewBinding.toolbar.setNavigationOnClickListener { finish() }
        // The listener returns false for the favorite item as well as for other items, so the
        // click is always reported as unhandled; the toggle happens as a side effect and refreshes
        // the icon in its callback.
        mViewBinding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId != R.id.item_favorite) {
                return@setOnMenuItemClickListener false
            }
            currentScanResultItem?.let {
                mViewModel.addOrRemoveFavorite(currentSelectBarcode, it) {
                    syncFavoriteStatus(menuItem, currentSelectBarcode)
                }
            }
            return@setOnMenuItemClickListener false
        }
        mViewBinding.rvDetails.linear().setup {
            addType<ScanDetail>(R.layout.view_item_scan_details)
            onBind {
                val scanDetail = getModel<ScanDetail>()
                val viewItemBinding = ViewItemScanDetailsBinding.bind(itemView)
                viewItemBinding.tvTitle.text = scanDetail.title
                viewItemBinding.tvContent.text = scanDetail.content
            }
        }.also {
            adapterDetail = it
        }
        // Four-column grid whose click listener is attached to the R.id.item_action view inside
        // each cell.
        mViewBinding.rvAction.grid(4).setup {
            addType<ActionType>(R.layout.view_item_scan_action)
            onClick(R.id.item_action) {
                val actionType = getModel<ActionType>()
                mViewModel.actionStart(this@ScanResultActivity, actionType, currentScanResultItem)
            }
            onBind {
                val action = getModel<ActionType>()
                val binding = ViewItemScanActionBinding.bind(itemView)
                binding.ivIcon.setImageResource(action.icon)
                binding.tvTitle.setText(action.title)
            }
        }.also {
            adapterAction = it
        }

        // With no barcode, a toast is shown and the activity finishes after 1000 ms; the adapters
        // stay empty.
        if (currentSelectBarcode == null) {
            Toaster.show(R.string.failed_scan_analyze)
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000L)
        } else {
            gDebug.e("==> ${currentSelectBarcode.rawValue}")

            // Both parse calls map ML Kit's integer valueType and format onto the app's enums,
            // which supply the toolbar logo, title and subtitle.
            val scanType = ScanType.parse(currentSelectBarcode.valueType)
            mViewBinding.toolbar.setLogo(scanType.icon)
            mViewBinding.toolbar.setTitle(scanType.title)
            val formatType = FormatType.parse(currentSelectBarcode.format)
            mViewBinding.toolbar.setSubtitle(formatType.description)
            // The preview is hidden only when there is no bounding box, so it stays visible but
            // empty if the bitmap is null.
            mViewBinding.ivPreview.visibility =
                if (currentSelectBarcode.boundingBox == null) View.GONE else android.view.View.VISIBLE
            currentSelectBarcode.boundingBox?.let { boundingBox ->
                val originalBitmap = ScanResultController.instance.currentSelectBitmap
                originalBitmap?.let {
                    try {
                        // createBitmap throws when the box reaches past the bitmap, for example
                        // left 900 with width 200 on a 1000-pixel-wide bitmap. The catch reports
                        // the box and leaves the preview without an image.
                        val cropBitmap = Bitmap.createBitmap(
                            originalBitmap,
                            boundingBox.left,
                            boundingBox.top,
                            boundingBox.width(),
                            boundingBox.height()
                        )
                        mViewBinding.ivPreview.setImageBitmap(cropBitmap)
                    } catch (_: Exception) {
                        EasyCrashlytics.getInstance().logException(IllegalArgumentException("Illegal Argument: $boundingBox"))
                    }
                }
            }

            // This can return null, in which case nothing is saved to history, nothing is copied
            // and both lists stay empty.
            val scanResultItem = mViewModel.getScanResultItem(
                this, currentSelectBarcode, formatType, scanType
            )
            currentScanResultItem = scanResultItem
            scanResultItem?.let {
                // The settings' "Save history" and "Auto copy to clipboard" switches.
                if (ConfigHost.isSaveHistoryEnable(this)) {
                    mViewModel.addToScanHistory(currentSelectBarcode, it)
                }
                if (ConfigHost.isClipboardEnable(this)) {
                    ActionJumpController.copyClipboard(this, currentSelectBarcode.rawValue)
                }
                val detailList = mViewModel.obtainDetailList(this, it)
                adapterDetail.models = detailList
                val actionList = mViewModel.obtainActionList(it)
                adapterAction.models = actionList
            }
        }

        // Runs in both branches, so the icon is also synced when the barcode is null.
        val menuFav = mViewBinding.toolbar.menu.findItem(R.id.item_favorite)
        syncFavoriteStatus(menuFav, currentSelectBarcode)
    }

    /**
     * The callback's boolean picks the selected drawable when true and the unselected one
     * otherwise.
     */
    fun syncFavoriteStatus(menuItem: MenuItem, currentSelectBarcode: Barcode?) {
        mViewModel.syncFavorite(currentSelectBarcode) {
            if (it) {
                menuItem.setIcon(R.drawable.ic_vector_result_favorite_selected)
            } else {
                menuItem.setIcon(R.drawable.ic_vector_result_favorite_unselect)
            }
        }
    }

    private fun showBottomNativeAd() {
        // Clearing the old presenter first means that each return to this screen, for example
        // coming back from an action's target screen, leaves only one presenter alive.
        mNativeAdPresenter?.destroy()
        mNativeAdPresenter = null

        // When the "N_ScanResult" placement is not allowed, the method returns before anything is
        // placed, and the presenter stays null.
        val canShowNativeAd = AdsCore.shouldShowAd(AdType.Native, "N_ScanResult")
        if (!canShowNativeAd) return

        val nativeAdContainer = mViewBinding.nativeAdContainer
        val creator = NativeAdViewFactory.native2()
        // The layout is placed first, but the container is made visible only in onNativeAdLoaded.
        creator.place(this, nativeAdContainer)

        mNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                nativeAdContainer.visibility = View.VISIBLE
                // creator.fill() supplies the filled view for the same container, and both
                // show-listener callbacks are empty.
                mNativeAdPresenter?.showAd(nativeAdContainer, creator.fill(), "N_ScanResult", object : NativeAdShowListener {
                    override fun onAdFailedToShow() {
                    }

                    override fun onAdShowed() {
                    }

                })
            }
        })
    }
}

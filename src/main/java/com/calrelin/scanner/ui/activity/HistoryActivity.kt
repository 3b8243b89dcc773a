/*
 * Shows the saved scan history as a list where each row can be starred, deleted, shared,
 * relabelled or used to generate a new QR code, with a native ad below the list. On creation the
 * adapter is set up and the view model is asked for all history and favourite records. Both
 * returned lists are copied into this activity's fields, and the history list becomes the
 * adapter's models. Row binding reads the favourite list to choose each star icon, so star toggles
 * must keep that list in step. Deletes and edits go through the view model first and change the
 * shown list only in their callbacks, and the ad is reloaded each time the screen starts.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivityHistoryBinding
import com.calrelin.scanner.databinding.ViewDialogHistoryClearBinding
import com.calrelin.scanner.databinding.ViewDialogHistoryDeleteBinding
import com.calrelin.scanner.databinding.ViewDialogHistoryEditBinding
import com.calrelin.scanner.databinding.ViewItemScanHistoryBinding
import com.calrelin.scanner.db.ScanFavoriteItem
import com.calrelin.scanner.db.ScanHistoryItem
import com.calrelin.scanner.ui.viewmodel.ScanHistoryViewModel
import com.calrelin.scanner.utils.ScanResultUtils
import com.calrelin.scanner.utils.formatMinuteDate
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.base.activity.BaseVmVbActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.logger.Logger
import dagger.hilt.android.AndroidEntryPoint

/**
 * @des 历史记录页面
 */
@AndroidEntryPoint(BaseVmVbActivity::class)
class HistoryActivity :
    Hilt_HistoryActivity<ActivityHistoryBinding, ScanHistoryViewModel>(
        { ActivityHistoryBinding.inflate(it) },
        ScanHistoryViewModel(),
    ) {

    // Assigned in initView from the RecyclerView setup; the dialog callbacks use it, and reading a
    // lateinit property before assignment throws.
    lateinit var adapter: BindingAdapter

    // Holds the presenter of the bottom ad, or null when none is loaded or the ad policy declined;
    // showBottomNativeAd destroys and replaces it on every onStart.
    @JvmField
    var mBottomNativeAdPresenter: NativeAdPresenter? = null

    // Holds the history records whose contents are given to the adapter; the delete callbacks
    // remove from this list before asking the adapter to redraw.
    @JvmField
    val mScanHistoryItemList = mutableListOf<ScanHistoryItem>()

    // Read only by onBind to choose each star icon; the star toggle adds or removes entries, so
    // rebinding shows the new state without a fresh query.
    @JvmField
    val mScanFavoriteItemList = mutableListOf<ScanFavoriteItem>()

    companion object {
        @JvmField
        val gDebug: Logger = Logger.createLogger("HistoryActivity")

        // No extras are put on the intent, since the screen loads everything it shows by itself.
        fun start(activity: BaseActivity<*>) {
            val intent = Intent(activity, HistoryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than in onCreate means that returning to the screen, for example
        // from the share chooser or the generator, replaces the ad with a newly loaded one.
        showBottomNativeAd()
    }

    private fun initView() {
        mViewBinding.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            toolbar.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.item_delete -> {
                        showHistoryClear()
                    }
                }
                // The listener returns false for every item; only the delete item has an action,
                // which asks for confirmation before clearing all history.
                false
            }
            // 初始化列表
            adapter = rvHistory.linear()
                .divider {
                    setDrawable(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.drawable.shape_item_divider)
                    setStartVisible(true)
                    setEndVisible(false)
                    setMargin(10, 10, true)
                }
                .setup {
                    addType<ScanHistoryItem>(R.layout.view_item_scan_history)
                    onClick(R.id.iv_scan_favorite) {
                        val scanHistoryItem = getModel<ScanHistoryItem>()
                        // The row binding is captured now so that the callback can change this
                        // row's star once the view model reports the item's new favourite state.
                        val scanHistoryItemBinding = ViewItemScanHistoryBinding.bind(itemView)
                        mViewModel.queryAndOperateFavorite(scanHistoryItem) {
                                // runOnUiThread moves the view and list changes onto the main
                                // thread, whichever thread the view model calls back on.
                                isFavorite, scanFavoriteItem -> runOnUiThread {
                            if (isFavorite) {
                                mScanFavoriteItemList.add(scanFavoriteItem)
                                scanHistoryItemBinding.ivScanFavorite.setImageResource(R.drawable.ic_vector_result_favorite_selected)
                            } else {
                                mScanFavoriteItemList.remove(scanFavoriteItem)
                                scanHistoryItemBinding.ivScanFavorite.setImageResource(
                                    R.drawable.ic_vector_result_favorite_unselect,
                                )
                            }
                        } }
                    }
                    onClick(R.id.iv_scan_more) {
                        // modelPosition is passed on so that a later edit can redraw just this
                        // row.
                        showMorePopMenu(getModel<ScanHistoryItem>(), modelPosition)
                    }
                    onBind {
                        val scanHistoryItem = getModel<ScanHistoryItem>()
                        ViewItemScanHistoryBinding.bind(itemView).apply {
                            ivScanType.setImageResource(scanHistoryItem.mScanType.icon)
                            tvTypeContent.text = scanHistoryItem.mScanResultItem.mLabel
                            tvTypeTitle.setText(scanHistoryItem.mScanType.title)
                            tvTypeTimestamp.text =
                                formatMinuteDate(scanHistoryItem.mScanResultItem.mAddTime)
                            // Favourites are matched by raw value, as the star's toggle does.
                            ivScanFavorite.setImageResource(
                                if (mScanFavoriteItemList.any { it.mRawValue == scanHistoryItem.mRawValue }) {
                                    R.drawable.ic_vector_result_favorite_selected
                                } else {
                                    R.drawable.ic_vector_result_favorite_unselect
                                }
                            )
                        }
                    }
                }
            // Both lists are replaced before the adapter gets its models, so every row bound
            // afterwards already sees the loaded favourites.
            mViewModel.getAllHistory { historyList, favoriteList ->
                mScanHistoryItemList.clear()
                mScanHistoryItemList.addAll(historyList)
                mScanFavoriteItemList.clear()
                mScanFavoriteItemList.addAll(favoriteList)
                adapter.setModels(mScanHistoryItemList)
            }
        }
    }

    // Asks for confirmation and then deletes every history record; with setCancelable(false) the
    // dialog is closed through its two buttons.
    fun showHistoryClear() {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_history_clear) {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val viewDialogHistoryClearBinding = ViewDialogHistoryClearBinding.bind(v)
                    viewDialogHistoryClearBinding.apply {
                        tvCancel.singleClick {
                            dialog?.dismiss()
                        }
                        tvConfirm.singleClick {
                            dialog?.dismiss()
                            // The shown list is emptied only after the view model reports the
                            // deletion, and the whole adapter is redrawn because every row is
                            // gone.
                            mViewModel.deleteAllHistory {
                                mScanHistoryItemList.clear()
                                adapter.notifyDataSetChanged()
                                Toaster.show(R.string.msg_delete_all_history_success)
                            }
                        }
                    }
                }
            })
            .setMaskColor(ContextCompat.getColor(this@HistoryActivity, R.color.color_mask))
            .setCancelable(false)
            .show()
    }

    // The menu texts, getIcon and the click handler all use one order, namely delete, share, edit
    // and create, so adding or moving an entry means changing all three together.
    fun showMorePopMenu(item: ScanHistoryItem, position: Int) {
        val moreMenuItems = arrayOf<CharSequence>(
            getString(R.string.delete),
            getString(R.string.share),
            getString(R.string.edit),
            getString(R.string.create),
        )
        PopMenu.show(moreMenuItems).setOnIconChangeCallBack(object : OnIconChangeCallBack<PopMenu>() {
            override fun getIcon(dialog: PopMenu, index: Int, menuText: String): Int {
                // Any index outside 0 to 3 gets 0, which names no drawable.
                return when (index) {
                    0 -> R.drawable.ic_vector_history_item_delete
                    1 -> R.drawable.ic_vector_history_item_share
                    2 -> R.drawable.ic_vector_history_item_edit
                    3 -> R.drawable.ic_vector_history_item_create
                    else -> 0
                }
            }
        }).setOnMenuItemClickListener { menu, text, index ->
            when (index) {
                0 -> showHistoryDelete(item)
                1 -> showHistoryShare(item)
                2 -> showHistoryEdit(item, position)
                // Opens the generator set to QR code with the scan's raw value, so the content is
                // encoded as a QR code rather than in the item's own type.
                3 -> GeneratorActivity.start(this, BarcodeFormat.QR_CODE, item.mRawValue)
            }
            false
        }
    }

    // Uses the same confirmation pattern as clearing, but for one record, which is removed from
    // the shown list by equality once the view model's callback runs.
    fun showHistoryDelete(scanHistoryItem: ScanHistoryItem) {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_history_delete) {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val viewDialogHistoryDeleteBinding = ViewDialogHistoryDeleteBinding.bind(v)
                    viewDialogHistoryDeleteBinding.apply {
                        tvCancel.singleClick {
                            dialog?.dismiss()
                        }
                        tvConfirm.singleClick {
                            dialog?.dismiss()
                            mViewModel.deleteTargetHistory(scanHistoryItem) {
                                mScanHistoryItemList.remove(scanHistoryItem)
                                adapter.notifyDataSetChanged()
                                Toaster.show(R.string.msg_delete_history_success)
                            }
                        }
                    }
                }
            })
            .setMaskColor(ContextCompat.getColor(this@HistoryActivity, R.color.color_mask))
            .setCancelable(false)
            .show()
    }

    // Builds one title:content line for each formatted detail and hands the joined text to the
    // system share chooser as plain text.
    fun showHistoryShare(item: ScanHistoryItem) {
        val scanResultInfo = ScanResultUtils.formatScanResult(this, item.mScanResultItem)
        val stringBuilder = StringBuilder()

        scanResultInfo.forEachIndexed { index, scanResultDetail ->
            if (index == scanResultInfo.size - 1) {
                stringBuilder.append(scanResultDetail.title).append(":")
                    .append(scanResultDetail.content)
            } else {
                stringBuilder.append(scanResultDetail.title).append(":")
                    .append(scanResultDetail.content)
                    .append("\n")
            }
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
        shareIntent.type = "text/plain"
        // Passing a null title leaves the chooser's title to the system.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    // Relabels a record; the current label is shown as the field's hint.
    fun showHistoryEdit(item: ScanHistoryItem, position: Int) {
        CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_history_edit) {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val viewDialogHistoryEditBinding = ViewDialogHistoryEditBinding.bind(v)

                    viewDialogHistoryEditBinding.apply {
                        // Because the label is the hint rather than the text, the field starts
                        // empty, and the confirm branch below falls back to this hint.
                        setEdit.hint = item.mScanResultItem.mLabel
                        tvCancel.singleClick {
                            dialog?.dismiss()
                        }
                        tvConfirm.singleClick {
                            dialog?.dismiss()

                            val scanEditResult =
                                if (setEdit.text.isNullOrEmpty()) {
                                    setEdit.hint.toString()
                                } else {
                                    setEdit.text.toString()
                                }

                            mViewModel.updateTargetHistory(item, scanEditResult) {
                                // Only the row at the position captured when the menu opened is
                                // redrawn.
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            })
            .setMaskColor(ContextCompat.getColor(this@HistoryActivity, R.color.color_mask))
            .setCancelable(false)
            .show()
    }

    private fun showBottomNativeAd() {
        // The earlier presenter is destroyed first, so at most one bottom ad is held; if the
        // policy check below fails, the method returns with the field still null and the container
        // untouched.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null

        val adCore = AdsCore
        if (!adCore.shouldShowAd(
                AdType.Native,
                "N_HistoryBottom",
            )
        ) {
            return
        }

        val adContainer = mViewBinding.nativeAdContainer
        // The same creator instance that places its layout into the container also supplies the
        // view that is passed to showAd after loading.
        val nativeViewCreator = NativeAdViewFactory.native8()
        nativeViewCreator.place(this, adContainer)

        mBottomNativeAdPresenter = adCore.loadNativeAd(
            object : NativeAdLoadListener {
                // The container is made visible only after an ad has loaded, and the callback
                // reaches the presenter through the field that holds loadNativeAd's return value.
                override fun onNativeAdLoaded() {
                    adContainer.visibility = View.VISIBLE
                    // The placement key passed here is the same one checked by shouldShowAd above.
                    mBottomNativeAdPresenter?.showAd(
                        adContainer,
                        nativeViewCreator.fill(),
                        "N_HistoryBottom",
                        object : NativeAdShowListener {
                            // Show success and failure both leave the container visible and do
                            // nothing further.
                            override fun onAdShowed() {
                            }

                            override fun onAdFailedToShow() {
                            }
                        },
                    )
                }
            },
        )
    }
}

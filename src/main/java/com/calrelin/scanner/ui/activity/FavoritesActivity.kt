/*
 * Lists the user's saved favorite scans and lets them clear all, delete, share, relabel or turn
 * one into a new QR code, with a native ad at the bottom. The activity keeps its own mutable list
 * of items for the adapter. Each view-model call takes a callback, and the list and adapter are
 * only updated inside that callback, after the stored data has changed. The adapter is lateinit
 * and set up in initView, and the dialog callbacks use it. The ad presenter is destroyed and
 * rebuilt on every onStart.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.ActivityFavoritesBinding
import com.calrelin.scanner.databinding.ViewDialogFavoriteClearBinding
import com.calrelin.scanner.databinding.ViewDialogFavoriteDeleteBinding
import com.calrelin.scanner.databinding.ViewDialogFavoriteEditBinding
import com.calrelin.scanner.databinding.ViewItemScanFavoriteBinding
import com.calrelin.scanner.db.ScanFavoriteItem
import com.calrelin.scanner.entity.ScanDetail
import com.calrelin.scanner.ui.viewmodel.ScanFavoriteViewModel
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
 * The generated Hilt base class receives the binding inflater and a view model built directly here
 * with ScanFavoriteViewModel().
 */
@AndroidEntryPoint(BaseVmVbActivity::class)
class FavoritesActivity : Hilt_FavoritesActivity<ActivityFavoritesBinding, ScanFavoriteViewModel>(
    ActivityFavoritesBinding::inflate, ScanFavoriteViewModel()
) {
    companion object {
        val gDebug = Logger.createLogger("FavoritesActivity")
        /**
         * Launches with no extras, because the screen loads all favorites itself.
         */
        fun start(activity: BaseActivity<*>) {
            val intent = Intent(activity, FavoritesActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in initView. It must be set before any dialog confirm callback calls
     * notifyDataSetChanged or notifyItemChanged.
     */
    lateinit var adapter: BindingAdapter
    /**
     * Stays null when the ad gate refuses the placement, so destroy and showAd are reached through
     * safe calls.
     */
    var mBottomNativeAdPresenter: NativeAdPresenter? = null
    /**
     * Its contents are fully replaced by the load callback, an item is taken out by a single
     * delete and it is emptied by clear-all.
     */
    val mScanFavoriteItemList: MutableList<ScanFavoriteItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per creation: it wires the toolbar and list, then requests the stored
        // favorites.
        initView()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen comes back into view, for example after the share
        // chooser or GeneratorActivity closes, so the ad is reloaded each time.
        showBottomNativeAd()
    }

    private fun initView() {
        mViewBinding.run {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            // The listener returns false for every item, including item_delete, after opening the
            // clear dialog.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.item_delete -> showFavoriteClear()
                }
                false
            }

            // The divider is drawn before the first row but not after the last one.
            adapter = rvFavorite.linear().divider {
                setDrawable(qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R.drawable.shape_item_divider)
                setStartVisible(true)
                setEndVisible(false)
                setMargin(10, 10, true)
            }.setup {
                addType<ScanFavoriteItem>(R.layout.view_item_scan_favorite)
                // The row's adapter position is passed along so that an edit can refresh just that
                // one row.
                onClick(R.id.iv_scan_more) {
                    val item = getModel<ScanFavoriteItem>()
                    showMorePopMenu(item, modelPosition)
                }
                // Each row shows its type icon and title from mScanType, its label and a
                // minute-precision timestamp of mAddTime.
                onBind {
                    val item = getModel<ScanFavoriteItem>()
                    val binding = ViewItemScanFavoriteBinding.bind(itemView)
                    binding.run {
                        ivScanType.setImageResource(item.mScanType.icon)
                        tvTypeContent.text = item.mScanResultItem.mLabel
                        tvTypeTitle.setText(item.mScanType.title)
                        tvTypeTimestamp.text = formatMinuteDate(item.mScanResultItem.mAddTime)
                    }
                }
            }

            // The list is cleared before the results are added, so a repeated callback replaces
            // the items instead of duplicating them.
            mViewModel.getAllFavorite {
                mScanFavoriteItemList.clear()
                mScanFavoriteItemList.addAll(it)
                adapter.models = mScanFavoriteItemList
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only Cancel or Confirm closes it. Confirm dismisses
     * first, and the local list is emptied only after the view model reports the delete-all.
     */
    fun showFavoriteClear() {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_favorite_clear) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(dialog: CustomDialog?, v: View) {
                ViewDialogFavoriteClearBinding.bind(v).run {
                    tvCancel.singleClick {
                        dialog?.dismiss()
                    }

                    tvConfirm.singleClick {
                        dialog?.dismiss()
                        mViewModel.deleteAllFavorite {
                            mScanFavoriteItemList.clear()
                            adapter.notifyDataSetChanged()
                            Toaster.show(R.string.msg_delete_all_favorite_success)
                        }
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(this@FavoritesActivity, R.color.color_mask))
            .setCancelable(false).show()
    }

    /**
     * The menu text order (delete, share, edit, create) must match the index cases in both getIcon
     * and the click listener. A new entry needs all three changed together.
     */
    fun showMorePopMenu(item: ScanFavoriteItem, modelPosition: Int) {
        PopMenu.show(arrayOf<CharSequence>(
            getString(R.string.delete),
            getString(R.string.share),
            getString(R.string.edit),
            getString(R.string.create)
        )).setOnIconChangeCallBack(object : OnIconChangeCallBack<PopMenu>() {
            override fun getIcon(dialog: PopMenu, index: Int, menuText: String): Int {
                return when (index) {
                    0 -> R.drawable.ic_vector_favorite_item_delete
                    1 -> R.drawable.ic_vector_favorite_item_share
                    2 -> R.drawable.ic_vector_favorite_item_edit
                    3 -> R.drawable.ic_vector_favorite_item_create
                    else -> 0
                }
            }
        }).setOnMenuItemClickListener { _, _, index ->
            when (index) {
                0 -> showFavoriteDelete(item)
                1 -> showFavoriteShare(item)
                2 -> showFavoriteEdit(item, modelPosition)
                // The generator always gets QR_CODE and the raw value, whatever this item's
                // mScanType is.
                3 -> GeneratorActivity.start(this@FavoritesActivity, BarcodeFormat.QR_CODE, item.mRawValue)
            }
            false
        }
    }

    /**
     * After the stored item is deleted, it is removed from the local list by equality and the
     * whole list is redrawn with notifyDataSetChanged, not notifyItemRemoved.
     */
    fun showFavoriteDelete(item: ScanFavoriteItem) {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_favorite_delete) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(dialog: CustomDialog?, v: View) {
                ViewDialogFavoriteDeleteBinding.bind(v).run {
                    tvCancel.singleClick {
                        dialog?.dismiss()
                    }
                    tvConfirm.singleClick {
                        dialog?.dismiss()
                        mViewModel.deleteTargetFavorite(item) {
                            mScanFavoriteItemList.remove(item)
                            adapter.notifyDataSetChanged()
                            Toaster.show(R.string.msg_delete_favorite_success)
                        }
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(this@FavoritesActivity, R.color.color_mask))
            .setCancelable(false).show()
    }

    fun showFavoriteShare(item: ScanFavoriteItem) {
        // Turns the saved result into title/content pairs, which are then joined into plain text.
        val list: List<ScanDetail> = ScanResultUtils.formatScanResult(this, item.mScanResultItem)
        val stringBuilder = StringBuilder()

        // Each pair becomes "title:content", with a newline between pairs but none after the last.
        // For example, pairs (Type, URL) and (Link, x) give "Type:URL\nLink:x". An empty list
        // shares empty text.
        for (index in list.indices) {
            if (index == list.size - 1) {
                stringBuilder.append(list[index].title).append(":").append(list[index].content)
            } else {
                stringBuilder.append(list[index].title).append(":").append(list[index].content)
                    .append("\n")
            }
        }

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
            type = "text/plain"
        }
        // The chooser is given a null title.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * The current label is placed in the hint, not the text, so the field starts empty.
     */
    fun showFavoriteEdit(item: ScanFavoriteItem, modelPosition: Int) {
        CustomDialog.build().setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_favorite_edit) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onBind(dialog: CustomDialog?, v: View) {
                ViewDialogFavoriteEditBinding.bind(v).run {
                    setEdit.hint = item.mScanResultItem.mLabel
                    tvCancel.singleClick {
                        dialog?.dismiss()
                    }
                    tvConfirm.singleClick {
                        dialog?.dismiss()

                        // Keep the current label (shown as hint) when nothing was typed
                        val newLabel = if (setEdit.text.isNullOrEmpty()) {
                            setEdit.hint.toString()
                        } else {
                            setEdit.text.toString()
                        }

                        // Only the row at modelPosition is rebound. If rows shift before the
                        // callback runs, a different row would be refreshed.
                        mViewModel.updateTargetFavorite(item, newLabel) {
                            adapter.notifyItemChanged(modelPosition)
                        }
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(this@FavoritesActivity, R.color.color_mask))
            .setCancelable(false).show()
    }

    /**
     * The old presenter is destroyed first, so repeated onStart calls do not leave earlier ads
     * running. The same placement name "N_FavoritesBottom" is used both to check the gate and to
     * show the ad.
     */
    private fun showBottomNativeAd() {
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_FavoritesBottom")) return
        var adView: FrameLayout = mViewBinding.nativeAdContainer
        // The native8 view template is placed into the container before loading starts. Its fill()
        // result is the view the loaded ad is shown into.
        var viewCreator = NativeAdViewFactory.native8()
        viewCreator.place(this, adView)
        mBottomNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                // The container is made visible only once an ad has loaded, so a failed load
                // leaves its visibility unchanged.
                adView.visibility = View.VISIBLE
                mBottomNativeAdPresenter?.showAd(adView, viewCreator.fill(), "N_FavoritesBottom", object :
                    NativeAdShowListener{
                    // Both show callbacks are empty, so the screen reacts to neither outcome.
                    override fun onAdFailedToShow() {
                    }

                    override fun onAdShowed() {
                    }

                })
            }
        })
    }
}

/*
 * Runs the camera barcode scanner screen. It builds a CameraScan over the preview view with an ML
 * Kit analyzer set to all barcode formats, and it asks for camera permission before the camera
 * starts. Every decoded result, whether from a live frame or from a picked gallery image, goes
 * into startNextIfNeeded. That method pauses frame analysis and either opens ScanResultActivity
 * for one code or shows tappable points over a frozen image for several. Analysis is turned back
 * on in onStart, one second after an empty result, or when the back key clears the points overlay.
 * The lifecycle callbacks also reload a native ad at the bottom, and back presses exit in a way
 * that depends on the license.
 */
package com.calrelin.scanner.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityMainBinding
import com.calrelin.scanner.databinding.ViewBottomMainMoreBinding
import com.calrelin.scanner.databinding.ViewDialogAttentionPermissionBinding
import com.calrelin.scanner.databinding.ViewDialogBottomExitAppBinding
import com.calrelin.scanner.ui.viewmodel.MainViewModel
import com.calrelin.scanner.utils.ScanResultController
import com.calrelin.scanner.utils.Utils
import com.calrelin.scanner.zxing.camerascan.AnalyzeResult
import com.calrelin.scanner.zxing.camerascan.BaseCameraScan
import com.calrelin.scanner.zxing.camerascan.CameraScan
import com.calrelin.scanner.zxing.camerascan.util.PointUtils
import com.calrelin.scanner.zxing.mlkit.BarcodeDecoder
import com.calrelin.scanner.zxing.mlkit.analyze.BarcodeScanningAnalyzer
import com.google.mlkit.vision.barcode.common.Barcode
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseVmVbActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * The activity passes its binding inflater and a new MainViewModel up to its base class, and it
 * registers itself as the callback that receives live scan results from mCameraScan.
 */
@AndroidEntryPoint(BaseVmVbActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding, MainViewModel>(ActivityMainBinding::inflate, MainViewModel()),
    CameraScan.OnScanResultCallback<List<Barcode>> {

    /**
     * Logger tagged "MainActivity". Its only use is printing the intent that comes back to
     * onActivityResult.
     */
    private val gDebug = Logger.createLogger("MainActivity")
    private val DIALOG_EXIT_APP_BOTTOM_DIALOG = "DIALOG_EXIT_APP_BOTTOM_DIALOG"
    /**
     * Main-looper handler, created on first use. It runs the delayed permission check from
     * onResume and turns analysis back on one second after an empty scan.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Stays null until initView assigns it. Every call goes through ?., so a call made before then
     * does nothing.
     */
    private var mCameraScan: CameraScan<List<Barcode>>? = null
    /**
     * Request code that onActivityResult matches to recognise the result of the gallery pick
     * started in startPickPhoto.
     */
    private val REQUEST_CODE_PHOTO = 1
    /**
     * elapsedRealtime of the last back press that showed the "press again" toast. For example,
     * with the stored value at 10000 ms, a press at 12500 ms is 2500 ms later and exits, while a
     * press at 13500 ms shows the toast again and resets this value.
     */
    private var mLastBackPressedTimeMS = 0L
    /**
     * Presenter for the ad at the bottom of the screen. showMainBottomNativeAd destroys it and
     * replaces it on every call.
     */
    private var mMainBottomNativeAdPresenter: NativeAdPresenter? = null

    /**
     * The status bar becomes transparent and the window does not fit system windows, so content
     * draws under the bar. initView then sizes viewStatusBar to fill that space.
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .fitsSystemWindows(false)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a fresh creation, so recreation after rotation or
        // process death does not count as another launch.
        if (savedInstanceState == null) {
            ConfigHost.setLaunchTimes(this, ConfigHost.getLaunchTimes(this) + 1)
        }
        initStatusBar()
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each return to this screen replaces the bottom ad with a newly
        // loaded one.
        showMainBottomNativeAd()
        // Turns analysis back on after onStop switched it off.
        mCameraScan?.setAnalyzeImage(true)
    }

    override fun onBackPressed() {
        // While several result points are shown, back returns to live scanning. It clears the
        // frozen image and turns analysis back on instead of leaving the screen.
        if (mViewBinding.viewfinderView.isShowPoints) {
            mViewBinding.ivResult.setImageResource(0)
            mViewBinding.viewfinderView.showScanner()
            mCameraScan?.setAnalyzeImage(true)
            return
        }

        // Pro-license users exit with a second press within 3000 ms. Everyone else gets the exit
        // dialog, which carries its own ad.
        var _isProLicense =  LicenseController.getInstance(this@MainActivity).isProLicense()
        if (_isProLicense) {
            if (SystemClock.elapsedRealtime() - mLastBackPressedTimeMS <= 3000) {
                // 直接退出
                EasyTracker.getInstance().sendEvent("exit_app", null)
                finish()
            } else {
                Toaster.show(getString(R.string.press_again_to_exit))
                mLastBackPressedTimeMS = SystemClock.elapsedRealtime()
            }
        } else {
            // The default back handling, and so the finish, runs only when the exit button inside
            // the dialog is tapped.
            showExitAppBottomDialog {
                super.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera permission is checked again 300 ms after every resume. After the user comes
        // back from the permission settings page opened in checkPermissionIfNeeded, the camera
        // starts once access is granted.
        handler.postDelayed({
            checkPermissionIfNeeded { startCamera() }
        }, 300)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // Frames are not analyzed while the activity is hidden. onStart switches analysis back on.
        mCameraScan?.setAnalyzeImage(false)
        super.onStop()
    }

    override fun onDestroy() {
        // The camera is released before the base class tears down the activity.
        releaseCamera()
        super.onDestroy()
    }

    private fun initView() {
        // 设置顶部导航栏
        val layoutParams = mViewBinding.viewStatusBar.layoutParams
        // The status bar height is read from the system so the toolbar sits just below the
        // transparent bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mViewBinding.viewStatusBar.layoutParams = layoutParams
        mViewBinding.viewStatusBar.setBackgroundResource(R.color.viewfinder_mask)

        val _toolbar = mViewBinding.toolbar
        with(_toolbar) {
            setTitle("")
            // The listener returns false after handling the item. The only item handled is
            // item_more, which opens the bottom menu.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.item_more -> {
                        showBottomDialog()
                    }
                }
                false
            }
        }

        // 初始化扫描
        val _cameraScan = createCameraScan(mViewBinding.previewView)
        initCameraScan(_cameraScan)
        // Pinch-to-zoom is off, so zoom changes only through the seek bar and the two zoom
        // buttons.
        _cameraScan.setNeedTouchZoom(false)
        // 设置是否显示手电筒按钮
        if (_cameraScan.hasFlashUnit()) {
            mViewBinding.ivFlashlight.visibility = View.VISIBLE
            mViewBinding.viewLine.visibility = View.VISIBLE
        } else {
            mViewBinding.ivFlashlight.visibility = View.GONE
            mViewBinding.viewLine.visibility = View.GONE
        }
        // The field is set only after the scanner is configured, so startCamera finds a fully
        // set-up instance.
        mCameraScan = _cameraScan
        checkPermissionIfNeeded { startCamera() }

        mViewBinding.ivGallery.singleClick {
            startPickPhoto()
        }

        mViewBinding.ivFlashlight.singleClick {
            // A null scanner counts as torch off. The button's selected state follows the new
            // torch state, not the old one.
            val _isTorchEnabled = mCameraScan?.isTorchEnabled() ?: false
            mCameraScan?.enableTorch(!_isTorchEnabled)
            mViewBinding.ivFlashlight.isSelected = !_isTorchEnabled
        }

        mViewBinding.ivZoomOut.singleClick {
            // Zooming out steps the progress down by 5 and stops at 0. For example, 12 becomes 7
            // and 3 becomes 0. Setting progress fires onProgressChanged, which applies the zoom.
            if (mViewBinding.sbSeekBar.progress >= 5) {
                mViewBinding.sbSeekBar.progress = mViewBinding.sbSeekBar.progress - 5
            } else {
                mViewBinding.sbSeekBar.progress = 0
            }
        }

        mViewBinding.sbSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps linearly onto the 0..1 linear zoom range. For example, progress 25
                // on a max of 100 gives 0.25. This runs for both user drags and button changes.
                mCameraScan?.lineZoomTo(1.0f * progress / seekBar.max)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        mViewBinding.ivZoomIn.singleClick {
            // Zooming in steps the progress up by 5 and stops at max. For example, with max 100,
            // progress 97 becomes 100.
            if (mViewBinding.sbSeekBar.progress <= mViewBinding.sbSeekBar.max - 5) {
                mViewBinding.sbSeekBar.progress = mViewBinding.sbSeekBar.progress + 5
            } else {
                mViewBinding.sbSeekBar.progress = mViewBinding.sbSeekBar.max
            }
        }
    }

    /**
     * Returns a BaseCameraScan bound to this activity and to the given preview view. It is called
     * once, from initView.
     */
    fun createCameraScan(previewView: PreviewView): CameraScan<List<Barcode>> {
        return BaseCameraScan(this, previewView)
    }

    fun initCameraScan(cameraScan: CameraScan<List<Barcode>>) {
        // Beep and vibration settings are read from ConfigHost only at this call, and the activity
        // is set as the target for scan results.
        cameraScan.setAnalyzer(BarcodeScanningAnalyzer(Barcode.FORMAT_ALL_FORMATS))
            .setPlayBeep(ConfigHost.isBeepEnable(this))
            .setVibrate(ConfigHost.isVibrateEnable(this))
            .bindFlashlightView(mViewBinding.ivFlashlight)
            .setOnScanResultCallback(this)
    }

    fun startCamera() {
        mCameraScan?.startCamera()
    }

    fun releaseCamera() {
        mCameraScan?.release()
    }

    /**
     * If the permission is already granted, the action runs at once. If not, the rationale dialog
     * appears first. Cancel finishes the activity and confirm requests the permission. If every
     * permission is granted, the action runs; a partial grant finishes the activity. A permanent
     * denial opens the system permission page. Any other denial starts the check again, so the
     * dialog comes back.
     */
    private fun checkPermissionIfNeeded(onActonNext: () -> Unit) {
        val permissionGranted = XXPermissions.isGranted(this, requestPermissions)
        if (!permissionGranted) {
            showPermissionGrantDialogIfNeeded({
                finish()
            }, {
                XXPermissions.with(this)
                    .permission(requestPermissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                onActonNext.invoke()
                            } else {
                                finish()
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            if (never) {
                                XXPermissions.startPermissionActivity(this@MainActivity, permissions)
                            } else {
                                // The retry goes through the whole check again, so the user sees
                                // the rationale dialog before the next request.
                                checkPermissionIfNeeded { onActonNext.invoke() }
                            }
                        }
                    })
            })
        } else {
            onActonNext.invoke()
        }
    }

    // The rationale dialog on screen: initView and onResume both check, and the user sees one.
    private var mPermissionDialog: CustomDialog? = null

    private fun showPermissionGrantDialogIfNeeded(
        cancel: () -> Unit, confirm: () -> Unit
    ) {
        // If a dialog is already on screen, the new call returns without showing a second one. Its
        // cancel and confirm callbacks stay with that earlier dialog.
        if (mPermissionDialog?.isShow == true) {
            return
        }
        // setCancelable(false) means the dialog closes only through its two buttons, so one of the
        // two callbacks always runs.
        mPermissionDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.view_dialog_attention_permission) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    val _viewBinding = ViewDialogAttentionPermissionBinding.bind(v)
                    _viewBinding.tvCancel.singleClick {
                        dialog?.dismiss()
                        cancel()
                    }
                    _viewBinding.tvConfirm.singleClick {
                        dialog?.dismiss()
                        confirm()
                    }
                }
            })
            .setMaskColor(ContextCompat.getColor(this@MainActivity, R.color.color_mask))
            .setCancelable(false)
            .show()
    }

    /**
     * Opens the "more" menu. Each entry dismisses the sheet before it acts. The Scan entry only
     * dismisses it, because the scanner is already on screen.
     */
    private fun showBottomDialog() {
        BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.view_bottom_main_more) {
            override fun onBind(dialog: BottomDialog, v: View) {
                val _viewBinding = ViewBottomMainMoreBinding.bind(v)
                _viewBinding.containerScan.singleClick {
                    dialog.dismiss()
                }

                _viewBinding.containerGallery.singleClick {
                    dialog.dismiss()
                    startPickPhoto()
                }

                _viewBinding.containerHistory.singleClick {
                    dialog.dismiss()
                    HistoryActivity.start(this@MainActivity)
                }

                _viewBinding.containerFavorites.singleClick {
                    dialog.dismiss()
                    FavoritesActivity.start(this@MainActivity)
                }

                _viewBinding.containerMyQr.singleClick {
                    dialog.dismiss()
                    MyQRActivity.start(this@MainActivity)
                }

                _viewBinding.containerCreate.singleClick {
                    dialog.dismiss()
                    CreateQRActivity.start(this@MainActivity)
                }

                _viewBinding.containerShare.singleClick {
                    dialog.dismiss()
                    Utils.shareApp(this@MainActivity)
                }

                _viewBinding.containerRemoveAds.singleClick {
                    dialog.dismiss()
                    UpgradeActivity.start(this@MainActivity, "Main_Settings")
                }

                _viewBinding.containerSetting.singleClick {
                    dialog.dismiss()
                    SettingActivity.start(this@MainActivity)
                }
            }
        })
    }


    /**
     * exitCallback runs only when the exit button is tapped. The ad presenter is a field of this
     * bind object, so each dialog shown holds its own presenter.
     */
    private fun showExitAppBottomDialog( exitCallback: () -> Unit) {
        BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.view_dialog_bottom_exit_app) {
            private  var  exitAppNativeAdPresenter : NativeAdPresenter ?= null

            override fun onBind(dialog: BottomDialog, v: View) {
                val _viewBinding = ViewDialogBottomExitAppBinding.bind(v)
                _viewBinding.tvExitApp.singleClick {
                    dialog.dismiss()
                    exitCallback.invoke()
                }

                showMainBottomNativeAd(_viewBinding.nativeAdContainer)
            }

            // Destroys any earlier presenter first. It then places the layout into the container
            // before loading, and it stops early when the "N_ExitApp" placement should not show an
            // ad.
            fun showMainBottomNativeAd( nativeAdContainer : ViewGroup) {
                exitAppNativeAdPresenter?.destroy()
                exitAppNativeAdPresenter = null

                if (!(AdsCore.shouldShowAd( AdType.Native,"N_ExitApp"))) {
                    return
                }
                NativeAdViewFactory.native3().place(nativeAdContainer.context,nativeAdContainer)

                exitAppNativeAdPresenter = AdsCore.loadNativeAd(
                    object: NativeAdLoadListener{
                        override fun onNativeAdLoaded() {
                            // The container becomes visible only after the ad has loaded. The ad
                            // is then filled into the layout that the same factory placed.
                            nativeAdContainer?.visibility = View.VISIBLE

                            exitAppNativeAdPresenter?.showAd(
                                nativeAdContainer!!, NativeAdViewFactory.native3().fill(),
                                "N_ExitApp",
                                object : NativeAdShowListener {
                                    override fun onAdShowed() {

                                    }

                                    override fun onAdFailedToShow() {

                                    }
                                }
                            )
                        }
                    }
                )
            }
        })
        .setMaskColor(Color.parseColor("#4D000000"))
    }

    /**
     * The bottom ad follows the same steps as the exit-dialog ad, but for placement
     * "N_MainBottom". Its presenter is kept in mMainBottomNativeAdPresenter.
     */
    private fun showMainBottomNativeAd() {
        mMainBottomNativeAdPresenter?.destroy()
        mMainBottomNativeAdPresenter = null

        if (!(AdsCore.shouldShowAd( AdType.Native,"N_MainBottom"))) {
            return
        }
        val nativeAdContainer = mViewBinding.nativeAdContainer
        // One creator instance both places the layout and supplies fill(), so the ad is bound to
        // the view it created.
        val nativeAdViewCreator = NativeAdViewFactory.native8();
        nativeAdViewCreator.place(this,nativeAdContainer)

        mMainBottomNativeAdPresenter = AdsCore.loadNativeAd(
            object: NativeAdLoadListener{
                override fun onNativeAdLoaded() {
                    nativeAdContainer?.visibility = View.VISIBLE

                    mMainBottomNativeAdPresenter?.showAd(
                        nativeAdContainer!!,  nativeAdViewCreator.fill(),
                        "N_MainBottom",
                        object : NativeAdShowListener {
                            override fun onAdShowed() {

                            }

                            override fun onAdFailedToShow() {

                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Results from live frames carry the analyzed bitmap and frame size, and are passed on with
     * fromGallery set to false.
     */
    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        startNextIfNeeded(result.result,result.bitmap,result.imageWidth, result.imageHeight,false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        gDebug.e("===> ${data}")
        // Only a successful result for the gallery request is handled. Any other result is only
        // logged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            if (data != null) {
                val uri = data.data
                if (null != uri) {
                    try {
                        // The catch handles exceptions thrown while building the image or starting
                        // detection. A failure during detection itself reaches
                        // addOnFailureListener. Both cases show the same toast.
                        val image = BarcodeDecoder.fromFilePath(this,uri)
                        val result = BarcodeDecoder.process(image, Barcode.FORMAT_ALL_FORMATS)
                        result.addOnSuccessListener(this) { barcodes ->
                            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver,uri)
                            startNextIfNeeded(barcodes, bitmap, bitmap.width,
                                bitmap.height,true)
                        }.addOnFailureListener {
                            // 识别失败
                            Toaster.show(R.string.failed_scan_analyze)
                        }
                    } catch (ex:Exception) {
                        Toaster.show(R.string.failed_scan_analyze)
                    }
                }
            }
        }
    }

    private fun startPickPhoto() {
        // Launches a pick from external image storage. The chosen URI comes back in
        // onActivityResult under REQUEST_CODE_PHOTO.
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CODE_PHOTO)
    }

    /**
     * Shared handler for live and gallery results. Analysis is paused first, so no new frame
     * result arrives while this one is being handled.
     */
    private fun startNextIfNeeded(
        barcodes: List<Barcode>,
        bitmap: Bitmap?,
        imageWidth: Int, imageHeight: Int,fromGallery: Boolean
    ) {
        mCameraScan?.setAnalyzeImage(false)
        if (barcodes.isEmpty()) {
            // 识别失败
            Toaster.show(R.string.failed_scan_analyze)
            // An empty result shows a toast and turns analysis back on after 1000 ms, which keeps
            // the toast from repeating on every frame.
            handler.postDelayed({ mCameraScan?.setAnalyzeImage(true) }, 1000)
        } else if (barcodes.size == 1) {
            // A single barcode is stored in ScanResultController together with its bitmap, and the
            // result screen opens. Analysis stays off until onStart runs again.
            ScanResultController.getInstance().setCurrentSelectResult(bitmap,barcodes[0])
            ScanResultActivity.start(this)
        } else {
            // With several barcodes, the frame is frozen in ivResult. The centre of each bounding
            // box is converted from image coordinates to viewfinder coordinates, and barcodes that
            // have no bounding box are skipped.
            mViewBinding.ivResult.setImageBitmap(bitmap)
            val resultPoints = ArrayList<Point>()
            for (b in barcodes) {
                val value = b.boundingBox ?: continue
                // TODO: 暂时取中心点
                resultPoints.add(
                    PointUtils.transform(
                        value.centerX(),
                        value.centerY(),
                        imageWidth,
                        imageHeight,
                        mViewBinding.viewfinderView.width,
                        mViewBinding.viewfinderView.height,
                        fromGallery
                    )
                )
            }
            // The index passed to this listener selects the barcode to open. Afterwards the
            // overlay returns to scanner mode, but analysis stays off until onStart.
            mViewBinding.viewfinderView.setOnItemClickListener {
                ScanResultController.getInstance().setCurrentSelectResult(bitmap,barcodes[it])
                ScanResultActivity.start(this)
                mViewBinding.ivResult.setImageResource(0)
                mViewBinding.viewfinderView.showScanner()
            }
            mViewBinding.viewfinderView.showResultPoints(resultPoints)
        }
    }

    /**
     * Only CAMERA is listed. The same array is used both to check the permission and to request it
     * in checkPermissionIfNeeded.
     */
    private val requestPermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA
    )
}

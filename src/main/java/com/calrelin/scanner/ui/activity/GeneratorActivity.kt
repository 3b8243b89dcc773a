/*
 * Turns the passed content into a QR code or other barcode bitmap, previews it with the raw text,
 * and lets the user save it to the gallery or share it. start packs the format and content into
 * the intent, and onCreate reads them back before initView, which branches on the format. Save and
 * share both reuse the one bitmap built in initView. Sharing writes an internal copy and exposes
 * it through a FileProvider URI with read permission. onStart reloads the bottom native ad each
 * time the screen becomes visible, destroying any earlier presenter first.
 */
package com.calrelin.scanner.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.ActivityGeneratorBinding
import com.calrelin.scanner.utils.Utils
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.ad.core.config.AdType
import com.pelvalor.ad.core.listener.NativeAdLoadListener
import com.pelvalor.ad.core.listener.NativeAdShowListener
import com.pelvalor.ad.core.presenter.NativeAdPresenter
import com.pelvalor.ad.manager.core.NativeAdViewFactory
import com.pelvalor.basic.base.activity.BaseActivity
import com.pelvalor.basic.singleClick
import com.pelvalor.utils.tool.MediaStoreUtils
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.FileProvider
import android.net.Uri

@AndroidEntryPoint(BaseActivity::class)
class GeneratorActivity :
    Hilt_GeneratorActivity<ActivityGeneratorBinding>(ActivityGeneratorBinding::inflate) {

    companion object {

        /**
         * Extra keys shared by start and onCreate; a rename must change both sides together.
         */
        const val KEY_BARCODE_FORMAT = "key_barcode_format"
        const val KEY_CONTENT = "key_content"

        /**
         * BarcodeFormat is an enum and so Serializable, which lets it travel as a serializable
         * extra.
         */
        fun start(activity: FragmentActivity, barcodeFormat: BarcodeFormat, content: String) {
            val intent = Intent(activity, GeneratorActivity::class.java)
            intent.putExtra(KEY_BARCODE_FORMAT, barcodeFormat)
            intent.putExtra(KEY_CONTENT, content)
            activity.startActivity(intent)
        }
    }

    /**
     * Both are set in onCreate before initView runs; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBarcodeFormat: BarcodeFormat
    lateinit var mContent: String

    private var mBottomNativeAdPresenter: NativeAdPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be present. Casting a missing (null) extra to a non-null type throws,
        // so the activity has to be launched through start.
        mBarcodeFormat = intent.getSerializableExtra(KEY_BARCODE_FORMAT) as BarcodeFormat
        // The content was stored as a String, and String is Serializable, so getSerializableExtra
        // returns it unchanged.
        mContent = intent.getSerializableExtra(KEY_CONTENT) as String
        initView()
    }

    override fun onStart() {
        super.onStart()
        showBottomNativeAd()
    }

    private fun initView() {
        with(getMViewBinding()) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener {
                finish()
            }

            // A QR code is drawn square at 600 px in the configured image colour. Every other
            // format becomes an 800×200 strip, with the last flag taken from the show-content
            // setting.
            val bitmap = when (mBarcodeFormat) {
                BarcodeFormat.QR_CODE ->
                    CodeUtils.createQRCode(
                        mContent,
                        600,
                        ConfigHost.getImageColor(this@GeneratorActivity)
                    )
                else -> CodeUtils.createBarCode(
                    mContent, mBarcodeFormat,
                    800, 200,
                    null,
                    ConfigHost.isShowBarcodeContent(this@GeneratorActivity)
                )
            }
            // If encoding returns null, the preview stays empty and the save and share clicks
            // below do nothing.
            bitmap?.let {
                ivPreview.setImageBitmap(bitmap)
            }

            // Shows the original text whether or not encoding succeeded.
            tvContent.text = mContent

            stvSave.singleClick {
                bitmap?.let {
                    val file = Utils.saveBitmapToGallery(bitmap)
                    // A null result and a file that is missing on disk both count as failure.
                    if (file != null && file.exists()) {
                        MediaStoreUtils.refresh(this@GeneratorActivity, null, file)
                        Toaster.show(R.string.msg_image_save_success)
                    } else {
                        Toaster.show(R.string.msg_image_save_failed)
                    }
                }
            }

            stvShare.singleClick {
                bitmap?.let {
                    val context: Context = this@GeneratorActivity
                    // Writes to app-internal storage, which other apps cannot read directly, so
                    // the file is handed out as a content URI.
                    val file = Utils.saveBitmapToInner(context, bitmap)
                    if (file != null && file.exists()) {
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        val uriForFile: Uri = FileProvider.getUriForFile(
                            context,
                            "com.calrelin.scanner.fileprovider",
                            file
                        )
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                        shareIntent.type = "image/*"
                        // Grants the receiving app temporary read access to the URI; without it
                        // the target cannot open the image.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context.startActivity(
                            Intent.createChooser(shareIntent, context.getString(R.string.share_image))
                        )
                    } else {
                        Toaster.show(R.string.msg_image_share_failed)
                    }
                }
            }
        }
    }

    private fun showBottomNativeAd() {
        // Destroys any earlier presenter before the placement check, so a refused reload keeps no
        // old ad.
        mBottomNativeAdPresenter?.destroy()
        mBottomNativeAdPresenter = null
        if (!AdsCore.shouldShowAd(AdType.Native, "N_CreateQRBottom")) {
            return
        }

        val nativeAdContainer = getMViewBinding().nativeAdContainer

        val nativeAdViewFactory = NativeAdViewFactory.native8()
        // Places the ad layout into the container before loading, so fill() can return views for
        // the presenter once the ad arrives.
        nativeAdViewFactory.place(this, nativeAdContainer)
        mBottomNativeAdPresenter = AdsCore.loadNativeAd(object : NativeAdLoadListener {
            override fun onNativeAdLoaded() {
                // The container is shown only after a successful load, so a failed load leaves it
                // in its layout-defined state.
                nativeAdContainer.setVisibility(View.VISIBLE)
                mBottomNativeAdPresenter?.showAd(
                    nativeAdContainer, nativeAdViewFactory.fill(),
                    "N_CreateQRBottom",
                    object : NativeAdShowListener {
                        override fun onAdShowed() {
                        }

                        override fun onAdFailedToShow() {
                        }
                    })
            }
        })
    }
}

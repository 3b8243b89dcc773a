/*
 * Shows a web page in a WebView under a pull-to-refresh layout, with a toolbar whose up arrow
 * closes the screen. The WebView client drives the refresh spinner: it turns on when a page starts
 * loading and off when the page finishes or the main frame fails. A failure of the main frame
 * shows a toast and ends the activity. onDestroy releases the WebView.
 */
package com.calrelin.scanner.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.calrelin.scanner.databinding.ActivityPrivacyPolicyBinding
import com.hjq.toast.Toaster
import com.pelvalor.basic.base.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import qr.bar.qrcode.barcode.scan.scanner.reader.decoder.qrscanner.generator.R

@AndroidEntryPoint(BaseActivity::class)
class PrivacyPolicyActivity :
    Hilt_PrivacyPolicyActivity<ActivityPrivacyPolicyBinding>(ActivityPrivacyPolicyBinding::inflate) {

    companion object {
        /**
         * Starts the screen with no extras, since the page address is fixed in initView.
         */
        fun start(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        // The WebView is destroyed first, before the base class teardown runs, so its resources
        // are freed while this activity still holds the view.
        mViewBinding.webView.destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        mViewBinding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener { finish() }

            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = false
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    swipeRefreshLayout.isRefreshing = false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    swipeRefreshLayout.isRefreshing = true
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Only errors for the top-level document count. A failing image or script
                    // inside a page that otherwise loaded is ignored, and so is a null request.
                    if (request?.isForMainFrame != true) return
                    swipeRefreshLayout.isRefreshing = false
                    // A main frame error closes the screen after showing the network message.
                    Toaster.show(R.string.msg_network_error)
                    finish()
                }
            }
            webView.loadUrl("https://privacy-policy.example/")
            swipeRefreshLayout.setOnRefreshListener {
                // The spinner is cleared here, but reload then fires onPageStarted, which sets it
                // again until onPageFinished or onReceivedError clears it.
                swipeRefreshLayout.isRefreshing = false
                webView.reload()
            }
            swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
            )
        }
    }

}

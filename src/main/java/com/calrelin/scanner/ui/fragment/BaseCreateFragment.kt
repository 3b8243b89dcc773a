/*
 * Checks barcode content against the chosen format off the main thread, then either opens the
 * generator screen with that format and content or shows a failure toast. Fragments extending this
 * class call checkAndStartNext to share this check-then-navigate step.
 */
package com.calrelin.scanner.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.calrelin.scanner.R
import com.calrelin.scanner.ui.activity.GeneratorActivity
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.base.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseCreateFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseFragment<VB>(inflate) {

    fun checkAndStartNext(barcodeFormat: BarcodeFormat, content: String) {
        // The check runs on the IO dispatcher within lifecycleScope, so it is cancelled if the
        // fragment's lifecycle ends first.
        lifecycleScope.launch(Dispatchers.IO) {
            val checkResult = CodeUtils.checkBarcodeContent(content, barcodeFormat)
            // Starting an activity and showing a toast touch the UI, so the result is handled back
            // on Main.
            withContext(Dispatchers.Main) {
                if (checkResult) {
                    GeneratorActivity.start(
                        requireActivity(),
                        barcodeFormat,
                        content
                    )
                } else {
                    Toaster.show(getString(R.string.msg_data_check_failed))
                }
            }
        }
    }
}

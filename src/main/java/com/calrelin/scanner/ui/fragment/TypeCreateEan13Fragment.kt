/*
 * Drives the EAN-13 creation screen: initView, run once the view exists, wires the generate button
 * to read the typed text, reject empty or wrong-length input with a toast, and hand valid text to
 * checkAndStartNext.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateEan13Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateEan13Fragment :
    BaseCreateFragment<FragmentTypeCreateEan13Binding>(FragmentTypeCreateEan13Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.operate.stvGenerator.singleClick {
            // Trimming first makes spaces-only input count as empty and keeps outer spaces out of
            // the length.
            val content = mViewBinding.setContent.text.toString().trim()
            when {
                content.isEmpty() -> {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                // Twelve is the EAN-13 digit count before its check digit; "12345" has length 5
                // and lands here.
                content.length != 12 -> {
                    Toaster.show(R.string.tips_input_ean13)
                    return@singleClick
                }
            }
            checkAndStartNext(BarcodeFormat.EAN_13, content)
        }
    }
}

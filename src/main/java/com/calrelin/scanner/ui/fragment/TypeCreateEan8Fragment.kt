/*
 * Drives the EAN-8 creation screen the same way: the generate button reads the typed text, toasts
 * on empty or wrong-length input, and otherwise passes it to checkAndStartNext with the EAN-8
 * format.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateEan8Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateEan8Fragment :
    BaseCreateFragment<FragmentTypeCreateEan8Binding>(FragmentTypeCreateEan8Binding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.operate.stvGenerator.singleClick {
            val content = mViewBinding.setContent.text.toString().trim()
            // The empty check comes first, so blank input gets the empty message instead of the
            // length one.
            when {
                content.isEmpty() -> {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                // Seven is the EAN-8 digit count before its check digit.
                content.length != 7 -> {
                    Toaster.show(R.string.tips_input_ean8)
                    return@singleClick
                }
            }
            checkAndStartNext(BarcodeFormat.EAN_8, content)
        }
    }
}

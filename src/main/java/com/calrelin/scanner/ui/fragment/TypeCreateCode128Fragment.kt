/*
 * Asks for a CODE_128 barcode from the text typed into setContent. The generator button's click
 * handler trims the input and shows a toast if nothing is left. Otherwise it passes the text on to
 * checkAndStartNext.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateCode128Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateCode128Fragment :
    BaseCreateFragment<FragmentTypeCreateCode128Binding>(FragmentTypeCreateCode128Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.run {
        operate.stvGenerator.singleClick {
            val content = setContent.text.toString().trim()
            // Being empty after trimming is the only test here, so any length of text reaches
            // checkAndStartNext.
            if (content.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
            } else {
                checkAndStartNext(BarcodeFormat.CODE_128, content)
            }
        }
    }
}

/*
 * Asks for a Codabar barcode from the text typed into setContent. The generator button's click
 * handler trims the input and shows a toast if nothing is left. Otherwise it passes the text with
 * BarcodeFormat.CODABAR to checkAndStartNext.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateCodabarBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateCodabarFragment :
    BaseCreateFragment<FragmentTypeCreateCodabarBinding>(FragmentTypeCreateCodabarBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.run {
        operate.stvGenerator.singleClick {
            // Trimming comes before the empty test, so input made only of spaces is rejected like
            // blank input.
            val content = setContent.text.toString().trim()
            if (content.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
            } else {
                checkAndStartNext(BarcodeFormat.CODABAR, content)
            }
        }
    }
}
